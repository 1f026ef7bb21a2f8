/*
 * Stand-in for the cash drawer server, not the real one: the real server drives a drawer that
 * can't be had here. FenmetorCashDrawerService113 starts it through stubs/cashdrawer-server with
 * the port as its only argument; it answers UPosCashDrawerZMQClient's Params requests on a REP
 * socket bound to tcp://127.0.0.1:<port>. It keeps one drawer: the open handles, which handle
 * holds the claim, which handles are enabled, and whether the drawer is open. OpenDrawer opens
 * it and a person shuts it again SHUT_AFTER_MS later. UPOSlibExit is answered, then the process
 * ends; it also ends when the process that started it ends. Codes are JposConst values.
 */
package stubs;

import com.fenmetor.jpos.CashDrawer.UposCashDrawerProtos.CmdTypeCashDrawer;
import com.fenmetor.jpos.CashDrawer.UposCashDrawerProtos.Params;

import java.util.HashMap;
import java.util.Map;

import jpos.JposConst;

import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

public class CashDrawerServer
{
	static final long SHUT_AFTER_MS = 2000;

	static class Handle
	{
		boolean enabled;
		boolean asyncMode;
	}

	private final Map<Integer, Handle> handles = new HashMap<Integer, Handle>();
	private int nextHandle = 1;
	private int claimedBy = 0;
	/** The drawer is open until this time. */
	private long shutAt = 0;

	public static void main(String[] args) throws Exception
	{
		String port = args.length > 0 ? args[0] : "5561";
		ProcessHandle.current().parent().ifPresent(p -> p.onExit().thenRun(() -> System.exit(0)));
		try (ZContext context = new ZContext())
		{
			// the reply to UPOSlibExit still goes out when the context closes
			context.setLinger(1000);
			ZMQ.Socket socket = context.createSocket(SocketType.REP);
			Loopback.bind(socket, port);
			CashDrawerServer server = new CashDrawerServer();
			Params request;
			do
			{
				request = Params.parseFrom(socket.recv(0));
				socket.send(server.answer(request).toByteArray(), 0);
			}
			while (request.getCmd() != CmdTypeCashDrawer.UPOSlibExit);
		}
	}

	/**
	 * Every reply carries instHdl, one bool, one uint32 and one string parameter, errorCode and
	 * errorText, since the client reads the ones of its command before it looks at errorCode.
	 */
	Params answer(Params request) throws InterruptedException
	{
		CmdTypeCashDrawer cmd = request.getCmd();
		int hdl = request.getInstHdl();
		Handle h = handles.get(hdl);
		boolean flag = false;
		int number = 0;
		String text = "";
		int code = JposConst.JPOS_SUCCESS;
		String error = "";

		if (h == null && cmd != CmdTypeCashDrawer.UPOSlibInit && cmd != CmdTypeCashDrawer.UPOSlibExit
				&& cmd != CmdTypeCashDrawer.UPOSlibOpen)
		{
			code = JposConst.JPOS_E_CLOSED;
			error = "handle " + hdl + " is not open";
		}
		else switch (cmd)
		{
			case UPOSlibOpen:
				hdl = nextHandle++;
				handles.put(hdl, new Handle());
				break;
			case UPOSlibClose:
				if (claimedBy == hdl)
					claimedBy = 0;
				handles.remove(hdl);
				break;
			case UPOSlibClaim:
				if (claimedBy != 0 && claimedBy != hdl)
				{
					code = JposConst.JPOS_E_CLAIMED;
					error = "claimed by handle " + claimedBy;
				}
				else
					claimedBy = hdl;
				break;
			case UPOSlibGetClaimed:
				flag = claimedBy == hdl;
				break;
			case UPOSlibRelease:
				if (claimedBy != hdl)
				{
					code = JposConst.JPOS_E_ILLEGAL;
					error = "not claimed";
				}
				else
				{
					claimedBy = 0;
					h.enabled = false;
				}
				break;
			case UPOSlibSetDeviceEnabled:
				if (claimedBy != hdl)
				{
					code = JposConst.JPOS_E_NOTCLAIMED;
					error = "not claimed";
				}
				else
					h.enabled = request.getBoolParam(0);
				break;
			case UPOSlibGetDeviceEnabled:
				flag = h.enabled;
				break;
			case UPOSlibGetState:
				number = JposConst.JPOS_S_IDLE;
				break;
			case UPOSlibSetAsyncMode:
				h.asyncMode = request.getBoolParam(0);
				break;
			case UPOSlibGetAsyncMode:
				flag = h.asyncMode;
				break;
			case UPOSlibDirectIO:
				// the drawer knows no DirectIO command; data and object go back as they came
				number = request.getUint32Param(1);
				text = request.getStrParam(0);
				code = JposConst.JPOS_E_ILLEGAL;
				error = "DirectIO command " + request.getUint32Param(0) + " not supported";
				break;
			case UPOSlibOpenDrawer:
			case UPOSlibOpened:
			case UPOSlibWaitForDrawerClose:
				if (!h.enabled)
				{
					code = JposConst.JPOS_E_DISABLED;
					error = "not enabled";
				}
				else if (cmd == CmdTypeCashDrawer.UPOSlibOpenDrawer)
					shutAt = System.currentTimeMillis() + SHUT_AFTER_MS;
				else if (cmd == CmdTypeCashDrawer.UPOSlibOpened)
					flag = System.currentTimeMillis() < shutAt;
				else
					Thread.sleep(Math.max(0, shutAt - System.currentTimeMillis()));
				break;
			default:
				break;
		}
		return Params.newBuilder().setCmd(cmd).setInstHdl(hdl).addBoolParam(flag).addUint32Param(number)
				.addStrParam(text).setErrorCode(code).setErrorText(error).build();
	}
}
