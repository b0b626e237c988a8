/*
 * Checks that secinfo.load_secenvs fills the key fields from WWW_ system properties and that
 * key_encode and key_decode undo each other. Properties are cleared after each test so values do
 * not leak between tests.
 */
package com.brabevia.cbasereg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** Job 13: the key values from WWW_* system properties, and the key scrambling. */
public class secinfoTest
{
	@After
	public void clearProperties()
	{
		// toArray takes a snapshot, so clearing properties inside the loop does not change the set
		// being walked.
		for (Object k : System.getProperties().keySet().toArray())
			if (k.toString().startsWith("WWW_"))
				System.clearProperty(k.toString());
	}

	@Test
	public void loadSecenvsFillsTheKeyFromProperties()
	{
		System.setProperty("WWW_licnumber", "UNIX-12345");
		System.setProperty("WWW_coname", "ACME");
		// The number is given plain and stored encoded, as the key_decode check below shows.
		System.setProperty("WWW_regnumber", "062420253D1219C7gggg");
		System.setProperty("WWW_users", "5");
		System.setProperty("WWW_devusers", "2");
		System.setProperty("WWW_odbcusers", "3");
		System.setProperty("WWW_cbxusers", "1");
		// "yes" and "YES" both switch a module on, while "no" or a missing property leaves it off.
		System.setProperty("WWW_tc", "yes");
		System.setProperty("WWW_gl", "YES");
		System.setProperty("WWW_ap", "no");
		System.setProperty("WWW_dm3", "yes");
		secinfo s = new secinfo();
		s.load_secenvs();
		assertEquals("UNIX-12345", s.getLicenseNumber());
		assertEquals("ACME", s.getCompany());
		assertEquals("062420253D1219C7gggg", s.key_decode(s.getRegNumber()));
		assertEquals(5, s.getCBUsers());
		assertEquals(2, s.getDevUsers());
		assertEquals(3, s.getODBCUsers());
		assertEquals(1, s.getCBXUsers());
		assertTrue(s.getThinclient() && s.getGL() && s.getDM3());
		// CBase, PDF and DM1 have no property at all.
		assertFalse(s.getAP() || s.getCBase() || s.getPDF() || s.getDM1());
	}

	@Test
	public void keyEncodeScramblesAndKeyDecodeRestores()
	{
		secinfo s = new secinfo();
		String key = "062420253D1219C7gggg";
		String enc = s.key_encode(key);
		// This shows that encoding changes this key rather than passing it through.
		assertFalse(key.equals(enc));
		assertEquals(key, s.key_decode(enc));
	}
}
