/*
 * Drives cbaseregApp.main with the UNIX header and a security path through the serial dialog
 * (getcodeWin) and then the registration window (CBaseregWin). Each test clicks and types on the
 * event thread, answers message dialogs, and checks the text shown, the status passed to
 * System.exit and the security file that is written. A usage message or a cancel exits 0. A saved
 * registration exits 1. Refused input leaves the current window open and exits nothing.
 */
package com.brabevia.cbasereg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** Jobs 1-8 and 10: cbaseregApp.main with the UNIX header. */
public class StandaloneTest extends GuiHarness
{
	@Test
	public void startOpensSerialDialog() throws Exception
	{
		// Two arguments are expected: the license header, then the security file path.
		startStandalone("UNIX", secFile().getPath());
		assertEquals("Registration", waitFor(getcodeWin.class).getTitle());
	}

	@Test
	public void wrongArgumentCountShowsUsageAndExits0() throws Exception
	{
		// One argument is too few, so the program shows usage, exits 0 and never opens the serial
		// dialog.
		startStandalone("UNIX");
		assertTrue(answerMessage().startsWith("Usage: cbasereg"));
		// The join makes sure the thread has finished before the exit list is checked for exactly
		// one status 0.
		program.join(10000);
		assertEquals(Arrays.asList(0), exits);
		assertFalse(showing(getcodeWin.class));
	}

	@Test
	public void computerIdButtonShowsTheId() throws Exception
	{
		startStandalone("UNIX", secFile().getPath());
		click(waitFor(getcodeWin.class).btnGetKey);
		keyDlg kd = waitFor(keyDlg.class);
		assertEquals("Your Computer ID", kd.getTitle());
		// The dialog must show the same ID that getkeycode prints.
		assertEquals(computerId(), kd.txKeyCode.getText());
	}

	@Test
	public void loadSerialNumbersFillsBothFields() throws Exception
	{
		String[] s = key(CBASE);
		File f = tmp.newFile("serials.txt");
		// A third line is added to show that only the first two lines fill the fields.
		Files.write(f.toPath(), (s[0] + "\n" + s[1] + "\nrest\n").getBytes());
		startStandalone("UNIX", secFile().getPath());
		getcodeWin gc = waitFor(getcodeWin.class);
		click(gc.btnLoadKey);
		// The chooser is modal, so the selection is made only once it shows.
		waitUntil(gc.fdlg::isShowing);
		onEdt(() -> {
			gc.fdlg.setSelectedFile(f);
			gc.fdlg.approveSelection();
		});
		// Loading finishes after approveSelection returns, so the test waits for the second field
		// to fill.
		waitUntil(() -> !gc.txRegKey2.getText().isEmpty());
		assertEquals(s[0], gc.txRegKey1.getText());
		assertEquals(s[1], gc.txRegKey2.getText());
	}

	@Test
	public void nextShowsLicenseUsersAndModules() throws Exception
	{
		startStandalone("UNIX", secFile().getPath());
		enterSerials(key(CBASE, GL, PDF, TC));
		CBaseregWin rw = waitFor(CBaseregWin.class);
		assertFalse(showing(getcodeWin.class));
		// "12345" is the license number that serials() puts at the head of the record, and it is
		// shown after the header.
		assertEquals("UNIX-12345", rw.lbLicenseNum.getText());
		// The users 5, 2, 3 and 1 from key() land in the C/Base, NetVAL, ODBC and CBX fields in
		// that order.
		assertEquals("5", rw.txCBaseUser.getText());
		assertEquals("2", rw.txNetVALUser.getText());
		assertEquals("3", rw.txODBCUser.getText());
		assertEquals("1", rw.txCBXUser.getText());
		assertTrue(rw.opDatabase.isSelected() && rw.opGL.isSelected() && rw.opPDF.isSelected()
				&& rw.opThinClient.isSelected());
		// AP, ODBC and Utilities are not in the key, so they stay clear.
		assertFalse(rw.opAP.isSelected() || rw.opODBC.isSelected() || rw.opUtilities.isSelected());
	}

	@Test
	public void malformedSerialsAreIllegal() throws Exception
	{
		String[] good = key(CBASE);
		// The replacement is always different from the digit at index 10: '0' becomes '1', and
		// anything else becomes '0'.
		char c = good[1].charAt(10) == '0' ? '1' : '0';
		// The three bad pairs are one digit short, lowercased with '0' turned into 'x', and one
		// digit altered.
		String[][] bad = {
			{good[0], good[1].substring(1)},
			{good[0], good[1].toLowerCase().replace('0', 'x')},
			{good[0], good[1].substring(0, 10) + c + good[1].substring(11)}};
		startStandalone("UNIX", secFile().getPath());
		for (String[] s : bad)
		{
			// Each rejection leaves the same serial dialog open, so the next pair is typed into
			// it.
			enterSerials(s);
			assertEquals("Illigal Serial Numbers", answerMessage());
		}
		assertTrue(showing(getcodeWin.class));
	}

	@Test
	public void serialsForAnotherComputerAreRefused() throws Exception
	{
		// serials() runs key_decode on its argument, so encoding first puts exactly this number
		// into the record in place of this machine's ID.
		String other = new secinfo().key_encode("0101200012345678gggg");
		startStandalone("UNIX", secFile().getPath());
		enterSerials(serials(other, "ACME", new int[] {5, 2, 3, 1}, CBASE));
		assertEquals("Bad Computer ID. Please register again", answerMessage());
		assertTrue(showing(getcodeWin.class));
		assertFalse(showing(CBaseregWin.class));
	}

	@Test
	public void cancelInSerialDialogExits0() throws Exception
	{
		startStandalone("UNIX", secFile().getPath());
		click(waitFor(getcodeWin.class).btnCancel);
		assertEquals(0, waitExit());
		assertFalse(showing(CBaseregWin.class));
	}

	@Test
	public void moduleBoxesOnlyDisplayAndStateTakesTwoCharacters() throws Exception
	{
		startStandalone("UNIX", secFile().getPath());
		enterSerials(key(CBASE));
		CBaseregWin rw = waitFor(CBaseregWin.class);
		// The clicks and typing run on the event thread. replaceSelection sends each character
		// through the field's filtering as typing would.
		onEdt(() -> {
			rw.opDatabase.doClick();
			rw.opAP.doClick();
			for (char ch : "CAL".toCharArray())
				rw.txState.replaceSelection(String.valueOf(ch));
		});
		assertTrue(rw.opDatabase.isSelected());
		assertFalse(rw.opAP.isSelected());
		// The third character, "L", is refused.
		assertEquals("CA", rw.txState.getText());
	}

	@Test
	public void okWritesTheSecurityFileAndExits1() throws Exception
	{
		File sec = secFile();
		startStandalone("UNIX", sec.getPath());
		enterSerials(key(CBASE, GL, PDF));
		register("Acme Tools");
		// waitForFile only waits for at least 1999 bytes, so the length is then checked exactly.
		waitForFile(sec);
		assertEquals(1999, sec.length());
		cbasesec5 s = readBack(sec);
		assertEquals("UNIX-12345", s.getLicense());
		assertEquals("Acme Tools", s.getCompany());
		assertEquals("Sales", s.getDepartment());
		assertEquals("Ann Lee", s.getName());
		assertEquals("1 Main St", s.getStreet());
		assertEquals("Springfield", s.getCity());
		assertEquals("IL", s.getState());
		assertEquals("62701", s.getZip());
		assertEquals(5, s.getCBUsers());
		assertEquals(2, s.getDevUsers());
		assertEquals(3, s.getODBCUsers());
		assertEquals(1, s.getCBaseXUsers());
		assertTrue(s.getCBase() && s.getGL() && s.getPDF());
		assertFalse(s.getAP() || s.getODBC() || s.getThinclient() || s.getDemo());
		// The stored registration date and serial number are the first and second eight characters
		// of the decoded Computer ID.
		String id = new secinfo().key_decode(computerId());
		assertEquals(id.substring(0, 8), s.getRegDate());
		assertEquals(id.substring(8, 16), s.getSerialNum());
		assertEquals(1, waitExit());
	}

	@Test
	public void wrongCompanyIsRefusedAndNothingWritten() throws Exception
	{
		File sec = secFile();
		startStandalone("UNIX", sec.getPath());
		enterSerials(key(CBASE));
		// The key's company is ACME: "Acme Tools" is accepted and "Apex Tools" is not.
		register("Apex Tools");
		assertEquals("Incorrect company name", answerMessage());
		assertFalse(sec.exists());
		assertTrue(exits.isEmpty());
		assertTrue(showing(CBaseregWin.class));
	}

	@Test
	public void unwritableSecurityFileKeepsTheWindowOpen() throws Exception
	{
		// The parent folder does not exist, so the save fails.
		startStandalone("UNIX", new File(tmp.getRoot(), "missing/cbasesec5").getPath());
		enterSerials(key(CBASE));
		register("Acme Tools");
		assertEquals("Data file not saved", answerMessage());
		// This gives a late exit time to show up before the list is checked.
		Thread.sleep(500);
		assertTrue(exits.isEmpty());
		assertTrue(showing(CBaseregWin.class));
	}

	@Test
	public void upgradeMergesIntoTheExistingFile() throws Exception
	{
		File sec = secFile();
		writeOld(sec);

		startStandalone("UNIX", sec.getPath());
		enterSerials(key(CBASE, GL));
		CBaseregWin rw = waitFor(CBaseregWin.class);
		// The fields come from the old file.
		assertEquals("Acme Tools", rw.txCompany.getText());
		assertEquals("Zoë Núñez", rw.txName.getText());
		assertEquals("Old Town", rw.txCity.getText());
		click(rw.btnOK);
		assertEquals(1, waitExit());
		cbasesec5 s = readBack(sec);
		// The key's counts 5 and 1 replace the old file's 9s. AP survives from the old file and GL
		// is added.
		assertEquals(5, s.getCBUsers());
		assertEquals(1, s.getCBaseXUsers());
		assertTrue(s.getAP() && s.getCBase() && s.getGL());
		assertEquals("UNIX-12345", s.getLicense());
		assertEquals("Zoë Núñez", s.getName());
		assertEquals("Old Town", s.getCity());
	}

	@Test
	public void cancelOrClosingRegistrationWindowExits0() throws Exception
	{
		File sec = secFile();
		startStandalone("UNIX", sec.getPath());
		enterSerials(key(CBASE));
		click(waitFor(CBaseregWin.class).btnCancel);
		assertEquals(0, waitExit());
		// This disposes the first run's windows and joins its thread. Clearing the list makes the
		// next waitExit read the second run's status at index 0.
		closeWindows();
		exits.clear();

		startStandalone("UNIX", sec.getPath());
		enterSerials(key(CBASE));
		CBaseregWin rw = waitFor(CBaseregWin.class);
		// Posted to the event thread and not awaited, since handling the close calls System.exit.
		SwingUtilities.invokeLater(() -> rw.dispatchEvent(new WindowEvent(rw, WindowEvent.WINDOW_CLOSING)));
		assertEquals(0, waitExit());
		// Neither the cancel nor the close writes the file.
		assertFalse(sec.exists());
	}
}
