/*
 * Runs the registration flow either as an installer custom action or as a standalone program. Both
 * install and main reach runRegistration. It shows the modal serial-number dialog (getcodeWin)
 * and, on success, passes the parsed serial data to CBaseregWin and shows that window. The m_inIA
 * flag decides whether a cancelled dialog ends the JVM.
 */
package com.brabevia.cbasereg;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;

public class cbaseregApp extends CustomCodeAction
{

	boolean packFrame = false;

	public static String m_licheader;
	/**
	 * True only when started through install; then a cancel returns to the installer instead of
	 * calling System.exit.
	 */
	public boolean m_inIA;

	JFrame pframe;

	//Ask for the serial numbers, then show the registration window
	public void runRegistration(String[] args)
	{
		/** create JFrame */
		pframe = new JFrame();

		//Create RegWin
		CBaseregWin RegWin = new CBaseregWin(pframe, args, this,
				"Acme 5.0 User Registration", true);

		//Center the window
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = RegWin.getSize();
		if (frameSize.height > screenSize.height)
		{
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width)
		{
			frameSize.width = screenSize.width;
		}
		// Centers using the clamped size, e.g. a 640x430 window on a 1024x768 screen lands at
		// (192, 169).
		RegWin.setLocation((screenSize.width - frameSize.width) / 2
				, (screenSize.height - frameSize.height) / 2);

		/** get a key/scode */
		getcodeWin gc = new getcodeWin(pframe, "Registration", true);
		/** position the window */
		frameSize = gc.getSize();
		if (frameSize.height > screenSize.height)
		{
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width)
		{
			frameSize.width = screenSize.width;
		}
		gc.setLocation((screenSize.width - frameSize.width) / 2
				, (screenSize.height - frameSize.height) / 2);

		/** show the dialog box */
		gc.show();

		/** process the action */
		if (gc.GetAction() == true)
		{ RegWin.Init(gc.GetScode()); RegWin.show(); }
		else if (!m_inIA) System.exit(0);

	}

	//Initialize
	public void install(InstallerProxy ip)
	{
		String[] args = new String[2];

		/** 1st argument */
		String cwd = ip.substitute("$USER_INSTALL_DIR$");
		args[0] = (String) ip.getVariable("LICENSE_HEADER");

		/** 2nd argument */
		String cbasepath = (String) ip.getVariable("SECURITY_PATH");
		// The security path is appended with no separator, so SECURITY_PATH must carry its own
		// leading slash, e.g. "/opt/app" + "/sec".
		args[1] = cwd + cbasepath;
		m_inIA = true;
		runRegistration(args);

	}

	//Uninitialize
	public void uninstall(UninstallerProxy up)
	{
	}

	//Return the status message
	public String getInstallStatusMessage()
	{
		return "Acme 5.0 User Registration";
	}

	//Return the status message
	public String getUninstallStatusMessage()
	{
		return null;
	}

	//Main method
	public static void main(String[] args)
	{
		cbaseregApp app = new cbaseregApp();
		app.runRegistration(args);
		System.exit(0);
	}
}
