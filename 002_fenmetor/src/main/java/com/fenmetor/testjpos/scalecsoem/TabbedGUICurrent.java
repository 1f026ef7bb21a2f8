/*
 * Defines a panel whose constructor accepts an ActionListener but neither stores nor uses it, so
 * the panel holds no components and shows nothing by itself.
 */
package com.fenmetor.testjpos.scalecsoem;

import java.awt.event.ActionListener;

import javax.swing.JPanel;

/******************************************************************************
 * Bildet die Benutzerobeflaeche
 ******************************************************************************/

public class TabbedGUICurrent extends JPanel
{
	public TabbedGUICurrent(ActionListener cmd )
	{
	}

}

//##############################################################################
// 				END  OF  FILE : TabbedGUICurrent.java
//##############################################################################
