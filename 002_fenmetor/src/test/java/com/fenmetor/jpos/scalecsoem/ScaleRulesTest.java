package com.fenmetor.jpos.scalecsoem;

import static com.fenmetor.jpos.scalecsoem.ScaleServiceTest.load;
import static com.fenmetor.jpos.scalecsoem.ScaleServiceTest.open;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenmetor.jpos.scalecsoem.UPOSLib.UposScaleProtos.Req;
import com.fenmetor.jpos.scalecsoem.UPOSLib.UposScaleZMQClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import jpos.JposConst;
import jpos.JposException;
import jpos.Scale;
import jpos.ScaleConst;
import jpos.config.JposEntry;
import jpos.config.JposEntryRegistry;
import jpos.config.simple.SimpleEntry;
import jpos.events.DataEvent;
import jpos.events.ErrorEvent;
import jpos.loader.JposServiceLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

/**
 * The rules the service's jobs rest on: event queue order and its delivery by DataEventEnabled,
 * FreezeEvents and AutoDisable, the decoding of the packed results, the stand-in's display, health
 * check and price rounding, the ended scale process, a failed device open or process launch, a
 * request after a timed-out one, close then open.
 */
class ScaleRulesTest
{
	Scale scale = new Scale();
	List<Object> events = new CopyOnWriteArrayList<Object>();

	@AfterEach
	void close() throws JposException
	{
		if (scale.getState() != JposConst.JPOS_S_CLOSED)
			scale.close();
	}

	/** an async read of at most 200 ms, and the time for its result to be queued or delivered */
	void readAsync() throws Exception
	{
		scale.readWeight(new int[1], 200);
		Thread.sleep(600);
	}

	@Test
	void queuedEventsWaitForDataEventEnabledAndAnErrorGoesFirst() throws Exception
	{
		load(400);
		scale.addDataListener(e -> events.add(e));
		scale.addErrorListener(e -> events.add(e));
		open(scale);
		scale.setAsyncMode(true);
		readAsync();
		load(600);
		readAsync();
		assertTrue(events.isEmpty());
		// no weight: the failed read is queued ahead of the data, its INPUT/CLEAR twin behind it
		load(0);
		readAsync();
		scale.setDataEventEnabled(true);
		ErrorEvent error = (ErrorEvent) events.get(0);
		assertEquals(JposConst.JPOS_E_TIMEOUT, error.getErrorCode());
		assertEquals(JposConst.JPOS_EL_INPUT_DATA, error.getErrorLocus());
		scale.setDataEventEnabled(true);
		scale.setDataEventEnabled(true);
		assertEquals(400, ((DataEvent) events.get(1)).getStatus());
		assertEquals(600, ((DataEvent) events.get(2)).getStatus());
		// one event per enabling: DataEventEnabled is cleared by each DataEvent
		assertEquals(3, events.size());
		assertFalse(scale.getDataEventEnabled());
		scale.setDataEventEnabled(true);
		assertEquals(JposConst.JPOS_EL_INPUT, ((ErrorEvent) events.get(3)).getErrorLocus());
		assertEquals(0, scale.getDataCount());
	}

	@Test
	void freezeEventsHoldsTheDataEventAndAutoDisableDisables() throws Exception
	{
		load(700);
		scale.addDataListener(e -> events.add(e));
		open(scale);
		scale.setAsyncMode(true);
		scale.setAutoDisable(true);
		scale.setFreezeEvents(true);
		scale.setDataEventEnabled(true);
		readAsync();
		assertTrue(events.isEmpty());
		scale.setFreezeEvents(false);
		assertEquals(700, ((DataEvent) events.get(0)).getStatus());
		// delivered when unfrozen, not at once: the device stays enabled
		assertTrue(scale.getDeviceEnabled());
		scale.setDataEventEnabled(true);
		readAsync();
		assertEquals(700, ((DataEvent) events.get(1)).getStatus());
		assertFalse(scale.getDeviceEnabled());
	}

	@Test
	void packedResultsDecodeToJavaPosCodes() throws Exception
	{
		load(0);
		open(scale);
		JposException e = assertThrows(JposException.class, () -> scale.readWeight(new int[1], 100));
		assertEquals(JposConst.JPOS_E_TIMEOUT, e.getErrorCode());
		assertEquals(0, e.getErrorCodeExtended());
		scale.setTareWeight(100);
		e = assertThrows(JposException.class, () -> scale.readWeight(new int[1], 100));
		assertEquals(JposConst.JPOS_E_EXTENDED, e.getErrorCode());
		assertEquals(ScaleConst.JPOS_ESCAL_UNDER_ZERO, e.getErrorCodeExtended());
		e = assertThrows(JposException.class, () -> scale.setPriceCalculationMode(9));
		assertEquals(JposConst.JPOS_E_ILLEGAL, e.getErrorCode());
	}

	@Test
	void standInTakesTheTestProgramsTextsNamesTheHealthCheckAndRoundsThePrice() throws Exception
	{
		load(1025);
		open(scale);
		String text = "Pistachios (pr. per 100g)";
		assertTrue(scale.getMaxDisplayTextChars() >= text.length());
		scale.displayText(text);
		scale.checkHealth(JposConst.JPOS_CH_EXTERNAL);
		assertTrue(scale.getCheckHealthText().startsWith("External HCheck"), scale.getCheckHealthText());
		// 1.025 kg at 5.00 per kg is 5.125, rounded half up to the scale's two price decimals
		scale.setUnitPrice(50000);
		scale.readWeight(new int[1], 1000);
		assertEquals(51300, scale.getSalesPrice());
	}

	@Test
	void endedScaleProcessGivesNoConnection() throws Exception
	{
		load(500);
		open(scale);
		// the scale process the service started
		ProcessHandle.current().descendants().forEach(ProcessHandle::destroy);
		Thread.sleep(1000);
		try
		{
			JposException e = assertThrows(JposException.class, () -> scale.readWeight(new int[1], 100));
			assertEquals(JposConst.JPOS_E_FAILURE, e.getErrorCode());
			assertEquals(0, e.getErrorCodeExtended());
		}
		finally
		{
			// getState fails without the process and then reports closed, so the close is made here
			scale.close();
		}
	}

	@Test
	void failedDeviceOpenLeavesTheServiceClosed() throws Exception
	{
		load(500);
		open(scale);
		// the scale under a second name without driver settings, whose open only opens the device
		JposEntryRegistry registry = JposServiceLoader.getManager().getEntryRegistry();
		JposEntry entry = ((SimpleEntry) registry.getJposEntry("FenmetorScale")).copy();
		entry.removeProperty("config_file_with_rw_access_without_extension");
		entry.modifyPropertyValue(JposEntry.LOGICAL_NAME_PROP_NAME, "FenmetorScale2");
		registry.addJposEntry("FenmetorScale2", entry);
		ProcessHandle.current().descendants().forEach(ProcessHandle::destroy);
		Thread.sleep(1000);
		FenmetorCSScaleService114 service = new FenmetorCSScaleService114();
		try
		{
			assertEquals(JposConst.JPOS_E_FAILURE, assertThrows(JposException.class, () -> service.open("FenmetorScale2", null)).getErrorCode());
			JposException e = assertThrows(JposException.class, () -> service.getCapDisplay());
			assertEquals(JposConst.JPOS_E_CLOSED, e.getErrorCode());
		}
		finally
		{
			registry.removeJposEntry("FenmetorScale2");
			scale.close();
		}
	}

	@Test
	void failedLaunchOfTheScaleProcessGivesNoConnection()
	{
		UposScaleZMQClient client = new UposScaleZMQClient("stubs/no-such-server.x", "5558", "5559", true, null,
				Logger.getLogger(ScaleRulesTest.class.getName()));
		assertEquals((long) JposConst.JPOS_E_FAILURE << 32, client.Init("", "", 0, "", new String[1]));
		assertEquals(0, client.Exit());
	}

	@Test
	void requestAfterATimedOutEnableGetsItsOwnReply() throws Exception
	{
		load(0);
		scale.open("FenmetorScale");
		// another user of the scale process keeps it busy for 4 s with a read on the empty plate
		try (ZContext context = new ZContext())
		{
			ZMQ.Socket other = context.createSocket(SocketType.REQ);
			other.connect("tcp://127.0.0.1:5558");
			long hdl = request(other, Req.newBuilder().setIdentifier(4).setStringParam1("FenmetorScale")).getLongParam1();
			request(other, Req.newBuilder().setIdentifier(6).setInsthdl(hdl));
			request(other, Req.newBuilder().setIdentifier(10).setInsthdl(hdl).setBoolParam(true));
			other.send(Req.newBuilder().setIdentifier(28).setInsthdl(hdl).setLongParam1(4000).build().toByteArray(), 0);
			Thread.sleep(500);
			// enabling waits 2 s at most
			assertEquals(JposConst.JPOS_E_TIMEOUT, assertThrows(JposException.class, () -> scale.setDeviceEnabled(true)).getErrorCode());
			other.recv(0);
		}
		assertEquals(32, scale.getMaxDisplayTextChars());
	}

	static Req request(ZMQ.Socket socket, Req.Builder request) throws Exception
	{
		socket.send(request.build().toByteArray(), 0);
		return Req.parseFrom(socket.recv(0));
	}

	@Test
	void opensAgainAfterClose() throws Exception
	{
		load(900);
		open(scale).close();
		open(scale);
		int[] weight = new int[1];
		scale.readWeight(weight, 1000);
		assertEquals(900, weight[0]);
	}
}
