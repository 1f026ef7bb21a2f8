/*
 * Tests that drive the printer service through jpos.POSPrinter against the server the fixture
 * starts, and read the results back from the receipt file and the recorded events. Most tests use
 * the fixture's open, claimed and enabled printer. Some tests close and reopen it. Others talk to
 * the server directly through UposPrinterZMQClient, or through a ZeroMQ REP socket they bind
 * themselves.
 */
package com.fenmetor.jpos.PosPrinter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import com.fenmetor.jpos.PosPrinter.UPOSLib.UPosPrinter;
import com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params;
import com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterZMQClient;

import jpos.JposConst;
import jpos.POSPrinterConst;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

/** The service through jpos.POSPrinter, jpos.xml and the stand-in, in sync and async mode, and its library client. */
class POSPrinterServiceTest extends PrinterFixture
{
	@Test
	void syncPrintsTextBarcodeAndBitmapAndReopens(@TempDir File dir) throws Exception
	{
		// A new TYPE_INT_RGB image starts with every pixel 0, which is black, so each rendered
		// cell comes out as '#'.
		File png = new File(dir, "black.png");
		ImageIO.write(new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB), "png", png);
		prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Sync text\n");
		prn.printBarCode(POSPrinterConst.PTR_S_RECEIPT, "4006381333931", POSPrinterConst.PTR_BCS_EAN13, 50, 300,
				POSPrinterConst.PTR_BC_LEFT, POSPrinterConst.PTR_BC_TEXT_BELOW);
		prn.printBitmap(POSPrinterConst.PTR_S_RECEIPT, png.getPath(), POSPrinterConst.PTR_BM_ASIS, POSPrinterConst.PTR_BM_LEFT);
		String out = receipt();
		assertTrue(out.contains("Sync text\n"), out);
		// The label carries the symbology number exactly as the server received it.
		assertTrue(out.contains("[barcode 104: 4006381333931]"), out);
		// With the default 42 characters per line, a 100-dot-wide image gives 100*42/576 = 7
		// columns, and 7*40/100/2 = 1 row, so this row is seven '#'.
		assertTrue(out.contains("[bitmap 100x40]\n#######"), out);
		// Sync mode queues nothing, so no OutputCompleteEvent is recorded.
		assertTrue(outputIDs().isEmpty());

		// a full close ends the server; the next open in this JVM starts a new one
		closePrinter();
		// openPrinter builds a new POSPrinter, but receiptStart is kept from reset, so receipt()
		// still covers both the text before the close and the text after it.
		openPrinter();
		prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "after reopen\n");
		assertTrue(receipt().contains("after reopen\n"));
	}

	@Test
	void asyncQueuesAndReportsOutputComplete() throws Exception
	{
		prn.setAsyncMode(true);
		prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Async 1\n");
		// In async mode each print call sets OutputID to the ID of the job it queued.
		int first = prn.getOutputID();
		prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Async 2\n");
		int second = prn.getOutputID();
		assertEquals(first + 1, second);
		// The OutputCompleteEvents arrive on the listener thread, so the test waits up to 5 s for
		// both of them.
		assertTrue(await(e -> outputIDs().size() == 2, 5000));
		// The events arrive in the order the jobs were queued.
		assertEquals(java.util.List.of(first, second), outputIDs());
		assertTrue(receipt().contains("Async 1\nAsync 2\n"));
	}

	/** The printer's server process is already running; a second client connects to it too. */
	@Test
	void secondClientConnectsToTheRunningServer() throws Exception
	{
		UposPrinterZMQClient second = new UposPrinterZMQClient("stubs/printer-server", "5560");
		assertTrue(second.UPOSlibGetMsSinceBoot() > 0);
	}

	@Test
	void serverThatCannotStartAnswersNoHardware() throws Exception
	{
		// Closing the fixture printer ends its server, so this client cannot reach a running one
		// and must start its own.
		closePrinter();
		try
		{
			UposPrinterZMQClient client = new UposPrinterZMQClient("stubs/no-such-server", "5560");
			assertEquals(JposConst.JPOS_E_NOHARDWARE, client.UPOSlibInit());
			client.UPOSlibExit();
		}
		finally
		{
			// Reopened even when the assertion fails, so later tests still find the printer open.
			openPrinter();
		}
	}

	/** Close times out (the server answers after 6 s); the next request still gets its own reply. */
	@Test
	void requestAfterATimedOutCloseGetsItsOwnReply() throws Exception
	{
		try (ZContext context = new ZContext())
		{
			ZMQ.Socket server = context.createSocket(SocketType.REP);
			int port = server.bindToRandomPort("tcp://127.0.0.1");
			Thread answers = new Thread(() -> {
				try
				{
					// Answers two requests and holds the first for 6 s. Each reply's error text is
					// the name of the command it answers.
					for (int i = 0; i < 2; i++)
					{
						Params request = Params.parseFrom(server.recv(0));
						if (i == 0)
							Thread.sleep(6000);
						server.send(Params.newBuilder().setErrorText(request.getCmd().name()).build().toByteArray());
					}
				}
				catch (Exception e)
				{
				}
			});
			answers.start();
			// An empty server command, so the client only connects to the socket bound above.
			UposPrinterZMQClient client = new UposPrinterZMQClient("", "" + port);
			Object[] errorText = new Object[1];
			client.UPOSlibClose(new long[1], errorText);
			client.UPOSlibClaim(1, 1000, errorText);
			// If the late reply to the close were taken as the claim's reply, this would read
			// UPOSlibClose.
			assertEquals("UPOSlibClaim", errorText[0]);
			// Lets the second reply go out before the context closes.
			answers.join(10000);
		}
	}

	/** A release waits while another thread holds the class lock, as getInstance does while it builds one. */
	@Test
	void releaseWaitsForGetInstance() throws Exception
	{
		UPosPrinter second = UPosPrinter.getInstance(null, "", "5560");
		Thread release = new Thread(second::releaseInstance);
		// Holding the class monitor stands in for getInstance building an instance.
		synchronized (UPosPrinter.class)
		{
			release.start();
			// Polls for up to 500 × 10 ms = 5 s until the release thread blocks on the monitor.
			for (int i = 0; i < 500 && release.isAlive() && release.getState() != Thread.State.BLOCKED; i++)
				Thread.sleep(10);
			assertEquals(Thread.State.BLOCKED, release.getState());
		}
		// Once the monitor is left, the release can finish.
		release.join(5000);
	}
}
