/*
 * Builds a TestEngine on a tests file holding only a ProgID, plus a target source path. It feeds
 * the engine's CodeGenerator a drawer sequence between InitCodeGeneration and ExitCodeGeneration.
 * The generated DrawerSample.java is checked for its string escapes and compiled into the temp
 * directory against the class path entry holding jpos.CashDrawer. It is then loaded from there and
 * driven through its event methods by reflection.
 */
package RenroVik.TestEngine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Arrays;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import RenroVik.Serialization.SingleCall;
import jpos.CashDrawer;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Generates the sample for a drawer sequence as the engine drives CodeGenerator (control calls
 * on instance 1, extension calls on the engine, print data with escapes), compiles it and runs
 * its event checks.
 */
class CodeGeneratorTest
{
	@TempDir
	File dir;

	@Test
	void drawerSampleCompiles() throws Exception
	{
		File tests = new File(dir, "tests.xml");
		Files.write(tests.toPath(), "<TESTS COMComponent_ProgID=\"FenmetorOPOS.POSCashDrawerCtrl\"/>".getBytes());
		File target = new File(dir, "DrawerSample.java");
		TestEngine engine = new TestEngine(tests.getPath(), target.getPath());
		engine.InitializeSequence();
		CodeGenerator generator = engine.GetCodeGenerator();
		generator.InitCodeGeneration();
		// The text holds a quote, a backslash, a newline, a tab, one character below 0x100 and one
		// above it, so that each escape form is covered.
		String text = "a\"b\\c\nd\t\u00e9\u20ac";
		write(generator, 1, CashDrawer.class.getMethod("open", String.class), "BizerbaCashDrawer1");
		write(generator, 1, CashDrawer.class.getMethod("claim", int.class), 1000);
		write(generator, 1, CashDrawer.class.getMethod("setDeviceEnabled", boolean.class), true);
		write(generator, 1, CashDrawer.class.getMethod("getDeviceServiceDescription"));
		write(generator, 1, CashDrawer.class.getMethod("updateStatistics", String.class), text);
		write(generator, 1, CashDrawer.class.getMethod("directIO", int.class, int[].class, Object.class), 1, new int[1], text);
		write(generator, -1, TestEngine.class.getMethod("ResetEventStatistic", int.class, int.class, int.class), 1, 2, -1);
		write(generator, -1, TestEngine.class.getMethod("SetEventHandlingOnError", int.class), 1);
		write(generator, -1, TestEngine.class.getMethod("CheckEventStates", int.class, int.class, int.class, int.class, int.class, int.class), 100, 2, 1, -1, 0, 0);
		write(generator, 1, CashDrawer.class.getMethod("close"));
		generator.ExitCodeGeneration();

		String source = new String(Files.readAllBytes(target.toPath()));
		assertTrue(source.contains("updateStatistics(\"a\\\"b\\\\c\\012d\\011\\351\\u20ac\");"), source);
		// The Object argument of directIO lands in the array element Para3[0], with the same
		// escapes.
		assertTrue(source.contains("Para3[0] = \"a\\\"b\\\\c\\012d\\011\\351\\u20ac\";"), source);
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<JavaFileObject>();
		StandardJavaFileManager files = compiler.getStandardFileManager(null, null, null);
		// The class path entry holding jpos.CashDrawer, a jar or a directory, becomes the compile
		// class path.
		String jpos = new File(CashDrawer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		compiler.getTask(null, files, diagnostics, Arrays.asList("-cp", jpos, "-d", dir.getPath()), null, files.getJavaFileObjects(target)).call();
		// An empty diagnostic list prints as [], so any warning fails the test as well; the
		// generated source is the failure message.
		assertEquals("[]", diagnostics.getDiagnostics().toString(), source);

		// A reset before any error event, then one StatusUpdate 3 counted after the wait.
		Object listener = new URLClassLoader(new URL[] { dir.toURI().toURL() }).loadClass("DrawerSample").getDeclaredConstructor().newInstance();
		listener.getClass().getMethod("ResetEventStatistic", int.class, int.class, int.class).invoke(listener, 1, 4, -1);
		((StatusUpdateListener) listener).statusUpdateOccurred(new StatusUpdateEvent(listener, 3));
		long start = System.currentTimeMillis();
		listener.getClass().getMethod("CheckEventStates", int.class, int.class, int.class, int.class, int.class, int.class).invoke(listener, 300, 2, 1, 3, 1, 0);
		// The call lasts at least 300 ms, the value of its first argument.
		assertTrue(System.currentTimeMillis() - start >= 300);
	}

	/**
	 * Wraps one call as the engine would. Arg1In is the first argument as text or empty, Arg2In is
	 * 0, and Arg3In is the third argument as text or empty, so claim(1000) gives 1000, 0 and
	 * empty. Instance 1 is used for control calls and -1 for the engine's own methods.
	 */
	private void write(CodeGenerator generator, int instance, Method method, Object... args) throws Exception
	{
		SingleCall call = new SingleCall();
		call.getIn().setArg1In(String.valueOf(args.length > 0 ? args[0] : ""));
		call.getIn().setArg2In("0");
		call.getIn().setArg3In(args.length > 2 ? String.valueOf(args[2]) : "");
		generator.WriteMethodStatement(instance, method, call, args, 2);
	}
}
