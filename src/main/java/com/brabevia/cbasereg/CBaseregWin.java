/*
 * Shows a Swing dialog that registers an installation. The command-line arguments choose a
 * platform header and a security file. A decoded key, passed in through Init(secinfo), fixes the
 * user counts and module flags, and the dialog shows them as read-only fields and check boxes. The
 * user types the address details. OK checks the company name against the key, then writes the
 * security file either as a fresh record (m_cdat) or, when an existing file loaded, by merging
 * into that loaded record (m_cdatorg). Both save paths also decode a machine key code to set the
 * registration date and the serial or HWA values. When m_theApp.m_inIA is set, module flags go to
 * the installer as "01"/"00" variables through CustomCodeAction.installerProxy, and the dialog
 * hides instead of ending the JVM.
 */
package com.brabevia.cbasereg;

import com.zerog.ia.api.pub.CustomCodeAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The m_ fields hold the key values that Init(secinfo) copies in, and both save paths write those
 * fields rather than the check boxes. The address text fields are the exception: their text is
 * read at save time.
 */
public class CBaseregWin extends JDialog {
	//security
	cbasesec5 m_cdat = new cbasesec5();
	/**
	 * m_cdat receives a fresh record for a first registration. m_cdatorg is filled from the
	 * existing security file by Init(String[]) and is the record rewritten in upgrade mode.
	 */
	cbasesec5 m_cdatorg = new cbasesec5();
	//demo mode days
	HashMap m_demomap = new HashMap();
	//upgrade mode
	boolean m_upgrade;
	/**
	 * Path of the security file, taken from the second argument. Init(String[]) reads it when
	 * present, and put_brabevia5 writes to it on save.
	 */
	String	m_secfile;
	//security key
	String	m_scode = null;
	/**
	 * The values from here down to m_pdf come from the decoded key in Init(secinfo); the widgets
	 * only mirror them.
	 */
	String	m_licenseNumber;
	String	m_company;
	String	m_department;
	String	m_name;
	String	m_street;
	String	m_city;
	String	m_state;
	String	m_zip;
	int		m_cbaseUser;
	int		m_netvalUser;
	int		m_odbcUser;
	int		m_cbxUser;
	boolean	m_database;
	boolean	m_utilities;
	boolean	m_intutilities;
	boolean	m_thinclient;
	boolean	m_netval;
	boolean	m_vgrace;
	boolean	m_odbc;
	boolean	m_scanbook;
	boolean	m_cbx;
	boolean	m_gl;
	boolean	m_ar;
	boolean	m_ap;
	boolean	m_fa;
	boolean	m_jc;
	boolean	m_in;
	boolean	m_oe;
	boolean	m_po;
	boolean	m_pr;
	boolean	m_cbkutilities;
	boolean	m_pdf;
	//demo mode
	boolean	m_dm1;
	/**
	 * m_dm3, m_dm2 and m_dm1 form a three-bit key into m_demomap, with m_dm3 as the high bit. Any
	 * of them being true turns on demo mode for the saved record and the DM installer variable.
	 */
	boolean	m_dm2;
	boolean	m_dm3;

	JPanel contentPane;
	JLabel statusBar = new JLabel();
	JButton btnOK = new JButton();
	JButton btnCancel = new JButton();
	JLabel lbCompany = new JLabel();
  JLabel lbDepart = new JLabel();
  JLabel lbName = new JLabel();
  JLabel lbStreet = new JLabel();
  JLabel lbCity = new JLabel();
  JLabel lbState = new JLabel();
  JLabel lbZip = new JLabel();
  JTextField txCompany = new JTextField();
  JTextField jTextField2 = new JTextField();
  JTextField txStreet = new JTextField();
  JTextField txCity = new JTextField();
  JTextField txState = new JTextField();
  JTextField txName = new JTextField();
  JTextField txDepartment = new JTextField();
  JCheckBox opDatabase = new JCheckBox();
  JCheckBox opUtilities = new JCheckBox();
  JCheckBox opIntUtilities = new JCheckBox();
  JCheckBox opNetVal = new JCheckBox();
  JCheckBox opVGrace = new JCheckBox();
  JCheckBox opODBC = new JCheckBox();
  JCheckBox opScanBook = new JCheckBox();
  JCheckBox opGL = new JCheckBox();
  JCheckBox opAR = new JCheckBox();
  JCheckBox opAP = new JCheckBox();
  JCheckBox opFA = new JCheckBox();
  JCheckBox opJC = new JCheckBox();
  JCheckBox opIN = new JCheckBox();
  JCheckBox opOE = new JCheckBox();
  JCheckBox opPO = new JCheckBox();
  JCheckBox opPR = new JCheckBox();
  JCheckBox opCBKUtilities = new JCheckBox();
  JLabel lbLicenseNum = new JLabel();
  JTextField txCBaseUser = new JTextField();
  JTextField txODBCUser = new JTextField();
  JLabel lbCBaseUser = new JLabel();
  JLabel lbODBCUser = new JLabel();
  TitledBorder titledBorder1;
  JPanel panUserInfo = new JPanel();
  JPanel panNumber = new JPanel();
  TitledBorder titledBorder2;
  JTextField txNetVALUser = new JTextField();
  JLabel lbNetVALUser = new JLabel();
  JPanel panCBase = new JPanel();
  TitledBorder titledBorder3;
  JPanel panCbooks = new JPanel();
  TitledBorder titledBorder4;
  JPanel panLicense = new JPanel();
  TitledBorder titledBorder5;
  JTextField txZip = new JTextField();
  JCheckBox opThinClient = new JCheckBox();
  JPanel panOKCancel = new JPanel();
  FlowLayout flowLayout2 = new FlowLayout();
  FlowLayout flowLayout3 = new FlowLayout();
  JPanel pan3 = new JPanel();
  JPanel pan4 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel pan2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel pan1 = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  BorderLayout borderLayout6 = new BorderLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  /**
   * Supplies m_inIA, which decides whether bad arguments, OK and Cancel hide the dialog or end the
   * JVM.
   */
  cbaseregApp m_theApp;
  JTextField txCBXUser = new JTextField();
  JLabel lbCBXUser = new JLabel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JCheckBox opCBaseX = new JCheckBox();

	GridBagLayout gridBagLayout2 = new GridBagLayout();
	/**
	 * Owner frame passed to the superclass; jbInit sets its icon image.
	 */
	JFrame m_frame;
  JCheckBox opPDF = new JCheckBox();


	/**
	 * The components are built only when Init(String[]) accepts the arguments, so in the installer
	 * a wrong argument count leaves an empty dialog. Any exception during setup is printed and
	 * swallowed, so the caller still gets an object.
	 */
	public CBaseregWin(JFrame frame, String args[], cbaseregApp app, String title, boolean modal) {
		super(frame, title, modal);
		m_frame = frame;
		m_theApp = app;
		try {
			if (Init(args)) {
				jbInit();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Modal error box with no parent window; isValidInfo uses it to report a company mismatch.
	 */
	public static void ErrorWin(String msg) {
		JOptionPane.showMessageDialog( null, msg, "Error Message", JOptionPane.ERROR_MESSAGE );
	}
	//Command line arguments and demo day table
	private boolean Init(String args[]) {
		// Exactly two arguments are needed: a platform header and the security file path. Outside
		// the installer, the JVM exits with status 0 after the usage box is closed.
		if (args.length != 2) {
			JOptionPane.showMessageDialog(this, "Usage: cbasereg <MSNT|LINX|UNIX> <brabevia5.dat>", "Usage", JOptionPane.INFORMATION_MESSAGE);
			if (m_theApp.m_inIA)
				return false;
			else
				System.exit(0);
		}
		// Stored statically on cbaseregApp. getKeycode and getSerialnum branch on it, and the
		// headers SCOU and UNIX take the external-command path.
		cbaseregApp.m_licheader = args[0];
		m_secfile = args[1];
		//check brabevia5.dat
		File f = new File(m_secfile);
		// Upgrade mode is chosen only when the file exists and get_brabevia5 reports a successful
		// load. A missing or unloadable file leaves m_upgrade false, so a new record is written
		// over the path.
		if (f.exists()) {
			if (m_cdatorg.get_brabevia5(m_secfile)) {
				m_upgrade = true;
			}
		}
		// Each key is three digits, for m_dm3, m_dm2 and m_dm1 in that order, and maps to a day
		// count. For example, only m_dm2 set gives "010" and 60 days. There is no "000" entry, and
		// getDemoDays is only reached when at least one flag is set.
		m_demomap.put("001", "30");
		m_demomap.put("010", "60");
		m_demomap.put("011", "90");
		m_demomap.put("100", "120");
		m_demomap.put("101", "150");
		m_demomap.put("110", "180");
		m_demomap.put("111", "360");
		return true;
	}
	/**
	 * Copies the decoded key into the m_ fields, then pushes them into the license label, the
	 * user-count fields and the check boxes. The address members are set to null here, because the
	 * saved address is read from the text fields instead.
	 */
	public void Init(secinfo info) {
		//get key info for decode
		m_licenseNumber = info.getLicenseNumber();
    m_company = info.getCompany();
    m_department = null;
    m_name = null;
    m_street = null;
    m_city = null;
    m_state = null;
    m_zip = null;
    m_cbaseUser = info.getCBUsers();
    m_netvalUser = info.getDevUsers();
    m_odbcUser = info.getODBCUsers();
    m_cbxUser = info.getCBXUsers();
    m_database = info.getCBase();
    m_utilities = info.getCBaseUtilities();
    m_intutilities = info.getCBaseIntUtilities();
    m_thinclient = info.getThinclient();
    m_netval = info.getNetVal();
    m_vgrace = info.getVisualGrace();
    m_odbc = info.getODBC();
    m_scanbook = info.getScanBook();
    m_cbx = info.getCBaseX();
    m_gl = info.getGL();
    m_ar = info.getAR();
    m_ap = info.getAP();
    m_fa = info.getFA();
    m_jc = info.getJC();
    m_in = info.getIN();
    m_oe = info.getOE();
    m_po = info.getPO();
    m_pr = info.getPR();
    m_cbkutilities = info.getCBooksUtilities();
    m_pdf = info.getPDF();
    //demo mode
    m_dm1 = info.getDM1();
    m_dm2 = info.getDM2();
    m_dm3 = info.getDM3();

		// jbInit also sets this label from m_licenseNumber, so whichever of the two runs last
		// decides what it shows.
		lbLicenseNum.setText(m_licenseNumber);
    // Counts are shown as plain decimal text in fields that jbInit makes non-editable.
    txCBaseUser.setText(Integer.toString(m_cbaseUser));
    txNetVALUser.setText(Integer.toString(m_netvalUser));
    txODBCUser.setText(Integer.toString(m_odbcUser));
    txCBXUser.setText(Integer.toString(m_cbxUser));

    // These selections are the values that the check-box handlers restore after each click.
    opDatabase.setSelected(m_database);
    opUtilities.setSelected(m_utilities);
    opIntUtilities.setSelected(m_intutilities);
    opThinClient.setSelected(m_thinclient);
    opNetVal.setSelected(m_netval);
    opVGrace.setSelected(m_vgrace);
    opODBC.setSelected(m_odbc);
    opScanBook.setSelected(m_scanbook);
    opCBaseX.setSelected(m_cbx);
    opGL.setSelected(m_gl);
    opAR.setSelected(m_ar);
    opAP.setSelected(m_ap);
    opFA.setSelected(m_fa);
    opIN.setSelected(m_in);
    opJC.setSelected(m_jc);
    opOE.setSelected(m_oe);
    opPO.setSelected(m_po);
    opPR.setSelected(m_pr);
    opCBKUtilities.setSelected(m_cbkutilities);
    opPDF.setSelected(m_pdf);
	}
  //Component initialization
  private void jbInit() throws Exception {
		//txState
		txState.setDocument(new stateDoc(this, txState));
		//set Icon
		m_frame.setIconImage(new ImageIcon(getClass().getResource("cbasereg.gif")).getImage());
    // The content pane is cast to JPanel so a layout and a child panel can be set on it. The null
    // layout set a few lines below is replaced by borderLayout6 before the dialog is sized.
    contentPane = (JPanel) this.getContentPane();
    // All five group boxes share the same etched border with a white highlight and a grey shadow,
    // and differ only in title.
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"User Information");
    titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Number of Users");
    titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"C/Base");
    titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"C/Books");
    titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"License Number");
    this.setTitle("Brabevia 5.0 User Registration");
    getContentPane().setLayout(null);
    statusBar.setText(" ");
    statusBar.setBounds(new Rectangle(22, 523, 153, 17));
    btnOK.setText("OK");
    // OK validates, saves, and then either exits or hides; see btnOK_actionPerformed.
    btnOK.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          btnOK_actionPerformed(e);
        }
      });
    btnCancel.setText("Cancel");
    btnCancel.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          btnCancel_actionPerformed(e);
        }
      });
    lbCompany.setPreferredSize(new Dimension(106, 17));
    lbCompany.setHorizontalAlignment(SwingConstants.CENTER);
    lbCompany.setText("Company");
    lbDepart.setPreferredSize(new Dimension(106, 17));
    lbDepart.setHorizontalAlignment(SwingConstants.CENTER);
    lbDepart.setText("Department");
    lbName.setPreferredSize(new Dimension(106, 17));
    lbName.setHorizontalAlignment(SwingConstants.CENTER);
    lbName.setText("Name");
    lbStreet.setPreferredSize(new Dimension(106, 17));
    lbStreet.setHorizontalAlignment(SwingConstants.CENTER);
    lbStreet.setText("Street");
    lbCity.setPreferredSize(new Dimension(106, 17));
    lbCity.setHorizontalAlignment(SwingConstants.CENTER);
    lbCity.setText("City");
    lbState.setPreferredSize(new Dimension(106, 17));
    lbState.setHorizontalAlignment(SwingConstants.CENTER);
    lbState.setText("State");
    lbZip.setPreferredSize(new Dimension(106, 17));
    lbZip.setHorizontalAlignment(SwingConstants.CENTER);
    lbZip.setText("Zip");
    opDatabase.setFocusPainted(false);
    opDatabase.setPreferredSize(new Dimension(120, 20));
    opDatabase.setText("Database");
    opDatabase.setToolTipText("");
    // Each module check box gets a handler that puts its selection back to the key's value, so a
    // click leaves the box unchanged.
    opDatabase.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          opDatabase_actionPerformed(e);
        }
      });
    opUtilities.setPreferredSize(new Dimension(120, 20));
    opUtilities.setText("C/Base Utilities");
    opUtilities.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          opUtilities_actionPerformed(e);
        }
      });
    opIntUtilities.setPreferredSize(new Dimension(120, 20));
    opIntUtilities.setText("Internat. Utilities");
    opIntUtilities.setToolTipText("");
    opIntUtilities.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          opIntUtilities_actionPerformed(e);
        }
      });
    opNetVal.setPreferredSize(new Dimension(120, 20));
    opNetVal.setText("Net VAL");
    opNetVal.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          opNetVal_actionPerformed(e);
        }
      });
    opVGrace.setPreferredSize(new Dimension(120, 20));
    opVGrace.setText("Visual Grace");
    opVGrace.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          opVGrace_actionPerformed(e);
        }
      });
    opODBC.setPreferredSize(new Dimension(120, 20));
    opODBC.setText("ODBC");
    opODBC.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          opODBC_actionPerformed(e);
        }
      });
    opScanBook.setPreferredSize(new Dimension(120, 20));
    opScanBook.setText("Scan Books");
    opScanBook.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          opScanBook_actionPerformed(e);
        }
      });
    opCBKUtilities.setPreferredSize(new Dimension(160, 25));
    opCBKUtilities.setText("C/Books Utilities");
    opCBKUtilities.setToolTipText("");
    opCBKUtilities.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          opCBKUtilities_actionPerformed(e);
        }
      });
    opPR.setPreferredSize(new Dimension(160, 25));
    opPR.setText("Payroll");
    opPR.setToolTipText("");
    opPR.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          opPR_actionPerformed(e);
        }
      });
    opPO.setPreferredSize(new Dimension(160, 25));
    opPO.setText("Purchase Orders");
    opPO.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          opPO_actionPerformed(e);
        }
      });
    opOE.setPreferredSize(new Dimension(160, 25));
    opOE.setText("Order Entry");
    opOE.setToolTipText("");
    opOE.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          opOE_actionPerformed(e);
        }
      });
    opIN.setPreferredSize(new Dimension(160, 25));
    opIN.setText("Inventory");
    opIN.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          opIN_actionPerformed(e);
        }
      });
    opJC.setPreferredSize(new Dimension(160, 25));
    opJC.setText("Job Costing");
    opJC.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          opJC_actionPerformed(e);
        }
      });
    opGL.setPreferredSize(new Dimension(160, 25));
    opGL.setText("General Ledger");
    opGL.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          opGL_actionPerformed(e);
        }
      });
    opAR.setPreferredSize(new Dimension(160, 25));
    opAR.setText("Accts Receivable");
    opAR.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          opAR_actionPerformed(e);
        }
      });
    opAP.setPreferredSize(new Dimension(160, 25));
    opAP.setText("Accts Payable");
    opAP.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          opAP_actionPerformed(e);
        }
      });
    opFA.setPreferredSize(new Dimension(160, 25));
    opFA.setText("Fixed Assets");
    opFA.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          opFA_actionPerformed(e);
        }
      });
    lbLicenseNum.setText(m_licenseNumber);
    txCBaseUser.setFont(new Font("Dialog", Font.PLAIN, 12));
    // User counts come from the key and cannot be typed over; Init(secinfo) fills them.
    txCBaseUser.setEditable(false);
    txODBCUser.setFont(new Font("Dialog", Font.PLAIN, 12));
    txODBCUser.setEditable(false);
    lbCBaseUser.setHorizontalAlignment(SwingConstants.CENTER);
    lbCBaseUser.setText("C/Base");
    lbODBCUser.setHorizontalAlignment(SwingConstants.CENTER);
    lbODBCUser.setText("ODBC");
    panUserInfo.setBorder(titledBorder1);
    panUserInfo.setPreferredSize(new Dimension(292, 200));
    panUserInfo.setLayout(gridBagLayout2);
    panNumber.setBorder(titledBorder2);
    panNumber.setPreferredSize(new Dimension(156, 300));
    panNumber.setLayout(gridBagLayout1);
    txNetVALUser.setFont(new Font("Dialog", Font.PLAIN, 12));
    txNetVALUser.setEditable(false);
    lbNetVALUser.setHorizontalAlignment(SwingConstants.CENTER);
    lbNetVALUser.setText("Net VAL");
    panCBase.setBorder(titledBorder3);
    panCBase.setPreferredSize(new Dimension(180, 280));
    panCBase.setLayout(flowLayout3);
    panCbooks.setBorder(titledBorder4);
    panCbooks.setPreferredSize(new Dimension(226, 340));
    panCbooks.setLayout(flowLayout2);
    panLicense.setBorder(titledBorder5);
    panLicense.setPreferredSize(new Dimension(176, 60));
    panLicense.setLayout(flowLayout1);
    opThinClient.setPreferredSize(new Dimension(120, 20));
    opThinClient.setText("Thinclient");
    opThinClient.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          opThinClient_actionPerformed(e);
        }
      });
    // Pressing Enter in the zip field reaches an empty handler, so it has no effect.
    txZip.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          txZip_actionPerformed(e);
        }
      });
    pan3.setLayout(borderLayout4);
    pan4.setLayout(borderLayout3);
    pan2.setLayout(borderLayout1);
    pan1.setLayout(borderLayout5);
		txState.setFont(new Font("Dialog", Font.PLAIN, 12));
  	// The preferred width of 4 is small, but the GridBag constraints below, with weight 1.0,
  	// HORIZONTAL fill and ipadx 163, stretch the field across its cell.
  	txState.setPreferredSize(new Dimension(4, 21));
    lbCBXUser.setHorizontalAlignment(SwingConstants.CENTER);
    lbCBXUser.setText("CBaseX");
    opCBaseX.setPreferredSize(new Dimension(120, 20));
    opCBaseX.setText("CBaseX");
    opCBaseX.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          opCBaseX_actionPerformed(e);
        }
      });
    txCBXUser.setFont(new Font("Dialog", Font.PLAIN, 12));
    txCBXUser.setEditable(false);
  	txZip.setFont(new Font("Dialog", Font.PLAIN, 12));
		txCity.setFont(new Font("Dialog", Font.PLAIN, 12));
		txStreet.setFont(new Font("Dialog", Font.PLAIN, 12));
		txName.setFont(new Font("Dialog", Font.PLAIN, 12));
		txDepartment.setFont(new Font("Dialog", Font.PLAIN, 12));
		txCompany.setFont(new Font("Dialog", Font.PLAIN, 12));
    opPDF.setPreferredSize(new Dimension(120, 20));
    opPDF.setText("PDF");
    opPDF.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        opPDF_actionPerformed(e);
      }
    });
    // User-info grid: labels sit in column 0 and text fields in column 1. Rows 0 to 6 run Company,
    // Department, Name, Street, City, State, Zip. The bottom row's 47-pixel lower inset keeps the
    // rows grouped toward the top of the 200-pixel-high panel.
    panUserInfo.add(lbCity, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 1, 0, 0), 0, 0));
    panUserInfo.add(lbState, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 1, 0, 0), 0, 0));
    panUserInfo.add(lbCompany, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(9, 1, 0, 0), 0, 0));
    panUserInfo.add(lbZip, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 1, 47, 0), 0, 0));
    panUserInfo.add(txCompany, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 6, 0, 7), 163, 0));
		panUserInfo.add(txDepartment, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 0, 7), 163, 0));
    panUserInfo.add(txName, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 0, 7), 163, 0));
    panUserInfo.add(txStreet, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 0, 7), 163, 0));
    panUserInfo.add(txCity, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 0, 7), 163, 0));
    panUserInfo.add(txState, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 0, 7), 163, 0));
    panUserInfo.add(txZip, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 47, 7), 163, 0));
    panUserInfo.add(lbDepart, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 1, 0, 0), 0, 0));
    panUserInfo.add(lbName, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 1, 0, 0), 0, 0));
    panUserInfo.add(lbStreet, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 1, 0, 0), 0, 0));
    panLicense.add(lbLicenseNum, null);
		// User-count grid, rows 0 to 3: C/Base, Net VAL, ODBC, CBaseX. The 180-pixel bottom inset
		// on row 3 holds the rows near the top of the 300-pixel-high panel.
		panNumber.add(txCBaseUser,
                  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 19), 43, -1));
		panNumber.add(txNetVALUser,
                  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 19), 43, -1));
		panNumber.add(txODBCUser,
                  new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 19), 43, 0));
    panNumber.add(lbNetVALUser,
                  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 36, 2));
    panNumber.add(lbCBaseUser,
                  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 10, 0, 0), 39, 0));
		panNumber.add(lbODBCUser,
                  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
																				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 45, 0));
		panNumber.add(txCBXUser,
                  new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 180, 19), 43, 1));
    panNumber.add(lbCBXUser,
                  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 180, 0), 34, 1));
    // At the panel's preferred width of 180, only one 120-wide box fits per FlowLayout row, so the
    // boxes stack in this order.
    panCBase.add(opDatabase, null);
    panCBase.add(opUtilities, null);
    panCBase.add(opIntUtilities, null);
    panCBase.add(opThinClient, null);
    panCBase.add(opNetVal, null);
    panCBase.add(opVGrace, null);
    panCBase.add(opODBC, null);
    panCBase.add(opScanBook, null);
    panCBase.add(opPDF, null);
    panCBase.add(opCBaseX, null);
		// The C/Books panel is 226 wide and its boxes are 160 wide, so these also stack one per
		// row in this order.
		panCbooks.add(opGL, null);
		panCbooks.add(opAP, null);
		panCbooks.add(opAR, null);
		panCbooks.add(opFA, null);
		panCbooks.add(opIN, null);
		panCbooks.add(opJC, null);
		panCbooks.add(opOE, null);
		panCbooks.add(opPO, null);
		panCbooks.add(opPR, null);
		panCbooks.add(opCBKUtilities, null);
    panOKCancel.add(btnOK, null);

    panOKCancel.add(btnCancel, null);
		// Nesting: pan1 holds pan2 at the top, the C/Books panel in the middle and the buttons at
		// the bottom. pan2 puts pan3 (license and user info) on the left and pan4 (user counts,
		// plus the C/Base panel to their right) beside it.
		pan4.add(panCBase, BorderLayout.EAST);
		pan4.add(panNumber, BorderLayout.CENTER);
    pan3.add(panLicense, BorderLayout.NORTH);
    pan3.add(panUserInfo, BorderLayout.CENTER);
    pan2.add(pan3, BorderLayout.WEST);
    pan2.add(pan4, BorderLayout.CENTER);
    pan1.add(pan2, BorderLayout.NORTH);
    pan1.add(panCbooks, BorderLayout.CENTER);
    pan1.add(panOKCancel, BorderLayout.SOUTH);
    contentPane.setLayout(borderLayout6);
		contentPane.add(pan1, BorderLayout.CENTER);
    // Fixed dialog size, into which the nested panels are laid out.
    this.setSize(new Dimension(620, 540));
		// In upgrade mode the address fields start from the stored record, so the user only edits
		// what changed. These values are written back by saveUpgradeInfo.
		if (m_upgrade) {
			txCompany.setText(m_cdatorg.getCompany());
			txDepartment.setText(m_cdatorg.getDepartment());
			txName.setText(m_cdatorg.getName());
			txStreet.setText(m_cdatorg.getStreet());
			txCity.setText(m_cdatorg.getCity());
			txState.setText(m_cdatorg.getState());
			txZip.setText(m_cdatorg.getZip());
		}
	}
  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) {
    // The superclass runs first so normal window handling still happens. Closing then ends the JVM
    // with status 0, even inside the installer, whereas Cancel only hides the dialog there.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      System.exit(0);
		}
  }
  /**
   * Only the first four characters of the typed company are compared, case-insensitively, with the
   * key's company, which is first padded with spaces to at least four characters. For example, key
   * company "AB" becomes "AB  ", so a typed "ab  Co" passes, while a typed "ABC" fails the length
   * test. Any failure shows an error box and returns false.
   */
  private boolean isValidInfo() {
		String com = txCompany.getText();
		String comp = m_company;
		if (comp.length() < 4) {
			int skl = 4 - m_company.length();
			for (int i = 0; i < skl; i ++) {
				comp += " ";
			}
		}
		if (com != null && com.length() >= 4) {
			if (com.substring(0, 4).equalsIgnoreCase(comp))
				return true;
		}
		ErrorWin("Incorrect company name");
		return false;
  }
	/**
	 * Turns a demo flag into the bit digit used in m_demomap keys.
	 */
	private String dmm(boolean s) {
		if (s) {
			return "1";
		}
		else {
			return "0";
		}
	}
	/**
	 * Concatenates m_dm3, m_dm2 and m_dm1 as bits. For example, m_dm3 and m_dm1 true gives "101",
	 * which maps to "150". The day count is returned as a String, straight from the map.
	 */
	private String getDemoDays() {
		return (String)m_demomap.get(dmm(m_dm3)+dmm(m_dm2)+dmm(m_dm1));
	}
	/**
	 * In upgrade mode the existing record is merged; otherwise a new record is built from the key
	 * values. Returns false when the security file could not be written.
	 */
	private boolean saveRegInfo() {
		if (m_upgrade) {
			return saveUpgradeInfo();
		} else {
			return saveNewInfo();
		}
	}
	/**
	 * Builds the whole record from the address fields and the key values, adds demo data and the
	 * decoded key code, then writes it. The result is put_brabevia5's success flag, which decides
	 * whether OK goes on.
	 */
	private boolean saveNewInfo() {
		m_cdat.setLicense(m_licenseNumber);
    m_cdat.setCompany(txCompany.getText());
    m_cdat.setDepartment(txDepartment.getText());
    m_cdat.setName(txName.getText());
    m_cdat.setStreet(txStreet.getText());
    m_cdat.setCity(txCity.getText());
    m_cdat.setState(txState.getText());
    m_cdat.setZip(txZip.getText());
    m_cdat.setCBUsers(m_cbaseUser);
    m_cdat.setDevUsers(m_netvalUser);
    m_cdat.setODBCUsers(m_odbcUser);
    m_cdat.setCBaseXUsers(m_cbxUser);
    m_cdat.setCBase(m_database);
    m_cdat.setCBaseUtility(m_utilities);
    m_cdat.setCBaseIntUtility(m_intutilities);
    m_cdat.setThinclient(m_thinclient);
    m_cdat.setNetval(m_netval);
    m_cdat.setVisualGrace(m_vgrace);
    m_cdat.setODBC(m_odbc);
    m_cdat.setScanbook(m_scanbook);
    m_cdat.setCBaseX(m_cbx);
    m_cdat.setGL(m_gl);
    m_cdat.setAR(m_ar);
    m_cdat.setAP(m_ap);
    m_cdat.setFA(m_fa);
    m_cdat.setIN(m_in);
    m_cdat.setJC(m_jc);
    m_cdat.setOE(m_oe);
    m_cdat.setPO(m_po);
    m_cdat.setPR(m_pr);
    m_cdat.setCBooksUtility(m_cbkutilities);
    m_cdat.setPDF(m_pdf);
		//demo mode
		if (m_dm1 || m_dm2 || m_dm3) {
			Calendar cal = new GregorianCalendar();
			ByteArrayOutputStream baosDate = new ByteArrayOutputStream();
			PrintStream pntDate = new PrintStream(baosDate);
			// Calendar.MONTH counts from zero, hence the +1. The three prints give month, day and
			// year as 2, 2 and 4 zero-padded digits. For example, month 3 and day 5 give "0305",
			// followed by the four year digits, an 8-character start string.
			Format.print(pntDate, "%02d", cal.get(Calendar.MONTH) + 1);
			Format.print(pntDate, "%02d", cal.get(Calendar.DAY_OF_MONTH));
			Format.print(pntDate, "%04d", cal.get(Calendar.YEAR));
			// Demo mode stores the start date and the number of days from m_demomap.
			m_cdat.setDemo(true);
			m_cdat.setDemoStart(new String(baosDate.toByteArray()));
			m_cdat.setDemoDays(getDemoDays());
		} else {
			m_cdat.setDemo(false);
		}

    //key code
    secinfo dd = new secinfo();
    String realinfo = null;
    // The first 8 characters of the decoded key code are stored as the registration date. A null
    // or empty result, such as when getKeycode fails, skips the date, HWA and serial number
    // entirely.
    realinfo = dd.key_decode(getKeycode());
    //hdw
    String serialnum = dd.key_decode(getSerialnum());
    if (realinfo != null && !realinfo.equals("")) {
			String rdate = realinfo.substring(0, 8);
			m_cdat.setRegDate(rdate);
      // Only a decoded string of exactly 20 characters whose last character is g (either case)
      // takes this branch. In that case the serial number is cut from the string itself instead of
      // using serialnum, and no HWA is set.
      if (realinfo.substring(19, realinfo.length()).equalsIgnoreCase("g")) {
				// cc counts the run of trailing g characters, starting at 1 for the last one
				// already checked. The loop then steps back over each earlier character until it
				// finds one that is not g. For example, 20 characters ending in "ggg" give cc = 3,
				// so the serial number is characters 8 through 16.
				int cc = 1;
	      for (int i = realinfo.length() - 1; i > 0; i--) {
	        String tm = realinfo.substring(i - 1, i);
	        if (tm.equalsIgnoreCase("g")) {
	          cc++;
	        } else {
	          break;
	        }
				}
				String rhwa = realinfo.substring(8, realinfo.length() - cc);
				m_cdat.setSerialNum(rhwa);
			} else {
				// Otherwise, everything after the 8-character date is stored as HWA, and the
				// separately decoded serial number is used.
				m_cdat.setHWA(realinfo.substring(8, realinfo.length()));
				m_cdat.setSerialNum(serialnum);
	  	}
		}
		return m_cdat.put_brabevia5(m_secfile);
	}
	/**
	 * Rewrites the loaded record. Address fields are replaced from the text fields, and user
	 * counts end up equal to the key's counts. Modules are only ever added: a module already on in
	 * the file stays on even when the key has it off. Each newly added module is also sent to the
	 * installer at once, because exportRegInfo does nothing in upgrade mode.
	 */
	private boolean saveUpgradeInfo() {
		m_cdatorg.setLicense(m_licenseNumber);
    m_cdatorg.setCompany(txCompany.getText());
    m_cdatorg.setDepartment(txDepartment.getText());
    m_cdatorg.setName(txName.getText());
    m_cdatorg.setStreet(txStreet.getText());
    m_cdatorg.setCity(txCity.getText());
    m_cdatorg.setState(txState.getText());
    m_cdatorg.setZip(txZip.getText());
		//users
		if (m_cdatorg.getCBUsers() != m_cbaseUser)
    	m_cdatorg.setCBUsers(m_cbaseUser);
		if (m_cdatorg.getDevUsers() != m_netvalUser)
    	m_cdatorg.setDevUsers(m_netvalUser);
		if (m_cdatorg.getODBCUsers() != m_odbcUser)
    	m_cdatorg.setODBCUsers(m_odbcUser);
		if (m_cdatorg.getCBaseXUsers() != m_cbxUser)
    	m_cdatorg.setCBaseXUsers(m_cbxUser);
		//module
		if (!m_cdatorg.getCBase() && m_database) {
    	m_cdatorg.setCBase(m_database);
			if (m_theApp.m_inIA) {
				CustomCodeAction.installerProxy.setVariable("DB", bsval(m_database));
			}
		}
		if (!m_cdatorg.getCBaseUtility() && m_utilities) {
    	m_cdatorg.setCBaseUtility(m_utilities);
			if (m_theApp.m_inIA) {
				CustomCodeAction.installerProxy.setVariable("DBU", bsval(m_utilities));
			}
		}
		if (!m_cdatorg.getCBaseIntUtility() && m_intutilities) {
    	m_cdatorg.setCBaseIntUtility(m_intutilities);
			if (m_theApp.m_inIA) {
				CustomCodeAction.installerProxy.setVariable("DBI", bsval(m_intutilities));
			}
		}
		if (!m_cdatorg.getThinclient() && m_thinclient) {
    	m_cdatorg.setThinclient(m_thinclient);
			if (m_theApp.m_inIA) {
				CustomCodeAction.installerProxy.setVariable("TC", bsval(m_thinclient));
			}
		}
		if (!m_cdatorg.getNetval() && m_netval) {
    	m_cdatorg.setNetval(m_netval);
			if (m_theApp.m_inIA) {
				CustomCodeAction.installerProxy.setVariable("NVAL", bsval(m_netval));
			}
		}
		if (!m_cdatorg.getVisualGrace() && m_vgrace) {
    	m_cdatorg.setVisualGrace(m_vgrace);
			if (m_theApp.m_inIA) {
				CustomCodeAction.installerProxy.setVariable("VG", bsval(m_vgrace));
			}
		}
		if (!m_cdatorg.getODBC() && m_odbc) {
    	m_cdatorg.setODBC(m_odbc);
			if (m_theApp.m_inIA) {
				CustomCodeAction.installerProxy.setVariable("ODBC", bsval(m_odbc));
			}
		}
		if (!m_cdatorg.getScanbook() && m_scanbook) {
    	m_cdatorg.setScanbook(m_scanbook);
			if (m_theApp.m_inIA) {
				CustomCodeAction.installerProxy.setVariable("SCAN", bsval(m_scanbook));
			}
		}
		if (!m_cdatorg.getCBaseX() && m_cbx) {
    	m_cdatorg.setCBaseX(m_cbx);
			if (m_theApp.m_inIA) {
				CustomCodeAction.installerProxy.setVariable("NETX", bsval(m_cbx));
			}
		}
		if (!m_cdatorg.getGL() && m_gl) {
    	m_cdatorg.setGL(m_gl);
			if (m_theApp.m_inIA) {
				CustomCodeAction.installerProxy.setVariable("GL", bsval(m_gl));
			}
		}
		if (!m_cdatorg.getAR() && m_ar) {
    	m_cdatorg.setAR(m_ar);
			if (m_theApp.m_inIA) {
				CustomCodeAction.installerProxy.setVariable("AR", bsval(m_ar));
			}
		}
		if (!m_cdatorg.getAP() && m_ap) {
    	m_cdatorg.setAP(m_ap);
			if (m_theApp.m_inIA) {
				CustomCodeAction.installerProxy.setVariable("AP", bsval(m_ap));
			}
		}
		if (!m_cdatorg.getFA() && m_fa) {
    	m_cdatorg.setFA(m_fa);
			if (m_theApp.m_inIA) {
				CustomCodeAction.installerProxy.setVariable("FA", bsval(m_fa));
			}
		}
		if (!m_cdatorg.getIN() && m_in) {
    	m_cdatorg.setIN(m_in);
			if (m_theApp.m_inIA) {
				CustomCodeAction.installerProxy.setVariable("IN", bsval(m_in));
			}
		}
		if (!m_cdatorg.getJC() && m_jc) {
    	m_cdatorg.setJC(m_jc);
			if (m_theApp.m_inIA) {
				CustomCodeAction.installerProxy.setVariable("JC", bsval(m_jc));
			}
		}
		if (!m_cdatorg.getOE() && m_oe) {
    	m_cdatorg.setOE(m_oe);
			if (m_theApp.m_inIA) {
				CustomCodeAction.installerProxy.setVariable("OE", bsval(m_oe));
			}
		}
		if (!m_cdatorg.getPO() && m_po) {
    	m_cdatorg.setPO(m_po);
			if (m_theApp.m_inIA) {
				CustomCodeAction.installerProxy.setVariable("PO", bsval(m_po));
			}
		}
		if (!m_cdatorg.getPR() && m_pr) {
    	m_cdatorg.setPR(m_pr);
			if (m_theApp.m_inIA) {
				CustomCodeAction.installerProxy.setVariable("PR", bsval(m_pr));
			}
		}
		if (!m_cdatorg.getCBooksUtility() && m_cbkutilities) {
    	m_cdatorg.setCBooksUtility(m_cbkutilities);
			if (m_theApp.m_inIA) {
				CustomCodeAction.installerProxy.setVariable("CBKU", bsval(m_cbkutilities));
			}
		}
		if (!m_cdatorg.getPDF() && m_pdf) {
    	m_cdatorg.setPDF(m_pdf);
			if (m_theApp.m_inIA) {
				CustomCodeAction.installerProxy.setVariable("PDF", bsval(m_pdf));
			}
		}
    //key code
    secinfo dd = new secinfo();
    String realinfo = null;
    // Same key-code decoding as in saveNewInfo, applied to the loaded record: the 8-character
    // date, then either the trailing-g serial cut or HWA plus the separately decoded serial
    // number.
    realinfo = dd.key_decode(getKeycode());
    //hdw
    String serialnum = dd.key_decode(getSerialnum());
    if (realinfo != null && !realinfo.equals("")) {
			String rdate = realinfo.substring(0, 8);
			m_cdatorg.setRegDate(rdate);
      if (realinfo.substring(19, realinfo.length()).equalsIgnoreCase("g")) {
				int cc = 1;
	      for (int i = realinfo.length() - 1; i > 0; i--) {
	        String tm = realinfo.substring(i - 1, i);
	        if (tm.equalsIgnoreCase("g")) {
	          cc++;
	        } else {
	          break;
	        }
				}
				String rhwa = realinfo.substring(8, realinfo.length() - cc);
				m_cdatorg.setSerialNum(rhwa);
			} else {
				m_cdatorg.setHWA(realinfo.substring(8, realinfo.length()));
				m_cdatorg.setSerialNum(serialnum);
			}
		}
		return m_cdatorg.put_brabevia5(m_secfile);
	}
	/**
	 * On SCOU or UNIX headers, the key code is the first line printed by the external getkeycode
	 * command. If nothing is printed, the result is null. An IOException is printed and also
	 * leaves null, which makes both save paths skip the key-code fields. Other headers ask
	 * keycode.getKeycode().
	 */
	private String getKeycode() {
		String kcode = null;
    if (cbaseregApp.m_licheader.equals("SCOU") || cbaseregApp.m_licheader.equals("UNIX")) {
      try{
        Process prcs = Runtime.getRuntime().exec("getkeycode");
        BufferedReader reader = new BufferedReader(new InputStreamReader(prcs.getInputStream()));
        kcode = reader.readLine();
      } catch (IOException ioe) {
        ioe.printStackTrace();
      }
    } else {
      kcode = keycode.getKeycode();
		}
		return kcode;
	}
	/**
	 * Other headers ask keycode.getSerialnum(); SCOU and UNIX use a fixed string of seven zeros
	 * instead.
	 */
	private String getSerialnum() {
		String serialnum = null;
    if (cbaseregApp.m_licheader.equals("SCOU") || cbaseregApp.m_licheader.equals("UNIX")) {
      serialnum = "0000000";
		} else {
			serialnum = keycode.getSerialnum();
		}
		return serialnum;
	}
	/**
	 * Two-character form of a flag used for installer variables and test messages.
	 */
	String bsval(boolean val) {
		if (val)
			return "01";
		else
			return "00";
	}
	/**
	 * Only a new registration exports here. Upgrade mode already set its variables while saving,
	 * and only for the modules it added.
	 */
	void exportRegInfo() {
		if (!m_upgrade) {
			exportNewInfo();
		}
	}
	/**
	 * Publishes every module flag of the new record, on ("01") or off ("00"). DM is added with the
	 * demo day count only when demo mode is on; otherwise it is left unset.
	 */
	void exportNewInfo() {
		CustomCodeAction.installerProxy.setVariable("DB", bsval(m_cdat.getCBase()));
		CustomCodeAction.installerProxy.setVariable("DBU", bsval(m_cdat.getCBaseUtility()));
		CustomCodeAction.installerProxy.setVariable("DBI", bsval(m_cdat.getCBaseIntUtility()));
		CustomCodeAction.installerProxy.setVariable("TC", bsval(m_cdat.getThinclient()));
		CustomCodeAction.installerProxy.setVariable("NVAL", bsval(m_cdat.getNetval()));
		CustomCodeAction.installerProxy.setVariable("VG", bsval(m_cdat.getVisualGrace()));
		CustomCodeAction.installerProxy.setVariable("ODBC", bsval(m_cdat.getODBC()));
		CustomCodeAction.installerProxy.setVariable("SCAN", bsval(m_cdat.getScanbook()));
		CustomCodeAction.installerProxy.setVariable("NETX", bsval(m_cdat.getCBaseX()));
		CustomCodeAction.installerProxy.setVariable("GL", bsval(m_cdat.getGL()));
		CustomCodeAction.installerProxy.setVariable("AR", bsval(m_cdat.getAR()));
		CustomCodeAction.installerProxy.setVariable("AP", bsval(m_cdat.getAP()));
		CustomCodeAction.installerProxy.setVariable("FA", bsval(m_cdat.getFA()));
		CustomCodeAction.installerProxy.setVariable("JC", bsval(m_cdat.getJC()));
		CustomCodeAction.installerProxy.setVariable("IN", bsval(m_cdat.getIN()));
		CustomCodeAction.installerProxy.setVariable("OE", bsval(m_cdat.getOE()));
		CustomCodeAction.installerProxy.setVariable("PO", bsval(m_cdat.getPO()));
		CustomCodeAction.installerProxy.setVariable("PR", bsval(m_cdat.getPR()));
		CustomCodeAction.installerProxy.setVariable("CBKU", bsval(m_cdat.getCBooksUtility()));
		CustomCodeAction.installerProxy.setVariable("PDF", bsval(m_cdat.getPDF()));
		//demo mode
		if (m_dm1 || m_dm2 || m_dm3) {
			CustomCodeAction.installerProxy.setVariable("DM", getDemoDays());
		}
	}
	//for test: shows in message boxes what exportNewInfo sets
	void showNewInfo() {
		testmsg("DB="+bsval(m_cdat.getCBase()));
		testmsg("DBU="+bsval(m_cdat.getCBaseUtility()));
		testmsg("DBI="+bsval(m_cdat.getCBaseIntUtility()));
		testmsg("TC="+bsval(m_cdat.getThinclient()));
		testmsg("NVAL="+bsval(m_cdat.getNetval()));
		testmsg("VG="+bsval(m_cdat.getVisualGrace()));
		testmsg("ODBC="+bsval(m_cdat.getODBC()));
		testmsg("SCAN="+bsval(m_cdat.getScanbook()));
		testmsg("NETX="+bsval(m_cdat.getCBaseX()));
		testmsg("GL="+bsval(m_cdat.getGL()));
		testmsg("AR="+bsval(m_cdat.getAR()));
		testmsg("AP="+bsval(m_cdat.getAP()));
		testmsg("FA="+bsval(m_cdat.getFA()));
		testmsg("JC="+bsval(m_cdat.getJC()));
		testmsg("IN="+bsval(m_cdat.getIN()));
		testmsg("OE="+bsval(m_cdat.getOE()));
		testmsg("PO="+bsval(m_cdat.getPO()));
		testmsg("PR="+bsval(m_cdat.getPR()));
		testmsg("CBKU="+bsval(m_cdat.getCBooksUtility()));
		testmsg("PDF="+bsval(m_cdat.getPDF()));
		//demo mode
		if (m_dm1 || m_dm2 || m_dm3) {
			testmsg("DM="+getDemoDays());
		}
	}
	void testmsg(String msg) {
		JOptionPane.showMessageDialog( null, msg, "Test Message", JOptionPane.ERROR_MESSAGE );
	}
  //button click
  void btnOK_actionPerformed(ActionEvent e) {
		// Saving runs only after the company check passes. Outside the installer, a successful
		// save ends the JVM with status 1, unlike Cancel's 0. A failed save returns false and
		// leaves the dialog open without a message.
		if (isValidInfo() && saveRegInfo()) {
			if (m_theApp.m_inIA) {
				exportRegInfo();
			}
			if (!m_theApp.m_inIA) {
	  		System.exit(1);
			} else {
				this.hide();
			}
		}
  }
  /**
   * Cancel saves nothing. It exits with status 0 when standalone and only hides the dialog inside
   * the installer.
   */
  void btnCancel_actionPerformed(ActionEvent e) {
		if (!m_theApp.m_inIA) {
  		System.exit(0);
		} else {
			this.hide();
		}
  }

	void txZip_actionPerformed(ActionEvent e) {

	}
  /**
   * A click toggles the box before this runs, and this handler puts it back to the key's value, so
   * module boxes act as read-only displays. Each op*_actionPerformed handler below does the same
   * for its own flag.
   */
  void opDatabase_actionPerformed(ActionEvent e) {
    JCheckBox c = (JCheckBox)e.getSource();
    c.setSelected(m_database);
  }

  void opUtilities_actionPerformed(ActionEvent e) {
    JCheckBox c = (JCheckBox)e.getSource();
    c.setSelected(m_utilities);
  }

  void opIntUtilities_actionPerformed(ActionEvent e) {
    JCheckBox c = (JCheckBox)e.getSource();
    c.setSelected(m_intutilities);
  }

  void opThinClient_actionPerformed(ActionEvent e) {
    JCheckBox c = (JCheckBox)e.getSource();
    c.setSelected(m_thinclient);
  }

  void opNetVal_actionPerformed(ActionEvent e) {
    JCheckBox c = (JCheckBox)e.getSource();
    c.setSelected(m_netval);
  }

  void opVGrace_actionPerformed(ActionEvent e) {
    JCheckBox c = (JCheckBox)e.getSource();
    c.setSelected(m_vgrace);
  }

  void opODBC_actionPerformed(ActionEvent e) {
    JCheckBox c = (JCheckBox)e.getSource();
    c.setSelected(m_odbc);
  }

  void opScanBook_actionPerformed(ActionEvent e) {
    JCheckBox c = (JCheckBox)e.getSource();
    c.setSelected(m_scanbook);
  }

  void opGL_actionPerformed(ActionEvent e) {
    JCheckBox c = (JCheckBox)e.getSource();
    c.setSelected(m_gl);
  }

  void opAP_actionPerformed(ActionEvent e) {
    JCheckBox c = (JCheckBox)e.getSource();
    c.setSelected(m_ap);
  }

  void opAR_actionPerformed(ActionEvent e) {
    JCheckBox c = (JCheckBox)e.getSource();
    c.setSelected(m_ar);
  }

  void opFA_actionPerformed(ActionEvent e) {
    JCheckBox c = (JCheckBox)e.getSource();
    c.setSelected(m_fa);
  }

  void opIN_actionPerformed(ActionEvent e) {
    JCheckBox c = (JCheckBox)e.getSource();
    c.setSelected(m_in);
  }

  void opJC_actionPerformed(ActionEvent e) {
    JCheckBox c = (JCheckBox)e.getSource();
    c.setSelected(m_jc);
  }

  void opOE_actionPerformed(ActionEvent e) {
    JCheckBox c = (JCheckBox)e.getSource();
    c.setSelected(m_oe);
  }

  void opPO_actionPerformed(ActionEvent e) {
    JCheckBox c = (JCheckBox)e.getSource();
    c.setSelected(m_po);
  }

  void opPR_actionPerformed(ActionEvent e) {
    JCheckBox c = (JCheckBox)e.getSource();
    c.setSelected(m_pr);
  }

  void opCBKUtilities_actionPerformed(ActionEvent e) {
    JCheckBox c = (JCheckBox)e.getSource();
    c.setSelected(m_cbkutilities);
  }

  void opPDF_actionPerformed(ActionEvent e) {
    JCheckBox c = (JCheckBox)e.getSource();
    c.setSelected(m_pdf);
  }

  void opCBaseX_actionPerformed(ActionEvent e) {
    JCheckBox c = (JCheckBox)e.getSource();
    c.setSelected(m_cbx);
  }
  //limits the state field to two characters
  static class stateDoc extends PlainDocument {
		/**
		 * Field whose current text length decides whether an insert is accepted.
		 */
		JTextField m_tx;
		CBaseregWin owner;
		public stateDoc(CBaseregWin ownertmp, JTextField tx) {
			super();
			owner = ownertmp;
			m_tx = tx;
		}
    /**
     * Inserts are allowed only while the field holds fewer than two characters. Once it holds two,
     * typed text is dropped silently. Removal is not overridden, so deleting a character makes
     * room again.
     */
    public void insertString(int offset,
                             String  str,
                             AttributeSet a
																																) throws BadLocationException {
			if (m_tx.getText().length() < 2)
				super.insertString(offset, str, a);
		}

	}
}
