package com.fenmetor.jpos.CashDrawer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jpos.CashDrawer;
import jpos.CashDrawerConst;
import jpos.JposConst;
import jpos.JposException;

import org.junit.jupiter.api.Test;

/**
 * The service through jpos.CashDrawer, jpos.xml's BizerbaCashDrawer1 and the stand-in server.
 */
class CashDrawerServiceTest
{
	@Test
	void drawerOpensReportsAndClosesAndOpensAgainAfterClose() throws Exception
	{
		CashDrawer drawer = new CashDrawer();
		List<Integer> events = new CopyOnWriteArrayList<Integer>();
		drawer.addStatusUpdateListener(e -> events.add(e.getStatus()));
		drawer.open("BizerbaCashDrawer1");
		drawer.claim(1000);
		drawer.setDeviceEnabled(true);
		drawer.openDrawer();
		assertTrue(drawer.getDrawerOpened());
		Thread.sleep(1500);
		drawer.waitForDrawerClose(5000, 1000, 500, 500);
		assertFalse(drawer.getDrawerOpened());
		Thread.sleep(1500);
		assertEquals(List.of(CashDrawerConst.CASH_SUE_DRAWEROPEN, CashDrawerConst.CASH_SUE_DRAWERCLOSED), events);

		drawer.checkHealth(JposConst.JPOS_CH_EXTERNAL);
		assertEquals("External Health Check: Successful", drawer.getCheckHealthText());
		drawer.setDeviceEnabled(false);
		drawer.release();
		drawer.close();

		drawer.open("BizerbaCashDrawer1");
		drawer.claim(1000);
		assertTrue(drawer.getClaimed());
		drawer.close();
	}

	@Test
	void refusalsComeBackAsTheirJposCodes() throws Exception
	{
		CashDrawer first = new CashDrawer();
		CashDrawer second = new CashDrawer();
		first.open("BizerbaCashDrawer1");
		second.open("BizerbaCashDrawer1");
		try
		{
			assertEquals(JposConst.JPOS_E_ILLEGAL, code(() -> first.claim(-5)));
			first.claim(1000);
			assertEquals(JposConst.JPOS_E_CLAIMED, code(() -> second.claim(1000)));
			assertEquals(JposConst.JPOS_E_DISABLED, code(() -> first.openDrawer()));
			assertEquals(JposConst.JPOS_E_DISABLED, code(() -> first.getDrawerOpened()));
			first.setDeviceEnabled(true);
			assertEquals(JposConst.JPOS_E_ILLEGAL, code(() -> first.checkHealth(JposConst.JPOS_CH_INTERACTIVE)));
		}
		finally
		{
			second.close();
			first.close();
		}
	}

	interface Call
	{
		void run() throws JposException;
	}

	private static int code(Call call)
	{
		return assertThrows(JposException.class, call::run).getErrorCode();
	}
}
