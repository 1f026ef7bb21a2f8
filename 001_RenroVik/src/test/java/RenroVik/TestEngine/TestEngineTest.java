/*
 * Runs drawer_tests.xml once before all tests and keeps every step event in drawerRows, which the
 * tests search by a piece of the description. run loads a test file from the /engine/ resources,
 * listens for step events, calls Start then Stop and returns the final status. The printer and
 * extension files each get a run of their own.
 */
package RenroVik.TestEngine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs test files through TestEngine as Main does (Start, then Stop): drawer_tests.xml against
 * BizerbaCashDrawer1 of jpos.xml and its stand-in, printer_tests.xml against a closed printer.
 */
class TestEngineTest
{
	/**
	 * Filled only by runDrawerTests; the tests just read it.
	 */
	private static final List<TestStepStatusEvent> drawerRows = new ArrayList<TestStepStatusEvent>();

	@BeforeAll
	static void runDrawerTests() throws Exception
	{
		run("drawer_tests.xml", drawerRows);
	}

	private static EngineStatus run(String name, List<TestStepStatusEvent> rows) throws Exception
	{
		// The second argument is empty here, where CodeGeneratorTest passes the source file to
		// generate.
		TestEngine engine = new TestEngine(new File(TestEngineTest.class.getResource("/engine/" + name).toURI()).getPath(), "");
		engine.addTestStepStatusListener(rows::add);
		engine.Start();
		engine.Stop();
		return engine.getStatus();
	}

	/**
	 * Returns the first row whose description contains the piece. Rows without a description are
	 * skipped, and no match fails the test.
	 */
	private static TestStepStatusEvent row(String part)
	{
		for (TestStepStatusEvent e : drawerRows)
			if (e.getDescription() != null && e.getDescription().contains(part))
				return e;
		return fail("no row with " + part);
	}

	@Test
	void headerNamesTestThenFunction()
	{
		row(">Test: drawer, Function: OpenDrawer");
	}

	@Test
	void resultTextNamesItsOwnCall()
	{
		assertTrue(row("Comment: claim;").getDescription().startsWith("Test-claim "));
	}

	@Test
	void forcedCloseOfStopSucceeds()
	{
		assertEquals(StepStatus.Succeeded, row("ForcedExit").getStatus());
	}

	@Test
	void eventType31CountsAndResetsAll()
	{
		assertEquals(StepStatus.Succeeded, row("Comment: count all;").getStatus());
		assertEquals(StepStatus.Succeeded, row("Comment: none left;").getStatus());
	}

	@Test
	void getterExceptionIsComparedWithExpectedReturn()
	{
		assertEquals(StepStatus.Succeeded, row("Comment: closed;").getStatus());
	}

	@Test
	void printDataMayEndInAmpersandOrBackslash() throws Exception
	{
		assertEquals(EngineStatus.CompletedSuccessfully, run("printer_tests.xml", new ArrayList<TestStepStatusEvent>()));
	}

	@Test
	void extensionCallsEndWithNoEventsLongOutputOrNoInput() throws Exception
	{
		List<TestStepStatusEvent> rows = new ArrayList<TestStepStatusEvent>();
		InputStream in = System.in;
		// Input is empty, so a step reading from the console meets end of input at once. The
		// original stream is restored in finally.
		System.setIn(new ByteArrayInputStream(new byte[0]));
		try
		{
			// The run is abandoned, and the test fails, once 30 s have passed.
			assertTimeoutPreemptively(Duration.ofSeconds(30), () -> run("extension_tests.xml", rows));
		}
		finally
		{
			System.setIn(in);
		}
		// The last step event carries the outcome of the whole extension run.
		String last = rows.get(rows.size() - 1).getDescription();
		assertTrue(last.endsWith("not confirmed at: Test-no answer failed."), last);
	}
}
