/*
 * Runs RenroVik.Main in a child JVM, started with this JVM's java binary and class path, on a
 * tests file and the example ini, with output and errors going to a log file. The example must end
 * with exit code 0. The same tests with one expected return changed from 0 to 1 must end with exit
 * code 1.
 */
package RenroVik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * RenroVik's command line, run as its own process since Main ends the JVM with the exit code,
 * on the example that drives BizerbaCashDrawer1 through the stand-in.
 */
class MainTest
{
	static final String EXAMPLES = "001_RenroVik/examples/";

	@TempDir
	Path dir;

	private int run(String tests, Path log) throws Exception
	{
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), "RenroVik.Main", tests, EXAMPLES + "cashdrawer.ini")
				.redirectErrorStream(true).redirectOutput(log.toFile()).start();
		// Fails the test if the child has not ended within 120 s, since exitValue throws on a
		// process that is still running.
		assertTrue(p.waitFor(120, TimeUnit.SECONDS));
		return p.exitValue();
	}

	@Test
	void exampleSucceedsInBothTests() throws Exception
	{
		Path log = dir.resolve("log");
		// The log is the failure message, so a wrong exit code shows the child's output.
		assertEquals(0, run(EXAMPLES + "cashdrawer_tests.xml", log), Files.readString(log));
		String out = Files.readString(log);
		assertFalse(out.contains("Error"), out);
		// Splitting on the marker and subtracting one counts its occurrences: two Close commands
		// give three pieces.
		assertEquals(2, out.split("Command: Close;").length - 1, out);
	}

	@Test
	void wrongExpectedReturnEndsWithExitCode1() throws Exception
	{
		String calls = Files.readString(Path.of(EXAMPLES + "cashdrawer_calls.xml"))
				.replace("ARG1IN=\"1000\"/><EXPECTED_OUT EXPECTED_RETURN=\"0\"", "ARG1IN=\"1000\"/><EXPECTED_OUT EXPECTED_RETURN=\"1\"");
		// The edited calls file and the copied tests file are placed in the same temporary
		// directory.
		Files.writeString(dir.resolve("cashdrawer_calls.xml"), calls);
		Files.copy(Path.of(EXAMPLES + "cashdrawer_tests.xml"), dir.resolve("tests.xml"));
		Path log = dir.resolve("log");
		assertEquals(1, run(dir.resolve("tests.xml").toString(), log), Files.readString(log));
	}
}
