/*
 * Each test writes the load in grams to the file named by SCALE_WEIGHT_FILE and opens, claims and
 * enables the scale entry. It then reads results through jpos.Scale, and events go into a queue
 * that nextEvent polls for up to 5 s. load and open are static so that ScaleRulesTest can import
 * them. The scale is closed after every test.
 */
package com.fenmetor.jpos.scalecsoem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jpos.JposException;
import jpos.Scale;
import jpos.events.DataEvent;
import jpos.events.DirectIOEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The scale service through jpos.Scale, jpos.xml's FenmetorScale and the scale stand-in, whose
 * load comes from the file $SCALE_WEIGHT_FILE (set by the pom).
 */
class ScaleServiceTest
{
	Scale scale = new Scale();
	BlockingQueue<Object> events = new LinkedBlockingQueue<Object>();

	static void load(int grams) throws Exception
	{
		Files.write(Paths.get(System.getenv("SCALE_WEIGHT_FILE")), (grams + "\n").getBytes());
	}

	/** open, claim and enable FenmetorScale, which starts the stand-in */
	static Scale open(Scale scale) throws JposException
	{
		scale.open("FenmetorScale");
		scale.claim(1000);
		scale.setDeviceEnabled(true);
		return scale;
	}

	Object nextEvent() throws InterruptedException
	{
		Object event = events.poll(5, TimeUnit.SECONDS);
		assertTrue(event != null, "no event");
		return event;
	}

	@AfterEach
	void close() throws JposException
	{
		scale.close();
	}

	@Test
	void readsWeightAndPricesItSync() throws Exception
	{
		load(1250);
		open(scale);
		// JavaPOS version coding is major × 1000000 + minor × 1000 + build, so this value is
		// 1.14.0.
		assertEquals(1014000, scale.getDeviceServiceVersion());
		scale.setUnitPrice(150000);
		scale.setTareWeight(250);
		int[] weight = new int[1];
		// The net weight is 1250 − 250 = 1000 g. At 15.0000 per kg (currency with four implied
		// decimals), the price is 150000.
		scale.readWeight(weight, 1000);
		assertEquals(1000, weight[0]);
		assertEquals(150000, scale.getSalesPrice());
		scale.setTareWeight(0);
		// With no tare, zeroing takes the 1250 g load as zero, so the later 1750 g reads as 500.
		scale.zeroScale();
		load(1750);
		int[] tare = new int[1];
		long[] unitPrice = new long[1], unitPriceX = new long[1], price = new long[1];
		int[] unit = new int[1], numerator = new int[1], denominator = new int[1];
		// The unit is 2, the kilogram, with a fraction of 1/10. So 2.5500 per 1/10 kg is 25.5000
		// per kg, reported as 255000, and 500 g then costs 127500.
		scale.setUnitPriceWithWeightUnit(25500, 2, 1, 10);
		scale.doPriceCalculating(weight, tare, unitPrice, unitPriceX, unit, numerator, denominator, price, 1000);
		assertEquals(500, weight[0]);
		assertEquals(255000, unitPrice[0]);
		assertEquals(127500, price[0]);
	}

	@Test
	void readsWeightAsyncAsDataEvent() throws Exception
	{
		load(0);
		scale.addDataListener(e -> events.add(e));
		open(scale);
		scale.setAsyncMode(true);
		scale.setDataEventEnabled(true);
		int[] weight = new int[1];
		// In async mode the call returns at once, and the load set after it ends up in the
		// DataEvent's status.
		scale.readWeight(weight, 3000);
		load(800);
		assertEquals(800, ((DataEvent) nextEvent()).getStatus());
	}

	@Test
	void loadChangeBringsStatusAsDirectIO401() throws Exception
	{
		load(300);
		scale.addDirectIOListener(e -> events.add(e));
		open(scale);
		// the subscription to the stand-in's updates connects in the background
		Thread.sleep(500);
		scale.setTareWeight(100);
		DirectIOEvent event = (DirectIOEvent) nextEvent();
		assertEquals(401, event.getEventNumber());
		assertEquals(11, event.getData());
		// The net weight 300 − 100 = 200 g appears as N0.200 and the tare as T0.100. Setting the
		// load to 50 g then gives N-0.050.
		assertEquals("N0.200U2;H0.2000U2;T0.100U2;F0;C;G0x0;X0", event.getObject());
		load(50);
		event = (DirectIOEvent) nextEvent();
		assertEquals(16, event.getData());
		assertTrue(((String) event.getObject()).startsWith("N-0.050U2;"));
	}
}
