/*
 * Exercises the printer's queue and event rules through the fixture's printer object: a
 * transaction shares one output ID and one completion event, the idle flag fires after queued jobs
 * or at once, the error handler's return value chooses retry or drop, page-mode print-save keeps
 * the page, frozen events hold back async jobs, and cover and paper changes arrive as status
 * events. Each test sets the device state, acts on the printer, then polls the collected events
 * with timeouts.
 */
package com.fenmetor.jpos.PosPrinter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinterConst;
import jpos.events.ErrorEvent;

import org.junit.jupiter.api.Test;

/** Transaction output IDs, FlagWhenIdle, error retry/clear, page mode, freeze and status folding. */
class POSPrinterRulesTest extends PrinterFixture
{
	/**
	 * Every print in these tests goes to the receipt station.
	 */
	static final int R = POSPrinterConst.PTR_S_RECEIPT;

	@Test
	void transactionSharesOneOutputIDAndOneEvent() throws Exception
	{
		prn.setAsyncMode(true);
		prn.transactionPrint(R, POSPrinterConst.PTR_TP_TRANSACTION);
		// The ID is taken when the transaction starts, and the two prints inside it must not
		// advance it.
		int id = prn.getOutputID();
		prn.printNormal(R, "tx line 1\n");
		prn.printNormal(R, "tx line 2\n");
		assertEquals(id, prn.getOutputID());
		prn.transactionPrint(R, POSPrinterConst.PTR_TP_NORMAL);
		// Ending the transaction submits the grouped text as one job, so exactly one completion is
		// expected before the next print takes id + 1.
		assertTrue(await(e -> outputIDs().size() == 1, 5000));
		prn.printNormal(R, "after tx\n");
		assertEquals(id + 1, prn.getOutputID());
		assertTrue(await(e -> outputIDs().size() == 2, 5000));
		assertEquals(List.of(id, id + 1), outputIDs());
		assertTrue(receipt().contains("tx line 1\ntx line 2\nafter tx\n"));
	}

	@Test
	void flagWhenIdleFiresOnceAfterTheLastJobOrAtOnce() throws Exception
	{
		prn.setAsyncMode(true);
		// Freezing first keeps both jobs pending, so the idle flag is set while work is still
		// queued; IDLE is then expected after both completions, with the flag reset to false.
		prn.setFreezeEvents(true);
		prn.printNormal(R, "idle 1\n");
		prn.printNormal(R, "idle 2\n");
		prn.setFlagWhenIdle(true);
		prn.setFreezeEvents(false);
		assertTrue(await(e -> statuses().contains(POSPrinterConst.PTR_SUE_IDLE), 5000));
		assertEquals(2, outputIDs().size());
		assertFalse(prn.getFlagWhenIdle());
		// In synchronous mode the queue is already empty, so setting the flag must yield a second
		// IDLE without any print.
		prn.setAsyncMode(false);
		prn.setFlagWhenIdle(true);
		assertTrue(await(e -> statuses().stream().filter(s -> s == POSPrinterConst.PTR_SUE_IDLE).count() == 2, 5000));
	}

	@Test
	void paperOutRetriedThenCleared() throws Exception
	{
		// With paper out and the cover shut, a synchronous print fails with the extended
		// receipt-empty code.
		setState("out", "shut");
		JposException sync = assertThrows(JposException.class, () -> prn.printNormal(R, "no paper\n"));
		assertEquals(JposConst.JPOS_E_EXTENDED, sync.getErrorCode());
		assertEquals(POSPrinterConst.JPOS_EPTR_REC_EMPTY, sync.getErrorCodeExtended());

		// retry after the paper is back: the job prints and completes
		onError = e -> {
			try
			{
				setState("present", "shut");
			}
			catch (Exception x)
			{
				throw new RuntimeException(x);
			}
			// True requests a retry, and the paper is restored before it, so the retried job
			// completes after one ErrorEvent.
			return true;
		};
		prn.setAsyncMode(true);
		prn.printNormal(R, "retried\n");
		assertTrue(await(e -> outputIDs().size() == 1, 5000));
		ErrorEvent error = (ErrorEvent) events.stream().filter(e -> e instanceof ErrorEvent).findFirst().get();
		assertEquals(POSPrinterConst.JPOS_EPTR_REC_EMPTY, error.getErrorCodeExtended());

		// clear: the job is dropped without an OutputCompleteEvent
		setState("out", "shut");
		onError = e -> false;
		prn.printNormal(R, "cleared\n");
		assertTrue(await(e -> e.stream().filter(x -> x instanceof ErrorEvent).count() == 2, 5000));
		prn.setAsyncMode(false);
		// the worker leaves the cleared job a moment after its ErrorEvent; then the queue is idle
		for (int i = 0; i < 50 && !statuses().contains(POSPrinterConst.PTR_SUE_IDLE); i++)
		{
			// The flag is set again on each pass, up to 50 passes 100 ms apart (about 5 s), until
			// IDLE appears.
			prn.setFlagWhenIdle(true);
			Thread.sleep(100);
		}
		assertTrue(statuses().contains(POSPrinterConst.PTR_SUE_IDLE));
		assertEquals(1, outputIDs().size());
		assertTrue(receipt().contains("retried\n"));
		assertFalse(receipt().contains("cleared"));
	}

	@Test
	void pageModePrintSaveKeepsThePageForANormalPrint() throws Exception
	{
		prn.pageModePrint(POSPrinterConst.PTR_PM_PAGE_MODE);
		prn.printNormal(R, "page 1\n");
		prn.printNormal(R, "page 2\n");
		prn.pageModePrint(POSPrinterConst.PTR_PM_PRINT_SAVE);
		// Print-save prints the page inside these frame lines and keeps it, so switching back to
		// normal mode prints it a second time.
		String page = "+--- page ---\n| page 1\n| page 2\n+------------\n";
		assertEquals(page, receipt());
		prn.pageModePrint(POSPrinterConst.PTR_PM_NORMAL);
		assertEquals(page + page, receipt());
	}

	@Test
	void frozenEventsAndJobsWaitForUnfreeze() throws Exception
	{
		prn.setAsyncMode(true);
		prn.setFreezeEvents(true);
		prn.printNormal(R, "frozen\n");
		// This 1 s wait must time out, because while events are frozen the async job neither
		// prints nor completes.
		assertFalse(await(e -> outputIDs().size() == 1, 1000));
		assertFalse(receipt().contains("frozen"));
		prn.setFreezeEvents(false);
		assertTrue(await(e -> outputIDs().size() == 1, 5000));
		assertTrue(receipt().contains("frozen\n"));
	}

	/**
	 * The retried job finds events frozen again and stops before its wait on "NewJobSignal"
	 * (an interned string, held here); the unfreeze comes before the wait begins.
	 */
	@Test
	void unfreezeJustBeforeTheJobWaitsIsNotLost() throws Exception
	{
		// Looks up the queue worker by its thread name so the test can watch its state.
		Thread worker = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getName().equals("PrinterJobQueueThread")).findFirst().get();
		setState("out", "shut");
		onError = e -> {
			try
			{
				setState("present", "shut");
				prn.setFreezeEvents(true);
			}
			catch (Exception x)
			{
				throw new RuntimeException(x);
			}
			return true;
		};
		prn.setAsyncMode(true);
		// Equal string literals are one interned object, so holding this monitor blocks the worker
		// at its own synchronized block on the same string.
		synchronized ("NewJobSignal")
		{
			prn.printNormal(R, "unfrozen\n");
			// Polls up to 500 times, 10 ms apart, until the worker is blocked in
			// ProcessJobRequest, by which time the retry handler has frozen events again.
			for (int i = 0; i < 500 && !(worker.getState() == Thread.State.BLOCKED
					&& worker.getStackTrace()[0].getMethodName().equals("ProcessJobRequest")); i++)
				Thread.sleep(10);
			assertEquals(Thread.State.BLOCKED, worker.getState());
			// Unfreezing while the worker is still blocked puts the notification before its wait,
			// and the job must still finish within 5 s.
			prn.setFreezeEvents(false);
		}
		assertTrue(await(e -> outputIDs().size() == 1, 5000));
		assertTrue(receipt().contains("unfrozen\n"));
	}

	@Test
	void coverAndPaperFoldIntoStatusEvents() throws Exception
	{
		setState("present", "open");
		assertTrue(await(e -> statuses().contains(POSPrinterConst.PTR_SUE_COVER_OPEN), 5000));
		setState("out", "shut");
		assertTrue(await(e -> statuses().contains(POSPrinterConst.PTR_SUE_REC_EMPTY), 7000));
		setState("nearend", "shut");
		assertTrue(await(e -> statuses().contains(POSPrinterConst.PTR_SUE_REC_NEAREMPTY), 5000));
		List<Integer> s = statuses();
		// The last four statuses must come in this order: cover open, cover OK once it shuts with
		// paper out, then empty, then near empty.
		assertEquals(List.of(POSPrinterConst.PTR_SUE_COVER_OPEN, POSPrinterConst.PTR_SUE_COVER_OK,
				POSPrinterConst.PTR_SUE_REC_EMPTY, POSPrinterConst.PTR_SUE_REC_NEAREMPTY), s.subList(s.size() - 4, s.size()));
	}
}
