package com.fenmetor.testjpos.scalecsoem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The scale test program as a user runs it: its window on FenmetorScale (jpos.xml), whose service
 * starts the scale stand-in. Needs a display (xvfb-run).
 */
class TestFenmetorJposGUITest
{
	@Test
	void plu1ThenRegisterShowsThePriceOfTheLoad() throws Exception
	{
		// the load on the stand-in's plate, in grams; the pom names the file
		Files.writeString(Path.of(System.getenv("SCALE_WEIGHT_FILE")), "1234\n");
		TestFenmetorJposCommands cmd = new TestFenmetorJposCommands("FenmetorScale");
		TestFenmetorJposGUI gui = (TestFenmetorJposGUI) Arrays.stream(Frame.getFrames())
				.filter(f -> f instanceof TestFenmetorJposGUI && f.isDisplayable()).findFirst().get();
		try
		{
			cmd.initScale();
			press(gui, "PLU1");
			press(gui, "REGISTER");
			assertEquals("", shown(gui, "error"));
			assertEquals(1.234, number(shown(gui, "weight")), 0.0005);
			assertEquals(15.0, number(shown(gui, "basePrice")), 0.005);
			// PLU1 sells at 15 per kg: 1.234 kg cost 18.51
			assertEquals(18.51, number(shown(gui, "price")), 0.005);
		}
		finally
		{
			cmd.shutDownApplication();
			gui.dispose();
		}
	}

	@Test
	void finalizedCycleTestLeavesTheWeightPollingAlone() throws Throwable
	{
		TestFenmetorJposCommands cmd = new TestFenmetorJposCommands("FenmetorScale", true, 3000, false);
		TestFenmetorJposGUI gui = (TestFenmetorJposGUI) Arrays.stream(Frame.getFrames())
				.filter(f -> f instanceof TestFenmetorJposGUI && f.isDisplayable()).findFirst().get();
		try
		{
			// what the garbage collector does with a cycle test thread that was switched off
			cmd.new CycleTestThread().finalize();
			assertNotNull(cmd.currentWeightThread);
		}
		finally
		{
			gui.dispose();
		}
	}

	private static void press(Container window, String command) throws Exception
	{
		Button button = find(window, command);
		EventQueue.invokeAndWait(() -> button.dispatchEvent(
				new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getActionCommand())));
	}

	private static Button find(Container container, String command)
	{
		for (Component c : container.getComponents())
		{
			if (c instanceof Button && command.equals(((Button) c).getActionCommand()))
				return (Button) c;
			if (c instanceof Container)
			{
				Button b = find((Container) c, command);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	private static String shown(TestFenmetorJposGUI gui, String label) throws Exception
	{
		Field f = TestFenmetorJposGUI.class.getDeclaredField(label);
		f.setAccessible(true);
		return ((Label) f.get(gui)).getText();
	}

	private static double number(String text)
	{
		return Double.parseDouble(text.replace(',', '.'));
	}
}
