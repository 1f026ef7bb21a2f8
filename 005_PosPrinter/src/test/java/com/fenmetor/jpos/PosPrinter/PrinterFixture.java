/*
 * A shared printer for a test class: @BeforeAll opens, claims and enables a POSPrinter with
 * listeners that record every event into one list. @BeforeEach resets the paper/cover file, async
 * mode, the events and the error answer, and notes how long the receipt file already is. Tests
 * then read only what was printed since that point. They wait on the event list through await,
 * which record wakes up. @AfterAll closes the device and removes the state file.
 */
package com.fenmetor.jpos.PosPrinter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import jpos.JposConst;
import jpos.POSPrinter;
import jpos.events.ErrorEvent;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * One BizerbaPOSPrinter1 (jpos.xml) opened, claimed and enabled per test class against the
 * printer stand-in, which runs in the repository root; events are collected in order.
 */
abstract class PrinterFixture
{
	/**
	 * Relative paths resolve against the JVM's working directory, so the tests and the server must
	 * share it.
	 */
	static final Path RECEIPT = Path.of("printer-receipt.txt");
	static final Path STATE = Path.of("printer-state.txt");

	static POSPrinter prn;
	/**
	 * Written from listener threads and read by the tests. Every access synchronizes on the list,
	 * which also serves as the monitor for await.
	 */
	static final List<Object> events = new ArrayList<>();
	/** What the ErrorEvent listener answers; it may also change the paper state first. */
	static volatile Predicate<ErrorEvent> onError = e -> false;
	/**
	 * Byte length of the receipt file at the start of the test.
	 */
	long receiptStart;

	@BeforeAll
	static void openPrinter() throws Exception
	{
		// Runs before open, so the first device request already finds paper present and the cover
		// shut.
		setState("present", "shut");
		prn = new POSPrinter();
		prn.addOutputCompleteListener(e -> record(e));
		prn.addStatusUpdateListener(e -> record(e));
		prn.addErrorListener(e -> {
			record(e);
			// Retry when the predicate accepts the error, otherwise clear it.
			e.setErrorResponse(onError.test(e) ? JposConst.JPOS_ER_RETRY : JposConst.JPOS_ER_CLEAR);
		});
		prn.open("BizerbaPOSPrinter1");
		prn.claim(1000);
		prn.setDeviceEnabled(true);
	}

	@AfterAll
	static void closePrinter() throws Exception
	{
		prn.setFreezeEvents(false);
		prn.close();
		Files.deleteIfExists(STATE);
	}

	@BeforeEach
	void reset() throws Exception
	{
		setState("present", "shut");
		prn.setAsyncMode(false);
		synchronized (events)
		{
			events.clear();
		}
		onError = e -> false;
		// A missing file counts as 0, so everything printed later is taken as new.
		receiptStart = Files.exists(RECEIPT) ? Files.size(RECEIPT) : 0;
	}

	static void record(Object e)
	{
		synchronized (events)
		{
			events.add(e);
			// Wakes any await so it can recheck its condition.
			events.notifyAll();
		}
	}

	static void setState(String paper, String cover) throws IOException
	{
		Files.writeString(STATE, "paper=" + paper + "\ncover=" + cover + "\n");
	}

	/** What the stand-in printed since the test began. */
	String receipt() throws IOException
	{
		byte[] all = Files.readAllBytes(RECEIPT);
		// Assumes the file has only grown since reset. The offset is in bytes, so it must fall on
		// a character boundary.
		return new String(all, (int) receiptStart, all.length - (int) receiptStart, StandardCharsets.UTF_8);
	}

	static List<Integer> outputIDs()
	{
		List<Integer> ids = new ArrayList<>();
		synchronized (events)
		{
			for (Object e : events)
				if (e instanceof OutputCompleteEvent)
					ids.add(((OutputCompleteEvent) e).getOutputID());
		}
		return ids;
	}

	static List<Integer> statuses()
	{
		List<Integer> s = new ArrayList<>();
		synchronized (events)
		{
			for (Object e : events)
				if (e instanceof StatusUpdateEvent)
					s.add(((StatusUpdateEvent) e).getStatus());
		}
		return s;
	}

	/** Waits up to ms for the collected events to satisfy the condition. */
	static boolean await(Predicate<List<Object>> done, long ms) throws InterruptedException
	{
		// Absolute deadline, so spurious wakeups do not lengthen the total wait.
		long end = System.currentTimeMillis() + ms;
		synchronized (events)
		{
			while (!done.test(events))
			{
				long left = end - System.currentTimeMillis();
				if (left <= 0)
					return false;
				// wait releases the lock, which lets record add events while this thread waits.
				events.wait(left);
			}
			return true;
		}
	}
}
