/*
 * Modal dialog that collects the two serial-number lines and decides whether registration may
 * continue. The user types or loads the two halves, and Next joins them and checks their length
 * and hex characters. Next then parses them into a secinfo and compares its registration number
 * with this machine's computer ID. That ID comes from a native library or, for SCOU/UNIX headers,
 * an external getkeycode command. Only a full match sets the result flag and closes the dialog;
 * callers read GetAction and GetScode after show() returns. The Computer ID button shows that same
 * ID so the user can register with it.
 */
package com.brabevia.cbasereg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;

//S for SCODE

public class getcodeWin extends JDialog
{
	/**
	 * Required length of the joined serial lines, for example two 44-character halves; isValidKey
	 * rejects anything else.
	 */
	private static final int KEYLENGTH = 88;
	private static final String DEMODAYS = new String("30");

	/** true  user cliced Continue */
	/** false user clicked cancel */
	boolean m_dlgrtn = false;

	/**
	 * Filled by load_secinfo during Next and returned to the caller through GetScode.
	 */
	secinfo m_scode = new secinfo();

	/** true -- run in demo mode */
	boolean m_demoinstall = false;

	ImageIcon m_keycode;
	/**
	 * Picture placed on the west side of the content pane.
	 */
	keycodeImg lbIcon = new keycodeImg();
	JFileChooser fdlg = new JFileChooser();
	JTextField txRegKey1 = new JTextField();
	JLabel lbRegKey = new JLabel();
	JButton btnNext = new JButton();
	JButton btnCancel = new JButton();
	JButton btnGetKey = new JButton();
	JTextField txRegKey2 = new JTextField();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();

	JPanel jPanel1 = new JPanel();
	JPanel jPanel3 = new JPanel();
	FlowLayout flowLayout3 = new FlowLayout();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel6 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	JButton btnLoadKey = new JButton();
	JTextArea jTextArea1 = new JTextArea();
	Border border1;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	Frame m_owner;
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	JPanel jPanel2 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();

	/** Construct the dialog */
	public getcodeWin(Frame owner, String title, boolean modal)
	{
		super(owner, title, modal);
		m_owner = owner;
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/** Component initialization */
	private void jbInit() throws Exception
	{
		border1 = BorderFactory.createLineBorder(Color.white, 1);

		getContentPane().setLayout(borderLayout3);
		lbRegKey.setMaximumSize(new Dimension(400, 17));
		lbRegKey.setMinimumSize(new Dimension(300, 17));
		lbRegKey.setPreferredSize(new Dimension(300, 17));

		lbRegKey.setText("Please enter the Serial Numbers");

		btnNext.setText("Next");
		btnNext.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnNext_actionPerformed(e);
			}
		});

		btnCancel.setText("Cancel");
		btnCancel.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnCancel_actionPerformed(e);
			}
		});

		btnGetKey.setText("Computer ID");
		btnGetKey.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnGetKey_actionPerformed(e);
			}
		});

		jLabel1.setText("1.");
		jLabel2.setText("2.");

		jPanel1.setMinimumSize(new Dimension(380, 143));
		jPanel1.setOpaque(false);
		jPanel1.setPreferredSize(new Dimension(302, 122));
		jPanel1.setLayout(gridBagLayout2);

		jPanel3.setLayout(flowLayout3);
		txRegKey1.setPreferredSize(new Dimension(278, 20));
		txRegKey2.setPreferredSize(new Dimension(278, 20));
		jPanel4.setPreferredSize(new Dimension(302, 110));
		jPanel4.setLayout(gridBagLayout1);
		jPanel3.setPreferredSize(new Dimension(147, 57));
		jPanel5.setPreferredSize(new Dimension(325, 300));
		jPanel5.setBounds(new Rectangle(131, 1, 302, 256));
		jPanel5.setLayout(borderLayout1);
		jPanel6.setLayout(borderLayout2);
		lbIcon.setMinimumSize(new Dimension(100, 300));

		lbIcon.setPreferredSize(new Dimension(100, 10));
		btnLoadKey.setText("Load Serial Numbers");
		btnLoadKey.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnLoadKey_actionPerformed(e);
			}
		});

		jTextArea1.setPreferredSize(new Dimension(440, 110));
		jTextArea1.setWrapStyleWord(true);
		jTextArea1.setRows(1);
		jTextArea1.setLineWrap(true);
		jTextArea1.setBorder(BorderFactory.createLoweredBevelBorder());
		jTextArea1.setMinimumSize(new Dimension(420, 110));
		jTextArea1.setFont(new Font("Dialog", Font.PLAIN, 10));

		jTextArea1.setText("In order to continue install, you will need Serial Numbers.\n" +
				"\nTo retrieve your Serial Numbers, you must register via the Internet at" +
				"\nhttp://www.acme.example/regform5.html or call Acme directly at (800) 555-0100." +
				"\n\nPlease have your Registration ID and Computer ID ready to register now.\n" +
				"\nIf you do not have a Computer ID, press Computer ID button and a Computer ID\nwill be generated. Use the Computer ID to complete your registration and to\nretrieve your Serial Numbers.");

		jTextArea1.setToolTipText("");
		jTextArea1.setForeground(Color.blue);

		jTextArea1.setBackground(UIManager.getColor("text"));

		jTextArea1.setEditable(false);
		jPanel2.setLayout(flowLayout1);


		// Content pane layout: the picture on the west and jPanel6 in the center. jPanel6 holds
		// the serial fields and text (north), the Computer ID button (center) and Next/Cancel
		// (south).
		getContentPane().add(lbIcon, BorderLayout.WEST);
		getContentPane().add(jPanel6, BorderLayout.CENTER);
		jPanel6.add(jPanel5, BorderLayout.NORTH);
		jPanel5.add(jPanel4, BorderLayout.NORTH);
		// Grid in jPanel4: row 0 is the prompt spanning both columns. Rows 1 and 2 pair a numbered
		// label with a text field that stretches horizontally (weightx 1.0), and row 3 holds the
		// load button.
		jPanel4.add(txRegKey2, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(11, 0, 0, 7), 0, 0));
		jPanel4.add(txRegKey1, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 7), 0, 0));
		jPanel4.add(jLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 5, 0, 0), 0, 0));
		jPanel4.add(jLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 5, 0, 0), 0, 0));
		jPanel4.add(lbRegKey, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 151), 0, 0));
		jPanel4.add(btnLoadKey, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 7, 262), 22, 0));
		jPanel5.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jTextArea1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 14, 0, 8), 0, 0));
		jPanel6.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(btnGetKey, null);
		jPanel6.add(jPanel3, BorderLayout.SOUTH);
		jPanel3.add(btnNext, null);
		jPanel3.add(btnCancel, null);

		/** set the size larger since it contains an icon */
		setSize(640, 430);
	}

	/**
	 * Read after the modal show() returns: true means the serial numbers passed every check in
	 * Next.
	 */
	public boolean GetAction()
	{
		return m_dlgrtn;
	}

	public boolean IsDemoInstall()
	{
		return m_demoinstall;
	}

	/*
	 * save the demo setup
	 */

	public void SaveDemo(String Demokey)
	{
		// The demo flag, start date and day count are all set before put_brabevia5 is called.
		cbasesec5 setupinfo = new cbasesec5();

		/** Demo mode */
		setupinfo.setDemo(true);
		// Builds the start date as month, day and year with no separators. Calendar.MONTH counts
		// from zero, hence the +1, so January with day 5 becomes 01 then 05, followed by the
		// four-digit year.
		Calendar cal = new GregorianCalendar();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(baos);
		Format.print(ps, "%02d", cal.get(Calendar.MONTH) + 1);
		Format.print(ps, "%02d", cal.get(Calendar.DATE));
		Format.print(ps, "%04d", cal.get(Calendar.YEAR));

		/** Save the start date */
		setupinfo.setDemoStart(new String(baos.toByteArray()));

		/** Save the demo days */
		setupinfo.setDemoDays(DEMODAYS);

		setupinfo.put_brabevia5(Demokey);
	}

	/** S stands for scode */
	public secinfo GetScode()
	{
		return m_scode;
	}

	/**
	 * Returns this machine's computer ID: for SCOU or UNIX headers, the first output line of the
	 * getkeycode command, otherwise the native keycode library's value. It is null when the
	 * command fails with IOException or prints nothing.
	 */
	private String getKeycode()
	{
		String k = null;

		// SCO or UNIX
		if (cbaseregApp.m_licheader.equals("SCOU") ||
				cbaseregApp.m_licheader.equals("UNIX"))
		{
			try
			{
				Process runproc = Runtime.getRuntime().exec("getkeycode");
				BufferedReader brdr = new BufferedReader(new InputStreamReader(
						runproc.getInputStream()));
				k = brdr.readLine();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
		}
		else // other platforms use the native library
		{
			// First use of keycode runs its static initializer, which loads the native library
			// matching m_licheader.
			k = keycode.getKeycode();
		}

		return k;
	}

	/** check if the keycode is a valide code */
	private boolean isValidKey(String keycode)
	{
		// Accepts only exactly KEYLENGTH characters, each 0-9 or uppercase A-F. Lowercase hex or a
		// null string gives false, and the loop returns false at the first bad character.
		boolean bRet = false;

		// check if the length of the keycode is appropriate
		if (keycode != null && keycode.length() == KEYLENGTH)
		{
			// check if all chars are in 0-9A-F
			int len = keycode.length();
			for (int i = 0; i < len; i++)
			{
				char c = keycode.charAt(i);
				if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'F'))
				{
					;
				}
				else
				{
					return bRet;
				}
			}

			bRet = true;
		}
		return bRet;
	}

	/** Event Handler */
	void btnNext_actionPerformed(ActionEvent e)
	{
		// The two fields are joined without a separator before validation, so the split point
		// between them does not matter, only the total of 88 characters.
		if (txRegKey1.getText() != null && txRegKey2.getText() != null &&
				isValidKey(txRegKey1.getText() + txRegKey2.getText()))
		{
			if (m_scode.load_secinfo(txRegKey1.getText() + txRegKey2.getText()))
			{
				String keyCode = getKeycode();
				String scodeKey = m_scode.getRegNumber();
				// The registration number inside the serial data must equal this machine's
				// computer ID. A key issued for another computer is refused here, and the dialog
				// stays open for another try.
				if (keyCode != null && scodeKey != null && keyCode.equals(scodeKey))
				{
					m_dlgrtn = true;
					// Disposing ends the modal show() in the caller, which then reads GetAction
					// and GetScode.
					dispose();
				}
				else
				{
					JOptionPane.showMessageDialog(null, "Bad Computer ID. Please register again",
							"Warning Message", JOptionPane.WARNING_MESSAGE);
				}
			}
			else
			{
				JOptionPane.showMessageDialog(null, "Illigal Serial Numbers", "Warning Message",
						JOptionPane.WARNING_MESSAGE);
			}
		}
		else
		{
			JOptionPane.showMessageDialog(null, "Illigal Serial Numbers", "Warning Message",
					JOptionPane.WARNING_MESSAGE);
		}
	}

	/** Cancel the dialog */
	void btnCancel_actionPerformed(ActionEvent e)
	{
		// Reset so a cancel always reports failure to the caller.
		m_dlgrtn = false;
		dispose();
	}

	void btnGetKey_actionPerformed(ActionEvent e)
	{
		String keyCode = getKeycode();
		// If no ID can be obtained, nothing is shown.
		if (keyCode != null)
		{
			// The ID is shown in a read-only field so the user can copy it for registration.
			keyDlg kd = new keyDlg(this, "Your Computer ID", true, keyCode);
			/** show the dialog box */
			kd.show();
		}
	}

	void btnLoadKey_actionPerformed(ActionEvent e)
	{
		int retVal = fdlg.showOpenDialog(this);
		File dialogFile = fdlg.getSelectedFile();
		// Both a chosen file and an approved dialog are required; cancelling the chooser changes
		// nothing.
		if (dialogFile != null && retVal == JFileChooser.APPROVE_OPTION)
		{
			try
			{
				FileReader fr = new FileReader(dialogFile);
				BufferedReader br = new BufferedReader(fr);

				String secline;
				/** read the regnum line */
				if ((secline = br.readLine()) != null)
				{   // read the first line
					// The first line fills field 1 and the second fills field 2. A file with one
					// line leaves field 2 unchanged, and read errors are ignored without a
					// message.
					txRegKey1.setText(secline);
				}

				/** assume the file is 2 line sec file, read the 2nd line */
				if ((secline = br.readLine()) != null)
				{// read the second line
					txRegKey2.setText(secline);

				}
			}
			catch (IOException ex)
			{
			}
		}
	}

}
