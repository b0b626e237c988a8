/*
 * Loads the native computer-ID library once, when the class is first used, choosing it by
 * m_licheader. SCOU and UNIX load none and use an external command instead.
 */
package com.brabevia.cbasereg;

public class keycode
{
	static
	{
		/** load keycode */
		try
		{
			if (cbaseregApp.m_licheader.equals("LINX"))
			{
				System.load(System.getProperty("java.home") +
						"/bin/libkeycode.so");
			}
			else if (cbaseregApp.m_licheader.equals("SUNW"))
			{
				System.load(System.getProperty("user.dir") +
						"/Solaris/resource/jre/lib/sparc/libkeycode.so");
			}
			else if (cbaseregApp.m_licheader.equals("SCOU") ||
					cbaseregApp.m_licheader.equals("UNIX"))
			{
				// Do nothing
			}
			else
			{
				System.loadLibrary("libkeycode");
			}
		}
		catch (Exception e)
		{
		}
	}

	public native static String getSerialnum();

	public native static String getKeycode();


}
