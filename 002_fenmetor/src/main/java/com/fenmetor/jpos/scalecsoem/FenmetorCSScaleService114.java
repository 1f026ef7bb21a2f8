/*
 * Adds the JavaPOS 1.14 scale methods on top of the 1.9 scale service this class extends. Most
 * methods run checkOpened and then pass their arguments unchanged to the inherited uposscale
 * object, returning its result. The exceptions are getDeviceServiceVersion, which calls a static
 * UposScale method without checkOpened, and setZeroValid, which forwards nothing. The constructor
 * sets the approval number and the server executable name before any of these calls.
 */
package com.fenmetor.jpos.scalecsoem;

import com.fenmetor.jpos.scalecsoem.UPOSLib.UposScale;

import jpos.JposException;
import jpos.services.ScaleService114;

public class FenmetorCSScaleService114  extends	FenmetorCSScaleService19 implements ScaleService114{

	public static final int APPROVAL_ID = 10;

	public FenmetorCSScaleService114()
	{
		// The approval value is built step by step: 10, plus 1 gives 11, plus 1000 gives 1011,
		// plus 100 gives 1111.
		approvalJava = APPROVAL_ID;
		approvalJava++;
		approvalJava += 1000;
		approvalJava += 100;

		// The superclass constructor runs first, so the executable name is appended to whatever
		// moduleFileNameZMQServer already holds from it.
		if (isLinux)
		{
			moduleFileNameZMQServer += "posscale.x";
		}
		else
		{
			moduleFileNameZMQServer += "posscale.exe";
		}
		// This copy must come after the platform branch so that moduleFileName1 gets the completed
		// name.
		moduleFileName1 = moduleFileNameZMQServer;
	}

	@Override
	public int getDeviceServiceVersion() throws JposException
	{
		return UposScale.GetDeviceServiceVersion();
	}

	@Override
	public boolean getZeroValid() throws JposException
	{
		// Each forwarding method runs checkOpened first, so any failure it raises comes before
		// uposscale is touched.
		checkOpened();
		return uposscale.getZeroValid();
	}

	/**
	 * ZeroValid kann nicht gesetzt werden; der Aufruf wird ignoriert.
	 */
	@Override
	public void setZeroValid(boolean setValid) throws JposException
	{
		setValid = false;
		return;
	}

	/**
	 * The arrays and the timeout go to uposscale exactly as the caller passed them.
	 */
	@Override
	public void doPriceCalculating(int[] weightData, int[] tare, long[] unitPrice, long[] unitPriceX, int[] weightUnitX, int[] weightNumeratorX, int[] weightDenominatorX, long[] price, int timeout)
			throws JposException
	{
		checkOpened();
		uposscale.doPriceCalculating(weightData, tare, unitPrice, unitPriceX, weightUnitX, weightNumeratorX, weightDenominatorX, price, timeout);
	}

	@Override
	public void freezeValue(int item, boolean freeze) throws JposException
	{
		checkOpened();
		uposscale.freezeValue(item, freeze);
	}

	@Override
	public boolean getCapFreezeValue() throws JposException
	{
		checkOpened();
		return uposscale.getCapFreezeValue();
	}

	@Override
	public boolean getCapReadLiveWeightWithTare() throws JposException
	{
		checkOpened();
		return uposscale.getCapReadLiveWeightWithTare();
	}

	@Override
	public boolean getCapSetPriceCalculationMode() throws JposException
	{
		checkOpened();
		return uposscale.getCapSetPriceCalculationMode();
	}

	@Override
	public boolean getCapSetUnitPriceWithWeightUnit() throws JposException
	{
		checkOpened();
		return uposscale.getCapSetUnitPriceWithWeightUnit();
	}

	@Override
	public boolean getCapSpecialTare() throws JposException
	{
		checkOpened();
		return uposscale.getCapSpecialTare();
	}

	@Override
	public boolean getCapTarePriority() throws JposException
	{
		checkOpened();
		return uposscale.getCapTarePriority();
	}

	@Override
	public int getMinimumWeight() throws JposException
	{
		checkOpened();
		return uposscale.getMinimumWeight();
	}

	@Override
	public void readLiveWeightWithTare(int[] weightData, int[] tare, int timeout) throws JposException
	{
		checkOpened();
		uposscale.readLiveWeightWithTare(weightData, tare, timeout);
	}

	@Override
	public void setPriceCalculationMode(int mode) throws JposException
	{
		checkOpened();
		uposscale.setPriceCalculationMode(mode);
	}

	@Override
	public void setSpecialTare(int mode, int data) throws JposException
	{
		checkOpened();
		uposscale.setSpecialTare(mode, data);
	}

	@Override
	public void setTarePrioity(int priority) throws JposException
	{
		checkOpened();
		uposscale.setTarePrioity(priority);
	}

	@Override
	public void setUnitPriceWithWeightUnit(long unitPrice, int weightUnit, int weightNumerator, int weightDenominator) throws JposException
	{
		checkOpened();
		uposscale.setUnitPriceWithWeightUnit(unitPrice, weightUnit, weightNumerator, weightDenominator);
	}

}
