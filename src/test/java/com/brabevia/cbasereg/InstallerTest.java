/*
 * Runs cbaseregApp.install on its own thread with an InstallerProxy that holds the install
 * directory, the license header and the security path. The tests then check the two-character
 * module variables that install sets and the security file it writes. install must return to the
 * installer rather than call System.exit. A new registration sets every module variable, an
 * upgrade sets only the modules it newly switches on, and a cancel sets none.
 */
package com.brabevia.cbasereg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Job 11: cbaseregApp.install as the installer calls it. */
public class InstallerTest extends GuiHarness
{
	static final List<String> MODULES = Arrays.asList("DB", "DBU", "DBI", "TC", "NVAL", "VG",
			"ODBC", "SCAN", "NETX", "GL", "AR", "AP", "FA", "JC", "IN", "OE", "PO", "PR", "CBKU",
			"PDF");

	InstallerProxy proxy = new InstallerProxy();

	void startInstall()
	{
		proxy.setVariable("USER_INSTALL_DIR", tmp.getRoot().getPath());
		proxy.setVariable("LICENSE_HEADER", "UNIX");
		// It is appended to the install directory as it stands, so readBack(secFile()) finds the
		// file at the folder root.
		proxy.setVariable("SECURITY_PATH", "/cbasesec5");
		// Set before install runs, as the installer does.
		CustomCodeAction.installerProxy = proxy;
		start(() -> new cbaseregApp().install(proxy));
	}

	/** Waits until install returns to the installer, which is still running. */
	void waitReturned() throws Exception
	{
		// Bounded join, so a window left open fails the test instead of hanging it.
		program.join(10000);
		assertFalse(program.isAlive());
		assertTrue(exits.isEmpty());
	}

	@Test
	public void newRegistrationSetsEveryModuleVariable() throws Exception
	{
		startInstall();
		enterSerials(key(CBASE, GL, AP, PDF, CBX));
		register("Acme Tools");
		waitReturned();
		// Options CBASE, GL, AP, PDF and CBX show up as DB, GL, AP, PDF and NETX set to "01".
		// Every other module is "00".
		for (String m : MODULES)
			assertEquals(m, Arrays.asList("DB", "GL", "AP", "PDF", "NETX").contains(m) ? "01" : "00",
					proxy.getVariable(m));
		// With no DM option in the key, DM stays unset.
		assertNull(proxy.getVariable("DM"));
		assertEquals("Acme Tools", readBack(secFile()).getCompany());
	}

	@Test
	public void demoKeySetsTheDayCount() throws Exception
	{
		startInstall();
		enterSerials(key(CBASE, DM1, DM3));
		register("Acme Tools");
		waitReturned();
		// DM1 and DM3 together give 150 days.
		assertEquals("150", proxy.getVariable("DM"));
		assertEquals("01", proxy.getVariable("DB"));
	}

	@Test
	public void upgradeSetsOnlyTheModulesItSwitchedOn() throws Exception
	{
		// The old file already has C/Base and AP, so of the key's CBASE and GL only GL is new.
		writeOld(secFile());
		startInstall();
		enterSerials(key(CBASE, GL));
		// The window is prefilled from the old file, so OK is pressed without typing anything.
		click(waitFor(CBaseregWin.class).btnOK);
		waitReturned();
		// DB stays null even though the key has CBASE, because the old file already had it.
		for (String m : MODULES)
			assertEquals(m, m.equals("GL") ? "01" : null, proxy.getVariable(m));
	}

	@Test
	public void cancelReturnsToTheInstaller() throws Exception
	{
		startInstall();
		click(waitFor(getcodeWin.class).btnCancel);
		waitReturned();

		// A second run reuses the same proxy, so any variable set by either cancel would still be
		// there for the checks below.
		startInstall();
		enterSerials(key(CBASE));
		click(waitFor(CBaseregWin.class).btnCancel);
		waitReturned();
		for (String m : MODULES)
			assertNull(proxy.getVariable(m));
		assertFalse(secFile().exists());
	}
}
