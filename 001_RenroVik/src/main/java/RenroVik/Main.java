/*
 * Runs a test specification either headless or through a window: with two or more arguments it
 * drives a TestEngine itself, prints each step status and log entry to standard output, and exits
 * with 1 if the run completed with errors, else 0; otherwise it opens a MainWindow.
 */
package RenroVik;

import RenroVik.TestEngine.EngineStatus;
import RenroVik.TestEngine.TestEngine;
import RenroVik.TestEngine.TestEngineLogEvent;
import RenroVik.TestEngine.TestEngineLogListener;
import RenroVik.TestEngine.TestStepStatusEvent;
import RenroVik.TestEngine.TestStepStatusListener;

public class Main implements TestStepStatusListener, TestEngineLogListener
{
	private static int _returnCode = 0;;
	public static void main(String[] args)
	{
		System.out.println("Acme RIK XMLTester for JPOS");
		String codeGenerationTargetFile = "";

		for (int i = 0; i < args.length; i++)
		{
			System.out.println(args[i]);
		}

		// args[0] is the specification path, args[1] the driver INI file, and an optional args[2]
		// the code generation target; a single argument falls through to the window.
		if (args.length > 1)
		{
			// Start in cmdLine mode
			if (args.length>2)
				codeGenerationTargetFile = args[2];
			TestEngine engine = new TestEngine(args[0], codeGenerationTargetFile);
			engine.set_driverINIFile(args[1]);
			Main mainSurrogate = new Main();
			engine.addTestEngineLogListener(mainSurrogate);
			engine.addTestStepStatusListener(mainSurrogate);
			
			try
			{
				engine.Start();
			}
			finally
			{
				try
				{
					engine.Stop();
				}
				catch(Exception ex)
				{
				}
				
				if (engine.getStatus() == EngineStatus.CompletedWithErrors)
					_returnCode = 1;

			}
			System.exit(_returnCode);
		}
		else
		{
			MainWindow wnd = new MainWindow(600,400);
			wnd.setVisible(true);
		}
	}

	@Override
	public void OnStepStatusEvent(TestStepStatusEvent e)
	{
		System.out.println(e.getStatus().toString() + " " + e.getDescription() );
	}

	@Override
	public void OnLogEvent(TestEngineLogEvent e)
	{
		System.out.println(e.getLoggingEntry());
	}
}
