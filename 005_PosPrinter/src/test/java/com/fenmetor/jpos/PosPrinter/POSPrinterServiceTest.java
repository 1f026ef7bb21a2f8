package com.fenmetor.jpos.PosPrinter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import jpos.POSPrinterConst;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The service through jpos.POSPrinter, jpos.xml and the stand-in, in sync and async mode. */
class POSPrinterServiceTest extends PrinterFixture
{
	@Test
	void syncPrintsTextBarcodeAndBitmapAndReopens(@TempDir File dir) throws Exception
	{
		File png = new File(dir, "black.png");
		ImageIO.write(new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB), "png", png);
		prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Sync text\n");
		prn.printBarCode(POSPrinterConst.PTR_S_RECEIPT, "4006381333931", POSPrinterConst.PTR_BCS_EAN13, 50, 300,
				POSPrinterConst.PTR_BC_LEFT, POSPrinterConst.PTR_BC_TEXT_BELOW);
		prn.printBitmap(POSPrinterConst.PTR_S_RECEIPT, png.getPath(), POSPrinterConst.PTR_BM_ASIS, POSPrinterConst.PTR_BM_LEFT);
		String out = receipt();
		assertTrue(out.contains("Sync text\n"), out);
		assertTrue(out.contains("[barcode 104: 4006381333931]"), out);
		assertTrue(out.contains("[bitmap 100x40]\n#######"), out);
		assertTrue(outputIDs().isEmpty());

		// a full close ends the server; the next open in this JVM starts a new one
		closePrinter();
		openPrinter();
		prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "after reopen\n");
		assertTrue(receipt().contains("after reopen\n"));
	}

	@Test
	void asyncQueuesAndReportsOutputComplete() throws Exception
	{
		prn.setAsyncMode(true);
		prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Async 1\n");
		int first = prn.getOutputID();
		prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Async 2\n");
		int second = prn.getOutputID();
		assertEquals(first + 1, second);
		assertTrue(await(e -> outputIDs().size() == 2, 5000));
		assertEquals(java.util.List.of(first, second), outputIDs());
		assertTrue(receipt().contains("Async 1\nAsync 2\n"));
	}
}
