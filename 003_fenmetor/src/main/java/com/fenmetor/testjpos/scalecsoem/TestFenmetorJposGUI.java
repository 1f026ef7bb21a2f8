package com.fenmetor.testjpos.scalecsoem;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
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
import java.text.DecimalFormat;

/**
 * Frame holding all test buttons. Buttons without setActionCommand send their label as the
 * command, so labels must match the strings compared in TestFenmetorJposCommands.
 */
public class TestFenmetorJposGUI extends Frame
{
	private Label mode;
	private Panel result;
	private Label error;
	private Panel units;
	
	private Label weight;
	private Label tare;
	private Label basePrice;
	private Label price;
	
	private Panel koemextension;
	private Button buttonLogVersion;
	private Button buttonLabelingOnOff;
	private Button buttonId;
	private Button buttonLiveWeight;
	private Button buttonHideShowWindow;
		
	/**
	 * @param cmd cmd
	 */
	public TestFenmetorJposGUI(TestFenmetorJposCommands cmd)
	{	
		super("Fenmetor JPos Test Application (c) Fenmetor 2010"); 
		
		Button button;
		Label label;
		
		this.addWindowListener(new WindowClosingAdapter(cmd));
		this.setBackground(Color.lightGray);
		
		
		// Fallback size when the screen bounds cannot be read.
		Rectangle rec = new Rectangle(800, 400);
		try
		{
		
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		
			rec = ge.getMaximumWindowBounds();
    
		}catch(Exception e){}
		
		// Bounds below 600 x 400 are raised to that minimum.
		if(rec.width < 600) {
		  rec.width = 600;
		}
		if(rec.height < 400) {
		  rec.height = 400;
		}
		
		// The frame fills the lower half of the usable area. Bounds of 1920 x 1040 give a 1920 x
		// 520 frame at y = 520, and the 800 x 400 fallback gives 800 x 200 at y = 200.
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
		// Row 0 holds the PLU buttons. Rows 1 to 3 span all four columns for units, values and
		// messages, row 4 holds the mode controls, and rows 5 and 6 hold the extension buttons.
		button = new Button("PLU1");
		gbl.setConstraints((Component) button, gbc);
		button.addActionListener(cmd);
		add(button);  
		
		gbc = new GridBagConstraints(1,  0,  1, 1, 100.0, 100.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);  
		button = new Button("PLU2");
		gbl.setConstraints((Component) button, gbc);
		button.addActionListener(cmd);
		add(button);  
		
		gbc = new GridBagConstraints(2,  0,  1, 1, 100.0, 100.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);  
		button = new Button("PLU3");
		gbl.setConstraints((Component) button, gbc);
		button.addActionListener(cmd);
		add(button);  
		
		gbc = new GridBagConstraints(3,  0,  1, 1, 100.0, 100.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);  
		button = new Button("PLU4");
		gbl.setConstraints((Component) button, gbc);
		button.addActionListener(cmd);
		add(button);  
				
		gbc = new GridBagConstraints(0,  4,  1, 1, 100.0, 100.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);  
		button = new Button("Syn/Asyn Mode");
		gbl.setConstraints((Component) button, gbc);
		button.addActionListener(cmd);
		add(button); 
		
		gbc = new GridBagConstraints(1,  4,  1, 1, 100.0, 100.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);  
		mode = new Label("Mode", Label.CENTER);
		gbl.setConstraints((Component) mode, gbc);
		mode.setBackground(Color.CYAN);
		add(mode);  
		
		gbc = new GridBagConstraints(2, 4,  1, 1, 100.0, 100.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);  
		buttonLogVersion  = new Button("Turn Log On");
		gbl.setConstraints((Component) buttonLogVersion, gbc);
		buttonLogVersion.addActionListener(cmd);
		// The command stays "log" while updateGUIButtons changes the label text.
		buttonLogVersion.setActionCommand("log");
		add(buttonLogVersion);  
        
		gbc = new GridBagConstraints(3,  4,  1, 1, 100.0, 100.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);  
		buttonId = new Button("Show ID");
		gbl.setConstraints((Component) buttonId, gbc);
		buttonId.addActionListener(cmd);
		buttonId.setActionCommand("ID");
		add(buttonId);  
		     
		// Create the labels
		units = new Panel();
		// The column order must match the result panel: weight, tare, unit price, price.
		units.setLayout(new GridLayout(1,4));

		label = new Label("kg", Label.RIGHT);
		units.add(label);
		label = new Label("Tare", Label.RIGHT);
		units.add(label);
		label = new Label("\u20ac/kg", Label.RIGHT);
		units.add(label);
		label = new Label("Price", Label.RIGHT);
		
		units.setFont(new Font("Monospaced", Font.BOLD, 20));
		units.setBackground(Color.GRAY);
		
		units.add(label);
		
		gbc = new GridBagConstraints(0,  1,  4, 1, 100.0, 100.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);
		gbl.setConstraints((Component) units, gbc);
		add(units);
		             
		result = new Panel();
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
		gbl.setConstraints((Component) result, gbc);
				
		result.setFont(new Font("Monospaced", Font.BOLD, 35));
				
		add(result);
   
		gbc = new GridBagConstraints(0,  3,  4, 1, 100.0, 100.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);
		// Shared message line: green and empty after a result, red for errors, white for scale
		// state and ID.
		error = new Label("", Label.CENTER);
		gbl.setConstraints((Component) error, gbc);
		error.setBackground(Color.GREEN);
		error.setFont(new Font("Monospaced", Font.BOLD, 20));
						
		add(error);
		
        koemextension = new Panel();
        // Nine columns, one per button added below.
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
        
        int yPos = 5;
        gbc = new GridBagConstraints(0, yPos,  4, 1, 100.0, 100.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);
        gbl.setConstraints((Component) koemextension, gbc);
		add(koemextension);
      
        yPos++;
		buttonLiveWeight = new Button("Live Weight");
		buttonLiveWeight.setActionCommand("lw");
        buttonLiveWeight.addActionListener(cmd);
        gbc = new GridBagConstraints(0,  yPos,  2, 1, 100.0, 100.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);
        gbl.setConstraints((Component) buttonLiveWeight, gbc);
		add(buttonLiveWeight);
		
		buttonHideShowWindow = new Button("Hide Window");
		buttonHideShowWindow.setActionCommand("hideShow");
		buttonHideShowWindow.addActionListener(cmd);
		gbc = new GridBagConstraints(2,  yPos,  2, 1, 100.0, 100.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);
		gbl.setConstraints((Component) buttonHideShowWindow, gbc);
		add(buttonHideShowWindow);
		
		this.setVisible(true);
	}
   
	/**
	 * 
	 * @param opMode
	 */
	public void updateGUISync(int opMode)
	{
		// 1 is the value of TRANSASYNC in TestFenmetorJposCommands.
		if (opMode == 1)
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
		// Every result update also clears any earlier error or state message.
		error.setBackground(Color.GREEN);
		error.setText("");
		
		// A tare of exactly zero leaves the tare cell empty. Weight and tare get three decimals
		// and prices two, so 0.5 becomes "0.500".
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
		error.setBackground(Color.white);
		error.setText(errorString);	
	}
	

	/**
	 * @param enable enable
	 */
	public void enableGui(boolean enable)
	{
		// Passing false changes nothing. Only direct children of the frame are visited, so the
		// buttons inside the koemextension panel are not touched.
		if(enable == true)
		{
			//get and enable all buttons
			Component[] comps = this.getComponents();
			for(int i = 0; i < comps.length; i++)
			{
				Object obj = (Object) comps[i];
				if(obj instanceof Button) {	comps[i].setEnabled(enable);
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
		// Only labels and colours change. The action commands set in the constructor stay the
		// same, so command dispatch is unaffected.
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
	
	
}
