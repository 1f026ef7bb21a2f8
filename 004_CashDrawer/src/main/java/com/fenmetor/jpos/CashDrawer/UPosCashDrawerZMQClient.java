package com.fenmetor.jpos.CashDrawer;

import com.fenmetor.jpos.CashDrawer.UposCashDrawerProtos.CmdTypeCashDrawer;
import com.fenmetor.jpos.CashDrawer.UposCashDrawerProtos.Params;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import jpos.JposConst;

import org.zeromq.ZContext;
import org.zeromq.ZMQ;
import org.zeromq.ZMQException;

/**
 * Each call becomes one protobuf Params request on a REQ socket to a server on localhost at the
 * given port. The error code in the reply is the return value.
 */
public class UPosCashDrawerZMQClient implements IUposCashDrawer {
	private static final Logger logger = Logger.getLogger(UPosCashDrawerZMQClient.class.getName());
	public static final int APPROVAL_ID = 0;
	static Process process = null;
	/**
	 * Process and context are static, so every instance shares one server process and one context.
	 * The context has 2 I/O threads; UPOSlibExit destroys it and puts a new one in its place, so a
	 * client built after the last release works again.
	 */
	private static ZContext context = new ZContext(2); 
	/**
	 * The poller holds one item, so the socket registered first is index 0, the index APPROVAL_ID
	 * names.
	 */
	ZMQ.Poller items = context.createPoller(1);
	ZMQ.Socket socket = null;
	String processPath = "";
	String port ="";
	
	/**
     * Constructor for the ZeroMQ Client.
     * @param processPath the path to the ProcessServer module
     * @param port the port the ProcessServer listens on
     */
	public UPosCashDrawerZMQClient( String processPath, String port){
		this.processPath = processPath;
		this.port = port;
		InitZMQ();
    }
	
	/**
	 * The server starts only when none is recorded and a path is given. It gets the port as its
	 * only argument, and its output is merged into this console. With an empty path, a server
	 * already running on the port is used. A server recorded by an earlier client is connected
	 * to without starting another. If starting fails, the stack trace is printed and no socket is
	 * created, so every request answers JPOS_E_NOHARDWARE.
	 */
	protected void InitZMQ(){
		if(process == null){
			try {
				if(processPath.length() > 0){
					process = new ProcessBuilder(processPath,port).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
					lazyConnect();
		    	} else{
					lazyConnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}	
		} else {
			lazyConnect();
		}
	}
	
	/**
    * Creates a connection to the ZeroMQ ProcessServer if the socket connection doesn't exist so far. 
    */
	protected void lazyConnect(){
		// An existing socket is reused, so repeated calls do not open extra connections.
		if (socket == null){
			try {
				logger.info("Connect Socket to endpoint");
				socket = context.createSocket(ZMQ.REQ);
				// after a timed-out request the next one may go out, and the late reply is dropped
				socket.setReqRelaxed(true);
				socket.setReqCorrelate(true);
		        String clientaddr = "tcp://localhost:" + port;
		        logger.info("Client address: " + clientaddr);
				socket.connect (clientaddr);	
				items.register(socket, ZMQ.Poller.POLLIN);
			} catch(ZMQException e) {
		        // Termination errors are logged at info level and any other error at severe.
		        if(e.getErrorCode() == ZMQ.Error.ESOCKET.getCode()) {
		        	logger.info("socket was terminated");
		        } else if(e.getErrorCode() == ZMQ.Error.ETERM.getCode()) {
		        	logger.info("context was terminated");
		        }else{
		        	logger.log(Level.SEVERE, "Exception occured", e);
		        } 		    		
		        context.destroySocket(socket);
		        socket = null;
		    }
		}
	}

	/**
     * @param request CommandID, Command Arguments and return Code
     * @param timeout poll timeout in milliseconds
     * @return reply with CommandID, Command Arguments and return Code, or null if polling failed
     */
	protected synchronized Params sendMsg(Params request, long timeout){
		Params msg = null;
		if (socket == null)
			return getNoCashDrawerConnectionMessage();
		socket.send(request.toByteArray());
		
		if (items.poll(timeout) != -1)
        {
            if (items.pollin(APPROVAL_ID)) 
            {       
            	byte [] reply = socket.recv(0);
    			try {
    				msg = Params.parseFrom(reply);
    			} catch (InvalidProtocolBufferException e) {
    				logger.log(Level.SEVERE, "Exception occured", e);
    			}
            } 
            else {
            	// no reply within the timeout
            	msg = Params.newBuilder().setErrorCode(JposConst.JPOS_E_TIMEOUT).build();
            }
        }
		return msg;
	}
	
	
	/**
	 * This blocks until a reply arrives, with no timeout. If the reply cannot be parsed, null is
	 * returned.
	 */
	protected synchronized Params sendMsg(Params request){
		Params msg = null;
		if (socket == null)
			return getNoCashDrawerConnectionMessage();
		socket.send(request.toByteArray());	
		byte [] reply = socket.recv(0);
		try {
			msg = Params.parseFrom(reply);
		} catch (InvalidProtocolBufferException e) {
			logger.log(Level.SEVERE, "Exception occured", e);
		}
		return msg;
	}
	
	/**
	 * The reply to a request made without a socket, e.g. after the server failed to start.
	 */
	private Params getNoCashDrawerConnectionMessage(){
		return Params.newBuilder().setErrorCode(JposConst.JPOS_E_NOHARDWARE).setErrorText("No connection to cash drawer software").build();
	}
	
	@Override
	public int UPOSlibInit() {
		
		Params request = Params.newBuilder()
				.setCmd(CmdTypeCashDrawer.UPOSlibInit)
				.build();
		Params reply = sendMsg(request);
		return reply.getErrorCode();
	}
	
	@Override
	public int UPOSlibExit() {
		logger.info("Exit!");
		Params request = Params.newBuilder()
				.setCmd(CmdTypeCashDrawer.UPOSlibExit)
				.build();
		sendMsg(request);
		
		// Clean
		if (socket != null) {
			items.unregister(socket);
			socket.close();
			socket = null;    
		}
		context.destroy();
		context = new ZContext(2);
		process = null;
		// 0 is returned whatever the server replied.
		return 0; 
	}
	
	@Override
	public int UPOSlibOpen( int [] handle, String logDeviceName, Object[] errorText) {
		Params request = Params.newBuilder()
				.setCmd(CmdTypeCashDrawer.UPOSlibOpen)
				.addStrParam(logDeviceName)
				.setInstHdl(handle[0])
				.build();
		Params reply = sendMsg(request);
		handle[0] = reply.getInstHdl();
		errorText[0] = reply.getErrorText();
		return reply.getErrorCode(); 
	}
	
	@Override
	public int UPOSlibClose(int handle, Object[] errorText) {
		Params request = Params.newBuilder()
				.setCmd(CmdTypeCashDrawer.UPOSlibClose)
				.setInstHdl(handle)
				.build();
		// Close is the only call that polls, with a 5000 ms limit. All other calls block until a
		// reply comes.
		Params reply = sendMsg(request, 5000);
		handle = reply.getInstHdl();
		errorText[0] = reply.getErrorText();
		return reply.getErrorCode();
	}
	
	@Override
	public int UPOSlibClaim(int handle, int timeout, Object[] errorText) {
		Params request = Params.newBuilder()
				.setCmd(CmdTypeCashDrawer.UPOSlibClaim)
				.setInstHdl(handle)
				.addUint32Param(timeout)
				.build();
		Params reply = sendMsg(request);
		
		errorText[0] = reply.getErrorText();
		return reply.getErrorCode();
	}
	
	@Override
	public int UPOSlibGetClaimed(int handle, boolean[] claimed, Object[] errorText) {
		Params request = Params.newBuilder()
				.setCmd(CmdTypeCashDrawer.UPOSlibGetClaimed)
				.setInstHdl(handle)
				.build();
		Params reply = sendMsg(request);
		
		// The reply must carry at least one bool parameter, or the repeated-field getter throws.
		claimed[0] =  reply.getBoolParam(0);
		errorText[0] = reply.getErrorText();

		return reply.getErrorCode();
	}
	
	@Override
	public int UPOSlibRelease(int handle, Object[] errorText) {
		Params request = Params.newBuilder()
				.setCmd(CmdTypeCashDrawer.UPOSlibRelease)
				.setInstHdl(handle)
				.build();
		Params reply = sendMsg(request);
		
		errorText[0] = reply.getErrorText();
	
		return reply.getErrorCode();
	}
	
	@Override
	public int UPOSlibSetDeviceEnabled(int handle, boolean enable, Object[] errorText) {
		Params request = Params.newBuilder()
				.setCmd(CmdTypeCashDrawer.UPOSlibSetDeviceEnabled)
				.setInstHdl(handle)
				.addBoolParam(enable)
				.build();
		Params reply = sendMsg(request);
		
		errorText[0] = reply.getErrorText();

		return reply.getErrorCode();
	}
	
	@Override
	public int UPOSlibGetDeviceEnabled(int handle, boolean[] enabled, Object[] errorText) {
		Params request = Params.newBuilder()
				.setCmd(CmdTypeCashDrawer.UPOSlibGetDeviceEnabled)
				.setInstHdl(handle)
				.build();
		Params reply = sendMsg(request);
		
		enabled[0] =  reply.getBoolParam(0);
		errorText[0] = reply.getErrorText();

		return reply.getErrorCode();
	}
	
	@Override
	public int UPOSlibGetState(int handle, int[] state, Object[] errorText) {
		Params request = Params.newBuilder()
				.setCmd(CmdTypeCashDrawer.UPOSlibGetState)
				.setInstHdl(handle)
				.build();
		Params reply = sendMsg(request);
		
		state[0] =  reply.getUint32Param(0);
		errorText[0] = reply.getErrorText();

		return reply.getErrorCode();
	}
	
	@Override
	public int UPOSlibSetAsyncMode(int handle, boolean asyncMode, Object[] errorText) {
		Params request = Params.newBuilder()
				.setCmd(CmdTypeCashDrawer.UPOSlibSetAsyncMode)
				.setInstHdl(handle)
				.addBoolParam(asyncMode)
				.build();
		Params reply = sendMsg(request);
		
		errorText[0] = reply.getErrorText();

		return reply.getErrorCode();
	}
	
	@Override
	public int UPOSlibGetAsyncMode( int handle, boolean[] asyncMode, Object[] errorText) {
		Params request = Params.newBuilder()
				.setCmd(CmdTypeCashDrawer.UPOSlibGetAsyncMode)
				.setInstHdl(handle)
				.build();
		Params reply = sendMsg(request);
		
		asyncMode[0] =  reply.getBoolParam(0);

		errorText[0] = reply.getErrorText();

		return reply.getErrorCode();
	}
	
	@Override
	public int UPOSlibDirectIO(int handle, int command, int[] data, String auxData, int auxLength, Object[] errorText) {
		// command and data[0] go out as the first two uint32 parameters. auxLength is not sent.
		Params request = Params.newBuilder()
				.setCmd(CmdTypeCashDrawer.UPOSlibDirectIO)
				.setInstHdl(handle)
				.addUint32Param(command)
				.addUint32Param(data[0])
				.addStrParam(auxData)
				.build();
		Params reply = sendMsg(request);
		
		data[0] =  reply.getUint32Param(0);
		auxData = reply.getStrParam(0);
		errorText[0] = reply.getErrorText();

		return reply.getErrorCode();
	}
	
	@Override
	public int UPOSlibOpenDrawer(int handle, Object[] errorText) {
		Params request = Params.newBuilder()
				.setCmd(CmdTypeCashDrawer.UPOSlibOpenDrawer)
				.setInstHdl(handle)
				.build();
		Params reply = sendMsg(request);
		
		errorText[0] = reply.getErrorText();

		return reply.getErrorCode();	
	}
	
	@Override
	public int UPOSlibOpened( int handle, boolean[] cashDrawerState, Object[] errorText ) {

		Params request = Params.newBuilder()
				.setCmd(CmdTypeCashDrawer.UPOSlibOpened)
				.setInstHdl(handle)
				.build();
		Params reply = sendMsg(request);

		cashDrawerState[0] = reply.getBoolParam(0);

		errorText[0] = reply.getErrorText();
		
		return reply.getErrorCode();
	}
	
	@Override
	public int UPOSlibWaitForDrawerClose(int handle, int timeout, int frequency, int duration, int delay, Object[] errorText ) {
		// The server reads these four uint32 parameters by position, so their order must stay
		// timeout, frequency, duration, delay.
		Params request = Params.newBuilder()
				.setCmd(CmdTypeCashDrawer.UPOSlibWaitForDrawerClose)
				.setInstHdl(handle)
				.addUint32Param(timeout)
				.addUint32Param(frequency)
				.addUint32Param(duration)
				.addUint32Param(delay)
				.build();
		Params reply = sendMsg(request);
		
		errorText[0] = reply.getErrorText();

		return reply.getErrorCode();
	}
		
}
