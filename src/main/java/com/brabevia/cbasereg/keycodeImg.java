/*
 * Label that displays keycode.gif, loaded from this class's package, as the picture beside the
 * serial-number fields.
 */
package com.brabevia.cbasereg;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

class keycodeImg extends JLabel
{
	ImageIcon keycode;

	public keycodeImg()
	{
		keycode = new ImageIcon(this.getClass().getResource("keycode.gif"));
		setIcon(keycode);
	}

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
	}
}
