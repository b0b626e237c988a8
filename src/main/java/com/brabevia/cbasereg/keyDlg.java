/*
 * Small modal dialog that shows the computer ID passed to its constructor in a read-only text
 * field next to a labelled icon, and closes when OK is pressed.
 */
package com.brabevia.cbasereg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** key dialog */
public class keyDlg extends JDialog
{
	JLabel lbKeyCode;
	JTextField txKeyCode = new JTextField();
	JButton btnOK = new JButton();
	JPanel keyPanel = new JPanel();
	JPanel okPanel = new JPanel();

	/** Construct the dialog */
	public keyDlg(JDialog owner, String title, boolean modal, String keyCode)
	{
		super(owner, title, modal);
		try
		{
			// jbInit runs first so the dialog already has its 340x100 size when it is centered on
			// the owner below.
			jbInit(keyCode);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		//Center the window
		this.setLocationRelativeTo(owner);
	}

	/** Component initialization */
	private void jbInit(String keyCode) throws Exception
	{
		// The icon is loaded as a resource next to this class in its package.
		ImageIcon icon = new ImageIcon(this.getClass().getResource("cbasereg.gif"));

		lbKeyCode = new JLabel("Computer ID:", icon, JLabel.CENTER);

		btnOK.setText("OK");
		btnOK.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnOK_actionPerformed(e);
			}
		});

		txKeyCode.setPreferredSize(new Dimension(180, 20));
		txKeyCode.setText(keyCode);
		// Read-only so the ID can be selected and copied but not changed.
		txKeyCode.setEditable(false);

		keyPanel.add(lbKeyCode);
		keyPanel.add(txKeyCode);

		okPanel.add(btnOK);

		getContentPane().add(keyPanel, BorderLayout.NORTH);
		getContentPane().add(okPanel, BorderLayout.SOUTH);

		setSize(340, 100);
	}

	void btnOK_actionPerformed(ActionEvent e)
	{
		dispose();
	}

}
