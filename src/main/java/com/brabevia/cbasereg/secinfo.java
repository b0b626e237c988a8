package com.brabevia.cbasereg;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.JOptionPane;

/**
 * secinfo - A class to representing the CBase security information.  Used
 * to store and retrieve seccodes for Brabevia products.
 *
 */
public class secinfo
{
	/**
	* This string array defines the system properties that are used for
	* transmitting data.
	*/
	private static String[] SecEnvs =
	{
		"WWW_licnumber",
		"WWW_coname",
		"WWW_regnumber",
		"WWW_users",
		"WWW_devusers",
		"WWW_odbcusers",
		"WWW_cbxusers",
		"WWW_tc",
		"WWW_nv",
		"WWW_vg",
		"WWW_odbc",
		"WWW_scan",
		"WWW_cbx",
		"WWW_cbase",
		"WWW_cbaseu",
		"WWW_cbooksu",
		"WWW_cbaseintu",
		"WWW_gl",
		"WWW_ar",
		"WWW_ap",
		"WWW_fa",
		"WWW_in",
		"WWW_jc",
		"WWW_oe",
		"WWW_po",
		"WWW_pr",
		"WWW_pdf",
		"WWW_dm1",
		"WWW_dm2",
		"WWW_dm3"
	};

	private static final int NUMSTRINGS = 3;

	private static final int NUMSHORTS = 4;

	private static final int NUMOPTIONS = 23;

	/**
	* These are the indiviual values for each encoded parameter.
	*/
	byte[][] m_strings;
	short[] m_shorts;
	boolean[] m_options;

	/**
	 * Defines where this instance  is currently reading or writing data from within the given buffer.
	 */
	short m_psecinfo;

	/**
	* The total length of the buffer in bytes.
	*/
	short m_infolen;

	/**
	 * This is the buffer in which the encoded secinfo data is held.  The
	 * byte in front of the trailing checksum holds its own offset in the buffer.
	 */
	byte[] m_secinfo;

	/**
	 * Creates an instance of the secinfo class.
	 */
	public secinfo()
	{
		m_strings = new byte[NUMSTRINGS][81];
		m_shorts  = new short[NUMSHORTS];
		m_options = new boolean[NUMOPTIONS];
		m_secinfo = new byte[6000];

		clear();
	}

	/**
	 * Clears any and all data from our members.
	 */
	private void clear()
	{
		m_psecinfo = 0;
		m_infolen  = 0;
		cbasesec5.memset(m_secinfo, (byte)0, m_secinfo.length);

		for (int i=0; i<NUMSTRINGS; ++i)
			cbasesec5.memset(m_strings[i], (byte)0, m_strings[i].length);

		for (int i=0; i<NUMSHORTS; ++i)
			m_shorts[i] = 0;

		for (int i=0; i<NUMOPTIONS; ++i)
			m_options[i] = false;
	}

	/**
	 * Resets the value of the buffer index to 0 so that reading restarts
	 * at the beginning of the buffer.
	 */
	private void rewind()
	{
		m_psecinfo = 0;
	}

	/*
	 * This routine will reverse the specified bytes in the buffer.
	 */
	private void reverse(int start, int end)
	{
		int hsize = end - start;

		if (hsize%2 > 0)
			hsize = hsize/2 + 1;
		else
			hsize = hsize/2;

		int ui;

		for (int i=0; i<hsize; ++i)
		{
			ui = start + i;
			byte tmp = m_secinfo[ui];
			m_secinfo[ui]  = m_secinfo[end-i];
			m_secinfo[end-i] = tmp;
		}
	}


	/**
	 * Encodes the total buffer by flipping the data in various ways.
	 */
	private void encode()
	{
		int unit, start;

		if (m_infolen == 0)
			return;

		unit = m_infolen/2;
		for (int i=0; i<unit; ++i)
		{
			start = i*2;
			reverse(start, start+1);
		}

		unit = m_infolen/3;
		for (int i=0; i<unit; ++i)
		{
			start = i*3;
			reverse(start, start+2);
		}

		unit = m_infolen/4;
		for (int i=0; i<unit; ++i)
		{
			start = i*4;
			reverse(start, start+3);
		}

		unit = m_infolen/7;
		for (int i=0; i<unit; ++i)
		{
			start = i*7;
			reverse(start, start+6);
		}

		reverse(0, m_infolen-1);
	}

	/**
	 * Decodes the total buffer by flipping the data in various ways.
	 */
	private void decode()
	{
		int unit, start;

		if (m_infolen == 0)
			return;

		reverse(0, m_infolen-1);

		unit = m_infolen/7;
		for (int i=0; i<unit; ++i)
		{
			start = i*7;
			reverse(start, start+6);
		}

		unit = m_infolen/4;
		for (int i=0; i<unit; ++i)
		{
			start = i*4;
			reverse(start, start+3);
		}

		unit = m_infolen/3;
		for (int i=0; i<unit; ++i)
		{
			start = i*3;
			reverse(start, start+2);
		}

		unit = m_infolen/2;
		for (int i=0; i<unit; ++i)
		{
			start = i*2;
			reverse(start, start+1);
		}
	}

	/*
	 * This routine will reverse the specified bytes in the given key.
	 */
	private void key_reverse(byte[] key, int start, int end)
	{
		int hsize = end - start;

		if (hsize%2 > 0)
			hsize = hsize/2 + 1;
		else
			hsize = hsize/2;

		int ui;

		for (int i=0; i<hsize; ++i)
		{
			ui = start + i;
			byte tmp = key[ui];
			key[ui]  = key[end-i];
			key[end-i] = tmp;
		}
	}


	/**
	 * Encodes the given key by flipping its bytes in various ways.
	 */
	public String key_encode(String key)
	{
		int unit, start;

		int keylen = key.length();

		if (keylen == 0)
			return null;

		byte[] encKey = key.getBytes();

		unit = keylen/2;
		for (int i=0; i<unit; ++i)
		{
			start = i*2;
			key_reverse(encKey, start, start+1);
		}

		unit = keylen/3;
		for (int i=0; i<unit; ++i)
		{
			start = i*3;
			key_reverse(encKey, start, start+2);
		}

		unit = keylen/4;
		for (int i=0; i<unit; ++i)
		{
			start = i*4;
			key_reverse(encKey, start, start+3);
		}

		unit = keylen/7;
		for (int i=0; i<unit; ++i)
		{
			start = i*7;
			key_reverse(encKey, start, start+6);
		}

		key_reverse(encKey, 0, keylen-1);

		return new String(encKey);
	}

	/**
	 * Decodes the given key by flipping its bytes in various ways.
	 */
	public String key_decode(String key)
	{
		int unit, start;

		int keylen = key.length();

		if (keylen == 0)
			return null;

		byte[] decKey = key.getBytes();

		key_reverse(decKey, 0, keylen-1);

		unit = keylen/7;
		for (int i=0; i<unit; ++i)
		{
			start = i*7;
			key_reverse(decKey, start, start+6);
		}

		unit = keylen/4;
		for (int i=0; i<unit; ++i)
		{
			start = i*4;
			key_reverse(decKey, start, start+3);
		}

		unit = keylen/3;
		for (int i=0; i<unit; ++i)
		{
			start = i*3;
			key_reverse(decKey, start, start+2);
		}

		unit = keylen/2;
		for (int i=0; i<unit; ++i)
		{
			start = i*2;
			key_reverse(decKey, start, start+1);
		}

		return new String(decKey);
	}


	/**
	* Call this routine to get all the secinfo parameters from the
	* system properties.
	*/
	public void load_secenvs()
	{
		int i, length = SecEnvs.length;
		String secinfo;

		for (i=0; i<length; ++i)
		{
			secinfo = System.getProperty(SecEnvs[i]);

			if (i < NUMSTRINGS)
			{
				if (secinfo != null)
					cbasesec5.strcpy(m_strings[i], secinfo);
			}
			else
			if (i >= NUMSTRINGS && i <= NUMSHORTS+NUMSTRINGS-1)
			{
				int index = i - NUMSTRINGS;
				if (secinfo != null)
					m_shorts[index] = (short)Integer.parseInt(secinfo);
			}
			else
			{
				if (secinfo != null)
				{
					int index = i - (NUMSHORTS+NUMSTRINGS);
					if (secinfo.equalsIgnoreCase("yes"))
						m_options[index] = true;
					else
						m_options[index] = false;
				}
			}
		}
	}

	/**
	* This routine loads the security information by converting the
	* incoming string of characters into a code string.  We will then
	* pick apart the string to determine all components of the seccode.
	* @param secCode The actual seccode.
	*/
	public boolean load_secinfo(String secCode)
	{
		byte[] tmp = new byte[81];
		byte[] hx  = new byte[2];
		byte code;
		String hxstr;
		int hdestlen, ui;

		byte[] secstr = new byte[256];
		cbasesec5.strcpy(secstr, secCode);

		if (secstr[0] == 0)
			return false;

		/* Clear the seccode elements.
		*/
		clear();

		ui = 0;
		cbasesec5.memset(hx, (byte)0, (int)hx.length);
		int len = cbasesec5.strlen(secstr)/2;

		for (int i=0; i<len; ++i)
		{
			hx[0] = secstr[ui++];
			hx[1] = secstr[ui++];

			hxstr = new String(hx, 0, 2);

			code = (byte)Integer.parseInt(hxstr, 16);
			m_secinfo[m_psecinfo++] = code;
		}

		m_infolen = m_psecinfo;

		decode();

		if (!isvalid_checksum())
			return false;

		rewind();

		for (int i=0; i<NUMSTRINGS; ++i)
		{
			if (i == 0)
				hdestlen = 5;
			else
			if (i == 2)
				hdestlen = 20;
			else
				hdestlen = 4;

			if (get_string(tmp, hdestlen) == 0)
				return false;

			/* Remove trailing blanks from the string.
			*/
			for (int j=cbasesec5.strlen(tmp)-1; j>=0; --j)
			{
				if (tmp[j] == ' ')
					tmp[j] = 0;
				else
					break;
			}

			if (i == 0)
			{
				cbasesec5.strcpy(m_strings[0], cbaseregApp.m_licheader + "-");
				cbasesec5.strcat(m_strings[0],  tmp);
			}
			else
			{
				cbasesec5.strcpy(m_strings[i], tmp);
			}
		}

		for (int i=0; i<NUMSHORTS; ++i)
			m_shorts[i] = get_short();

		int code_options = get_long();

		for (int i=NUMOPTIONS-1; i>=0; --i)
		{
			if ((code_options & 1) > 0)
				m_options[i] = true;
			else
				m_options[i] = false;

			code_options = code_options >> 1;
		}

		return true;
	}

	/**
	 * Adds a string to the buffer.  The width of the string is determined by the length of the string itself.
	 */
	private void add_string(byte[] message)
	{
		int len = cbasesec5.strlen(message);

		if (len > 0)
		{
			System.arraycopy(message, 0, m_secinfo, m_psecinfo, len);
			m_psecinfo += len;
		}

		m_infolen = m_psecinfo;
	}

	/**
	 * Adds a short integer value to the buffer.
	 */
	private void add_short(short idata)
	{
		ByteArrayOutputStream bOut;
		DataOutputStream pOut;

		try
		{
			bOut = new ByteArrayOutputStream();
			pOut = new DataOutputStream(bOut);

			pOut.writeShort(idata);
			byte[] res = bOut.toByteArray();
			System.arraycopy(res, 0, m_secinfo, m_psecinfo, 2);
		}
		catch(IOException e){}

		m_psecinfo += 2;
		m_infolen = m_psecinfo;
	}

	/**
	 * Adds a  long integer value to the buffer.
	 */
	private void add_long(int ldata)
	{
		ByteArrayOutputStream bOut;
		DataOutputStream pOut;

		try
		{
			bOut = new ByteArrayOutputStream();
			pOut = new DataOutputStream(bOut);

			pOut.writeInt(ldata);
			byte[] res = bOut.toByteArray();
			System.arraycopy(res, 0, m_secinfo, m_psecinfo, 4);
		}
		catch(IOException e){}

		m_psecinfo += 4;
		m_infolen = m_psecinfo;
	}

	/**
	 * This routine adds the checksum to the output buffer.  The checksum
	 * consists of the length of the encoded information and an integer
	 * value that holds an addition of all attributes in the encoded stream.
	 */
	private void add_checksum()
	{
		m_secinfo[m_psecinfo] = (byte)m_psecinfo;
		++m_psecinfo;

		short sum = 0;

		for (int i=0; i<m_infolen; ++i)
			sum += convUnsignedByte(m_secinfo[i]);

		ByteArrayOutputStream bOut;
		DataOutputStream pOut;

		try
		{
			bOut = new ByteArrayOutputStream();
			pOut = new DataOutputStream(bOut);

			pOut.writeShort(sum);
			byte[] res = bOut.toByteArray();
			System.arraycopy(res, 0, m_secinfo, m_psecinfo, 2);
		}
		catch(IOException e){}

		m_psecinfo += 2;
		m_infolen = m_psecinfo;
	}

	/**
	 * Convenience method to translate Java byte (-128 to 127) to unsigned integer (0 to 255)
	 */
	private int convUnsignedByte(byte signedByte)
	{
		if(signedByte >= 0)
			return (int)signedByte;

		int mask = 127;
		int unsignedByte = 128 + (signedByte & mask);

		return unsignedByte;
	}

	/**
	 * This routine determines if the checksum of the buffer is valid.  As long as it is, true is returned.
	 */
	private boolean isvalid_checksum()
	{
		byte lval;
		int  ival;
		short sum = 0;

		/* Determine the checksum of the buffer.
		*/
		for (int i=0; i<m_infolen - 3; ++i)
			sum += convUnsignedByte(m_secinfo[i]);

		ByteArrayInputStream byteIn;
		DataInputStream pIn;

		try
		{
			byteIn = new ByteArrayInputStream(m_secinfo, m_infolen-2, 2);
			pIn    = new DataInputStream(byteIn);
			ival   = (int)pIn.readShort();
			lval   = m_secinfo[m_infolen - 3];

			if (m_infolen-3 == lval && ival == sum)
				return true;
			else
				return false;
		}
		catch(IOException e)
		{
		}

		return false;
	}

	/**
	 * Retrieves a string from the buffer.  The length of the string is determined by  the hdestlen parameter.
	 */
	private int get_string(byte[] hdest, int hdestlen)
	{
		cbasesec5.memset(hdest, (byte)0, hdestlen+1);

		if (m_psecinfo >= m_infolen)
			return 0;

		System.arraycopy(m_secinfo, m_psecinfo, hdest, 0, hdestlen);
		m_psecinfo += hdestlen;

		return hdestlen;
	}

	/**
	 * Retrieves a short integer value from the buffer.
	 */
	private short get_short()
	{
		ByteArrayInputStream byteIn;
		DataInputStream pIn;

		short result = 0;

		try
		{
			byteIn = new ByteArrayInputStream(m_secinfo, m_psecinfo, 2);
			pIn    = new DataInputStream(byteIn);
			result = pIn.readShort();
			m_psecinfo += 2;
		}
		catch(IOException e)
		{
		}

		return result;
	}

	/**
	 * Retrieves a long integer value from the buffer.
	 */
	private int get_long()
	{
		ByteArrayInputStream byteIn;
		DataInputStream pIn;

		int result = 0;

		try
		{
			byteIn = new ByteArrayInputStream(m_secinfo, m_psecinfo, 4);
			pIn    = new DataInputStream(byteIn);
			result = pIn.readInt();
			m_psecinfo += 4;
		}
		catch(IOException e)
		{
		}

		return result;
	}

	/**
	 * Retrieves an integer value that represents the options that we must share.
	 */
	private int get_options()
	{
		int ival = 0;

		for (int i=0; i<NUMOPTIONS; ++i)
		{
			ival = ival << 1;

			if (m_options[i])
				ival |= 1;
		}

		return ival;
	}

	/**
	* Call this to recreate the seccode from all the parameters.
	*/
	private int get_seccode(byte[] outData, int maxlen)
	{
		byte[] tmp = new byte[81];

		load_secenvs();

		cbasesec5.memset(tmp, (byte)0, tmp.length);
		cbasesec5.memset(tmp, (byte)' ', 5);
		System.arraycopy(m_strings[0], 5, tmp, 0, 5);
		add_string(tmp);

		/* The second string is the company name. We will only keep the
		first four characters of the company name.
		*/
		cbasesec5.memset(tmp, (byte)0, tmp.length);
		cbasesec5.memset(tmp, (byte)' ', 4);
		System.arraycopy(m_strings[1], 0, tmp, 0, Math.min(cbasesec5.strlen(m_strings[1]), 4));
		add_string(tmp);

		/* The third string is the registration number.  We only keep the
		last twenty characters of the registration number.
		*/
		cbasesec5.memset(tmp, (byte)0, tmp.length);
		cbasesec5.memset(tmp, (byte)' ', 20);
		int tmplen = cbasesec5.strlen(m_strings[2]);

		if (tmplen >= 20)
		{
			System.arraycopy(m_strings[2], tmplen-20, tmp, 0, 20);
			add_string(tmp);
		}
		else
		{
			System.arraycopy(m_strings[2], 0, tmp, 0, tmplen);
			add_string(tmp);
		}

		/* Add each of the shorts to the buffer.
		*/
		for (int i=0; i<NUMSHORTS; ++i)
			add_short(m_shorts[i]);

		add_long(get_options());
		add_checksum();

		encode();

		int N=0;

		for (int j=0; j<m_psecinfo; ++j)
		{
			ByteArrayOutputStream bOut = new ByteArrayOutputStream();
			Format.print(new PrintStream(bOut),"%02X", m_secinfo[j]);

			System.arraycopy(bOut.toByteArray(), 0, outData, N, 2);
			N += 2;

			if (N >= maxlen)
				break;
		}

		return N;
	}

	/**
	* Returns the newly created string to the caller.
	*/
	public String getLicenseNumber()
	{
		int len = cbasesec5.strlen(m_strings[0]);

		if (len > 0)
			return new String(m_strings[0], 0, len);
		else
			return null;
	}

	/**
	* Returns the newly created string to the caller.
	*/
	public String getCompany()
	{
		int len = cbasesec5.strlen(m_strings[1]);

		if (len > 0)
			return new String(m_strings[1], 0, len);
		else
			return null;
	}

	/**
	* Returns the newly created string to the caller.
	*/
	public String getRegNumber()
	{
		int len = cbasesec5.strlen(m_strings[2]);

		if (len > 0)
			return key_encode(new String(m_strings[2], 0, len));
		else
			return null;
	}

	/**
	* Returns the newly created short to the caller.
	*/
	public int getCBUsers()
	{
		return m_shorts[0];
	}

	/**
	* Returns the newly created short to the caller.
	*/
	public int getDevUsers()
	{
		return m_shorts[1];
	}

	/**
	* Returns the newly created short to the caller.
	*/
	public int getODBCUsers()
	{
		return m_shorts[2];
	}

	/**
	* Returns the newly created short to the caller.
	*/
	public int getCBXUsers()
	{
		return m_shorts[3];
	}

	/**
	* Returns the newly created option to the caller.
	*/
	public boolean getThinclient()
	{
		return m_options[0];
	}

	public boolean getNetVal()
	{
		return m_options[1];
	}

	public boolean getVisualGrace()
	{
		return m_options[2];
	}

	public boolean getODBC()
	{
		return m_options[3];
	}

	public boolean getScanBook()
	{
		return m_options[4];
	}

	public boolean getCBaseX()
	{
		return m_options[5];
	}

	public boolean getCBase()
	{
		return m_options[6];
	}

	public boolean getCBaseUtilities()
	{
		return m_options[7];
	}

	public boolean getCBooksUtilities()
	{
		return m_options[8];
	}

	public boolean getCBaseIntUtilities()
	{
		return m_options[9];
	}

	public boolean getGL()
	{
		return m_options[10];
	}

	public boolean getAR()
	{
		return m_options[11];
	}

	public boolean getAP()
	{
		return m_options[12];
	}

	public boolean getFA()
	{
		return m_options[13];
	}

	public boolean getIN()
	{
		return m_options[14];
	}

	public boolean getJC()
	{
		return m_options[15];
	}

	public boolean getOE()
	{
		return m_options[16];
	}

	public boolean getPO()
	{
		return m_options[17];
	}

	public boolean getPR()
	{
		return m_options[18];
	}

	public boolean getPDF()

	{
		return m_options[19];
	}

	public boolean getDM1()
	{
		return m_options[20];
	}

	public boolean getDM2()
	{
		return m_options[21];
	}

	public boolean getDM3()
	{
		return m_options[22];
	}

	/**
	 * This API provides a simple interface to display the given error message string in a dialog window.
	 */
	private void ErrorWin(String error)
	{
		JOptionPane.showMessageDialog
		(
			null,
	    	error,
	    	"Brabevia Message",
	    	JOptionPane.INFORMATION_MESSAGE
		);
	}
}
