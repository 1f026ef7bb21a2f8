/*
 * Swing front end for a test run: the user picks a test specification XML file and an optional
 * driver INI file, presses Start to run a new TestEngine on them, and sees the engine's step
 * status and log callbacks appended as rows of a three-column table. The window registers itself
 * as listener on each engine and feeds every callback into an EventTableModel capped at 1001 rows.
 * A double-click on a row shows its full description in a dialog. Picking a test file also fills
 * an empty INI field with an .ini file found next to it.
 */
package RenroVik;

import RenroVik.TestEngine.TestEngine;
import RenroVik.TestEngine.TestEngineLogEvent;
import RenroVik.TestEngine.TestEngineLogListener;
import RenroVik.TestEngine.TestStepStatusEvent;
import RenroVik.TestEngine.TestStepStatusListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public class MainWindow extends JFrame implements TestStepStatusListener , TestEngineLogListener, MouseListener 
{
	private static final long serialVersionUID = 4L;

	/**
	 * Builds all controls and lays them out on a ten-column GridBagLayout; the window is centered,
	 * e.g. a 600x400 window on a 1920x1080 screen is placed at (660, 340), and closing it exits
	 * the JVM.
	 */
	public MainWindow(int width, int height )
	{

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE );
		setSize(width,height);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((d.width - getSize().width)/2,(d.height - getSize().height)/2);
		setTitle("XML Testtool");

		GridBagLayout gbl = new GridBagLayout();
        this.setLayout(gbl);
        
        _txtTestFilePath = new JTextField();
        _chkGenerateSourceCode = new JCheckBox("Generate sourceCode");
        _cmdSelectPath = new JButton("...");
        _cmdSelectPath.addActionListener
        (
			new java.awt.event.ActionListener() 
			{ 
				public void actionPerformed(java.awt.event.ActionEvent e) 
				{ 
					SelectTestFilePath();
				}
			}
        );
        
        _txtDriverINIFile = new JTextField();
        _cmdSelectDriverINIFile = new JButton("...");
        _cmdSelectDriverINIFile.addActionListener
        (
			new java.awt.event.ActionListener() 
			{ 
				public void actionPerformed(java.awt.event.ActionEvent e) 
				{ 
					SelectDriverINIFilePath();
				}
			}
        );
        
        _cmdStart = new JButton("Start");
        _cmdStart.addActionListener
        (
			new java.awt.event.ActionListener() 
			{ 
				public void actionPerformed(java.awt.event.ActionEvent e) 
				{ 
					StartExecution();
				}
			}
        );

        _cmdClear = new JButton("Clear");
        _cmdClear.addActionListener
        (
			new java.awt.event.ActionListener() 
			{ 
				public void actionPerformed(java.awt.event.ActionEvent e) 
				{ 
					ClearEventsTable();
				}
			}
        );

        // Must run before the final addComponent, which wraps _eventTable in a scroll pane; until
        // then the field is still null.
        SetupUpEventsTable();
        // Rows 0 to 3 hold the two labelled path fields, each spanning columns 0 to 8 with weightx
        // 1.0 so they take all extra width, with their browse buttons in column 9.
        addComponent(gbl, new JLabel("Testspecification (Path)"), 		0,0, 9,1, 0.0,0.0, GridBagConstraints.NONE, GridBagConstraints.LINE_START);
        addComponent(gbl, _txtTestFilePath, 							0,1, 9,1, 1.0,0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.LINE_START);
        addComponent(gbl, _cmdSelectPath, 								9,1, 1,1, 0.0,0.0, GridBagConstraints.NONE, GridBagConstraints.LINE_END);
        
        addComponent(gbl, new JLabel("INI file for testrun (optional)"),0,2, 9,1, 0.0,0.0, GridBagConstraints.NONE, GridBagConstraints.LINE_START);
        addComponent(gbl, _txtDriverINIFile, 		 					0,3, 9,1, 1.0,0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.LINE_START);
        addComponent(gbl, _cmdSelectDriverINIFile,						9,3, 1,1, 0.0,0.0, GridBagConstraints.NONE, GridBagConstraints.LINE_END);
        // Row 4 holds Start, Clear and the checkbox in columns 0, 3 and 5; row 6 gives the table
        // all ten columns and weighty 1.0 so it absorbs all extra height.
        addComponent(gbl, _cmdStart,									0,4, 1,1, 0.0,0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.LINE_START);
        addComponent(gbl, _cmdClear,									3,4, 1,1, 0.0,0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.PAGE_START);
        addComponent(gbl, _chkGenerateSourceCode,						5,4, 1,1, 0.0,0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.PAGE_START);
        addComponent(gbl, new JLabel("Result of testrun"),				0,5, 1,1, 0.0,0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.LINE_START);
        // Add a scrollpane here to be able to make Table scrollable
        addComponent(gbl, new JScrollPane(_eventTable), 				0,6,10,1, 0.0,1.0, GridBagConstraints.BOTH, GridBagConstraints.LINE_START);

        
	}

    /**
     * Places one component at the given grid cell with the given span, weights, fill and anchor,
     * adding a 3-pixel inset on every side.
     */
    private void addComponent(GridBagLayout gbl, Component c, int x, int y, int width, int height, double weightx, double weighty, int fill, int anchor)
    { 
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = fill;
        gbc.anchor = anchor;
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = width;
        gbc.gridheight = height;
        gbc.weightx = weightx;
        gbc.weighty = weighty;
        gbc.insets = new Insets(3,3,3,3);
        gbl.setConstraints(c, gbc); 
        add(c); 
     }

    private JTextField _txtTestFilePath = null;
    private JButton    _cmdSelectPath = null;
    
    private JTextField _txtDriverINIFile=null;
    private JButton    _cmdSelectDriverINIFile = null;

    private JButton    _cmdStart=null;
    private JButton    _cmdClear=null;
    
    private JTable     _eventTable = null;
    private JCheckBox  _chkGenerateSourceCode = null;
    
    private EventTableModel _eventTableModel = null;
    /**
     * Attaches the model to a new JTable and sets preferred widths of 200, 200 and 500 for Status,
     * Duration and Description. It also registers this window for the double-click handling in
     * mouseClicked.
     */
    private void SetupUpEventsTable()
    {
    	_eventTableModel = new EventTableModel();
        _eventTable = new JTable(_eventTableModel);
        TableColumn col = _eventTable.getColumnModel().getColumn(0);
        col.setPreferredWidth(200);
        col = _eventTable.getColumnModel().getColumn(1);
        col.setPreferredWidth(200);
        col = _eventTable.getColumnModel().getColumn(2);
        col.setPreferredWidth(500);
        
        _eventTable.addMouseListener(this);
        
		_eventTable.setOpaque(true);
	}
    
    /**
     * Lets the user choose the test specification; the chooser starts from the current field text,
     * or the working directory when that is empty, opening in it if it is a directory or
     * preselecting it if it is a file.
     */
    private void SelectTestFilePath()
    {
        final JFileChooser fc = new JFileChooser();
        fc.setFileFilter
        (
              new FileFilter()
              {
                  // Directories stay visible so the user can navigate; files match on a
                  // case-insensitive .xml suffix, e.g. TEST.XML passes.
                  public boolean accept(File f)
                  {
                      if (f.isDirectory() || f.getName().toLowerCase().endsWith(".xml"))
                      {
                          return true;
                      }

                      return false;
                  }

                  public String getDescription()
                  {
                      return "XML";
                  }
              }
        );
        
        String formerPath = _txtTestFilePath.getText();
        
        if (formerPath.length() == 0)
        	formerPath = System.getProperty("user.dir");
        if (formerPath.length() > 0)
        {
        	File fi = new File(formerPath);
        	if (fi.isDirectory())
        		fc.setCurrentDirectory(fi);
        
        	if (fi.isFile())
        		fc.setSelectedFile(fi);
        	
        }

        int state = fc.showOpenDialog(null);
        if (state == JFileChooser.APPROVE_OPTION)
        {
            File fi = fc.getSelectedFile();
            _txtTestFilePath.setText(fi.getAbsolutePath());
            
            // Only an empty INI field is filled, so a path the user already set is kept; the first
            // .ini entry returned by listFiles in the chosen file's folder is taken, and File does
            // not guarantee that order when several exist.
            if (_txtDriverINIFile.getText().length() == 0)
            {
            	String targetDirectory = fi.getParent();
            	File parent = new File(targetDirectory);
            	if (parent.exists())
            	{
                	File[] candidateList = parent.listFiles
                	(
                		new java.io.FileFilter()
                		{
		                    public boolean accept(File d)
		                    {
		                    	return d.getName().toLowerCase().endsWith(".ini");
		                    }
                		}
                	);
                	
                	if (candidateList.length > 0)
                	{
                		_txtDriverINIFile.setText(candidateList[0].getAbsolutePath());
                	}
            	}
            }
        }
    }
    
    /**
     * Chooses the driver INI file; the start location falls back from the INI field to the test
     * specification path to the working directory, so with only a specification set the dialog
     * starts at that file's location.
     */
    private void SelectDriverINIFilePath()
    {
        final JFileChooser fc = new JFileChooser();
        fc.setFileFilter
        (
              new FileFilter()
              {
                  public boolean accept(File f)
                  {
                      if (f.isDirectory() || f.getName().toLowerCase().endsWith(".ini"))
                      {
                          return true;
                      }

                      return false;
                  }

                  public String getDescription()
                  {
                      return "INI";
                  }
              }
        );
        
        String formerPath = _txtDriverINIFile.getText();

        if (formerPath.length() == 0)
        	formerPath = _txtTestFilePath.getText();
        	
        if (formerPath.length() == 0)
        	formerPath = System.getProperty("user.dir");

        if (formerPath.length() > 0)
        {
        	File fi = new File(formerPath);
        	if (fi.isDirectory())
        		fc.setCurrentDirectory(fi);
        
        	if (fi.isFile())
        		fc.setSelectedFile(fi);
        	
        }

        int state = fc.showOpenDialog(null);
        if (state == JFileChooser.APPROVE_OPTION)
        {
            File fi = fc.getSelectedFile();
            _txtDriverINIFile.setText(fi.getAbsolutePath());
        }
    	
    }
    
    /**
     * Runs one test per click with a fresh TestEngine, passing an empty code generation target and
     * the checkbox state; Start stays disabled until the engine's Start and Stop calls return.
     */
    private void StartExecution()
    {
    	_cmdStart.setEnabled(false);
    	TestEngine engine = new TestEngine(_txtTestFilePath.getText(),"");
    	engine.set_driverINIFile(_txtDriverINIFile.getText());
    	engine.addTestStepStatusListener(this);
    	engine.addTestEngineLogListener(this);
    	engine.set_generateSourceCode(this._chkGenerateSourceCode.isSelected());
    	engine.Start();
    	
		// A failure in Stop is shown in a Yes/No dialog whose answer is not used and printed to
		// standard error; the button is re-enabled either way.
		try
		{
			engine.Stop();
		}
		catch(Exception e)
		{
			JOptionPane.showConfirmDialog(this, "Error occured: " + e.toString(),"Error executing TestSpex",JOptionPane.YES_NO_OPTION);
			e.printStackTrace();
		}

    	engine.removeTestStepStatusListener(this);
    	_cmdStart.setEnabled(true);
    	
    }

    private void ClearEventsTable()
    {
    	_eventTableModel.Clear();
    }
    
    /**
     * Backs the result table with a list of EventTableData rows; cells are read-only and the
     * column count is fixed at 3.
     */
    public class EventTableModel extends AbstractTableModel
    {
  		
		private static final long serialVersionUID = 1L;
		private ArrayList<EventTableData> m_dataList = new ArrayList<EventTableData>();

		public int getColumnCount() { return 3; } 

		/**
		 * Names columns 0 to 2; any other index gets the placeholder XX.
		 */
		public String getColumnName(int column)
		{
			String ret = "XX";
			if (column == 0)
				ret = "Status";
			if (column==1)
				ret = "Duration";
			if (column==2)
				ret = "Description";
			
			return ret;
		}
		
		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
			return false;
		}

		public int getRowCount() { return m_dataList.size(); } 

		/**
		 * Appends a row and notifies the table; when the list already holds more than 1000 rows,
		 * the oldest is dropped first. At 1001 rows, an add removes row 0 and leaves 1001 again,
		 * which caps the list at 1001.
		 */
		public void Add(EventTableData data)
		{
			if (m_dataList.size() > 1000)
			{
				m_dataList.remove(0);
				fireTableRowsDeleted(0,0);
			}
			m_dataList.add(data);
			fireTableRowsInserted(m_dataList.size()-1,m_dataList.size()-1);
		}

		/**
		 * Removing all rows at once needs fireTableDataChanged rather than a row-range event, so
		 * the table repaints with no rows.
		 */
		public void Clear()
		{
			m_dataList.clear();
			fireTableDataChanged();
		}
		
		
		/**
		 * Returns null for a row or column index past the bounds. Column 1 returns Duration, which
		 * the shown constructors never set, and log rows leave Status unset, so those cells are
		 * null too.
		 */
		public Object getValueAt(int row, int col) 
		{ 
			if ( (row < m_dataList.size() ) && (col < this.getColumnCount() ) )
			{
				String ret="";
				EventTableData data = m_dataList.get(row);
				if (col == 0)
					ret = data.Status;
				else
					if (col==1)
						return data.Duration;
					else
						if (col == 2)
							ret = data.Description;
				
				return ret;
			}
			else
			{
				return null;
			}
		} 


    }
    
	
	/**
	 * Each engine log entry becomes a row that carries only a Description.
	 */
	@Override
	public void OnLogEvent(TestEngineLogEvent e)
	{
		EventTableData et = new EventTableData(e);
		_eventTableModel.Add(et);
	}

	@Override
	public void OnStepStatusEvent(TestStepStatusEvent e)
	{
		EventTableData et = new EventTableData(e);
		_eventTableModel.Add(et);
	}

	/**
	 * Plain row holder whose public fields are read directly by EventTableModel.getValueAt; any
	 * field a constructor does not set stays null.
	 */
	public class EventTableData
	{
		public EventTableData(TestStepStatusEvent e)
		{
			Status = e.getStatus().toString();
			Description = e.getDescription();
		}
		
		public EventTableData()
		{}
		
		public EventTableData(TestEngineLogEvent e)
		{
			Description = e.getLoggingEntry();
		}

		public String Status;
		public String Duration;
		public String Description;
		
	}

	/**
	 * A double-click shows the selected row's Description, read through the table's column 2, in
	 * an error-style dialog; single clicks do nothing.
	 */
	@Override
	public void mouseClicked(MouseEvent e)
	{
        if(e.getClickCount() == 2) 
        {
	            JTable target = (JTable)e.getSource();
	            int row = target.getSelectedRow();
	            // no row selected, nothing to show
	            if (row < 0)
	            	return;
	            String description = (String)target.getValueAt(row, 2);
	            JOptionPane.showMessageDialog(null,description,"Details",JOptionPane.ERROR_MESSAGE);
        }
	}

	/**
	 * The remaining MouseListener methods are required by the interface and do nothing.
	 */
	@Override
	public void mousePressed(MouseEvent e)
	{
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
	}

	@Override
	public void mouseEntered(MouseEvent e)
	{
	}

	@Override
	public void mouseExited(MouseEvent e)
	{
	}

}
