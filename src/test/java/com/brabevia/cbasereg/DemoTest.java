/*
 * Checks the demo side of registration: a key carrying DM2, and getcodeWin.SaveDemo called
 * directly, each write a demo flag, a day count and a start date to the security file. A third
 * test shows that registering over a demo file replaces its counts with the key's. Each result is
 * read back through cbasesec5.
 */
package com.brabevia.cbasereg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** Jobs 9 and 12: the demo security file. */
public class DemoTest extends GuiHarness
{
	/**
	 * Uses the same MMddyyyy form that the tests expect the demo start date to be stored in.
	 */
	static String today()
	{
		return new SimpleDateFormat("MMddyyyy").format(new Date());
	}

	@Test
	public void demoKeySavesDemoDaysAndStartDate() throws Exception
	{
		File sec = secFile();
		startStandalone("UNIX", sec.getPath());
		enterSerials(key(CBASE, DM2));
		register("Acme Tools");
		// A saved registration ends with exit status 1.
		assertEquals(1, waitExit());
		cbasesec5 s = readBack(sec);
		assertTrue(s.getDemo());
		// DM2 alone gives 60 days, while SaveDemo gives 30.
		assertEquals("60", s.getDemoDays());
		assertEquals(today(), s.getDemoStart());
	}

	@Test
	public void saveDemoWritesThirtyDaysFromToday() throws Exception
	{
		File sec = secFile();
		new getcodeWin(null, "Registration", true).SaveDemo(sec.getPath());
		cbasesec5 s = readBack(sec);
		assertTrue(s.getDemo());
		assertEquals("30", s.getDemoDays());
		assertEquals(today(), s.getDemoStart());
	}

	@Test
	public void registeringOverADemoFileMergesTheKey() throws Exception
	{
		File sec = secFile();
		new getcodeWin(null, "Registration", true).SaveDemo(sec.getPath());
		startStandalone("UNIX", sec.getPath());
		enterSerials(key(CBASE));
		register("Acme Tools");
		assertEquals(1, waitExit());
		cbasesec5 s = readBack(sec);
		assertEquals("Acme Tools", s.getCompany());
		// 5 and 1 are the first and last of the user counts 5, 2, 3, 1 that key() puts into the
		// serials.
		assertEquals(5, s.getCBUsers());
		assertEquals(1, s.getCBaseXUsers());
	}
}
