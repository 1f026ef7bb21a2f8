package RenroVik.Extension;

import java.io.IOException;

public class TestExtension
{

	/**
	 * Prints the title and message, then blocks on console input. In yes/no mode only J, Y or N
	 * (either case) or the end of input, which counts as N, ends the wait, and any other character
	 * reads again. Otherwise any input continues. A "no" answer throws an Exception carrying
	 * strError, or the message text when strError is null or empty.
	 */
	public void ShowMessageBox(boolean bShowYesNoBtn, String strMessageTitle,String strMessageText,String strError) throws Exception
	{
		boolean bWaitForScan = true;
		boolean bResult = false;
		String strErr = "";
		System.out.println(strMessageTitle + ": " + strMessageText);
		char cScanCode = 0; //scan read
		if (bShowYesNoBtn)
			System.out.println("Please press Y or N + Enter to confirm your choice");
		else
			System.out.println("Please press Enter key to continue");
		do
		{
			int iRead = System.in.read();
			cScanCode = (char) iRead;
			// Only the first character counts. Whatever is already buffered, such as the rest of
			// the line and the Enter key, is dropped so the next read waits for new input.
			if (System.in.available() > 0)
				System.in.skip(System.in.available());
			if (bShowYesNoBtn)
			{
				if (cScanCode == 'J' || cScanCode == 'j' || cScanCode == 'Y' || cScanCode == 'y')
				{
					bResult = true;
					bWaitForScan = false;
				}
				if (cScanCode == 'N' || cScanCode == 'n' || iRead == -1)
				{
					bResult = false;					
					bWaitForScan = false;
				}
			}
			else
			{
				bResult = true;
				bWaitForScan = false;
			}
		} while (bWaitForScan);

		if (!bResult)
		{

			if (strError != null && strError.length() != 0)
				strErr = strError;
			else
				strErr = strMessageText;
			throw new Exception(strErr);
		}

	}

	/**
	 * The printed seconds use integer division, so 1500 ms shows "1 seconds" and 999 ms shows "0
	 * seconds". An interrupt during the sleep surfaces as a plain Exception.
	 */
	public void WaitBox(int millis, String strMessageText) throws Exception
	{
		try
		{
			System.out.println();
			System.out.println(strMessageText + ": Wait time " + String.valueOf(millis / 1000) + " seconds");
			Thread.sleep(millis);
		}
		catch (InterruptedException ie)
		{
			
			String strErrMessage = "WaitBox cancelled by user: " + strMessageText;
			throw new Exception(strErrMessage);
		}

	}
	/**
	 * pExitValue is an out-parameter and needs at least one element. strCommandParams goes to the
	 * program as one argument and is not split on spaces. The program's output is discarded.
	 */
	public void StartProgramAndWaitForEnd(String strMessage,String strProgramToRun, String strCommandParams, int[] pExitValue) throws IOException
	{
		ProcessBuilder pb = new ProcessBuilder(strProgramToRun,strCommandParams);
		pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
		pb.redirectError(ProcessBuilder.Redirect.DISCARD);
		Process p = pb.start();
	
		try
		{
			pExitValue[0] = p.waitFor();
		}
		catch (InterruptedException e)
		{		
			e.printStackTrace();
		}
		pExitValue[0] = p.exitValue();
		
	}
}
