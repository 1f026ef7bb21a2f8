/*
 * Builds a panel with a scrolling, line-wrapping text area above one row of three buttons. Each
 * button sends its clicks to the ActionListener passed into the constructor. Each click carries
 * its own action command string (getSerialNumber, getHardwareUsed, retrieveStatistics), so a
 * single listener can tell the buttons apart. The text area is a public field, so other code can
 * write messages into it directly.
 */
package com.fenmetor.testjpos.scalecsoem;

import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/******************************************************************************
 * Bildet die Benutzerobeflaeche
 ******************************************************************************/

public class TabbedGUIC2 extends JPanel
{
	public JTextArea commandInfo;
	/************************************************************************/
	private JPanel buttons;
	private Button serialNumberBtn, hardwareUsedBtn, retrieveStatisticsBtn;
	private static final String FONT_NAME = "Monospaced";
	/**
	 * Computed once, when the class is initialised, by passing the base size 10 through
	 * TestFenmetorJposGUI.scaleToResolutionHeight; the text area and all three buttons share this
	 * size.
	 */
	private static final int FONT_SIZE = TestFenmetorJposGUI.scaleToResolutionHeight( 10 );
	/****************************************************************************************************************************/
	//Konstruktor erzeugt das Panel mit Buttons und Textfeld
	/****************************************************************************************************************************/
	public TabbedGUIC2(ActionListener cmd )
	{
        GridBagLayout gbl = new GridBagLayout();
        setLayout( gbl );

		// Textfeld für die Anzeige von Nachrichten
		commandInfo = new JTextArea();
        commandInfo.setBackground(Color.WHITE);
        commandInfo.setFont(new Font(FONT_NAME,Font.BOLD,FONT_SIZE));
        // Line wrapping together with the horizontal scroll bar policy NEVER below keeps long
        // messages inside the visible width instead of scrolling sideways.
        commandInfo.setLineWrap(true);

        JScrollPane scrollPane = new JScrollPane(commandInfo);

        scrollPane.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		// Row 0 spans 5 columns with weight 100 in both directions, so the text area takes all
		// spare space when the panel grows.
		GridBagConstraints gbc = new GridBagConstraints(0,0,5,1,100,100,GridBagConstraints.NORTH,GridBagConstraints.BOTH,new Insets(1,1,1,1),0,0);
		gbl.setConstraints( scrollPane, gbc );
		this.add( scrollPane );
        
		
		buttons = new JPanel();
		// GridLayout(1,0) gives one row with as many equal-width columns as buttons added, here
		// three.
		buttons.setLayout(new GridLayout(1,0));
		
		serialNumberBtn = createButton( "Serial number", cmd, "getSerialNumber" );
		hardwareUsedBtn = createButton( "Hardware used", cmd, "getHardwareUsed" );
		retrieveStatisticsBtn = createButton( "Retrieve statistics", cmd, "retrieveStatistics" );
		
		buttons.add( serialNumberBtn);
		buttons.add( hardwareUsedBtn);
		buttons.add( retrieveStatisticsBtn );
		
		// Row 1 has vertical weight 0, so the button row keeps its preferred height and only the
		// text area above grows on resize.
		gbc = new GridBagConstraints(0,1,5,1,100,0,GridBagConstraints.NORTH,GridBagConstraints.BOTH,new Insets(1,1,1,1),0,0);
		gbl.setConstraints( buttons, gbc);
		this.add( buttons );

	}
	
	/**
	 * Creates an AWT button in the shared font; the commandID set here is what the listener sees
	 * as the event's action command.
	 */
	private Button createButton( String text, ActionListener cmd, String commandID ) {
		Button button = new Button( text );
		button.setFont( new Font( FONT_NAME,Font.BOLD,FONT_SIZE ) );
		button.addActionListener( cmd );
		button.setActionCommand( commandID );
		return button;
	}

}

//##############################################################################
// 				END  OF  FILE : TabbedGUIC2.java
//##############################################################################
