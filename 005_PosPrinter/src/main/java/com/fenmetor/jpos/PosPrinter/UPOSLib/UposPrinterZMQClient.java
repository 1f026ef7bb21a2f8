/*
 * Forwards every printer call across a local ZeroMQ request/reply link to a helper process, using
 * protobuf Params messages, and can start that helper process itself. The constructor stores the
 * executable path and the port, then InitZMQ starts the helper once through the static process
 * handle and lazyConnect opens the REQ socket. Each API method sets a command enum, the instance
 * handle and positional values in Params lists. sendMsg then serializes the message, sends it and
 * blocks for the reply, and the method copies reply fields into the caller's one-element arrays
 * and returns the error code. UPOSlibExit tears the link down, after which every further request
 * gets a locally built JPOS_E_NOHARDWARE reply.
 */
package com.fenmetor.jpos.PosPrinter.UPOSLib;

import com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.CmdTypePrn;
import com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

import jpos.JposConst;

import org.zeromq.ZContext;
import org.zeromq.ZMQ;
import org.zeromq.ZMQException;

public class UposPrinterZMQClient implements IUposPrinter
	{
	
	private static final Logger logger = Logger
			.getLogger(UposPrinterZMQClient.class.getName());

	public static final int APPROVAL_ID = 0;

	/**
	 * The process handle is static, so every instance shares it. The helper process is started at
	 * most once until UPOSlibExit clears the handle.
	 */
	static Process process = null;
	/**
	 * The context is created with two I/O threads. Each instance has its own, so the one that
	 * UPOSlibExit destroys is not used again; the next client after an exit makes a new one.
	 */
	private final ZContext context = new ZContext(2);
	/**
	 * The poller has room for one item. lazyConnect registers the socket as its first entry, which
	 * is why sendMsg checks readiness with pollin(0).
	 */
	ZMQ.Poller items = context.createPoller(1);
	/**
	 * Stays null until lazyConnect succeeds and becomes null again in UPOSlibExit. While it is
	 * null, both sendMsg overloads answer JPOS_E_NOHARDWARE without touching the network.
	 */
	ZMQ.Socket  socket = null;
    
    String processPath = "";
    String port = "";
	
	// Encodes NUL bytes as the two-byte sequence 0xC0 0x80 (modified UTF-8)
	byte[] convertToModifiedUTF8(String strUnmodified)
		{
			byte[] originalBytes = null;
			try
				{

					originalBytes = strUnmodified.getBytes("UTF-8");
				} catch (UnsupportedEncodingException e1)
					{
						// ohw, this will net ever happen
						e1.printStackTrace();
					}

			int nulCount = 0;
			// NULs are counted first so the output array can be sized exactly, with one extra byte
			// per NUL.
			for (int i = 0; i < originalBytes.length; i++)
				{
					if (originalBytes[i] == 0)
					{
						++nulCount;
					}
				}
			// With no NUL, the standard UTF-8 bytes are returned unchanged and no second array is
			// made.
			if (nulCount == 0)
			{
				return originalBytes;
			}
			
			byte[] convertedBytes = new byte[originalBytes.length + nulCount];
			// j runs ahead of i by the number of NULs seen so far. For "A\0B", the input bytes 41
			// 00 42 become 41 C0 80 42: at i=1 the zero is copied, overwritten with C0, j moves to
			// 2 for 80, and the loop step puts B at j=3.
			for (int i = 0, j = 0; i < originalBytes.length; i++, j++)
				{
					// Every byte is copied first, and a NUL is then overwritten in place, so
					// non-NUL bytes need no separate branch.
					convertedBytes[j] = originalBytes[i]; 
					if (originalBytes[i] == 0) {
						convertedBytes[j] = (byte)0xC0; ++j;
						convertedBytes[j] = (byte)0x80;
					}
				}

			return convertedBytes; 
		}
	
	/**
	 * Construction never throws for a failed start or connect. Both failures are only logged, and
	 * the object then answers every request with JPOS_E_NOHARDWARE.
	 */
	public UposPrinterZMQClient(String processPath, String port) 
	{

	 	this.processPath = processPath;
	 	this.port = port;

	 	InitZMQ();
	}
	/**
	 * While a process handle is already set, this only connects. With a non-empty processPath, it
	 * starts the helper with the port as its only argument. With an empty path, no process is
	 * started and it connects to a server that is already running.
	 */
	protected void InitZMQ()
	{
		if (process == null) 
		{
	    	try 
	    	{
	    		if (processPath.length() > 0)
    			{
		    		// The helper's stderr is merged into its stdout, and that stream is inherited,
		    		// so helper output appears on this JVM's console.
		    		process = new ProcessBuilder(processPath, port)
	    			.redirectErrorStream(true)
	    			.redirectOutput(ProcessBuilder.Redirect.INHERIT)
	    			.start();
		    	}
	    	} catch (IOException e) {
				// If start throws, process stays null and no socket is created, so every request
				// answers JPOS_E_NOHARDWARE and the next construction tries again.
				e.printStackTrace();
				return;
	    	}
		}		
		// This runs both right after a start and when another instance already holds the process.
		// ZeroMQ connect does not wait for the peer to bind, so requests sent early are queued
		// until the helper is listening.
		lazyConnect();
	}
	/**
	 * A socket is created only when none exists. The REQ socket is relaxed, so a request may
	 * follow one whose reply never came, and correlated, so a late reply to that one is dropped.
	 */
	protected void lazyConnect()
	{
		if (socket == null)
		{
			try {
				logger.info("Connect Socket to endpoint");
		        // The socket is created, configured, connected and only then registered.
		        // Registering it last keeps it at poller index 0 only once it is usable.
		        socket = context.createSocket(ZMQ.REQ);
		        socket.setReqRelaxed(true);
		        socket.setReqCorrelate(true);
		        // Only the loopback interface is used, so the helper must run on the same machine.
		        String clientaddr = "tcp://localhost:" + port;
		    	logger.info("Client address: " + clientaddr);
		        socket.connect(clientaddr);
		        items.register(socket, ZMQ.Poller.POLLIN);

		    } catch (ZMQException e) {
		    	  // The error code only chooses which message is logged. In every branch the
		    	  // exception is swallowed and socket is null, so every request answers
		    	  // JPOS_E_NOHARDWARE.
		    	  socket = null;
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
	 * This is synchronized so requests from different threads cannot interleave on the shared REQ
	 * socket. It waits up to timeout milliseconds for readiness. If nothing arrives, it returns a
	 * locally built Params with error code JPOS_E_TIMEOUT without reading a reply. Without a socket it answers
	 * JPOS_E_NOHARDWARE.
	 */
	protected synchronized Params sendMsg(Params request, long timeout)
	{
		Params msg = null;
		
		if (socket == null)
			return Params.newBuilder().setErrorCode(JposConst.JPOS_E_NOHARDWARE).build();
		// The request is sent before any waiting starts, so the timeout covers only the wait for
		// the reply.
		socket.send(request.toByteArray());
	
	    if ((items.poll(timeout)) != -1) 
	    {
	    	// A true result means a reply is already queued, so recv(0) returns at once instead of
	    	// blocking. A parse failure is only logged and leaves msg null.
	    	if (items.pollin(0)) {
    	        byte[] reply = socket.recv(0);
	    	    try {
					msg = Params.parseFrom(reply);
				} catch (InvalidProtocolBufferException e) {
					logger.log(Level.SEVERE, "Exception occured", e);
				}
	      } else {
	    	  // Time out
	    	  msg = Params.newBuilder()
	    	    			.setErrorCode(JposConst.JPOS_E_TIMEOUT)
	    	    			.build();
  
	      }
	    }
		
		return msg;
	}
	/**
	 * This overload has no timeout: recv(0) blocks until the helper answers. Every API method
	 * except UPOSlibClose uses it, so a helper that never replies stalls the calling thread while
	 * holding this object's lock.
	 */
	protected synchronized Params sendMsg(Params request)
	{
		Params msg = null;
		
		if (socket == null)
			return Params.newBuilder().setErrorCode(JposConst.JPOS_E_NOHARDWARE).build();
		socket.send(request.toByteArray());
	
		// Wait for reply
        byte[] reply = socket.recv(0);
	    try {
			msg = Params.parseFrom(reply);
		} catch (InvalidProtocolBufferException e) {
			logger.log(Level.SEVERE, "Exception occured", e);
		}
		
		return msg;
	}
	
	@Override
	public long UPOSlibOptionalPreInit(String name)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibOptionalPreInit)
		    .addStrParam(name)
		    .build();
		Params reply = sendMsg(request);
	    return reply.getErrorCode();
	}
	@Override
	public long UPOSlibInit()
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibInit)
		    .build();
		Params reply = sendMsg(request);
	    return reply.getErrorCode();
	}
	@Override
	public long UPOSlibExit()
	{
		logger.info("Exit!");
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibExit)
		    .build();
		// The exit request is answered before the socket is unregistered and closed, and the
		// socket is closed before this client's context is destroyed.
		sendMsg(request);
		// Unregistering before closing keeps the poller from holding a closed socket. The null
		// check allows Exit to run when no connection was ever made.
		if (socket != null)
		{
			items.unregister(socket);
			socket.close();
		}
		socket = null;
		// The context field is final, so after this call the instance cannot make a new socket.
		// Reconnecting requires constructing a new client.
		context.destroy();
		// Only the shared handle is cleared, and nothing here stops the process. A client
		// constructed later with a non-empty path will start a helper again. The return value is 0
		// whatever the reply held.
		process = null;
		return 0;
	}
	@Override
	public long UPOSlibOpen(String name, long [] insthdl, Object[] errorText)
	{
		// insthdl[0] is both input and output. The cast keeps only the low 32 bits, so handles
		// outside the int range change before they are sent.
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibOpen)
		    .addStrParam(name)
		    .setInstHdl((int)insthdl[0])
		    .build();
		Params reply = sendMsg(request);
		// The handle in the reply replaces the caller's value, so the helper decides the handle
		// used by all later calls.
		insthdl[0] = reply.getInstHdl();
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}

	@Override
	public long UPOSlibClose(long [] insthdl, Object[] errorText)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibClose)
		    .setInstHdl((int)insthdl[0])
		    .build();
		// UPOSlibClose is the only method with a bounded wait. On timeout the local reply has
		// unset fields, so protobuf defaults apply: insthdl[0] becomes 0 and errorText[0] becomes
		// an empty string.
		Params reply = sendMsg(request, 5000); // wait at most 5 seconds
		insthdl[0] = reply.getInstHdl();
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}

	@Override
	public long UPOSlibClaim(long insthdl, long timeout_in_ms, Object[] errorText)
	{
		// The claim timeout goes into the unsigned list. A value of -1 is cast to int -1 and
		// travels as 4294967295.
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibClaim)
		    .setInstHdl((int)insthdl)
		    .addUint32Param((int)timeout_in_ms)
		    .build();
		Params reply = sendMsg(request);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}

	@Override
	public long UPOSlibReleaseDevice(long insthdl, Object[] errorText)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibReleaseDevice)
		    .setInstHdl((int)insthdl)
		    .build();
		Params reply = sendMsg(request);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}

	@Override
	public long UPOSlibUpdateFirmware(long insthdl, String file, Object[] errorText)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibUpdateFirmware)
		    .setInstHdl((int)insthdl)
		    .addStrParam(file)
		    .build();
		Params reply = sendMsg(request);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}

	@Override
	public long UPOSlibGetRecEmpty(long insthdl, boolean[] paperout, boolean[] nolabelfound, Object[] errorText)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibGetRecEmpty)
		    .setInstHdl((int)insthdl)
		    .build();
		Params reply = sendMsg(request);
		// Positions in the bool list are fixed: index 0 is paper out and index 1 is no label
		// found. The helper must fill both positions, or the protobuf getter throws
		// IndexOutOfBoundsException.
		paperout[0] = reply.getBoolParam(0);
		nolabelfound[0] = reply.getBoolParam(1);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}

	@Override
	public long UPOSlibGetCoverOpen(long insthdl, boolean[] coverOpen, Object[] errorText)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibGetCoverOpen)
		    .setInstHdl((int)insthdl)
		    .build();
		Params reply = sendMsg(request);
		coverOpen[0] = reply.getBoolParam(0);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}
	@Override
	public long UPOSlibGetRecEmptyAndCoverOpen(long insthdl,
			boolean[] paperout, boolean[] nolabelfound, boolean[] coverOpen, Object[] errorText)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibGetRecEmptyAndCoverOpen)
		    .setInstHdl((int)insthdl)
		    .build();
		Params reply = sendMsg(request);
		// This is the same layout as UPOSlibGetRecEmpty, with cover open added at index 2, so one
		// round trip answers both questions.
		paperout[0] = reply.getBoolParam(0);
		nolabelfound[0] = reply.getBoolParam(1);
		coverOpen[0] = reply.getBoolParam(2);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}

	@Override
	public long UPOSlibGetRecNearEnd(long insthdl, boolean[] nearend, Object[] errorText)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibGetRecNearEnd)
		    .setInstHdl((int)insthdl)
		    .build();
		Params reply = sendMsg(request);
		nearend[0] = reply.getBoolParam(0);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}
	@Override
	public long UPOSlibSetBitmap(long insthdl, long id, String path, long width, long align, Object[] errorText)
	{
		// Strings and unsigned values go into separate repeated lists, so only the order within
		// each list matters. Here id, width and align are uint32 positions 0, 1 and 2, and path is
		// string position 0.
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibSetBitmap)
		    .setInstHdl((int)insthdl)
		    .addUint32Param((int)id)
		    .addStrParam(path)
		    .addUint32Param((int)width)
		    .addUint32Param((int)align)
		    .build();
		Params reply = sendMsg(request);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}

	
	@Override
	public long UPOSlibPrintBitmap(long insthdl, String path, long width, long alignment, Object[] errorText)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibPrintBitmap)
		    .setInstHdl((int)insthdl)
		    .addStrParam(path)
		    .addUint32Param((int)width)
		    .addUint32Param((int)alignment)
		    .build();
		Params reply = sendMsg(request);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}

	
	@Override
	public long UPOSlibPrintMemoryBitmap(long insthdl, byte[] bitmap, long length, long type, long width, long alignment,
			Object[] errorText)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibPrintMemoryBitmap)
		    .setInstHdl((int)insthdl)
		    .setBuffer(ByteString.copyFrom(bitmap))
		    .addUint32Param((int)length)
		    .addUint32Param((int)type )
		    .addUint32Param((int)width)
		    .addUint32Param((int)alignment)
		    .build();
		Params reply = sendMsg(request);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}

	
	@Override
	public long UPOSlibPrintBarcode(long insthdl, String codestr, long symbology, long height, long width,
			long alignment, long textpos, long[] exterr, Object[] errorText)
	{
		// NUL bytes in the barcode data are rewritten as C0 80 before sending, so the buffer the
		// helper receives never holds a zero byte. exterr is accepted but not written here.
		byte[] utf8str = convertToModifiedUTF8(codestr);
		
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibPrintBarcode)
		    .setInstHdl((int)insthdl)
		    .setBuffer(ByteString.copyFrom(utf8str))
		    .addUint32Param((int)symbology)
		    .addUint32Param((int)height)
		    .addUint32Param((int)width )
		    .addUint32Param((int)alignment )
		    .addUint32Param((int)textpos )
		    .build();
		Params reply = sendMsg(request);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}

	@Override
	public boolean UPOSlibValidateEscString(long insthdl, String printstr, Object[] errorText)
	{
		// The same NUL rewriting is applied as for print data, so the text is validated in the
		// form it would be printed.
		byte[] utf8str = convertToModifiedUTF8(printstr);
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibValidateEscString)
		    .setInstHdl((int)insthdl)
		    .setBuffer(ByteString.copyFrom(utf8str))
		    .build();
		Params reply = sendMsg(request);
		errorText[0] = reply.getErrorText();
	    // The reply's error code is ignored. The result is the first bool in the reply, and
	    // errorText still carries the helper's message.
	    return reply.getBoolParam(0);
	}

	@Override
	public long UPOSlibSetLogo(long insthdl, long location, String logostr, Object[] errorText)
	{
        // The logo text travels in the buffer field with NUL bytes rewritten, and the location is
        // uint32 position 0.
        byte[] utf8str = convertToModifiedUTF8(logostr);
        
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibSetLogo)
		    .setInstHdl((int)insthdl)
		    .addUint32Param((int)location)
		    .setBuffer(ByteString.copyFrom(utf8str))
		    .build();
		Params reply = sendMsg(request);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}

	@Override
	public long UPOSlibPrintNormal(long insthdl, String printstr, long[] exterr, Object[] errorText)
	{
		byte[] utf8str = convertToModifiedUTF8(printstr);
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibPrintNormal)
		    .setInstHdl((int)insthdl)
		    .setBuffer(ByteString.copyFrom(utf8str))
		    .build();
		Params reply = sendMsg(request);
		// The extended error comes from the signed int32 list at position 0, so it is read
		// separately from the unsigned values that other methods use.
		exterr[0] = reply.getInt32Param(0);
		errorText[0] = reply.getErrorText();
		return reply.getErrorCode();
	}

	@Override
	public long UPOSlibCheckHealth(long insthdl, 
									 long level,
									 boolean [] result,
									 Object [] errorText)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibCheckHealth)
		    .setInstHdl((int)insthdl)
		    .addUint32Param((int)level)
		    .build();
		Params reply = sendMsg(request);
		result[0] = reply.getBoolParam(0);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}

	@Override
	public long UPOSlibCompareFirmwareVersion(long insthdl, 
			String path,
			byte[] result,
			Object[] errorText)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibCompareFirmwareVersion)
		    .setInstHdl((int)insthdl)
		    .addStrParam(path)
		    .build();
		Params reply = sendMsg(request);
		// The cast keeps only the low 8 bits of the unsigned result, so a reply value of 257 is
		// stored as 1.
		result[0] = (byte)reply.getUint32Param(0);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}
	@Override
	public long UPOSlibDirectIO(long insthdl, long id, long[] data, Object[] datastring,
			Object[] errorText)
	{
		// data[0] and datastring[0] are in-out. datastring[0] must hold a non-null String: any
		// other object fails the cast, and a null string is refused by the protobuf builder.
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibDirectIO)
		    .setInstHdl((int)insthdl)
		    .addUint32Param((int)id)
		    .addUint32Param((int)(data[0]))
		    .addStrParam((String)(datastring[0]))
		    .build();
		Params reply = sendMsg(request);
		// Both in-out slots are overwritten from the reply at position 0 of their lists. The id is
		// sent but not returned.
		data[0] = reply.getUint32Param(0);
		datastring[0] = reply.getStrParam(0);
		errorText[0] = reply.getErrorText();

	    return reply.getErrorCode();
	}
	@Override
	public long UPOSlibPageModePrint(long insthdl, long control, Object[] errorText)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibPageModePrint)
		    .setInstHdl((int)insthdl)
		    .addInt32Param((int)control)
		    .build();
		Params reply = sendMsg(request);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}

	@Override
	public long UPOSlibGetFontTypefaceList(long insthdl, Object[] fonts, Object[] errorText)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibGetFontTypefaceList)
		    .setInstHdl((int)insthdl)
		    .build();
		Params reply = sendMsg(request);
		// The whole typeface list arrives as a single string at position 0, and it is stored as it
		// is, without splitting.
		fonts[0] = reply.getStrParam(0);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}

	@Override
	public long UPOSlibTest(long insthdl, String name)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibTest)
		    .setInstHdl((int)insthdl)
		    .addStrParam(name)
		    .build();
		Params reply = sendMsg(request);
	    return reply.getErrorCode();
	}

	@Override
	public long UPOSlibClearPrintArea(long insthdl, Object[] errorText)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibClearPrintArea)
		    .setInstHdl((int)insthdl)
		    .build();
		Params reply = sendMsg(request);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}

	@Override
	public long UPOSlibGetDeviceEnabled(long insthdl,
			boolean[] enabled, Object[] errorText)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibGetDeviceEnabled)
		    .setInstHdl((int)insthdl)		    
		    .build();
		Params reply = sendMsg(request);
		enabled[0] = reply.getBoolParam(0);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}

	@Override
	public long UPOSlibSetDeviceEnabled(long insthdl,
			boolean enabled, Object[] errorText)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibSetDeviceEnabled)
		    .setInstHdl((int)insthdl)
		    .addBoolParam(enabled)
		    .build();
		Params reply = sendMsg(request);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}

	@Override
	public long UPOSlibGetState(long insthdl, long[] state, Object[] errorText)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibGetState)
		    .setInstHdl((int)insthdl)		    
		    .build();
		Params reply = sendMsg(request);
		// The state is an unsigned 32-bit value that protobuf returns as a Java int. It is widened
		// with its sign into the long slot, so values up to 2147483647 arrive unchanged.
		state[0] = reply.getUint32Param(0);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}

	@Override
	public long UPOSlibGetCheckHealthText(long insthdl, 
			Object [] healthText,
			Object[] errorText)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibGetCheckHealthText)
		    .setInstHdl((int)insthdl)		    
		    .build();
		Params reply = sendMsg(request);
		healthText[0] = reply.getStrParam(0);
		errorText[0] = reply.getErrorText();
		return reply.getErrorCode();
	}

	@Override
	public long UPOSlibTransactionPrint(long insthdl, long control,
			Object[] errorText)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibTransactionPrint)
		    .setInstHdl((int)insthdl)
		    .addUint32Param((int)control)		    
		    .build();
		Params reply = sendMsg(request);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}

	@Override
	public long UPOSlibGetRecLineChars(long insthdl,
			long [] charsperline, Object[] errorText)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibGetRecLineChars)
		    .setInstHdl((int)insthdl)		    
		    .build();
		Params reply = sendMsg(request);
		// This getter has no setter step, so its value and the one passed to
		// UPOSlibSetRecLineChars travel in the same unsigned position 0.
		charsperline[0] = reply.getUint32Param(0);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}

	@Override
	public long UPOSlibSetRecLineChars(long insthdl,
			long  charsperline, Object[] errorText)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibSetRecLineChars)
		    .setInstHdl((int)insthdl)
		    .addUint32Param((int)charsperline)	    
		    .build();
		Params reply = sendMsg(request);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}

	@Override
	public long UPOSlibGetRecLineCharsList(long insthdl,
			Object [] charsList, Object[] errorText)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibGetRecLineCharsList)
		    .setInstHdl((int)insthdl)		    
		    .build();
		Params reply = sendMsg(request);
		// As with the typeface list, the sizes arrive as one string that is not split.
		charsList[0] = reply.getStrParam(0);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}

	@Override
	public long UPOSlibGetClaimed(long insthdl,
			boolean [] claimed,
			Object[] errorText)
	{
		 
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibGetClaimed)
		    .setInstHdl((int)insthdl)
		    .build();
		Params reply = sendMsg(request);
		claimed[0] = reply.getBoolParam(0);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}

	@Override
	public long UPOSlibGetRecLinesToPaperCut(long insthdl,
			long [] lines,
			Object[] errorText)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibGetRecLinesToPaperCut)
		    .setInstHdl((int)insthdl)		    
		    .build();
		Params reply = sendMsg(request);
		lines[0] = reply.getUint32Param(0);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}
	
	@Override
	public long UPOSlibGetPageModeVerticalPosition(long insthdl,
			long [] vpos,
			Object[] errorText)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibGetPageModeVerticalPosition)
		    .setInstHdl((int)insthdl)		    
		    .build();
		Params reply = sendMsg(request);
		// The vertical position is read from the signed list, so negative positions survive the
		// round trip, matching the int32 used by the setter.
		vpos[0] = reply.getInt32Param(0);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}
	
	
	@Override
	public long UPOSlibSetPageModeVerticalPosition(long insthdl,
			long  vpos,
			Object[] errorText)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibSetPageModeVerticalPosition)
		    .setInstHdl((int)insthdl)
		    .addInt32Param((int)vpos)
		    .build();
		Params reply = sendMsg(request);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();	
	}

	@Override
	public long UPOSlibAsyncMode(long insthdl,
			boolean asyncmode[],
			Object[] errorText)
	{
		// asyncmode[0] is sent as the requested mode and then overwritten with the mode the helper
		// reports.
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibAsyncMode)
		    .setInstHdl((int)insthdl)
		    .addBoolParam(asyncmode[0])
		    .build();
		Params reply = sendMsg(request);
		asyncmode[0] = reply.getBoolParam(0);
		errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}
	@Override
	public long UPOSlibGetMsSinceBoot()
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibGetMsSinceBoot)
		    .build();
		Params reply = sendMsg(request);
	    // The value is returned directly from uint64 position 0 instead of an error code, so
	    // callers cannot tell a failure from a reading here.
	    return reply.getUint64Param(0);
	}
	@Override
	public long UPOSlibGetNsSinceBoot()
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibGetNsSinceBoot)
		    .build();
		Params reply = sendMsg(request);
	    return reply.getUint64Param(0);
	}
	@Override
	public long UPOSlibTrcPut(int level, String text, int file, int line)
	{
		// text is string position 0, and level, file and line are uint32 positions 0, 1 and 2.
		// They are already ints, so they need no cast. There is no instance handle.
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibTrcPut)
		    .addStrParam(text)
		    .addUint32Param(level)
		    .addUint32Param(file)
		    .addUint32Param(line)
		    .build();
		Params reply = sendMsg(request);
	    return reply.getErrorCode();
	}
	@Override
	public long UPOSlibConfigValueSet(String keyname, String valname, String val)
	{
		// The three strings are positional: key name at 0, value name at 1 and the value at 2.
		// Reordering these calls would swap the meaning on the helper side.
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibConfigValueSet)
		    .addStrParam(keyname)
		    .addStrParam(valname)
		    .addStrParam(val)
		    .build();
		Params reply = sendMsg(request);
	    return reply.getErrorCode();
	}

	@Override
	public long UPOSlibMarkFeed(long insthdl, long position, Object[] errorText)
	{
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibMarkFeed)
		    .setInstHdl((int)insthdl)
		    .addUint32Param((int)position)
		    .build();
		Params reply = sendMsg(request);
	    errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();
	}
	
	@Override
	public long UPOSlibGetPhysicalDeviceDescription(long insthdl, Object[] deviceDescription, Object[] errorText)
	{
		
		Params request = Params.newBuilder()
				    .setCmd(CmdTypePrn.UPOSlibGetPhysicalDeviceDescription)
				    .setInstHdl((int)insthdl)
				    .build();
		Params reply = sendMsg(request);
		deviceDescription[0] = reply.getStrParam(0);
		errorText[0] = reply.getErrorText();
		return reply.getErrorCode();
				  
	}
	
	@Override
	public long UPOSlibCutPaper(long insthdl, int percentage, Object[] errorText)
	{
		// The percentage is already an int and goes into unsigned position 0 with no cast. A
		// negative value would travel as a large unsigned number.
		Params request = Params.newBuilder()
		    .setCmd(CmdTypePrn.UPOSlibCutPaper)
		    .setInstHdl((int)insthdl)
		    .addUint32Param(percentage)
		    .build();
		Params reply = sendMsg(request);
	    errorText[0] = reply.getErrorText();
	    return reply.getErrorCode();	
	}
}
