/*
 * Starts the test program: builds the command object and its GUI for the logical name in the first
 * argument, or a default, then opens the scale.
 */
package com.fenmetor.testjpos.scalecsoem;

public class TestFenmetorJposDriver
{

	public TestFenmetorJposDriver () {}

	/**
	 * @param args the command line arguments
	 */
	public static void main (String[] args)
	{
		System.out.println("Fenmetor JPos test application");
		String logicalName = "FenmetorScale";
		if(args.length > 0)
			logicalName = args[0];
		
		TestFenmetorJposCommands jposCmd = new TestFenmetorJposCommands(logicalName);
		jposCmd.initScale();
	}

}
