package stubs;

import com.fenmetor.jpos.scalecsoem.UPOSLib.UposScaleProtos.Req;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import jpos.JposConst;
import jpos.ScaleConst;

import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

/**
 * Stand-in for the scale process, not the real one: the real process drives a scale that can't be
 * had here. FenmetorCSScaleService114 starts it through stubs/scale-server.x (jpos.xml's
 * developmentSettings) with the port as its only argument; it answers UposScaleZMQClient's Req
 * requests (identifiers 1 to 52) on a REP socket bound to tcp://127.0.0.1:<port> and publishes
 * every change of the load, tare or state on tcp://127.0.0.1:<second argument, default 5559>.
 * The load on the plate, in grams, is the number in the weight file (system property
 * scale.weightfile), reread on every use, so a person or a test puts goods on and takes them off
 * by writing it. It keeps the open handles, the claim, enable and async mode per handle, the zero
 * point, the tare, the unit price (with its weight unit, or graduated prices) and the last sales
 * price: net = load - zero point - tare, in grams (thousandths of the weight unit kg), prices in
 * ten-thousandths. Error codes are packed as UposScale.testResult reads them: the JavaPOS code in
 * the upper, the extended code in the lower 32 bits. Exit is answered, then the process ends; it
 * also ends when the process that started it ends.
 */
public class ScaleServer
{
	static final int VERSION = 1014000;
	static final int MAXIMUM_WEIGHT = 15000;
	static final int MINIMUM_WEIGHT = 40;
	static final int MAX_DISPLAY_TEXT_CHARS = 32;
	static final int NO_TARE_LIMIT = 999999;
	/** grams per JavaPOS weight unit 1 gram, 2 kilogram, 3 ounce, 4 pound */
	static final double[] GRAMS = { 0, 1, 1000, 28.349523125, 453.59237 };
	/** the checks of JavaPOS health check levels 1 internal, 2 external, 3 interactive */
	static final String[] HEALTH_CHECKS = { null, "Internal", "External", "Interactive" };

	static class Handle
	{
		boolean enabled;
		boolean asyncMode;
	}

	/** a failed request: its packed error code and text */
	static class Fault extends Exception
	{
		final long code;

		Fault(int errorCode, int extended, String text)
		{
			super(text);
			code = ((long) errorCode << 32) | extended;
		}

		Fault(int errorCode, String text)
		{
			this(errorCode, 0, text);
		}
	}

	private final Path weightFile;
	private final Map<Long, Handle> handles = new HashMap<Long, Handle>();
	private long nextHandle = 1;
	private long claimedBy = 0;

	private int zeroPoint = 0;
	private int tareMode = ScaleConst.SCAL_SST_DEFAULT;
	/** grams for manual and weighted tare, hundredths of a percent for percent tare */
	private int tareData = 0;
	private int tarePriority = ScaleConst.SCAL_STP_NONE;
	private int tareLimit = NO_TARE_LIMIT;
	private boolean fsdTare = false;
	private int frozen = 0;
	private int priceCalculationMode = ScaleConst.SCAL_PCM_OPERATOR;
	private long unitPrice = 0;
	private int unitPriceWeightUnit = ScaleConst.SCAL_WU_KILOGRAM;
	private int unitPriceNumerator = 1;
	private int unitPriceDenominator = 1;
	/** graduated prices per kg: 1 the whole weight at the price of its step, 2 each step at its own */
	private int graduatedMode = 0;
	private TreeMap<Integer, Long> graduatedPrices = new TreeMap<Integer, Long>();
	private long salesPrice = 0;
	private String displayText = "";
	private String healthText = "";
	private final Map<Integer, Boolean> settings = new HashMap<Integer, Boolean>();
	private final Map<Integer, Boolean> windows = new HashMap<Integer, Boolean>();
	private int goodWeighings = 0;
	private int failedWeighings = 0;

	ScaleServer(Path weightFile)
	{
		this.weightFile = weightFile;
	}

	public static void main(String[] args) throws Exception
	{
		String port = args.length > 0 ? args[0] : "5558";
		String publisherPort = args.length > 1 ? args[1] : "5559";
		ScaleServer server = new ScaleServer(Paths.get(System.getProperty("scale.weightfile", "stubs/scale-weight.txt")));
		ProcessHandle.current().parent().ifPresent(p -> p.onExit().thenRun(() -> System.exit(0)));
		try (ZContext context = new ZContext())
		{
			// the reply to Exit still goes out when the context closes
			context.setLinger(1000);
			ZMQ.Socket socket = context.createSocket(SocketType.REP);
			Loopback.bind(socket, port);
			ZMQ.Socket publisher = context.createSocket(SocketType.PUB);
			Loopback.bind(publisher, publisherPort);
			Thread watcher = new Thread(() -> server.publishChanges(publisher), "publisher");
			watcher.start();
			Req request;
			do
			{
				request = Req.parseFrom(socket.recv(0));
				socket.send(server.answer(request).toByteArray(), 0);
			}
			while (request.getIdentifier() != 2);
			watcher.interrupt();
			watcher.join();
		}
	}

	/** Every 100 ms: when the status or the weights changed, one Req with the object text and the status. */
	void publishChanges(ZMQ.Socket publisher)
	{
		String last = null;
		while (!Thread.currentThread().isInterrupted())
		{
			int status;
			String text;
			synchronized (this)
			{
				Integer load = load();
				status = status(load);
				int tare = load == null ? 0 : tare(load - zeroPoint);
				int net = load == null ? 0 : load - zeroPoint - tare;
				text = String.format(Locale.ROOT, "N%.3fU2;H%.4fU2;T%.3fU2;F%d;C;G0x0;X0", net / 1000.0, net / 1000.0,
						tare / 1000.0, state(status));
			}
			// what the scale shows at the start is no change
			if (last == null)
				last = text + status;
			if (!(text + status).equals(last))
			{
				last = text + status;
				publisher.send(Req.newBuilder().setStringParam1(text).setIntParam1(status).build().toByteArray(), 0);
			}
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	/** the load in grams, or null while the file can't be read */
	Integer load()
	{
		try
		{
			return Integer.valueOf(new String(Files.readAllBytes(weightFile)).trim());
		}
		catch (IOException | NumberFormatException e)
		{
			return null;
		}
	}

	/** the load in grams; while the file can't be read the scale is not ready */
	int readyLoad() throws Fault
	{
		Integer load = load();
		if (load == null)
			throw new Fault(JposConst.JPOS_E_FAILURE, "scale not ready");
		return load;
	}

	int tare(int gross)
	{
		if (tareMode == ScaleConst.SCAL_SST_PERCENT)
			return (int) Math.round(gross * tareData / 10000.0);
		return tareMode == ScaleConst.SCAL_SST_DEFAULT ? 0 : tareData;
	}

	/** the JavaPOS status (SCAL_SUE_*) of this load */
	int status(Integer load)
	{
		if (load == null)
			return ScaleConst.SCAL_SUE_NOT_READY;
		int gross = load - zeroPoint;
		int net = gross - tare(gross);
		if (gross > MAXIMUM_WEIGHT)
			return ScaleConst.SCAL_SUE_WEIGHT_OVERWEIGHT;
		if (net < 0)
			return ScaleConst.SCAL_SUE_WEIGHT_UNDER_ZERO;
		return net == 0 ? ScaleConst.SCAL_SUE_WEIGHT_ZERO : ScaleConst.SCAL_SUE_STABLE_WEIGHT;
	}

	/** the scale state the test program shows (DirectIO 9, 800 and the F entry) */
	static int state(int status)
	{
		switch (status)
		{
			case ScaleConst.SCAL_SUE_STABLE_WEIGHT:
				return 0;
			case ScaleConst.SCAL_SUE_WEIGHT_UNDER_ZERO:
				return 2;
			case ScaleConst.SCAL_SUE_WEIGHT_ZERO:
				return 3;
			case ScaleConst.SCAL_SUE_WEIGHT_OVERWEIGHT:
				return 5;
			default:
				return 11;
		}
	}

	/** unit price per kg */
	long pricePerKg()
	{
		return Math.round(unitPrice * unitPriceDenominator * GRAMS[ScaleConst.SCAL_WU_KILOGRAM]
				/ (unitPriceNumerator * GRAMS[unitPriceWeightUnit]));
	}

	/** the sales price, rounded half up to the scale's two price decimals (DPP2) */
	long price(int net)
	{
		double price = 0;
		if (graduatedMode == 0)
			price = net * pricePerKg() / 1000.0;
		else if (graduatedMode == 1)
			price = net * graduatedPrices.floorEntry(net).getValue() / 1000.0;
		else
			for (Map.Entry<Integer, Long> step : graduatedPrices.entrySet())
			{
				Integer next = graduatedPrices.higherKey(step.getKey());
				int upTo = next == null ? net : Math.min(net, next);
				if (upTo > step.getKey())
					price += (upTo - step.getKey()) * step.getValue() / 1000.0;
			}
		return Math.round(price / 100) * 100;
	}

	/**
	 * Waits up to timeout ms (JPOS_FOREVER: no limit) for a stable weight above zero and returns
	 * the net weight; else the fault of the last state seen.
	 */
	int weigh(long timeout) throws Fault, InterruptedException
	{
		long deadline = System.currentTimeMillis() + timeout;
		while (true)
		{
			int status;
			synchronized (this)
			{
				Integer load = load();
				status = status(load);
				if (status == ScaleConst.SCAL_SUE_STABLE_WEIGHT)
				{
					goodWeighings++;
					return load - zeroPoint - tare(load - zeroPoint);
				}
			}
			if (timeout != JposConst.JPOS_FOREVER && System.currentTimeMillis() >= deadline)
			{
				failedWeighings++;
				switch (status)
				{
					case ScaleConst.SCAL_SUE_WEIGHT_UNDER_ZERO:
						throw new Fault(JposConst.JPOS_E_EXTENDED, ScaleConst.JPOS_ESCAL_UNDER_ZERO, "weight under zero");
					case ScaleConst.SCAL_SUE_WEIGHT_OVERWEIGHT:
						throw new Fault(JposConst.JPOS_E_EXTENDED, ScaleConst.JPOS_ESCAL_OVERWEIGHT, "weight over " + MAXIMUM_WEIGHT + " g");
					case ScaleConst.SCAL_SUE_WEIGHT_ZERO:
						throw new Fault(JposConst.JPOS_E_TIMEOUT, "no weight on the scale");
					default:
						throw new Fault(JposConst.JPOS_E_FAILURE, "scale not ready: no load in " + weightFile);
				}
			}
			Thread.sleep(50);
		}
	}

	synchronized void setTare(int mode, int data) throws Fault
	{
		if (mode < ScaleConst.SCAL_SST_DEFAULT || mode > ScaleConst.SCAL_SST_WEIGHTED || data < 0)
			throw new Fault(JposConst.JPOS_E_ILLEGAL, "tare mode " + mode + " data " + data);
		if (mode == ScaleConst.SCAL_SST_WEIGHTED)
		{
			int load = readyLoad();
			data = load - zeroPoint;
			if (data > tareLimit)
				throw new Fault(JposConst.JPOS_E_ILLEGAL, "weighted tare " + data + " g over the limit " + tareLimit + " g");
		}
		if (mode == ScaleConst.SCAL_SST_MANUAL || mode == ScaleConst.SCAL_SST_WEIGHTED)
		{
			if (data > MAXIMUM_WEIGHT)
				throw new Fault(JposConst.JPOS_E_ILLEGAL, "tare " + data + " g over the maximum weight");
		}
		boolean hasTare = tareMode != ScaleConst.SCAL_SST_DEFAULT && tareData != 0;
		if (tarePriority == ScaleConst.SCAL_STP_FIRST && hasTare && data != 0)
			throw new Fault(JposConst.JPOS_E_ILLEGAL, "a tare is set and has priority");
		tareMode = data == 0 ? ScaleConst.SCAL_SST_DEFAULT : mode;
		tareData = data;
	}

	/** a price the test program writes as text, e.g. "1.80", in ten-thousandths */
	static long price(String text)
	{
		return Math.round(Double.parseDouble(text) * 10000);
	}

	/** a weight the test program writes as text in kg, e.g. "0.500-0.100" (from-to), in grams */
	static int grams(String text)
	{
		return (int) Math.round(Double.parseDouble(text.split("-")[0]) * 1000);
	}

	Req answer(Req request) throws InterruptedException
	{
		int id = request.getIdentifier();
		long hdl = id == 8 ? request.getLongParam1() : request.getInsthdl();
		Handle h = handles.get(hdl);
		Req.Builder reply = Req.newBuilder().setIdentifier(id).setInsthdl(hdl);
		try
		{
			if (h == null && id != 1 && id != 2 && id != 3 && id != 4 && id != 33 && id != 34)
				throw new Fault(JposConst.JPOS_E_CLOSED, "handle " + hdl + " is not open");
			if ((id == 28 || id == 29 || id == 30 || id == 38 || id == 47) && !h.enabled)
				throw new Fault(JposConst.JPOS_E_DISABLED, "not enabled");
			answer(id, request, h, reply);
		}
		catch (Fault f)
		{
			reply.setErrorCode(f.code).setErrorText(f.getMessage());
		}
		return reply.build();
	}

	void answer(int id, Req request, Handle h, Req.Builder reply) throws Fault, InterruptedException
	{
		long hdl = reply.getInsthdl();
		switch (id)
		{
			case 1: // OptionalPreInit
			case 2: // Exit
			case 3: // Init
				break;
			case 4: // Open
				hdl = nextHandle++;
				handles.put(hdl, new Handle());
				reply.setLongParam1(hdl);
				break;
			case 5: // Close
				if (claimedBy == hdl)
					claimedBy = 0;
				handles.remove(hdl);
				break;
			case 6: // Claim
				if (claimedBy != 0 && claimedBy != hdl)
				{
					if (request.getLongParam1() == 0)
						throw new Fault(JposConst.JPOS_E_CLAIMED, "claimed by handle " + claimedBy);
					throw new Fault(JposConst.JPOS_E_TIMEOUT, "claimed by handle " + claimedBy);
				}
				claimedBy = hdl;
				break;
			case 7: // ReleaseDevice
				if (claimedBy != hdl)
					throw new Fault(JposConst.JPOS_E_ILLEGAL, "not claimed");
				claimedBy = 0;
				h.enabled = false;
				break;
			case 8: // GetClaimed
				reply.setBoolParam(claimedBy == hdl);
				break;
			case 9: // GetDeviceEnabled
				reply.setBoolParam(h.enabled);
				break;
			case 10: // SetDeviceEnabled
				if (claimedBy != hdl)
					throw new Fault(JposConst.JPOS_E_NOTCLAIMED, "not claimed");
				h.enabled = request.getBoolParam();
				break;
			case 11: // GetState
				reply.setLongParam1(JposConst.JPOS_S_IDLE);
				break;
			case 12: // DirectIO
				reply.setLongParam1(request.getLongParam2()).setStringParam1(request.getStringParam1());
				directIO((int) request.getLongParam1(), (int) request.getLongParam2(), request.getStringParam1(), reply);
				break;
			case 13: // SetAsyncMode
				h.asyncMode = request.getBoolParam();
				break;
			case 14: // GetAsyncMode
				reply.setBoolParam(h.asyncMode);
				break;
			case 15: // CapDisplay
			case 16: // CapDisplayText
			case 17: // CapPriceCalculating
			case 18: // CapTareWeight
			case 19: // CapZeroScale
			case 40: // CapFreezeValue
			case 41: // CapReadLiveWeightWithTare
			case 42: // CapSetPriceCalculationMode
			case 43: // CapSetUnitPriceWithWeightUnit
			case 44: // CapSpecialTare
			case 45: // CapTarePriority
				reply.setBoolParam(true);
				break;
			case 20: // GetMaxDisplayTextChars
				reply.setLongParam1(MAX_DISPLAY_TEXT_CHARS);
				break;
			case 21: // GetSalesPrice
				reply.setLongParam1(salesPrice);
				break;
			case 22: // SetTareWeight
				setTare(ScaleConst.SCAL_SST_MANUAL, request.getIntParam1());
				break;
			case 23: // GetTareWeight
				synchronized (this)
				{
					Integer load = load();
					reply.setLongParam1(tare(load == null ? 0 : load - zeroPoint));
				}
				break;
			case 24: // SetUnitPrice
				setUnitPrice(request.getLongParam1(), ScaleConst.SCAL_WU_KILOGRAM, 1, 1);
				break;
			case 25: // GetUnitPrice
				reply.setLongParam1(pricePerKg());
				break;
			case 26: // GetWeightUnit
				reply.setLongParam1(ScaleConst.SCAL_WU_KILOGRAM);
				break;
			case 27: // SetDisplayText
				if (request.getStringParam1().length() > MAX_DISPLAY_TEXT_CHARS)
					throw new Fault(JposConst.JPOS_E_ILLEGAL, "more than " + MAX_DISPLAY_TEXT_CHARS + " characters");
				displayText = request.getStringParam1();
				break;
			case 28: // ReadWeight
			{
				int net = weigh(request.getLongParam1());
				salesPrice = price(net);
				reply.setLongParam1(net);
				break;
			}
			case 29: // ZeroScale
				synchronized (this)
				{
					int load = readyLoad();
					zeroPoint = load;
				}
				break;
			case 30: // ScaleLiveWeight
			case 47: // ReadLiveWeightWithTare
				synchronized (this)
				{
					int load = readyLoad();
					int tare = tare(load - zeroPoint);
					reply.setLongParam1(load - zeroPoint - tare).setIntParam1(load - zeroPoint - tare).setIntParam2(tare);
				}
				break;
			case 31: // GetMaximumWeight
				reply.setLongParam1(MAXIMUM_WEIGHT);
				break;
			case 32: // KillActualCommand: requests are answered one at a time, so nothing runs
				break;
			case 33: // GetDeviceServiceDescription
				reply.setStringParam1("Scale stand-in (stubs.ScaleServer), weight file " + weightFile);
				break;
			case 34: // GetDeviceServiceVersion
				reply.setIntParam1(VERSION);
				break;
			case 35: // CheckHealth
			{
				long level = request.getLongParam1();
				if (level < JposConst.JPOS_CH_INTERNAL || level > JposConst.JPOS_CH_INTERACTIVE)
					throw new Fault(JposConst.JPOS_E_ILLEGAL, "health check level " + level);
				Integer load = load();
				healthText = HEALTH_CHECKS[(int) level] + " HCheck: "
						+ (load == null ? "not ready, no load in " + weightFile : "Successful, load " + load + " g");
				break;
			}
			case 36: // GetHealthText
				reply.setStringParam1(healthText);
				break;
			case 37: // ZeroValid
				reply.setBoolParam(false);
				break;
			case 38: // DoPriceCalculating
			{
				int net = weigh(request.getIntParam1());
				synchronized (this)
				{
					Integer load = load();
					int tare = tare(load == null ? 0 : load - zeroPoint);
					salesPrice = price(net);
					reply.setIntParam1(net).setIntParam2(tare).setLongParam1(pricePerKg()).setLongParam2(unitPrice)
							.setIntParam3(unitPriceWeightUnit).setIntParam4(unitPriceNumerator)
							.setIntParam5(unitPriceDenominator).setLongParam3(salesPrice);
					// the values not frozen are cleared by the registration
					int tareItem = tareMode == ScaleConst.SCAL_SST_PERCENT ? ScaleConst.SCAL_SFR_PERCENT_TARE
							: tareMode == ScaleConst.SCAL_SST_WEIGHTED ? ScaleConst.SCAL_SFR_WEIGHTED_TARE : ScaleConst.SCAL_SFR_MANUAL_TARE;
					if ((frozen & tareItem) == 0)
					{
						tareMode = ScaleConst.SCAL_SST_DEFAULT;
						tareData = 0;
					}
					if ((frozen & ScaleConst.SCAL_SFR_UNITPRICE) == 0)
						setUnitPrice(0, ScaleConst.SCAL_WU_KILOGRAM, 1, 1);
				}
				break;
			}
			case 39: // freezeValue
				if (request.getIntParam1() <= 0 || request.getIntParam1() > 15)
					throw new Fault(JposConst.JPOS_E_ILLEGAL, "item " + request.getIntParam1());
				frozen = request.getBoolParam() ? frozen | request.getIntParam1() : frozen & ~request.getIntParam1();
				break;
			case 46: // GetMinimumWeight
				reply.setLongParam1(MINIMUM_WEIGHT);
				break;
			case 48: // SetPriceCalculationMode
				if (request.getIntParam1() < ScaleConst.SCAL_PCM_PRICE_LABELING || request.getIntParam1() > ScaleConst.SCAL_PCM_OPERATOR)
					throw new Fault(JposConst.JPOS_E_ILLEGAL, "mode " + request.getIntParam1());
				priceCalculationMode = request.getIntParam1();
				break;
			case 49: // SetSpecialTare
				setTare(request.getIntParam1(), request.getIntParam2());
				break;
			case 50: // SetTarePrioity
				if (request.getIntParam1() != ScaleConst.SCAL_STP_FIRST && request.getIntParam1() != ScaleConst.SCAL_STP_NONE)
					throw new Fault(JposConst.JPOS_E_ILLEGAL, "priority " + request.getIntParam1());
				tarePriority = request.getIntParam1();
				break;
			case 51: // SetUnitPriceWithWeightUnit
				setUnitPrice(request.getLongParam1(), request.getIntParam1(), request.getIntParam2(), request.getIntParam3());
				break;
			case 52: // RetrieveStatistics
				reply.setStringParam1("<?xml version='1.0' ?><UPOSStat version=\"1.14.0\"><Equipment>"
						+ "<UnifiedPOSVersion>1.14</UnifiedPOSVersion><DeviceCategory UPOS=\"Scale\"/></Equipment>"
						+ "<Parameter><Name>GoodWeightReadCount</Name><Value>" + goodWeighings + "</Value></Parameter>"
						+ "<Parameter><Name>FailedWeightReadCount</Name><Value>" + failedWeighings + "</Value></Parameter></UPOSStat>");
				break;
			default:
				throw new Fault(JposConst.JPOS_E_ILLEGAL, "unknown request " + id);
		}
	}

	synchronized void setUnitPrice(long price, int weightUnit, int numerator, int denominator) throws Fault
	{
		if (price < 0 || weightUnit < ScaleConst.SCAL_WU_GRAM || weightUnit > ScaleConst.SCAL_WU_POUND || numerator <= 0 || denominator <= 0)
			throw new Fault(JposConst.JPOS_E_ILLEGAL, "unit price " + price + " per " + numerator + "/" + denominator + " of unit " + weightUnit);
		unitPrice = price;
		unitPriceWeightUnit = weightUnit;
		unitPriceNumerator = numerator;
		unitPriceDenominator = denominator;
		graduatedMode = 0;
	}

	/** the DirectIO commands TestFenmetorJposCommands sends; data and text go back as they came unless said */
	void directIO(int command, int data, String text, Req.Builder reply) throws Fault, InterruptedException
	{
		try
		{
			switch (command)
			{
				case 17: // authentication of the demo mode: the stand-in has nothing to check
					break;
				case 5: // version window on
				case 6: // version window off
				case 13: // blank screen
				case 14: // hide the weight window
				case 15: // show the weight and operator windows
				case 23: // hide the operator window
					windows.put(command, true);
					if (command == 6)
						windows.remove(5);
					if (command == 15)
					{
						windows.remove(14);
						windows.remove(23);
					}
					break;
				case 905: // switch frames on (1) or off (0)
					windows.put(905, data != 0);
					break;
				case 902: // window handle
					throw new Fault(JposConst.JPOS_E_ILLEGAL, "the stand-in has no window");
				case 901: // setting "index|bool|true": 0 tilt compensation, 1 current
				{
					String[] parts = text.split("\\|");
					if (parts.length != 3 || !parts[1].equals("bool"))
						throw new Fault(JposConst.JPOS_E_ILLEGAL, "setting " + text);
					settings.put(Integer.valueOf(parts[0]), Boolean.valueOf(parts[2]));
					break;
				}
				case 903: // scale info, entries of a three-letter key and a value up to ';'
					reply.setStringParam1(String.format(Locale.ROOT, "CSY\u20ac;DPP2;MAX%.3f;MIN%.3f;PCM%d;FSD%d;",
							MAXIMUM_WEIGHT / 1000.0, MINIMUM_WEIGHT / 1000.0, priceCalculationMode, fsdTare ? 1 : 0));
					break;
				case 904: // language info
					reply.setStringParam1("LNGen;");
					break;
				case 907: // precision of weight and tare of the last registration
					reply.setStringParam1("3|3");
					break;
				case 9: // scale state
				case 800: // current "state|unit|tare|net"
					synchronized (this)
					{
						Integer load = load();
						int status = status(load);
						int tare = load == null ? 0 : tare(load - zeroPoint);
						int net = load == null ? 0 : load - zeroPoint - tare;
						reply.setLongParam1(state(status));
						if (command == 800)
							reply.setStringParam1(String.format(Locale.ROOT, "%d|%d|%.3f|%.3f", state(status),
									ScaleConst.SCAL_WU_KILOGRAM, tare / 1000.0, net / 1000.0));
					}
					break;
				case 100: // hardware used
					reply.setStringParam1("stand-in, load from " + weightFile);
					break;
				case 101: // serial number
					reply.setStringParam1("STANDIN-" + ProcessHandle.current().pid());
					break;
				case 906: // limit of the weighted tare in g, 999999: none
					tareLimit = data;
					break;
				case 2000: // FSD tare on (1) or off (0)
					fsdTare = data != 0;
					break;
				case 2001: // unit price (data) per "x" pounds
					setUnitPrice(data, ScaleConst.SCAL_WU_POUND, Integer.parseInt(text.trim()), 1);
					break;
				case 10: // show the piece item "price|price|text" or "price|price"
				case 12: // show the piece item with its quantity "price|x|price|price|text"
				{
					String[] parts = text.split("\\|");
					displayText = parts[parts.length - 1];
					break;
				}
				case 11: // delete the piece item
					displayText = "";
					break;
				case 25: // graduated prices "mode|price|from|price|from|price...", weights in kg
				{
					String[] parts = text.split("\\|");
					if (parts.length < 2 || parts.length % 2 != 0 || (!parts[0].equals("1") && !parts[0].equals("2")))
						throw new Fault(JposConst.JPOS_E_ILLEGAL, "graduated prices " + text);
					TreeMap<Integer, Long> steps = new TreeMap<Integer, Long>();
					steps.put(0, price(parts[1]));
					for (int i = 2; i < parts.length; i += 2)
						steps.put(grams(parts[i]), price(parts[i + 1]));
					setUnitPrice(steps.get(0), ScaleConst.SCAL_WU_KILOGRAM, 1, 1);
					graduatedPrices = steps;
					graduatedMode = Integer.parseInt(parts[0]);
					break;
				}
				default:
					throw new Fault(JposConst.JPOS_E_ILLEGAL, "DirectIO command " + command + " not supported");
			}
		}
		catch (NumberFormatException e)
		{
			throw new Fault(JposConst.JPOS_E_ILLEGAL, "DirectIO command " + command + ": " + e.getMessage());
		}
	}
}
