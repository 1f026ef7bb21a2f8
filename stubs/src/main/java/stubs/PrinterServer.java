/*
 * Stand-in for the POS printer server, not the real one. FenmetorPOSPrinterService113 starts it
 * (through UposPrinterZMQClient) as "stubs/printer-server <port>"; it answers the client's protobuf
 * Params requests on a ZeroMQ REP socket at tcp://127.0.0.1:<port>. It keeps per-handle
 * open/claim/enable state and prints what it is sent (text, barcodes, bitmaps, stored bitmaps,
 * logos, cuts, feeds, page-mode and transaction buffers when they end) in readable form to
 * printer-receipt.txt in its working directory and to its standard output. Paper and cover come
 * from printer-state.txt in the working directory (written with defaults if missing), reread on
 * every device request: "paper=present|nearend|out" and "cover=shut|open". It ends after answering
 * UPOSlibExit, or when the program that started it ends.
 */
package stubs;

import com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.CmdTypePrn;
import com.fenmetor.jpos.PosPrinter.UPOSLib.UposPrinterProtos.Params;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import jpos.JposConst;
import jpos.POSPrinterConst;

import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

/**
 * Each request goes through handle in a fixed order: commands that need no open handle (pre-init,
 * init, exit, config, trace, time, open, state) are answered first, any other command on a handle
 * that is not open fails with JPOS_E_CLOSED, then the paper and cover state is reread and the
 * setting and query commands are answered. A printing command then goes on only for the claiming,
 * enabled handle with the cover shut and the paper not out; an extended failure carries the
 * cover-open or receipt-empty code in its int32 parameter. print turns the command into text
 * lines, and out puts them into the page buffer if one is open, else into the transaction buffer,
 * else wraps them at recLineChars onto the receipt file and standard output. pad fills the reply's
 * indexed fields before the reply is sent.
 */
public class PrinterServer
{
	static final Path RECEIPT = Path.of("printer-receipt.txt");
	static final Path STATE = Path.of("printer-state.txt");
	static final String LINE_CHARS_LIST = "42,56";
	static final int DOTS_PER_LINE = 576;
	/** UPOS escape: ESC | parameters, then an upper-case letter; a barcode runs on to its "e". */
	static final Pattern ESCAPE = Pattern.compile("\u001B\\|([-*0-9a-z]*)([A-Z])");
	static final Pattern BARCODE = Pattern.compile("s(-?\\d+)h(-?\\d+)w(-?\\d+)a(-?\\d+)t(-?\\d+)d(.*?)e");

	static class Handle
	{
		boolean enabled;
		boolean asyncMode;
	}

	final Map<Integer, Handle> handles = new HashMap<>();
	int nextHandle = 1;
	int claimedBy = 0;
	int recLineChars = 42;
	String checkHealthText = "";
	final Map<Integer, List<String>> bitmaps = new HashMap<>();
	final Map<Integer, String> logos = new HashMap<>();
	final Map<String, String> config = new HashMap<>();
	List<String> page = null;         // page-mode buffer while in page mode
	int pageVerticalPosition = 0;
	List<String> transaction = null;  // transaction buffer while a transaction is on

	public static void main(String[] args) throws Exception
	{
		String port = args.length > 0 ? args[0] : "5560";
		ProcessHandle.current().parent().ifPresent(p -> p.onExit().thenRun(() -> System.exit(0)));
		try (ZContext context = new ZContext())
		{
			ZMQ.Socket socket = context.createSocket(SocketType.REP);
			socket.setLinger(1000);
			Loopback.bind(socket, port);
			System.out.println("printer stand-in listening on 127.0.0.1:" + port);
			PrinterServer server = new PrinterServer();
			while (true)
			{
				Params request = Params.parseFrom(socket.recv(0));
				Params.Builder reply = Params.newBuilder().setCmd(request.getCmd()).setInstHdl(request.getInstHdl());
				server.handle(request, reply);
				socket.send(pad(reply).build().toByteArray());
				if (request.getCmd() == CmdTypePrn.UPOSlibExit)
					break;
			}
		}
		System.out.println("printer stand-in: exit");
	}

	/** Every indexed reply field the client reads is present, whatever the command. */
	static Params.Builder pad(Params.Builder r)
	{
		while (r.getBoolParamCount() < 3)
			r.addBoolParam(false);
		if (r.getInt32ParamCount() == 0)
			r.addInt32Param(0);
		if (r.getUint32ParamCount() == 0)
			r.addUint32Param(0);
		if (r.getUint64ParamCount() == 0)
			r.addUint64Param(0);
		if (r.getStrParamCount() == 0)
			r.addStrParam("");
		return r;
	}

	static void fail(Params.Builder r, int code, String text)
	{
		r.setErrorCode(code).setErrorText(text);
	}

	/** The buffer carries modified UTF-8: a NUL is the pair 0xC0 0x80. */
	static String text(Params q)
	{
		byte[] b = q.getBuffer().toByteArray();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < b.length; i++)
		{
			if (b[i] == (byte) 0xC0 && i + 1 < b.length && b[i + 1] == (byte) 0x80)
			{
				out.write(0);
				i++;
			}
			else
				out.write(b[i]);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Rereads printer-state.txt: [paper, cover]. */
	static String[] readState() throws IOException
	{
		if (!Files.exists(STATE))
			Files.writeString(STATE, "# printer stand-in: paper=present|nearend|out, cover=shut|open\npaper=present\ncover=shut\n");
		String paper = "present", cover = "shut";
		for (String line : Files.readAllLines(STATE))
		{
			String[] kv = line.trim().split("\\s*=\\s*", 2);
			if (kv.length == 2 && kv[0].equals("paper"))
				paper = kv[1];
			else if (kv.length == 2 && kv[0].equals("cover"))
				cover = kv[1];
		}
		return new String[] { paper, cover };
	}

	void handle(Params q, Params.Builder r) throws IOException
	{
		int hdl = q.getInstHdl();
		Handle h = handles.get(hdl);
		switch (q.getCmd())
		{
			case UPOSlibOptionalPreInit:
				config.put("configfile", q.getStrParam(0));
				System.out.println("printer stand-in: config file " + q.getStrParam(0));
				return;
			case UPOSlibInit:
			case UPOSlibExit:
				return;
			case UPOSlibConfigValueSet:
				config.put(q.getStrParam(0) + q.getStrParam(1), q.getStrParam(2));
				return;
			case UPOSlibTrcPut:
				// levels above 3 (INFO) are thread start and stop details
				if (q.getUint32Param(0) <= 3)
					System.out.println("printer stand-in trace " + q.getUint32Param(0) + ": " + q.getStrParam(0));
				return;
			case UPOSlibGetMsSinceBoot:
				r.addUint64Param(System.nanoTime() / 1000000L);
				return;
			case UPOSlibOpen:
				handles.put(nextHandle, new Handle());
				r.setInstHdl(nextHandle++);
				return;
			case UPOSlibGetState:
				r.addUint32Param(h == null ? JposConst.JPOS_S_CLOSED : JposConst.JPOS_S_IDLE);
				return;
			default:
				break;
		}
		if (h == null)
		{
			fail(r, JposConst.JPOS_E_CLOSED, "handle " + hdl + " is not open");
			return;
		}
		String[] state = readState();
		boolean paperOut = state[0].equals("out");
		boolean coverOpen = state[1].equals("open");
		switch (q.getCmd())
		{
			case UPOSlibClose:
				if (claimedBy == hdl)
					claimedBy = 0;
				handles.remove(hdl);
				r.setInstHdl(0);
				return;
			case UPOSlibClaim:
				if (claimedBy != 0 && claimedBy != hdl)
					fail(r, JposConst.JPOS_E_TIMEOUT, "printer is claimed by handle " + claimedBy);
				else
					claimedBy = hdl;
				return;
			case UPOSlibReleaseDevice:
				if (claimedBy != hdl)
					fail(r, JposConst.JPOS_E_ILLEGAL, "printer is not claimed by this handle");
				else
				{
					claimedBy = 0;
					h.enabled = false;
				}
				return;
			case UPOSlibGetClaimed:
				r.addBoolParam(claimedBy == hdl);
				return;
			case UPOSlibSetDeviceEnabled:
				if (claimedBy != hdl)
					fail(r, JposConst.JPOS_E_NOTCLAIMED, "printer is not claimed");
				else
					h.enabled = q.getBoolParam(0);
				return;
			case UPOSlibGetDeviceEnabled:
				r.addBoolParam(h.enabled);
				return;
			case UPOSlibAsyncMode:
				h.asyncMode = q.getBoolParam(0);
				r.addBoolParam(h.asyncMode);
				return;
			case UPOSlibGetRecEmpty:
				r.addBoolParam(paperOut).addBoolParam(false);
				return;
			case UPOSlibGetCoverOpen:
				r.addBoolParam(coverOpen);
				return;
			case UPOSlibGetRecEmptyAndCoverOpen:
				r.addBoolParam(paperOut).addBoolParam(false).addBoolParam(coverOpen);
				return;
			case UPOSlibGetRecNearEnd:
				r.addBoolParam(state[0].equals("nearend"));
				return;
			case UPOSlibGetRecLineChars:
				r.addUint32Param(recLineChars);
				return;
			case UPOSlibSetRecLineChars:
				if (!("," + LINE_CHARS_LIST + ",").contains("," + q.getUint32Param(0) + ","))
					fail(r, JposConst.JPOS_E_ILLEGAL, "line chars not in " + LINE_CHARS_LIST);
				else
					recLineChars = q.getUint32Param(0);
				return;
			case UPOSlibGetRecLineCharsList:
				r.addStrParam(LINE_CHARS_LIST);
				return;
			case UPOSlibGetRecLinesToPaperCut:
				r.addUint32Param(5);
				return;
			case UPOSlibGetFontTypefaceList:
				r.addStrParam("");
				return;
			case UPOSlibGetCheckHealthText:
				r.addStrParam(checkHealthText);
				return;
			case UPOSlibGetPageModeVerticalPosition:
				r.addInt32Param(pageVerticalPosition);
				return;
			case UPOSlibSetPageModeVerticalPosition:
				pageVerticalPosition = q.getInt32Param(0);
				return;
			case UPOSlibValidateEscString:
				r.addBoolParam(valid(text(q)));
				return;
			case UPOSlibDirectIO:
				// 10: versions of the libraries behind the server
				if (q.getUint32Param(0) == 10)
					r.addStrParam("printer-stand-in:1.0");
				else
					fail(r, JposConst.JPOS_E_ILLEGAL, "directIO command " + q.getUint32Param(0) + " not supported");
				r.addUint32Param(q.getUint32Param(1));
				return;
			case UPOSlibSetLogo:
				logos.put(q.getUint32Param(0), text(q));
				return;
			case UPOSlibSetBitmap:
				setBitmap(q, r);
				return;
			default:
				break;
		}
		// everything below prints
		if (claimedBy != hdl)
			fail(r, JposConst.JPOS_E_NOTCLAIMED, "printer is not claimed");
		else if (!h.enabled)
			fail(r, JposConst.JPOS_E_DISABLED, "printer is not enabled");
		else if (coverOpen)
			fail(r, JposConst.JPOS_E_EXTENDED, "cover open");
		else if (paperOut)
			fail(r, JposConst.JPOS_E_EXTENDED, "receipt paper out");
		if (r.getErrorCode() == JposConst.JPOS_E_EXTENDED)
			r.addInt32Param(coverOpen ? POSPrinterConst.JPOS_EPTR_COVER_OPEN : POSPrinterConst.JPOS_EPTR_REC_EMPTY);
		if (r.getErrorCode() != 0)
			return;
		print(q, r);
	}

	void print(Params q, Params.Builder r) throws IOException
	{
		switch (q.getCmd())
		{
			case UPOSlibPrintNormal:
				printText(text(q));
				return;
			case UPOSlibPrintBarcode:
				printBarcode(text(q), q.getUint32Param(0), q.getUint32Param(3), q.getUint32Param(4));
				return;
			case UPOSlibPrintBitmap:
			{
				List<String> art = bitmap(q.getStrParam(0), q.getUint32Param(0), q.getUint32Param(1), r);
				if (art != null)
					out(art);
				return;
			}
			case UPOSlibPrintMemoryBitmap:
			{
				byte[] data = q.getBuffer().toByteArray();
				if (data.length == 0)
				{
					out(List.of("[empty bitmap]"));
					return;
				}
				List<String> art = render(ImageIO.read(new ByteArrayInputStream(data)), q.getUint32Param(2), q.getUint32Param(3));
				if (art == null)
					fail(r, JposConst.JPOS_E_ILLEGAL, "bitmap data of type " + q.getUint32Param(1) + " not readable");
				else
					out(art);
				return;
			}
			case UPOSlibCutPaper:
				out(List.of("---------- cut " + q.getUint32Param(0) + "% ----------"));
				return;
			case UPOSlibMarkFeed:
				out(List.of("[mark feed " + q.getUint32Param(0) + "]"));
				return;
			case UPOSlibCheckHealth:
				checkHealth(q.getUint32Param(0), r);
				return;
			case UPOSlibTransactionPrint:
				if (q.getUint32Param(0) == POSPrinterConst.PTR_TP_TRANSACTION)
					transaction = new ArrayList<>();
				else if (transaction != null)
				{
					List<String> lines = transaction;
					transaction = null;
					out(lines);
				}
				return;
			case UPOSlibPageModePrint:
				pageModePrint(q.getInt32Param(0), r);
				return;
			case UPOSlibClearPrintArea:
				if (page == null)
					fail(r, JposConst.JPOS_E_ILLEGAL, "not in page mode");
				else
					page.clear();
				return;
			default:
				fail(r, JposConst.JPOS_E_ILLEGAL, q.getCmd() + " not supported");
		}
	}

	void checkHealth(int level, Params.Builder r) throws IOException
	{
		if (level == JposConst.JPOS_CH_INTERNAL)
			checkHealthText = "Internal HCheck: Successful";
		else if (level == JposConst.JPOS_CH_EXTERNAL)
		{
			out(List.of("*** printer health check ***"));
			checkHealthText = "External HCheck: Successful";
		}
		else
		{
			fail(r, JposConst.JPOS_E_ILLEGAL, "health check level " + level + " not supported");
			return;
		}
		r.addBoolParam(true);
	}

	void pageModePrint(int control, Params.Builder r) throws IOException
	{
		if (control == POSPrinterConst.PTR_PM_PAGE_MODE)
		{
			page = new ArrayList<>();
			pageVerticalPosition = 0;
			return;
		}
		if (page == null)
		{
			fail(r, JposConst.JPOS_E_ILLEGAL, "not in page mode");
			return;
		}
		List<String> lines = page;
		if (control == POSPrinterConst.PTR_PM_CANCEL || control == POSPrinterConst.PTR_PM_NORMAL
				|| control == POSPrinterConst.PTR_PM_PRINT_SAVE)
			page = null;
		else
		{
			fail(r, JposConst.JPOS_E_ILLEGAL, "page mode control " + control + " not supported");
			return;
		}
		if (control != POSPrinterConst.PTR_PM_CANCEL)
		{
			List<String> framed = new ArrayList<>();
			framed.add("+--- page ---");
			for (String l : lines)
				framed.add("| " + l);
			framed.add("+------------");
			out(framed);
		}
		if (control == POSPrinterConst.PTR_PM_PRINT_SAVE)
			page = lines; // the page stays for a further print
	}

	void setBitmap(Params q, Params.Builder r) throws IOException
	{
		List<String> art = bitmap(q.getStrParam(0), q.getUint32Param(1), q.getUint32Param(2), r);
		if (art != null)
			bitmaps.put(q.getUint32Param(0), art);
	}

	/** the bitmap file drawn for printing, or null with the failure in the reply */
	List<String> bitmap(String path, int width, int alignment, Params.Builder r) throws IOException
	{
		File f = new File(path);
		if (!f.isFile())
		{
			fail(r, JposConst.JPOS_E_NOEXIST, "bitmap file not found: " + f);
			return null;
		}
		List<String> art = render(ImageIO.read(f), width, alignment);
		if (art == null)
			fail(r, JposConst.JPOS_E_ILLEGAL, "not a bitmap: " + f);
		return art;
	}

	boolean valid(String data)
	{
		Matcher m = ESCAPE.matcher(data);
		int escapes = 0;
		while (m.find())
			escapes++;
		return escapes == data.split("\u001B", -1).length - 1;
	}

	/** Text with its escapes carried out: stored bitmaps, logos, barcodes, cuts and line feeds. */
	void printText(String data) throws IOException
	{
		List<String> lines = new ArrayList<>();
		StringBuilder line = new StringBuilder();
		Matcher m = ESCAPE.matcher(data);
		int at = 0;
		while (m.find(at))
		{
			line.append(data, at, m.start());
			at = m.end();
			String p = m.group(1);
			String digits = p.replaceAll("[^0-9]", "");
			switch (m.group(2))
			{
				case "B":
					flush(line, lines);
					lines.addAll(bitmaps.getOrDefault(digits.isEmpty() ? 0 : Integer.parseInt(digits), List.of()));
					break;
				case "L":
					String logo = logos.get(p.equals("t") ? POSPrinterConst.PTR_L_TOP : POSPrinterConst.PTR_L_BOTTOM);
					if (logo != null)
						line.append(logo);
					break;
				case "P":
					flush(line, lines);
					lines.add("---------- cut ----------");
					break;
				case "F":
					flush(line, lines);
					for (int i = digits.isEmpty() ? 1 : Integer.parseInt(digits); i > 1; i--)
						lines.add("");
					break;
				case "R":
					Matcher b = BARCODE.matcher(data).region(at, data.length());
					if (b.lookingAt())
					{
						flush(line, lines);
						lines.addAll(barcode(b.group(6), Integer.parseInt(b.group(1)), Integer.parseInt(b.group(4)), Integer.parseInt(b.group(5))));
						at = b.end();
					}
					break;
				default:
					break;   // character attributes (bold, size, alignment) are not shown
			}
		}
		line.append(data.substring(at));
		for (String l : line.toString().split("\r?\n", -1))
			lines.add(l);
		if (lines.size() > 1 && lines.get(lines.size() - 1).isEmpty())
			lines.remove(lines.size() - 1);
		out(lines);
	}

	static void flush(StringBuilder line, List<String> lines)
	{
		if (line.length() > 0)
			for (String l : line.toString().split("\r?\n"))
				lines.add(l);
		line.setLength(0);
	}

	void printBarcode(String data, int symbology, int alignment, int textPosition) throws IOException
	{
		out(barcode(data, symbology, alignment, textPosition));
	}

	/** The bars are drawn from the bits of the data, so each code looks different. */
	List<String> barcode(String data, int symbology, int alignment, int textPosition)
	{
		StringBuilder bars = new StringBuilder("|");
		for (byte c : data.getBytes(StandardCharsets.UTF_8))
			for (int bit = 2; bit >= 0; bit--)
				bars.append(((c >> bit) & 1) != 0 ? "|" : " ");
		bars.append("|");
		List<String> lines = new ArrayList<>();
		String label = "[barcode " + symbology + ": " + data + "]";
		if (textPosition == POSPrinterConst.PTR_BC_TEXT_ABOVE)
			lines.add(align(label, alignment));
		lines.add(align(bars.toString(), alignment));
		lines.add(align(bars.toString(), alignment));
		if (textPosition != POSPrinterConst.PTR_BC_TEXT_ABOVE)
			lines.add(align(textPosition == POSPrinterConst.PTR_BC_TEXT_BELOW ? label : "[barcode " + symbology + "]", alignment));
		return lines;
	}

	String align(String s, int alignment)
	{
		int room = Math.max(0, recLineChars - s.length());
		if (alignment == POSPrinterConst.PTR_BC_CENTER)
			return " ".repeat(room / 2) + s;
		if (alignment == POSPrinterConst.PTR_BC_RIGHT)
			return " ".repeat(room) + s;
		return s;
	}

	/** A bitmap as '#' for dark and ' ' for light, one character per cell, null if unreadable. */
	List<String> render(BufferedImage img, int width, int alignment)
	{
		if (img == null)
			return null;
		int dots = (width == POSPrinterConst.PTR_BM_ASIS || width <= 0) ? img.getWidth() : width;
		int cols = Math.max(1, Math.min(recLineChars, dots * recLineChars / DOTS_PER_LINE));
		int rows = Math.max(1, cols * img.getHeight() / img.getWidth() / 2);
		List<String> lines = new ArrayList<>();
		lines.add(align("[bitmap " + img.getWidth() + "x" + img.getHeight() + "]", alignment));
		for (int y = 0; y < rows; y++)
		{
			StringBuilder sb = new StringBuilder();
			for (int x = 0; x < cols; x++)
			{
				int rgb = img.getRGB(x * img.getWidth() / cols, y * img.getHeight() / rows);
				int lum = (((rgb >> 16) & 255) + ((rgb >> 8) & 255) + (rgb & 255)) / 3;
				sb.append(((rgb >>> 24) > 127 && lum < 128) ? '#' : ' ');
			}
			lines.add(align(sb.toString(), alignment));
		}
		return lines;
	}

	/** Into the page buffer in page mode, else the transaction buffer, else onto the paper. */
	void out(List<String> lines) throws IOException
	{
		if (page != null)
			page.addAll(lines);
		else if (transaction != null)
			transaction.addAll(lines);
		else
		{
			StringBuilder sb = new StringBuilder();
			for (String l : lines)
			{
				// lines longer than the paper wrap
				do
				{
					sb.append(l, 0, Math.min(l.length(), recLineChars)).append('\n');
					l = l.substring(Math.min(l.length(), recLineChars));
				} while (!l.isEmpty());
			}
			Files.writeString(RECEIPT, sb, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			System.out.print(sb);
			System.out.flush();
		}
	}
}
