/*
 * Builds a panel of three AWT buttons in two rows, two buttons above and one below. Every button
 * sends its clicks to the ActionListener given to the constructor. Each click carries a command
 * string from PLU1;SELF to PLU3;SELF that identifies which button fired.
 */
package com.fenmetor.testjpos.scalecsoem;

import java.awt.Button;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/******************************************************************************
 * Bildet die Benutzerobeflaeche
 ******************************************************************************/

public class TabbedGUISelfService extends JPanel
{
	/**
	 * Upper row holding two buttons; plus2 below holds the third.
	 */
	private Panel plus1;
	private Panel plus2;
	/****************************************************************************************************************************/
	//Konstruktor erzeugt das Panel mit den PLU-Buttons
	/****************************************************************************************************************************/
	public TabbedGUISelfService(ActionListener cmd )
	{
        GridBagLayout gbl = new GridBagLayout();
        this.setLayout(gbl);
		
		plus1 = new Panel();
		// One row whose column count follows the number of added buttons, so the two buttons split
		// the width equally.
		plus1.setLayout(new GridLayout(1,0) );

		Button buttonplu = new Button("PLU without tare");
		buttonplu.setFont(new Font("Monospaced",Font.BOLD,TestFenmetorJposGUI.scaleToResolutionHeight( 10 )));
		buttonplu.addActionListener( cmd );
		buttonplu.setActionCommand("PLU1;SELF");
		plus1.add(buttonplu);

		// Reusing the local variable is harmless, because plus1 already holds the first button.
		buttonplu = new Button("PLU with tare");
		buttonplu.setFont(new Font("Monospaced",Font.BOLD,TestFenmetorJposGUI.scaleToResolutionHeight( 10 )));
		buttonplu.addActionListener( cmd );
		buttonplu.setActionCommand("PLU2;SELF");
		plus1.add(buttonplu);

		// Both rows get weight 100 vertically, so they split the panel height evenly.
		GridBagConstraints gbc = new GridBagConstraints(0,0,4,1,100,100,GridBagConstraints.SOUTH,GridBagConstraints.BOTH,new Insets(1,1,1,1),0,0);
		gbl.setConstraints( plus1,gbc );
		this.add( plus1 );


		plus2 = new Panel();
		plus2.setLayout(new GridLayout(1,0) );

		buttonplu = new Button("Price per 100g");
		buttonplu.setFont(new Font("Monospaced",Font.BOLD,TestFenmetorJposGUI.scaleToResolutionHeight( 10 )));
		buttonplu.addActionListener(cmd);
		buttonplu.setActionCommand("PLU3;SELF");
		plus2.add(buttonplu);

		// Row 1 spans the same 4 columns as row 0, so its single button is as wide as both buttons
		// above together.
		gbc = new GridBagConstraints(0,1,4,1,100,100,GridBagConstraints.SOUTH,GridBagConstraints.BOTH,new Insets(1,1,1,1),0,0);
		gbl.setConstraints(plus2,gbc);
		this.add( plus2 );

	}

}

//##############################################################################
// 				END  OF  FILE : TabbedGUISelfService.java
//##############################################################################
