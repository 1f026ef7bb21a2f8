/*
 * Unchecked exception used to report failures such as the native library failing to load.
 */
package com.fenmetor.jpos.CashDrawer;

public class CashDrawerException extends RuntimeException 
{
	public CashDrawerException()
	{
		
	}

	public CashDrawerException(String message){
		super(message);
	}
}
