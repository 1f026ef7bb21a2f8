package com.fenmetor.jpos.PosPrinter;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class PosPrinterTestRunTest
{
	/** Its picture file does not exist here, so it prints an empty memory bitmap. */
	@Test
	void runsToItsEnd() throws Exception
	{
		Path receipt = Path.of("printer-receipt.txt");
		long start = Files.exists(receipt) ? Files.size(receipt) : 0;
		PosPrinterTest.main(new String[0]);
		byte[] all = Files.readAllBytes(receipt);
		assertTrue(new String(all, (int) start, all.length - (int) start, StandardCharsets.UTF_8).contains("[empty bitmap]"));
	}
}
