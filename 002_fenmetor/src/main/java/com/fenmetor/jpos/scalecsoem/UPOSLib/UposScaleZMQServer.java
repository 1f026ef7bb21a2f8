package com.fenmetor.jpos.scalecsoem.UPOSLib;

import com.fenmetor.jpos.scalecsoem.UPOSLib.UposScaleProtos.Req;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.zeromq.ZContext;
import org.zeromq.ZMQ;
import org.zeromq.ZMQException;

/**
 * Subscriber end of the scale process's publisher. On its own thread it receives one Req per
 * update, with the DTC/CS text in string_param1 and the UPOS status (11 to 16) in int_param1, and
 * hands it to updateDTCCS. The thread ends on stop() or when the shared context is terminated.
 */
public class UposScaleZMQServer {
    private final Logger logger;
    private final IUpdateDTCCS updateDTCCS;
    private final ZMQ.Socket subscriber;
    private final Thread thread;
    private volatile boolean running = true;

    public UposScaleZMQServer(ZContext context, String publisherPort, IUpdateDTCCS updateDTCCS, Logger logger) {
        this.logger = logger;
        this.updateDTCCS = updateDTCCS;
        subscriber = context.createSocket(ZMQ.SUB);
        // Wakes up every 200 ms so stop() is seen without a message.
        subscriber.setReceiveTimeOut(200);
        subscriber.connect("tcp://localhost:" + publisherPort);
        subscriber.subscribe(ZMQ.SUBSCRIPTION_ALL);

        thread = new Thread(this::run, "ZMQSubscriber");
        thread.setDaemon(true);
        thread.start();
    }

    private void run() {
        try {
            while (running) {
                byte[] msg = subscriber.recv(0);
                if (msg == null) {
                    // timeout, or the context was terminated
                    if (subscriber.errno() == ZMQ.Error.ETERM.getCode()) {
                        break;
                    }
                    continue;
                }
                try {
                    Req update = Req.parseFrom(msg);
                    if (updateDTCCS != null) {
                        updateDTCCS.updateDTCCS(update.getStringParam1(), update.getIntParam1());
                    }
                } catch (InvalidProtocolBufferException e) {
                    logger.log(Level.SEVERE, "Exception occured", e);
                }
            }
        } catch (ZMQException e) {
            if (e.getErrorCode() != ZMQ.Error.ETERM.getCode()) {
                logger.log(Level.SEVERE, "Exception on ZMQ subscriber thread: " + e.getMessage());
            }
        }
        // The context's termination waits for this socket to be closed.
        subscriber.close();
    }

    public void stop() {
        running = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            logger.warning("joining ZMQ subscriber interrupted");
        }
    }
}
