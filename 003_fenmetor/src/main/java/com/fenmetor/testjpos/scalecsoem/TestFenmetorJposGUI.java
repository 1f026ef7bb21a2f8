/*
 * Builds an AWT frame for the scale test and provides the display methods the command object
 * calls. The constructor lays out twelve grid rows on one GridBagLayout, registers the passed
 * command object as ActionListener on every button it creates, and hands window closing to an
 * adapter built around it. Results, errors, status lines and toggle labels change only through the
 * public methods. The public boolean fields hold toggle states that the no-argument
 * updateGUIButtons turns into button labels and colours, and buttons are told apart by action
 * command, which AWT takes from the label when none is set.
 */
package com.fenmetor.testjpos.scalecsoem;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.JTabbedPane;

import jpos.ScaleConst;

/**
 * Frame holding all test buttons. Buttons without setActionCommand send their label as the
 * command, so labels must match the strings compared in TestFenmetorJposCommands.
 */
public class TestFenmetorJposGUI extends Frame
{
	/**
	 * Shows the operation mode; updateGUISync sets its text.
	 */
	private Label mode;
	private Panel result;
	/**
	 * Shared message line: green and empty normally, red for errors, white for scale state and ID
	 * texts.
	 */
	private Label error;
	private Panel units;
	
	/**
	 * Value cells of the result row, in the same column order as the unit header: weight, tare,
	 * unit price, price.
	 */
	private Label weight;
	private Label tare;
	private Label basePrice;
	private Label price;
	
	/**
	 * Holds the nine buttons of row 5; because they sit inside a panel, enableGui does not reach
	 * them.
	 */
	private Panel koemextension;
	private Button buttonLogVersion;
	private Button buttonLabelingOnOff;
	private Button buttonId;
	private Button buttonLiveWeight;
	private Button buttonHideShowWindow;
	
	// Toggle states that TestFenmetorJposCommands reads and flips; updateGUIButtons shows them.
	public boolean logIsOn = false;
	public boolean tiltIson = false;
	public boolean weightWindowIsHidden = false;
	public boolean operatorWindowIshidden = false;
	public boolean switchWindow = false;
	public boolean labelingIsOn = false;
	public boolean tareWasFixed = false;
	public boolean priceWasFixed = false;
	public boolean tareWasLimited = false;
	public boolean noTarePrio = false;
	public boolean fsdTareEnable = false;
	public boolean cycleTestIsOn = false;
	/**
	 * Appears only in the limit tare button label; that button's action command carries 0.5 on its
	 * own, so changing this field changes only the label.
	 */
	public String tareLimit = "0.5";
	
	/**
	 * Header labels that the extended updateGUIResult rewrites with the weight unit and currency.
	 */
	private Label unitWeight;
	private Label unitBasePrice;
	private Label unitPrice;
	
	private Button buttonPLU1;
	private Button buttonPLU2;
	private Button buttonRegister;
	
	private Button buttonTilt;
	private Button buttonHideShowOpWindow;
	private Button buttonSwitchFrames;
	private Button buttonFixTare;
	private Button buttonFixPrice;
	private Button buttonLimitTare;
	private Button buttonTarePrio;
	private Button buttonFsdTare;
	private Button buttonCycleTest;
	
	private Label commandInfo;
	private Label statusUpdate;
	private Label statusUpdate2;
	
	/**
	 * Swing tab pane placed in row 11 of the AWT frame; disableCurrentPanel disables its Current
	 * tab.
	 */
	private JTabbedPane tabs;
	private TabbedGUICurrent current;
	private TabbedGUIC2 c2;
	private Button buttonCurrentOn;
	private Button buttonCurrentOff;
	/**
	 * Filled by updateGUICurrent with prefixed texts.
	 */
	private Label currentNet;
	private Label currentHighRes;
	private Label currentAngle;
	
	/** Screen height for which the sizes given to scaleToResolutionHeight are meant. */
	private static final int REFERENCE_HEIGHT = 768;
		
	/**
	 * @param cmd cmd
	 */
	public TestFenmetorJposGUI(TestFenmetorJposCommands cmd)
	{	
		super("Fenmetor JPos Test Application (c) Fenmetor 2010"); 
		
		Button button;
		Label label;
		
		// Window closing is handed to an adapter built around the command object.
		this.addWindowListener(new WindowClosingAdapter(cmd));
		this.setBackground(Color.lightGray);
		
		
		// Fallback size for when asking the graphics environment throws, for example in a headless
		// environment.
		Rectangle rec = new Rectangle(800, 400);
		try
		{
		
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		
			rec = ge.getMaximumWindowBounds();
    
		}catch(Exception e){}
		
		// Bounds are raised to at least 600 x 400 before use.
		if(rec.width < 600) {
		  rec.width = 600;
		}
		if(rec.height < 400) {
		  rec.height = 400;
		}
		
		// The frame takes the full usable width and the lower half of the height: with bounds of
		// 1280 x 1000 it is 1280 x 500, placed at y = 500. The x origin of the bounds is not used.
		setSize(rec.width, rec.height / 2);
		setLocation(0,rec.height / 2);
		
		setResizable(false);
		GridBagLayout gbl = new GridBagLayout();
		this.setLayout(gbl);
		//     public GridBagConstraints(int gridx,       column of the cell in a grid bag layout
		//                               int gridy,       row of the cell in a grid bag layout
		//                               int gridwidth,   number of columns in the cell
		//                               int gridheight,  number of rows in the cell
		//                               double weightx,  determines how to distribute
		//                                                horizontal space (increased width
		//                                                of cell) within a grid bag layout
		//                               double weighty,  determines how to distribute
		//                                                vertical space (increased height
		//                                                of cell) within a grid bag layout
		//                               int anchor,      where to place the component
		//                               int fill,        how to fill out the cell
		//                               Insets i,        insets between several components (not inside)
		//                               int ipadx,       horizontal padding
		//                               int ipady)       vertical padding

		
		// Create the PLU buttons
		GridBagConstraints gbc = new GridBagConstraints(0,  0,  1, 1, 100.0, 100.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);  
		// Every cell uses weight 100 in both directions, so extra space is shared equally, and
		// fill BOTH stretches each component over its cell, so the anchor has no visible effect.
		// PLU1 and PLU2 keep field references so the cycle test can press them.
		buttonPLU1 = new Button("PLU1");
		gbl.setConstraints(buttonPLU1, gbc);
		buttonPLU1.addActionListener(cmd);
		add(buttonPLU1);  
		
		gbc = new GridBagConstraints(1,  0,  1, 1, 100.0, 100.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);  
		buttonPLU2 = new Button("PLU2");
		gbl.setConstraints(buttonPLU2, gbc);
		buttonPLU2.addActionListener(cmd);
		add(buttonPLU2);  
		
		gbc = new GridBagConstraints(2,  0,  1, 1, 100.0, 100.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);  
		button = new Button("PLU3");
		gbl.setConstraints(button, gbc);
		button.addActionListener(cmd);
		add(button);  
		
		gbc = new GridBagConstraints(3,  0,  1, 1, 100.0, 100.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);  
		button = new Button("PLU4");
		gbl.setConstraints(button, gbc);
		button.addActionListener(cmd);
		add(button);  
				
		// Row 4 holds the mode switch, the mode label, the log toggle and the ID request. Rows 1
		// to 3 are added later but appear above it, because the grid orders rows by gridy, not by
		// the order of add.
		gbc = new GridBagConstraints(0,  4,  1, 1, 100.0, 100.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);  
		button = new Button("Syn/Asyn Mode");
		gbl.setConstraints(button, gbc);
		button.addActionListener(cmd);
		add(button); 
		
		gbc = new GridBagConstraints(1,  4,  1, 1, 100.0, 100.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);  
		mode = new Label("Mode", Label.CENTER);
		gbl.setConstraints(mode, gbc);
		mode.setBackground(Color.CYAN);
		add(mode);  
		
		gbc = new GridBagConstraints(2, 4,  1, 1, 100.0, 100.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);  
		buttonLogVersion  = new Button("Turn Log On");
		gbl.setConstraints(buttonLogVersion, gbc);
		buttonLogVersion.addActionListener(cmd);
		// Its label changes with the log state, so it needs a fixed action command that does not
		// follow the label.
		buttonLogVersion.setActionCommand("log");
		add(buttonLogVersion);  
        
		gbc = new GridBagConstraints(3,  4,  1, 1, 100.0, 100.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);  
		buttonId = new Button("Show ID");
		gbl.setConstraints(buttonId, gbc);
		buttonId.addActionListener(cmd);
		buttonId.setActionCommand("ID");
		add(buttonId);  
		     
		// Create the labels
		units = new Panel();
		// Header row: unit names above the four result cells.
		units.setLayout(new GridLayout(1,4));

		unitWeight = new Label("kg", Label.RIGHT);
		units.add(unitWeight);
		label = new Label("Tare", Label.RIGHT);
		units.add(label);
		unitBasePrice = new Label("\u20ac/kg", Label.RIGHT);
		units.add(unitBasePrice);
		// Created before the panel font is set but added after; the bold 20-point Monospaced font
		// set on the panel applies to all four labels, since none sets its own.
		unitPrice = new Label("Price", Label.RIGHT);
		
		units.setFont(new Font("Monospaced", Font.BOLD, 20));
		units.setBackground(Color.GRAY);
		
		units.add(unitPrice);
		
		gbc = new GridBagConstraints(0,  1,  4, 1, 100.0, 100.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);
		gbl.setConstraints(units, gbc);
		add(units);
		             
		result = new Panel();
		// Row 2: four value cells in a 35-point font, starting at zero.
		result.setLayout(new GridLayout(1,4));
		weight = new Label("0.000", Label.RIGHT);
		result.add(weight);
		tare = new Label("0.000", Label.RIGHT);
		result.add(tare);
		basePrice = new Label("0.00", Label.RIGHT);
		result.add(basePrice);
		price = new Label("0.00", Label.RIGHT);
		result.add(price);
						
		gbc = new GridBagConstraints(0,  2,  4, 1, 100.0, 100.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);
		gbl.setConstraints(result, gbc);
				
		result.setFont(new Font("Monospaced", Font.BOLD, 35));
				
		add(result);
   
		gbc = new GridBagConstraints(0,  3,  4, 1, 100.0, 100.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);
		// Row 3: the message line spanning all four columns.
		error = new Label("", Label.CENTER);
		gbl.setConstraints(error, gbc);
		error.setBackground(Color.GREEN);
		error.setFont(new Font("Monospaced", Font.BOLD, 20));
						
		add(error);
		
        koemextension = new Panel();
        // Row 5: nine buttons in one row, sending their labels as commands.
        koemextension.setLayout(new GridLayout(1,9));
        
        button = new Button("Tare");
    		button.addActionListener(cmd);
    		koemextension.add(button);
    		
    		button = new Button("Tare and save");
        button.addActionListener(cmd);
        koemextension.add(button);
		
        button = new Button("Set zero");
        button.addActionListener(cmd);
        koemextension.add(button);
                
        buttonLabelingOnOff = new Button("Turn Labeling on");
        buttonLabelingOnOff.addActionListener(cmd);
        buttonLabelingOnOff.setActionCommand("labeling");
        koemextension.add(buttonLabelingOnOff);         
        
    		button = new Button("Scale state");
        button.addActionListener(cmd);
        koemextension.add(button); 
        
    		button = new Button("Piece item");
        button.addActionListener(cmd);
        koemextension.add(button);
        
        button = new Button("Piece item(quantity)");
        button.addActionListener(cmd);
        koemextension.add(button);
        
        button = new Button("Blank screen");
        button.addActionListener(cmd);
        koemextension.add(button);    
        
    		button = new Button("Delete piece");
        button.addActionListener(cmd);
        koemextension.add(button);
        
        // From here on, rows are counted with yPos so each block takes the next grid row.
        int yPos = 5;
        gbc = new GridBagConstraints(0, yPos,  4, 1, 100.0, 100.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);
        gbl.setConstraints(koemextension, gbc);
		add(koemextension);
      
        yPos++;
		// Row 6: live weight and weight window buttons, each two columns wide. Both use fixed
		// commands because the window button's label changes.
		buttonLiveWeight = new Button("Live Weight");
		buttonLiveWeight.setActionCommand("lw");
        buttonLiveWeight.addActionListener(cmd);
        gbc = new GridBagConstraints(0,  yPos,  2, 1, 100.0, 100.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);
        gbl.setConstraints(buttonLiveWeight, gbc);
		add(buttonLiveWeight);
		
		buttonHideShowWindow = new Button("Hide Window");
		buttonHideShowWindow.setActionCommand("hideShow");
		buttonHideShowWindow.addActionListener(cmd);
		gbc = new GridBagConstraints(2,  yPos,  2, 1, 100.0, 100.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);
		gbl.setConstraints(buttonHideShowWindow, gbc);
		add(buttonHideShowWindow);
		
		// Row 7: registering, the other PLUs, unit prices, tares and the PLU text. Commands that
		// carry a value send a fixed example value.
		yPos++;
		Panel plus2 = new Panel();
		// One row with zero columns lets GridLayout give every added button an equal share of the
		// width, however many there are.
		plus2.setLayout(new GridLayout(1,0));
		// REGISTER is kept in a field so SetTestButtonRegister can press it.
		buttonRegister = addButton(plus2, "REGISTER", "REGISTER", cmd);
		addButton(plus2, "PLU5", "PLU5", cmd);
		addButton(plus2, "PLU6", "PLU6", cmd);
		addButton(plus2, "PLU7", "PLU7", cmd);
		addButton(plus2, "1.99 per 100g", "SETUNITPRICE;100G;1.99", cmd);
		addButton(plus2, "1.99 per 500g", "SETUNITPRICE;500G;1.99", cmd);
		addButton(plus2, "3.71 per 3lb", "SETUNITPRICE;X=3LB;3.71", cmd);
		addButton(plus2, "Preset tare 0.1", "SETPRESETTARE;0.1", cmd);
		addButton(plus2, "Percent tare 5%", "SETPERCENTTARE;5", cmd);
		addButton(plus2, "Weighted tare", "SETWEIGHTEDTARE", cmd);
		addButton(plus2, "PLU text", "SETPLUTEXT;Carrots", cmd);
		gbc = new GridBagConstraints(0, yPos,  4, 1, 100.0, 100.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);
		gbl.setConstraints(plus2, gbc);
		add(plus2);
		
		// Row 8: the toggles; updateGUIButtons sets their labels.
		yPos++;
		Panel toggles = new Panel();
		toggles.setLayout(new GridLayout(1,0));
		buttonFixTare = addButton(toggles, "", "fixt", cmd);
		buttonFixPrice = addButton(toggles, "", "fixp", cmd);
		buttonTilt = addButton(toggles, "", "tilt", cmd);
		buttonHideShowOpWindow = addButton(toggles, "", "hideShowOpWindow", cmd);
		buttonSwitchFrames = addButton(toggles, "", "switchFrames", cmd);
		buttonLimitTare = addButton(toggles, "", "limitweighttare;0.5", cmd);
		buttonTarePrio = addButton(toggles, "", "tarePrio", cmd);
		buttonFsdTare = addButton(toggles, "", "fsdTare", cmd);
		// The only button in this row with a fixed label and no toggle state.
		addButton(toggles, "Percent tare 10%", "perctare", cmd);
		buttonCycleTest = addButton(toggles, "", "cycletest", cmd);
		gbc = new GridBagConstraints(0, yPos,  4, 1, 100.0, 100.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);
		gbl.setConstraints(toggles, gbc);
		add(toggles);
		
		// Row 9: the scale's status events; row 10: the info requests and the command info line.
		yPos++;
		// Two status lines share row 9: three columns for the first, one for the second.
		statusUpdate = new Label("", Label.LEFT);
		statusUpdate.setBackground(Color.white);
		gbc = new GridBagConstraints(0, yPos,  3, 1, 100.0, 100.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);
		gbl.setConstraints(statusUpdate, gbc);
		add(statusUpdate);
		
		statusUpdate2 = new Label("", Label.LEFT);
		statusUpdate2.setBackground(Color.white);
		gbc = new GridBagConstraints(3, yPos,  1, 1, 100.0, 100.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);
		gbl.setConstraints(statusUpdate2, gbc);
		add(statusUpdate2);
		
		yPos++;
		button = new Button("Scale load info");
		button.setActionCommand("getScaleLoadInfo");
		button.addActionListener(cmd);
		gbc = new GridBagConstraints(0, yPos,  1, 1, 100.0, 100.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);
		gbl.setConstraints(button, gbc);
		add(button);
		
		button = new Button("Language info");
		button.setActionCommand("getLanguageInfo");
		button.addActionListener(cmd);
		gbc = new GridBagConstraints(1, yPos,  1, 1, 100.0, 100.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);
		gbl.setConstraints(button, gbc);
		add(button);
		
		// Filled through displayCommandInfo.
		commandInfo = new Label("", Label.LEFT);
		commandInfo.setBackground(Color.white);
		gbc = new GridBagConstraints(2, yPos,  2, 1, 100.0, 100.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);
		gbl.setConstraints(commandInfo, gbc);
		add(commandInfo);
		
		// Row 11: the tabbed panels. The current tab gets the current switch and the values of
		// the scale's DirectIO events.
		yPos++;
		// Tab order is Self service, Current, C2.
		tabs = new JTabbedPane();
		tabs.addTab("Self service", new TabbedGUISelfService(cmd));
		
		current = new TabbedGUICurrent(cmd);
		// The Current tab shows its two switches and three value labels side by side at equal
		// widths.
		current.setLayout(new GridLayout(1,0));
		buttonCurrentOn = addButton(current, "Current on", "SWITCHCURRENTON", cmd);
		buttonCurrentOff = addButton(current, "Current off", "SWITCHCURRENTOFF", cmd);
		currentNet = new Label("", Label.CENTER);
		current.add(currentNet);
		currentHighRes = new Label("", Label.CENTER);
		current.add(currentHighRes);
		currentAngle = new Label("", Label.CENTER);
		current.add(currentAngle);
		tabs.addTab("Current", current);
		
		c2 = new TabbedGUIC2(cmd);
		tabs.addTab("C2", c2);
		gbc = new GridBagConstraints(0, yPos,  4, 1, 100.0, 100.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);
		gbl.setConstraints(tabs, gbc);
		add(tabs);
		
		// Must run after every toggle button exists, because it sets labels on all of them and
		// would fail on a null field.
		updateGUIButtons();
		
		// The frame becomes visible only once all components are in place.
		this.setVisible(true);
	}
	
	/**
	 * Adds a button to the panel; the listener tells it apart by the action command.
	 */
	private Button addButton(Container panel, String text, String command, ActionListener cmd)
	{
		// The button is returned so callers can keep it for later label or enable changes; an
		// empty text gives a blank button until a label is set.
		Button button = new Button(text);
		button.setActionCommand(command);
		button.addActionListener(cmd);
		panel.add(button);
		return button;
	}
	
	/**
	 * @param size size meant for a screen of REFERENCE_HEIGHT pixels
	 * @return the size for the height of this screen
	 */
	public static int scaleToResolutionHeight(int size)
	{
		// Falls back to the reference height when the query throws, which returns size unchanged.
		int height = REFERENCE_HEIGHT;
		try
		{
			height = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().height;
		}catch(Exception e){}
		
		// Multiplying before the integer division keeps precision: size 20 on a 1080-pixel usable
		// height gives 21600 / 768 = 28, truncated.
		return size * height / REFERENCE_HEIGHT;
	}
   
	/**
	 * 
	 * @param opMode
	 */
	public void updateGUISync(int opMode)
	{
		// Any value other than TRANSASYNC is shown as synchronous.
		if (opMode == TestFenmetorJposCommands.TRANSASYNC)
			mode.setText("Asynchronus mode");	
		else
			{mode.setText("Synchronus mode");}	
	}
	
	/**
	 * @param  weight0 weight
	 * @param  tare0  tare
	 * @param  basePrice0  base price
	 * @param  price0  price
	 */
	public void updateGUIResult(float weight0, float tare0, float basePrice0, float price0)
	{
		// Every result update also clears the message line, so an error must be shown after a
		// result, not before, to stay visible.
		error.setBackground(Color.GREEN);
		error.setText("");
		
		// The branches differ only in the tare cell. Weight and tare get three decimals and prices
		// two, using the default locale's decimal separator: 1.5 becomes 1.500, and 2 becomes
		// 2.00.
		if (tare0 != 0.0f)
		{
			DecimalFormat df = new DecimalFormat("#0.000");
			weight.setText(df.format(weight0));
			tare.setText(df.format(tare0));
			df = new DecimalFormat("#0.00");
		  basePrice.setText(df.format(basePrice0));
			price.setText(df.format(price0));	
		}
		else
		{
			DecimalFormat df = new DecimalFormat("#0.000");
			weight.setText(df.format(weight0));
			tare.setText("");
			df = new DecimalFormat("#0.00");
		  basePrice.setText(df.format(basePrice0));
			price.setText(df.format(price0));	

		}
	}
   
	/**
	 * @param errorString errorString
	 */
	public void displayError(String errorString)
	{
		error.setBackground(Color.RED);
		error.setText(errorString);	
	}
	
	public void displayScaleState(String errorString)
	{
		// Same line as errors, but white, so state and ID texts look different from failures.
		error.setBackground(Color.white);
		error.setText(errorString);	
	}
	
	public void clearErrMessag()
	{
		// Same reset that updateGUIResult performs, without touching the values.
		error.setBackground(Color.GREEN);
		error.setText("");
	}
	
	public void clearGUIResult()
	{
		// Blanks the cells instead of writing zeros.
		weight.setText("");
		tare.setText("");
		basePrice.setText("");
		price.setText("");
	}
	
	/**
	 * Shows a result without touching the message line, so an error stays visible while the
	 * current weight thread updates the values.
	 *
	 * @param weight0 weight
	 * @param tare0 tare
	 * @param unitPrice0 unit price
	 * @param price0 price, shown only when valid
	 * @param valid the weight is valid
	 * @param weightUnit0 JavaPOS weight unit
	 * @param precWeight decimal places of the weight
	 * @param precTare decimal places of the tare
	 * @param precPrice decimal places of the prices
	 * @param currency currency symbol
	 */
	public void updateGUIResult(float weight0, float tare0, double unitPrice0, double price0, boolean valid, int weightUnit0,
			int precWeight, int precTare, int precPrice, String currency)
	{
		// The header labels follow the unit and currency of each call: SCAL_WU_POUND with currency
		// "$" gives lb, $/lb and Price $.
		String unitName = weightUnitName(weightUnit0);
		unitWeight.setText(unitName);
		unitBasePrice.setText(currency + "/" + unitName);
		unitPrice.setText("Price " + currency);
		
		weight.setText(format(weight0, precWeight));
		// As above, a tare of exactly zero leaves the tare cell empty.
		if (tare0 != 0.0f)
			tare.setText(format(tare0, precTare));
		else
			tare.setText("");
		basePrice.setText(format(unitPrice0, precPrice));
		// The price is blanked while the weight is invalid, but the unit price still shows.
		if (valid)
			price.setText(format(price0, precPrice));
		else
			price.setText("");
	}
	
	public void updateLifeWeight(float weight0)
	{
		// Writes only the weight cell, at a fixed three decimals; the message line and other cells
		// stay as they are.
		weight.setText(format(weight0, 3));
	}
	
	public void updateLifeTare(float tare0)
	{
		tare.setText(format(tare0, 3));
	}
	
	private static String format(double value, int decimals)
	{
		// Builds the DecimalFormat pattern from the count: 3 gives "#0.000", while 0 or a negative
		// count gives "#0", which rounds to a whole number. The #0 prefix keeps a leading zero, so
		// 0.5 with 2 decimals shows as 0.50.
		StringBuffer pattern = new StringBuffer("#0");
		if (decimals > 0)
			pattern.append('.');
		for (int i = 0; i < decimals; i++)
			pattern.append('0');
		return new DecimalFormat(pattern.toString()).format(value);
	}
	
	private static String weightUnitName(int weightUnit0)
	{
		switch (weightUnit0)
		{
		case ScaleConst.SCAL_WU_GRAM:
			return "g";
		case ScaleConst.SCAL_WU_OUNCE:
			return "oz";
		case ScaleConst.SCAL_WU_POUND:
			return "lb";
		// Kilograms and any code not listed show as kg.
		default:
			return "kg";
		}
	}
	
	public void displayCommandInfo(String info)
	{
		commandInfo.setText(info);
	}
	
	public void displayScaleStatusUpdate(String status)
	{
		statusUpdate.setText(status);
	}
	
	public void displayScaleStatusUpdate2(String status)
	{
		statusUpdate2.setText(status);
	}
	
	public void displayC2CommandStatus(String status)
	{
		// Writes straight into the commandInfo field of the C2 tab.
		c2.commandInfo.setText(status);
	}
	
	/**
	 * @param netWeight net weight with unit
	 * @param netWeightHighRes high resolution net weight with unit
	 * @param angle tilt angle
	 */
	public void updateGUICurrent(String netWeight, String netWeightHighRes, String angle)
	{
		currentNet.setText("Net: " + netWeight);
		currentHighRes.setText("High res.: " + netWeightHighRes);
		currentAngle.setText("Angle: " + angle);
	}
	
	/**
	 * The scale cannot switch the current: its tab and switches are disabled.
	 */
	public void disableCurrentPanel()
	{
		buttonCurrentOn.setEnabled(false);
		buttonCurrentOff.setEnabled(false);
		// The tab index is looked up by component, so it stays correct if tabs are inserted before
		// it.
		tabs.setEnabledAt(tabs.indexOfComponent(current), false);
	}
	
	/**
	 * The cycle test presses PLU1, PLU2 and REGISTER: their action events go through the event
	 * queue as a click does.
	 */
	public void SetTestButtonPLU1()
	{
		press(buttonPLU1);
	}
	
	public void SetTestButtonPLU2()
	{
		press(buttonPLU2);
	}
	
	public void SetTestButtonRegister()
	{
		press(buttonRegister);
	}
	
	private void press(Button button)
	{
		// The event is posted, not dispatched, so the listener runs later on the event dispatch
		// thread, after this call returns. Its command is the button's action command, which for
		// PLU1 and PLU2 defaults to their labels.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
				new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getActionCommand()));
	}
	

	/**
	 * @param enable enable
	 */
	public void enableGui(boolean enable)
	{
		if(enable == true)
		{
			//get and enable all buttons
			Component[] comps = this.getComponents();
			for(int i = 0; i < comps.length; i++)
			{
				if(comps[i] instanceof Button) {	comps[i].setEnabled(enable);
			  }
		   }			
		   return;
		}
	}
	
	
	/**
	 * @param logIsOn logIsOn
	 * @param labelingIsOn labelingIsOn
	 * @param weightWindowIsHidden weightWindowIsHidden
	 */
	public void updateGUIButtons(boolean logIsOn, boolean labelingIsOn, boolean weightWindowIsHidden)
	{		
		// The parameters shadow the public fields of the same names: the command object passes its
		// own flags, while the no-argument overload passes the fields.
		if(logIsOn == true)
		{
			buttonLogVersion.setLabel("Turn log off");
			buttonLogVersion.setBackground(Color.YELLOW);
	   }	
		else {
			buttonLogVersion.setLabel("Turn log on");
			buttonLogVersion.setBackground(Color.lightGray);
		}
		
		if(labelingIsOn == true)
		{
			buttonLabelingOnOff.setLabel("Turn labeling off");
			buttonLabelingOnOff.setBackground(Color.YELLOW);
	   }	
		else
		{
			buttonLabelingOnOff.setLabel("Turn labeling on");
			buttonLabelingOnOff.setBackground(Color.LIGHT_GRAY);
	   }	
		
		if(weightWindowIsHidden == true)
		{
			buttonHideShowWindow.setLabel("Show window");
			buttonHideShowWindow.setBackground(Color.YELLOW);
	   }	
		else
		{
			buttonHideShowWindow.setLabel("Hide window");
			buttonHideShowWindow.setBackground(Color.LIGHT_GRAY);
	   }		

	}
	
	public void updateGUIButtons()
	{
		updateGUIButtons(logIsOn, labelingIsOn, weightWindowIsHidden);
		
		// Each toggle gets its label and colour from its field, through showToggle.
		showToggle(buttonFixTare, tareWasFixed, "Unfix tare", "Fix tare");
		showToggle(buttonFixPrice, priceWasFixed, "Unfix price", "Fix price");
		showToggle(buttonTilt, tiltIson, "Turn tilt off", "Turn tilt on");
		showToggle(buttonHideShowOpWindow, operatorWindowIshidden, "Show op. window", "Hide op. window");
		showToggle(buttonSwitchFrames, switchWindow, "Switch frames back", "Switch frames");
		showToggle(buttonLimitTare, tareWasLimited, "Unlimit tare " + tareLimit, "Limit tare " + tareLimit);
		showToggle(buttonTarePrio, noTarePrio, "Tare prio", "No tare prio");
		showToggle(buttonFsdTare, fsdTareEnable, "FSD tare off", "FSD tare on");
		showToggle(buttonCycleTest, cycleTestIsOn, "Stop cycle test", "Start cycle test");
	}
	
	/**
	 * On shows onText on a yellow background; off shows offText on light gray.
	 */
	private void showToggle(Button button, boolean on, String onText, String offText)
	{
		if(on == true)
		{
			button.setLabel(onText);
			button.setBackground(Color.YELLOW);
		}
		else
		{
			button.setLabel(offText);
			button.setBackground(Color.LIGHT_GRAY);
		}
	}
	
	
}
