/*
 * Forwards scale operations to a separate process over ZeroMQ. Each call encodes its arguments
 * into a protobuf Req, sends it through sendMsg on one REQ socket, and unpacks the reply into a
 * return code and the caller's out-arrays. The constructor, through InitZMQ, may launch the
 * external process, connects the socket, starts a watchdog thread that waits on a monitor socket
 * for a disconnect event, and creates a subscriber for DTC/CS updates. The watchdog and the
 * senders share a volatile disconnect flag. The process handle and the ZeroMQ context are static
 * and shared by all instances, and Exit tears both down; after Exit, requests from that instance
 * get the no-connection reply.
 */
package com.fenmetor.jpos.scalecsoem.UPOSLib;

import com.fenmetor.jpos.scalecsoem.UPOSLib.UposScaleProtos.Req;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.lang.ProcessBuilder.Redirect;
import java.util.logging.Level;
import java.util.logging.Logger;

import jpos.JposConst;

import org.zeromq.ZContext;
import org.zeromq.ZMQ;
import org.zeromq.ZMQException;

/**
 * Client end of a request/reply link to the external scale process. Each interface method builds
 * one Req with a fixed command identifier (1 to 52), sends it and copies reply fields into element
 * 0 of the caller's out-arrays, so those arrays need a length of at least 1. Every public method
 * is synchronized because the REQ socket carries one request and its reply at a time.
 */
public class UposScaleZMQClient implements IUposScale {
    private static Logger logger = Logger.getLogger(UposScaleZMQClient.class.getName());

    public static final int APPROVAL_ID = 0;

    /**
     * Handle of the launched scale process, shared by all instances. A non-null value means a
     * launch already happened, so later instances only connect. Exit resets it to null.
     */
    static Process process = null;
    /**
     * Static, so every instance and the subscriber share this one context, which uses two I/O
     * threads. Exit ends it and puts a new one in its place for the next instance.
     */
    private static ZContext context = new ZContext(2);

    /**
     * Field initializers run before the constructor body, so the poller comes from whichever
     * context is current when the instance is built. It watches only the main socket, at index 0,
     * which pollin(0) in sendMsg reads.
     */
    ZMQ.Poller items = context.createPoller(1);
    /**
     * Null until lazyConnect succeeds, and null again after tryCloseMainSocket. sendMsg treats
     * null as having no connection.
     */
    ZMQ.Socket socket = null;
    /**
     * PAIR socket that receives the main socket's disconnect events. Only the watchdog thread
     * reads and closes it.
     */
    ZMQ.Socket monitor = null;

    String processPath = "";
    /**
     * Used both as the localhost TCP port the REQ socket connects to and as the single argument
     * passed to the launched process.
     */
    String port = "";
    String publisherPort = "";

    IUpdateDTCCS _updateDTCCS;
    /**
     * Built on every InitZMQ call, even when connecting failed; Exit stops it after the context
     * has been terminated.
     */
    UposScaleZMQServer subscriber = null;
    Thread connectionWatchdog = null;

    /**
     * The watchdog thread sets this, and sendMsg reads it under the instance lock, so it is
     * volatile to let the waiting loop see the change. Nothing in this class sets it back to
     * false, so after one disconnect every request from this instance gets the no-connection
     * reply.
     */
    private volatile boolean hasServerDisconnected = false;

    public UposScaleZMQClient(String processpath, String port, String publisherPort, boolean autoStartZMQ,
            IUpdateDTCCS updateDTCCS, Logger logger) {
        this.processPath = processpath;
        this.port = port;
        this.publisherPort = publisherPort;
        this._updateDTCCS = updateDTCCS;
        // The logger is static, so this assignment replaces it for every instance, not only this
        // one.
        UposScaleZMQClient.logger = logger;

        // Connecting happens inside the constructor. A new instance can send as soon as it
        // returns, or it answers with the no-connection reply if no socket came up.
        InitZMQ(autoStartZMQ, logger);
    }

    /**
     * The process is launched only while the shared process field is null; every instance
     * connects, unless the launch fails.
     */
    protected void InitZMQ(boolean autoStartZMQ, Logger logger) {
        // Start external UPOS Scale Process
        if (process == null) {
            try {
                // An empty path or autoStartZMQ set to false skips the launch and only connects,
                // which expects a scale process that is already listening on port.
                if (processPath.length() > 0 && autoStartZMQ) {
                    // The child's stderr is merged into its stdout, and that stream goes to this
                    // JVM's own stdout. start() returns once the process exists, without waiting
                    // for it to listen; a ZeroMQ connect keeps retrying in the background, so
                    // connecting right after the launch is allowed.
                    process = new ProcessBuilder(processPath, port).redirectErrorStream(true)
                            .redirectOutput(Redirect.INHERIT).start();
                    lazyConnect();
                } else {
                    lazyConnect();
                }
            } catch (IOException e) {
                // If the launch throws, lazyConnect is never reached on this path and socket stays
                // null, so every request gets the no-connection reply.
                e.printStackTrace();
            }
        } else {
            // A process already exists from an earlier instance, so this instance only opens its
            // own socket to it.
            lazyConnect();
        }

        // Create subscriber for DTC/CS updates
        subscriber = new UposScaleZMQServer(context, publisherPort, _updateDTCCS, logger);
    }

    /**
     * Creates the socket only when none exists, so repeated calls keep the current connection. A
     * ZMQException is logged and not passed on, so the caller learns of the failure only through
     * later no-connection or timeout replies.
     */
    protected void lazyConnect() {

        if (socket == null) {
            try {
                logger.info("Connect Socket to endpoint");
                // A REQ socket enforces strict send-then-receive pairs, and sendMsg follows that
                // order for each request.
                socket = context.createSocket(ZMQ.REQ);
                // After a timed-out request the next one may still be sent, and the late reply to
                // the old one is dropped instead of being read as the answer to the new one.
                socket.setReqRelaxed(true);
                // Each request is tagged with an id, and a reply with a different id is discarded.
                // Relaxed mode on its own would only allow the resend, and correlation is what
                // lets the socket recognize the stale reply.
                socket.setReqCorrelate(true);
                // The address is fixed to localhost, so the scale process has to run on the same
                // machine.
                String clientaddr = "tcp://localhost:" + port;
                logger.info("Client address: " + clientaddr);
                socket.connect(clientaddr);
                // Registered as the poller's first and only item, so index 0 in pollin(0) refers
                // to this socket.
                items.register(socket, ZMQ.Poller.POLLIN);
                // One watchdog is started for each socket created here, and it is bound to this
                // socket's monitor.
                startConnectionWatchdog();
            } catch (ZMQException e) {
                // ZMQ error codes for a terminated socket and a terminated context
                if (e.getErrorCode() == ZMQ.Error.ESOCKET.getCode()) {
                    logger.info("socket was terminated");
                } else if (e.getErrorCode() == ZMQ.Error.ETERM.getCode()) {
                    logger.info("context was terminated");
                } else {
                    logger.log(Level.SEVERE, "Exception occured", e);
                }
            }
        }
    }

    /**
     * Attaches a monitor to the main socket that reports only EVENT_DISCONNECTED, connects a PAIR
     * socket to it and starts a thread that waits for one event. The thread body runs once rather
     * than looping, so it reports at most one disconnect and then ends.
     */
    private void startConnectionWatchdog() {
        // An inproc endpoint only reaches sockets of the same context, which is why the PAIR
        // socket below is created from the shared context.
        String monitorEndpoint = "inproc://monitor.socket";
        // socket.monitor sets up the inproc endpoint that the PAIR socket connects to on the next
        // lines.
        socket.monitor(monitorEndpoint, ZMQ.EVENT_DISCONNECTED);
        monitor = context.createSocket(ZMQ.PAIR);
        monitor.connect(monitorEndpoint);

        connectionWatchdog = new Thread(new Runnable() {
            @Override
            public void run() {
                // Checked once on entry, before the single blocking receive.
                if (!Thread.currentThread().isInterrupted()) {
                    if (monitor != null) {
                        try {
                            // Blocks until a disconnect event arrives or the context is
                            // terminated; Exit relies on the second case to end the thread.
                            ZMQ.Event event = ZMQ.Event.recv(monitor);

                            // Any event counts as a disconnect, because that is the only event
                            // type the monitor was asked to report.
                            if (event != null) {
                                logger.log(Level.SEVERE, "Scale Software disconnected");
                                hasServerDisconnected = true;
                            }

                        } catch (ZMQException e) {
                            // ETERM is the normal way out after Exit terminates the context, so
                            // only other error codes are logged.
                            if (e.getErrorCode() != ZMQ.Error.ETERM.getCode()) {
                                logger.log(Level.SEVERE,
                                        "Exception on ZMQ Connection Watchdog Thread: " + e.getMessage());
                            }
                        } finally {
                            // Closed by the thread that reads it; the context's termination
                            // waits for this.
                            monitor.close();
                        }
                    }
                }
            }
        }, "ZMQConnectionWatchdog");

        // Exit joins this thread, so the thread has to end before Exit can continue.
        connectionWatchdog.start();
    }

    /**
     * Builds a reply with code 111, packed in the upper 32 bits, locally so callers read it like a
     * server reply.
     */
    private Req getNoScaleConnectionMessage() {
        String noConnectionMessage = "No connection to scale software";
        logger.log(Level.SEVERE, noConnectionMessage);

        // With JPOS_E_FAILURE = 111 the code is 111 << 32 = 476741369856, and the low 32 bits are
        // zero. The cast to long must come before the shift, because an int shifted by 32 keeps
        // the value 111 unchanged.
        return Req.newBuilder().setErrorCode((long) JposConst.JPOS_E_FAILURE << 32).setErrorText(noConnectionMessage).build();
    }

    /**
     * Unregisters from the poller before closing, so a later poll does not touch a closed socket.
     * Setting socket to null then makes sendMsg report no connection and would let lazyConnect
     * build a new socket.
     */
    private void tryCloseMainSocket() {
        if (socket != null) {
            items.unregister(socket);
            logger.info("socket unregistered");
            socket.close();
            socket = null;
            logger.info("socket closed");
        }
    }

    /**
     * Bounded variant that waits at most timeout milliseconds for the reply; Close passes 5000 and
     * SetDeviceEnabled 2000. Unlike the unbounded variant, it does not look at the disconnect flag
     * while waiting.
     */
    protected synchronized Req sendMsg(Req request, long timeout) {

        Req msg = null;

        // Checked before sending, so nothing goes out once a disconnect has been seen or without a
        // socket.
        if (hasServerDisconnected || socket == null) {
            tryCloseMainSocket();
            return getNoScaleConnectionMessage();
        }

        logger.info("Sending message. with timeout:" + timeout + " Cmd:" + request.getIdentifier());
        // A REQ socket must alternate send and receive. After a request that timed out, this send
        // only succeeds because of the relaxed mode set in lazyConnect.
        socket.send(request.toByteArray());
        logger.info("Message sent, waiting for reply.");

        // A poll result of -1 takes the outer else branch. Any other result reaches pollin(0),
        // which is false when the wait ended without a reply. Both paths give the same timeout
        // reply.
        if (items.poll(timeout) != -1) {
            if (items.pollin(0)) {
                byte[] reply = socket.recv(0);
                logger.info("Message received.");

                try {
                    msg = Req.parseFrom(reply);
                    logger.info("ErrorText:" + msg.getErrorText());
                } catch (InvalidProtocolBufferException e) {
                    logger.log(Level.SEVERE, "Exception occured", e);
                }
            } else {
                logger.info("No Message received timeout 2");
                // With JPOS_E_TIMEOUT = 112 the code is 112 << 32 = 481036337152. No other field
                // is set, so callers copy field defaults into their out-arrays.
                msg = Req.newBuilder().setErrorCode((long) JposConst.JPOS_E_TIMEOUT << 32).build();
            }
        } else {
            logger.info("No Message received timeout 1");
            msg = Req.newBuilder().setErrorCode((long) JposConst.JPOS_E_TIMEOUT << 32).build();
        }

        return msg;
    }

    /**
     * Unbounded variant used by most calls. It waits as long as needed for the reply and gives up
     * only when the watchdog reports a disconnect.
     */
    protected synchronized Req sendMsg(Req request) {
        Req msg = null;

        if (hasServerDisconnected || socket == null) {
            tryCloseMainSocket();
            return getNoScaleConnectionMessage();
        }

        logger.info("Sending message. Cmd:" + request.getIdentifier());
        socket.send(request.toByteArray());
        logger.info("Message sent, waiting for reply.");
        while (!hasServerDisconnected) {
            // Polls in slices of at most 100 ms, so a disconnect flagged by the watchdog is
            // noticed within about one slice. While the link stays up, the loop waits for a reply
            // with no limit.
            if (items.poll(100) != -1) {
                if (items.pollin(0)) {
                    byte[] reply = socket.recv(0);
                    logger.info("Message received.");

                    try {
                        msg = Req.parseFrom(reply);
                        logger.info("ErrorText:" + msg.getErrorText());
                    } catch (InvalidProtocolBufferException e) {
                        logger.log(Level.SEVERE, "Exception occured", e);
                    }

                    // Leaves the loop after the first reply, even if that reply could not be
                    // parsed.
                    break;
                }
            }
        }

        // Checked again after the loop, so a disconnect flagged while waiting, or right after the
        // reply arrived, still gives the no-connection reply and closes the socket.
        if (hasServerDisconnected) {
            tryCloseMainSocket();
            return getNoScaleConnectionMessage();
        }

        return msg;
    }

    @Override
    public synchronized long OptionalPreInit(String configfile, String[] errorText) {
        // The errorText array is not filled here; the caller gets only the returned code.
        Req request = Req.newBuilder().setIdentifier(1).setStringParam1(configfile).build();
        Req reply = sendMsg(request);
        return reply.getErrorCode();
    }

    /**
     * Sends command 2 with no time limit, then tears down the shared ZeroMQ state. It always
     * returns 0, whatever the reply was.
     */
    @Override
    public synchronized long Exit() {
        logger.info("Exit!");
        Req request = Req.newBuilder().setIdentifier(2).build();
        // The reply is ignored. After a disconnect, or without a socket, this call returns at once
        // with the no-connection reply, so teardown still runs.
        sendMsg(request);

        // The order matters: the main socket is closed first, then the context is terminated,
        // which makes the watchdog's blocking receive end with ETERM, so it closes the monitoring
        // socket and the join below can return.
        tryCloseMainSocket();

        context.getContext().term();
        logger.info("context terminated");

        if (subscriber != null) {
            subscriber.stop();
            logger.info("subscriber stopped");
        }

        if (connectionWatchdog != null) {
            try {
                // join has no time limit and returns once the watchdog's receive has ended through
                // ETERM or an event.
                connectionWatchdog.join();
                connectionWatchdog = null;
                logger.info("connection watchdog stopped");
            } catch (InterruptedException e) {
                // On interruption connectionWatchdog keeps its value, and the teardown below
                // continues anyway.
                logger.warning("joining ZMQ Connection Watchdog interrupted");
            }

        }

        // The static context is destroyed here, and every instance shares it; a later instance
        // gets a fresh one.
        context.destroy();
        context = new ZContext(2);
        logger.info("context destroyed");

        // Clearing the shared handle makes the next instance's InitZMQ launch the process again
        // when auto start is enabled. Only the reference is cleared here.
        process = null;
        logger.info("process = null and return");

        return 0;
    }

    @Override
    public synchronized long Init(String moduleFileName1, String moduleFileName2, int approvalJava, String version,
            String[] errorText) {
        // The version gets the fixed prefix 051, so version "3" is sent as "0513". approvalJava
        // goes in intParam1.
        Req request = Req.newBuilder().setIdentifier(3).setStringParam1(moduleFileName1).setStringParam2(moduleFileName2)
                .setStringParam3("051" + version).setIntParam1(approvalJava).build();
        Req reply = sendMsg(request);
        return reply.getErrorCode();
    }

    @Override
    public synchronized long Open(String name, long[] insthdl, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(4).setStringParam1(name).build();
        Req reply = sendMsg(request);

        // The scale process returns the instance handle in longParam1, and later calls pass that
        // handle as insthdl. Without a connection, the reply's default value is stored instead.
        insthdl[0] = reply.getLongParam1();
        logger.info("Insthdl: " + insthdl[0]);

        errorText[0] = reply.getErrorText();

        return reply.getErrorCode();
    }

    @Override
    public synchronized long Close(long insthdl, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(5).setInsthdl(insthdl).build();
        // Limited to 5 seconds, so Close returns with the timeout code instead of waiting without
        // limit for a scale process that does not answer.
        Req reply = sendMsg(request, 5000);
        return reply.getErrorCode();
    }

    @Override
    public synchronized long Claim(long insthdl, long timeout_in_ms, String[] errorText) {
        // The claim timeout is forwarded in longParam1. The client itself waits for the reply
        // without a limit.
        Req request = Req.newBuilder().setIdentifier(6).setInsthdl(insthdl).setLongParam1(timeout_in_ms).build();
        Req reply = sendMsg(request);

        errorText[0] = reply.getErrorText();

        return reply.getErrorCode();
    }

    @Override
    public synchronized long ReleaseDevice(long insthdl, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(7).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        errorText[0] = reply.getErrorText();

        return reply.getErrorCode();
    }

    @Override
    public synchronized long GetClaimed(long insthdl, boolean[] claimed, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(8).setLongParam1(insthdl).build();
        Req reply = sendMsg(request);

        claimed[0] = reply.getBoolParam();
        logger.info("Claimed: " + claimed[0]);

        return reply.getErrorCode();
    }

    @Override
    public synchronized long GetDeviceEnabled(long insthdl, boolean[] enabled, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(9).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        enabled[0] = reply.getBoolParam();
        logger.info("Enabled: " + enabled[0]);

        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long SetDeviceEnabled(long insthdl, boolean enabled, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(10).setInsthdl(insthdl).setBoolParam(enabled).build();
        // Limited to 2 seconds. On timeout, errorText receives the timeout reply's unset text
        // field.
        Req reply = sendMsg(request, 2000);

        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long GetState(long insthdl, long[] state, String[] errorText) {

        Req request = Req.newBuilder().setIdentifier(11).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        // The state value comes back in longParam1 and is copied into the caller's array.
        state[0] = reply.getLongParam1();
        logger.info("State: " + state[0]);

        errorText[0] = reply.getErrorText();

        return reply.getErrorCode();
    }

    @Override
    public synchronized long DirectIO(long insthdl, long id, long[] data, Object[] datastring, String[] errorText) {
        // data[0] and datastring[0] are read as inputs and then overwritten with the reply, so
        // both work as in-out values. datastring[0] has to hold a String for the cast to succeed.
        Req request = Req.newBuilder().setIdentifier(12).setInsthdl(insthdl).setLongParam1(id).setLongParam2(data[0])
                .setStringParam1((String) datastring[0]).build();
        Req reply = sendMsg(request);

        data[0] = reply.getLongParam1();
        datastring[0] = reply.getStringParam1();

        logger.info("Data: " + data[0]);
        logger.info("Datastring: " + datastring[0]);

        errorText[0] = reply.getErrorText();

        return reply.getErrorCode();
    }

    @Override
    public synchronized long SetAsyncMode(long insthdl, boolean asyncMode, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(13).setInsthdl(insthdl).setBoolParam(asyncMode).build();
        Req reply = sendMsg(request);

        errorText[0] = reply.getErrorText();

        return reply.getErrorCode();
    }

    @Override
    public synchronized long GetAsyncMode(long insthdl, boolean[] asyncmode, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(14).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        asyncmode[0] = reply.getBoolParam();
        logger.info("Asyncmode: " + asyncmode[0]);

        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long CapDisplay(long insthdl, boolean[] capdisplay, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(15).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        capdisplay[0] = reply.getBoolParam();
        logger.info("Capdisplay: " + capdisplay[0]);

        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long CapDisplayText(long insthdl, boolean[] capdisplaytext, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(16).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        capdisplaytext[0] = reply.getBoolParam();
        logger.info("Capdisplaytext: " + capdisplaytext[0]);

        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long CapPriceCalculating(long insthdl, boolean[] cappricecalculating, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(17).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        cappricecalculating[0] = reply.getBoolParam();
        logger.info("Cappricecalculating: " + cappricecalculating[0]);

        errorText[0] = reply.getErrorText();

        return reply.getErrorCode();
    }

    @Override
    public synchronized long CapTareWeight(long insthdl, boolean[] captareweight, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(18).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        captareweight[0] = reply.getBoolParam();
        logger.info("Captareweight: " + captareweight[0]);

        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long CapZeroScale(long insthdl, boolean[] capzeroweight, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(19).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        capzeroweight[0] = reply.getBoolParam();
        logger.info("Capzeroweight: " + capzeroweight[0]);

        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long GetMaxDisplayTextChars(long insthdl, long[] maxdisplaytextchars, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(20).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        maxdisplaytextchars[0] = reply.getLongParam1();
        logger.info("Maxdisplaytextchars: " + maxdisplaytextchars[0]);

        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long GetSalesPrice(long insthdl, long[] salesprice, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(21).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        salesprice[0] = reply.getLongParam1();
        logger.info("Salesprice: " + salesprice[0]);

        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long SetTareWeight(long insthdl, int tareWeight, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(22).setInsthdl(insthdl).setIntParam1(tareWeight).build();
        Req reply = sendMsg(request);
        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long GetTareWeight(long insthdl, long[] tareweight, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(23).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);
        tareweight[0] = reply.getLongParam1();
        logger.info("TareWeight: " + tareweight[0]);
        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long SetUnitPrice(long insthdl, long unitPrice, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(24).setInsthdl(insthdl).setLongParam1(unitPrice).build();
        Req reply = sendMsg(request);

        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long GetUnitPrice(long insthdl, long[] unitprice, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(25).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        unitprice[0] = reply.getLongParam1();
        logger.info("Unitprice: " + unitprice[0]);

        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long GetWeightUnit(long insthdl, long[] weightunit, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(26).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        weightunit[0] = reply.getLongParam1();

        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long SetDisplayText(long insthdl, String text, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(27).setInsthdl(insthdl).setStringParam1(text).build();
        Req reply = sendMsg(request);

        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long ReadWeight(long insthdl, long[] readweight, long timeout, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(28).setInsthdl(insthdl).setLongParam1(timeout).build();
        // The timeout is only forwarded to the scale process in longParam1. The client itself
        // waits for the reply without a limit.
        Req reply = sendMsg(request);

        readweight[0] = reply.getLongParam1();

        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long ZeroScale(long insthdl, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(29).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        errorText[0] = reply.getErrorText();

        return reply.getErrorCode();
    }

    @Override
    public synchronized long ScaleLiveWeight(long insthdl, long[] liveweight, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(30).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        liveweight[0] = reply.getLongParam1();

        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long GetMaximumWeight(long insthdl, long[] maximumweight, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(31).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        maximumweight[0] = reply.getLongParam1();

        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long KillActualCommand(long insthdl, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(32).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long GetDeviceServiceDescription(long insthdl, String[] serviceDescription, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(33).build();
        Req reply = sendMsg(request);

        serviceDescription[0] = reply.getStringParam1();
        logger.info("Description " + serviceDescription[0]);

        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized int GetDeviceServiceVersion() {
        // No insthdl is sent and no error code is returned, so a failed or unconnected call yields
        // only the field's default value as the version.
        Req request = Req.newBuilder().setIdentifier(34).build();
        Req reply = sendMsg(request);

        int version = reply.getIntParam1();
        logger.info("Version: " + version);

        return version;
    }

    @Override
    public synchronized long CheckHealth(long insthdl, long level, String[] errorText) {
        // The health-check level is forwarded in longParam1. The result text is fetched separately
        // through GetHealthText, which reads stringParam1.
        Req request = Req.newBuilder().setIdentifier(35).setInsthdl(insthdl).setLongParam1(level).build();
        Req reply = sendMsg(request);

        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long GetHealthText(long insthdl, String[] healthText, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(36).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        healthText[0] = reply.getStringParam1();
        errorText[0] = reply.getErrorText();

        return reply.getErrorCode();
    }

    @Override
    public synchronized long ZeroValid(long insthdl, boolean[] zeroValid, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(37).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        zeroValid[0] = reply.getBoolParam();
        errorText[0] = reply.getErrorText();

        return reply.getErrorCode();
    }

    @Override
    public synchronized long DoPriceCalculating(long insthdl, int[] weightData, int[] tare, long[] unitPrice,
            long[] unitPriceX, int[] weightUnitX, int[] weightNumeratorX, int[] weightDenominatorX, long[] price,
            int timeout, String[] errorText) {
        // Only the timeout is sent, and the values already in the arrays are not read. All eight
        // outputs are overwritten from the reply: weightData, tare and the three weight-unit
        // values come from intParam1 to intParam5, while unitPrice, unitPriceX and price come from
        // longParam1 to longParam3.
        Req request = Req.newBuilder().setIdentifier(38).setInsthdl(insthdl).setIntParam1(timeout).build();
        Req reply = sendMsg(request);

        weightData[0] = reply.getIntParam1();
        tare[0] = reply.getIntParam2();
        unitPrice[0] = reply.getLongParam1();
        unitPriceX[0] = reply.getLongParam2();
        weightUnitX[0] = reply.getIntParam3();
        weightNumeratorX[0] = reply.getIntParam4();
        weightDenominatorX[0] = reply.getIntParam5();
        price[0] = reply.getLongParam3();

        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long freezeValue(long insthdl, int item, boolean freeze, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(39).setInsthdl(insthdl).setIntParam1(item).setBoolParam(freeze)
                .build();
        Req reply = sendMsg(request);

        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long CapFreezeValue(long insthdl, boolean[] capFreezeValue, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(40).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        capFreezeValue[0] = reply.getBoolParam();
        errorText[0] = reply.getErrorText();

        return reply.getErrorCode();
    }

    @Override
    public synchronized long CapReadLiveWeightWithTare(long insthdl, boolean[] capReadLiveWeightWithTare,
            String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(41).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        capReadLiveWeightWithTare[0] = reply.getBoolParam();
        errorText[0] = reply.getErrorText();

        return reply.getErrorCode();
    }

    @Override
    public synchronized long CapSetPriceCalculationMode(long insthdl, boolean[] capSetPriceCalculationMode,
            String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(42).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        capSetPriceCalculationMode[0] = reply.getBoolParam();
        errorText[0] = reply.getErrorText();

        return reply.getErrorCode();
    }

    @Override
    public synchronized long CapSetUnitPriceWithWeightUnit(long insthdl, boolean[] capSetUnitPriceWithWeightUnit,
            String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(43).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        capSetUnitPriceWithWeightUnit[0] = reply.getBoolParam();
        errorText[0] = reply.getErrorText();

        return reply.getErrorCode();

    }

    @Override
    public synchronized long CapSpecialTare(long insthdl, boolean[] capSpecialTare, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(44).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        capSpecialTare[0] = reply.getBoolParam();
        errorText[0] = reply.getErrorText();

        return reply.getErrorCode();
    }

    @Override
    public synchronized long CapTarePriority(long insthdl, boolean[] capTarePriority, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(45).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        capTarePriority[0] = reply.getBoolParam();

        return reply.getErrorCode();
    }

    @Override
    public synchronized long GetMinimumWeight(long insthdl, long[] minimumweight, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(46).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        minimumweight[0] = reply.getLongParam1();
        errorText[0] = reply.getErrorText();

        return reply.getErrorCode();
    }

    @Override
    public synchronized long ReadLiveWeightWithTare(long insthdl, int[] weightData, int[] tare, int timeout,
            String[] errorText) {
        // Only the timeout is sent, in intParam1. Weight and tare come back in intParam1 and
        // intParam2, and the client waits for them without a limit.
        Req request = Req.newBuilder().setIdentifier(47).setInsthdl(insthdl).setIntParam1(timeout).build();

        Req reply = sendMsg(request);
        weightData[0] = reply.getIntParam1();
        tare[0] = reply.getIntParam2();

        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long SetPriceCalculationMode(long insthdl, int mode, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(48).setInsthdl(insthdl).setIntParam1(mode).build();
        Req reply = sendMsg(request);

        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long SetSpecialTare(long insthdl, int mode, int data, String[] errorText) {
        // The mode goes in intParam1 and the data in intParam2.
        Req request = Req.newBuilder().setIdentifier(49).setInsthdl(insthdl).setIntParam1(mode).setIntParam2(data)
                .build();
        Req reply = sendMsg(request);

        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long SetTarePrioity(long insthdl, int priority, String[] errorText) {
        Req request = Req.newBuilder().setIdentifier(50).setInsthdl(insthdl).setIntParam1(priority).build();
        Req reply = sendMsg(request);

        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long SetUnitPriceWithWeightUnit(long insthdl, long unitPrice, int weightUnit,
            int weightNumerator, int weightDenominator, String[] errorText) {
        // unitPrice goes in longParam1, and weightUnit, weightNumerator and weightDenominator go
        // in intParam1 to intParam3, in that order.
        Req request = Req.newBuilder().setIdentifier(51).setInsthdl(insthdl).setLongParam1(unitPrice)
                .setIntParam1(weightUnit).setIntParam2(weightNumerator).setIntParam3(weightDenominator).build();
        Req reply = sendMsg(request);

        errorText[0] = reply.getErrorText();
        return reply.getErrorCode();
    }

    @Override
    public synchronized long RetrieveStatistics(long insthdl, String[] statistics, String[] errorText) {
        // The statistics come back as a single string in stringParam1.
        Req request = Req.newBuilder().setIdentifier(52).setInsthdl(insthdl).build();
        Req reply = sendMsg(request);

        statistics[0] = reply.getStringParam1();
        errorText[0] = reply.getErrorText();

        return reply.getErrorCode();
    }
}
