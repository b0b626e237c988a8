package com.brabevia.cbasereg;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the program's windows in the test JVM: System.exit is trapped and
 * recorded, modal dialogs are found among the open windows and answered.
 */
public abstract class GuiHarness
{
	static final List<Integer> exits = new CopyOnWriteArrayList<Integer>();

	/** Thrown where System.exit would end the JVM; an Error, so no catch of Exception stops it. */
	static class Exited extends Error
	{
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static Thread program;

	@BeforeClass
	public static void trapExit()
	{
		System.setSecurityManager(new SecurityManager()
		{
			public void checkPermission(java.security.Permission p)
			{
			}

			public void checkExit(int status)
			{
				exits.add(status);
				throw new Exited();
			}
		});
	}

	@AfterClass
	public static void releaseExit()
	{
		System.setSecurityManager(null);
	}

	@Before
	public void clearExits()
	{
		exits.clear();
	}

	@After
	public void closeWindows() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
		if (program != null)
			program.join(10000);
	}

	/** Runs the program on its own thread, as its caller would; an exit ends the thread. */
	void start(Runnable run)
	{
		program = new Thread(() -> {
			try
			{
				run.run();
			}
			catch (Exited exited)
			{
			}
		});
		program.start();
	}

	/** The security file; it does not exist until a test or the program writes it. */
	File secFile()
	{
		return new File(tmp.getRoot(), "cbasesec5");
	}

	/** Serials for this machine's Computer ID, company ACME, users 5, 2, 3 and 1. */
	static String[] key(int... options) throws Exception
	{
		return serials(computerId(), "ACME", new int[] {5, 2, 3, 1}, options);
	}

	/** An existing security file: Acme Tools, Zoë Núñez in Old Town, 9 users each, C/Base and AP. */
	static void writeOld(File f)
	{
		cbasesec5 old = new cbasesec5();
		old.setCompany("Acme Tools");
		// scrambled, this name leaves a zero byte in the file
		old.setName("Zoë Núñez");
		old.setCity("Old Town");
		old.setCBUsers(9);
		old.setDevUsers(9);
		old.setODBCUsers(9);
		old.setCBaseXUsers(9);
		old.setCBase(true);
		old.setAP(true);
		old.put_brabevia5(f.getPath());
	}

	void startStandalone(String... args)
	{
		start(() -> cbaseregApp.main(args));
	}

	/** Polls for up to ten seconds until done holds; true if it did. */
	static boolean waitUntil(BooleanSupplier done) throws Exception
	{
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
		return done.getAsBoolean();
	}

	/** The showing window of this class, or null. */
	static <T extends Window> T find(Class<T> type)
	{
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return type.cast(w);
		return null;
	}

	static boolean showing(Class<? extends Window> type)
	{
		return find(type) != null;
	}

	/**
	 * Waits until a window of this class is showing and the program's thread is blocked in it
	 * or done: a click that reaches the event thread before a modal dialog's event loop does
	 * runs beneath that loop, and a dialog the click opens then never returns.
	 */
	static <T extends Window> T waitFor(Class<T> type) throws Exception
	{
		assertTrue("no " + type.getSimpleName() + " showing", waitUntil(() -> showing(type)));
		waitUntil(GuiHarness::programBlocked);
		return find(type);
	}

	/** True once the program's thread is done, or waits in the event loop of a modal dialog. */
	static boolean programBlocked()
	{
		StackTraceElement[] stack = program.getStackTrace();
		int i = 0;
		while (i < stack.length && stack[i].getClassName().equals("java.lang.Object"))
			i++;
		return !program.isAlive() || i > 0 && i < stack.length
				&& stack[i].getClassName().equals("java.awt.WaitDispatchSupport");
	}

	/** Waits for the program to call System.exit and returns the first status. */
	static int waitExit() throws Exception
	{
		assertTrue("no exit", waitUntil(() -> !exits.isEmpty()));
		return exits.get(0);
	}

	/** Waits for a message dialog, answers it and returns its message. */
	static String answerMessage() throws Exception
	{
		for (int i = 0; i < 200; i++)
		{
			for (Window w : Window.getWindows())
			{
				JOptionPane pane = w.isShowing() ? optionPane(w) : null;
				if (pane != null)
				{
					waitUntil(GuiHarness::programBlocked);
					SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
					return String.valueOf(pane.getMessage());
				}
			}
			Thread.sleep(50);
		}
		fail("no message dialog showing");
		return null;
	}

	private static JOptionPane optionPane(Container c)
	{
		for (Component k : c.getComponents())
		{
			if (k instanceof JOptionPane)
				return (JOptionPane) k;
			JOptionPane pane = k instanceof Container ? optionPane((Container) k) : null;
			if (pane != null)
				return pane;
		}
		return null;
	}

	/** Clicks later on the event thread, since the click may open a modal dialog. */
	static void click(AbstractButton b)
	{
		SwingUtilities.invokeLater(b::doClick);
	}

	static void onEdt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	/** Types the serials into the serial dialog and presses Next. */
	static void enterSerials(String[] serials) throws Exception
	{
		getcodeWin gc = waitFor(getcodeWin.class);
		onEdt(() -> {
			gc.txRegKey1.setText(serials[0]);
			gc.txRegKey2.setText(serials[1]);
		});
		click(gc.btnNext);
	}

	/** Fills the address and presses OK in the registration window. */
	static CBaseregWin register(String company) throws Exception
	{
		CBaseregWin rw = waitFor(CBaseregWin.class);
		onEdt(() -> {
			rw.txCompany.setText(company);
			rw.txDepartment.setText("Sales");
			rw.txName.setText("Ann Lee");
			rw.txStreet.setText("1 Main St");
			rw.txCity.setText("Springfield");
			rw.txState.setText("IL");
			rw.txZip.setText("62701");
		});
		click(rw.btnOK);
		return rw;
	}

	static void waitForFile(File f) throws Exception
	{
		waitUntil(() -> f.length() >= 1999);
	}

	static cbasesec5 readBack(File f) throws Exception
	{
		waitForFile(f);
		cbasesec5 sec = new cbasesec5();
		if (!sec.get_brabevia5(f.getPath()))
			fail("security file not readable");
		return sec;
	}

	/** The Computer ID that stubs/getkeycode prints on this machine. */
	static String computerId() throws Exception
	{
		Process p = new ProcessBuilder("getkeycode").start();
		String id = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
		assertNotNull(id);
		return id;
	}

	/**
	 * Builds the two serial numbers the vendor hands out: the 44-byte record
	 * secinfo.load_secinfo reads (license, company, registration number,
	 * four user counts, the options, length byte and checksum), scrambled
	 * the way secinfo's decode undoes it, as two lines of 44 hex digits.
	 */
	static String[] serials(String computerId, String company, int[] users, int... options)
	{
		ByteBuffer b = ByteBuffer.allocate(44);
		b.put("12345".getBytes()).put(company.getBytes(), 0, 4);
		b.put(new secinfo().key_decode(computerId).getBytes(), 0, 20);
		for (int u : users)
			b.putShort((short) u);
		int opts = 0;
		for (int o : options)
			opts |= 1 << (22 - o);
		b.putInt(opts);
		short sum = 0;
		for (int i = 0; i < 41; i++)
			sum += b.get(i) & 0xff;
		b.put((byte) 41).putShort(sum);
		byte[] r = b.array();
		for (int unit : new int[] {2, 3, 4, 7})
			for (int i = 0; i < 44 / unit; i++)
				reverse(r, i * unit, i * unit + unit - 1);
		reverse(r, 0, 43);
		StringBuilder hex = new StringBuilder();
		for (byte x : r)
			hex.append(String.format("%02X", x));
		return new String[] {hex.substring(0, 44), hex.substring(44)};
	}

	private static void reverse(byte[] r, int s, int e)
	{
		for (; s < e; s++, e--)
		{
			byte t = r[s];
			r[s] = r[e];
			r[e] = t;
		}
	}

	/** Option indices as secinfo numbers them. */
	static final int TC = 0, NV = 1, VG = 2, ODBC = 3, SCAN = 4, CBX = 5, CBASE = 6, CBASEU = 7,
			CBOOKSU = 8, CBASEINTU = 9, GL = 10, AR = 11, AP = 12, FA = 13, IN = 14, JC = 15, OE = 16,
			PO = 17, PR = 18, PDF = 19, DM1 = 20, DM2 = 21, DM3 = 22;
}
