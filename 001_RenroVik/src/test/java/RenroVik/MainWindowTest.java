/*
 * Builds the window, walks its component tree to find the text fields and the table, and points
 * the first two fields at the example tests and ini files. It then clicks Start on the event
 * dispatch thread. The table must then hold more than 20 rows, none containing Error, with the
 * last one reading success. Clear must then leave the table empty.
 */
package RenroVik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

/**
 * The window job on the example drawer test file (needs a display: run under Xvfb).
 */
class MainWindowTest
{
	/**
	 * Walks depth first, so each component comes after its parent and before its later siblings.
	 */
	private static void collect(Container c, List<Component> all)
	{
		for (Component k : c.getComponents())
		{
			all.add(k);
			if (k instanceof Container)
				collect((Container) k, all);
		}
	}

	private static JButton button(List<Component> all, String text)
	{
		for (Component k : all)
			if (k instanceof JButton && ((JButton) k).getText().equals(text))
				return (JButton) k;
		// When no button matches, the test fails, naming the text it looked for.
		throw new AssertionError(text);
	}

	@Test
	void startFillsTheTableAndClearEmptiesIt() throws Exception
	{
		MainWindow wnd = new MainWindow(600, 400);
		List<Component> all = new ArrayList<Component>();
		collect(wnd.getContentPane(), all);
		List<JTextField> fields = new ArrayList<JTextField>();
		JTable table = null;
		for (Component k : all)
		{
			if (k instanceof JTextField)
				fields.add((JTextField) k);
			if (k instanceof JTable)
				table = (JTable) k;
		}
		// Which field takes which file rests on the order the fields appear in the tree.
		fields.get(0).setText("001_RenroVik/examples/cashdrawer_tests.xml");
		fields.get(1).setText("001_RenroVik/examples/cashdrawer.ini");
		// invokeAndWait returns once the click handler has run, and the table is read only after
		// that.
		SwingUtilities.invokeAndWait(button(all, "Start")::doClick);

		TableModel model = table.getModel();
		String rows = "";
		for (int r = 0; r < model.getRowCount(); r++)
			rows += model.getValueAt(r, 0) + " " + model.getValueAt(r, 2) + "\n";
		assertTrue(model.getRowCount() > 20, rows);
		assertFalse(rows.contains("Error"), rows);
		assertEquals("Test terminated successfully", model.getValueAt(model.getRowCount() - 1, 2));

		SwingUtilities.invokeAndWait(button(all, "Clear")::doClick);
		assertEquals(0, model.getRowCount());
		wnd.dispose();
	}
}
