/*
 * Drives the drawer service through jpos.CashDrawer on the drawer entry of jpos.xml, through the
 * service class itself and through UPosCashDrawerZMQClient. The tests check status events,
 * reopening after close, refusals as JavaPOS codes, and a client call made after a timed-out one.
 * code runs a call that must throw and returns its error code.
 */
package com.fenmetor.jpos.CashDrawer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import jpos.CashDrawer;
import jpos.CashDrawerConst;
import jpos.JposConst;
import jpos.JposException;

import org.junit.jupiter.api.Test;
import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

import com.fenmetor.jpos.CashDrawer.UposCashDrawerProtos.Params;

/**
 * The service through jpos.CashDrawer, jpos.xml's BizerbaCashDrawer1 and the stand-in server, and
 * its ZeroMQ client.
 */
class CashDrawerServiceTest
{
	@Test
	void drawerOpensReportsAndClosesAndOpensAgainAfterClose() throws Exception
	{
		CashDrawer drawer = new CashDrawer();
		List<Integer> events = new CopyOnWriteArrayList<Integer>();
		drawer.addStatusUpdateListener(e -> events.add(e.getStatus()));
		drawer.open("BizerbaCashDrawer1");
		drawer.claim(1000);
		drawer.setDeviceEnabled(true);
		drawer.openDrawer();
		assertTrue(drawer.getDrawerOpened());
		// The sleeps give the drawer time to report. The four values passed to waitForDrawerClose
		// are the beep timeout, frequency, duration and delay.
		Thread.sleep(1500);
		drawer.waitForDrawerClose(5000, 1000, 500, 500);
		assertFalse(drawer.getDrawerOpened());
		Thread.sleep(1500);
		// Exactly one open status and then one closed status must arrive, in that order.
		assertEquals(List.of(CashDrawerConst.CASH_SUE_DRAWEROPEN, CashDrawerConst.CASH_SUE_DRAWERCLOSED), events);

		drawer.checkHealth(JposConst.JPOS_CH_EXTERNAL);
		assertEquals("External Health Check: Successful", drawer.getCheckHealthText());
		// The drawer is disabled, released and closed before the same object opens and claims it
		// again.
		drawer.setDeviceEnabled(false);
		drawer.release();
		drawer.close();

		drawer.open("BizerbaCashDrawer1");
		drawer.claim(1000);
		assertTrue(drawer.getClaimed());
		drawer.close();
	}

	@Test
	void serviceOpensAgainAfterClose() throws Exception
	{
		FenmetorCashDrawerService113 service = new FenmetorCashDrawerService113();
		try
		{
			service.open("BizerbaCashDrawer1", null);
			service.close();
			service.open("BizerbaCashDrawer1", null);
			service.claim(1000);
			assertTrue(service.getClaimed());
			service.close();
		}
		finally
		{
			service.deleteInstance();
		}
	}

	@Test
	void secondClientReachesTheServerTheFirstStarted() throws Exception
	{
		CashDrawer drawer = new CashDrawer();
		drawer.open("BizerbaCashDrawer1");
		try
		{
			// A client of its own on port 5561, with an empty first argument, opens and closes a
			// handle while the drawer is open.
			UPosCashDrawerZMQClient second = new UPosCashDrawerZMQClient("", "5561");
			int[] handle = new int[1];
			String[] errorText = new String[1];
			assertEquals(JposConst.JPOS_SUCCESS, second.UPOSlibOpen(handle, "BizerbaCashDrawer1", errorText));
			assertEquals(JposConst.JPOS_SUCCESS, second.UPOSlibClose(handle[0], errorText));
		}
		finally
		{
			drawer.close();
		}
	}

	@Test
	void callAfterATimedOutCloseGetsItsOwnReply() throws Exception
	{
		try (ZContext context = new ZContext())
		{
			// a server that answers the close only after the client has given up on it
			ZMQ.Socket server = context.createSocket(SocketType.REP);
			// The timeout keeps the server thread from blocking forever if the client never sends.
			server.setReceiveTimeOut(30000);
			int port = server.bindToRandomPort("tcp://127.0.0.1");
			CountDownLatch closeTimedOut = new CountDownLatch(1);
			Thread serverThread = new Thread(() -> {
				try
				{
					// The first request is the close. Its reply, false, is sent only after the
					// client has timed out, and the next request gets true.
					server.recv(0);
					closeTimedOut.await();
					server.send(Params.newBuilder().addBoolParam(false).build().toByteArray(), 0);
					server.recv(0);
					server.send(Params.newBuilder().addBoolParam(true).build().toByteArray(), 0);
				}
				catch (InterruptedException e)
				{
				}
			});
			serverThread.start();
			UPosCashDrawerZMQClient client = new UPosCashDrawerZMQClient("", String.valueOf(port));
			String[] errorText = new String[1];
			// The close gets no reply in time and reports a timeout.
			assertEquals(JposConst.JPOS_E_TIMEOUT, client.UPOSlibClose(1, errorText));
			closeTimedOut.countDown();
			boolean[] opened = new boolean[1];
			assertTimeoutPreemptively(Duration.ofSeconds(30), () -> client.UPOSlibOpened(1, opened, errorText));
			// true shows that the Opened call read the second reply, not the late false meant for
			// the close. The 30 s preemptive limit fails the test if the client hangs.
			assertTrue(opened[0]);
			serverThread.join(30000);
		}
	}

	@Test
	void refusalsComeBackAsTheirJposCodes() throws Exception
	{
		CashDrawer first = new CashDrawer();
		CashDrawer second = new CashDrawer();
		first.open("BizerbaCashDrawer1");
		second.open("BizerbaCashDrawer1");
		try
		{
			assertEquals(JposConst.JPOS_E_ILLEGAL, code(() -> first.claim(-5)));
			first.claim(1000);
			// The second instance asks while the first holds the claim.
			assertEquals(JposConst.JPOS_E_CLAIMED, code(() -> second.claim(1000)));
			// The device is claimed but not yet enabled, so both the method and the property get
			// DISABLED.
			assertEquals(JposConst.JPOS_E_DISABLED, code(() -> first.openDrawer()));
			assertEquals(JposConst.JPOS_E_DISABLED, code(() -> first.getDrawerOpened()));
			first.setDeviceEnabled(true);
			assertEquals(JposConst.JPOS_E_ILLEGAL, code(() -> first.checkHealth(JposConst.JPOS_CH_INTERACTIVE)));
		}
		finally
		{
			second.close();
			first.close();
		}
	}

	/**
	 * A call that may throw JposException, so the lambdas can be handed to assertThrows as
	 * call::run.
	 */
	interface Call
	{
		void run() throws JposException;
	}

	private static int code(Call call)
	{
		// Fails the test when no JposException is thrown.
		return assertThrows(JposException.class, call::run).getErrorCode();
	}
}
