/*
 * Builds a fixed-size warning window about current limits above 15A and, as part of construction,
 * sets a static flag recording that a warning was created.
 */
package com.pelrevan.pdm60;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CurrentWarning extends JFrame {

	private static final long serialVersionUID = 6L;

	private JPanel contentPane;
	
	/**
	 * Shared by every instance and never reset in this class, so it stays true for the rest of the
	 * run once any instance is constructed.
	 */
	public static boolean hasDisplayed = false;
	
	/**
	 * Create the frame.
	 */
	public CurrentWarning() {
		if( isAlwaysOnTopSupported() )
			setAlwaysOnTop(true);
		// Set before the window is laid out or made visible, so it records that the warning was
		// constructed, not that it was shown.
		hasDisplayed = true;
		setResizable(false);
		setTitle("WARNING");
		setIconImage(Toolkit.getDefaultToolkit().getImage(MainMenu.class.getResource("/REIAntLogoOct2013xs.png")));
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// Wider than the other message windows (300 rather than 270) so the longer sentence lines
		// fit; the labels span 300 to match.
		setBounds(100, 100, 300, 135);
		contentPane = new JPanel();
		contentPane.setForeground(new Color(0, 0, 0));
		contentPane.setBorder(null);
		setContentPane(contentPane);
		contentPane.setLayout(null);
		
		JLabel lblNewLabel_1 = new JLabel("WARNING: Current limits on this output above");
		lblNewLabel_1.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblNewLabel_1.setBounds(10, 25, 300, 15);
		contentPane.add(lblNewLabel_1);
		
		JLabel lblNewLabel_2 = new JLabel("15A are for INTERMITTENT use only. Use in any");
		lblNewLabel_2.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblNewLabel_2.setBounds(10, 40, 300, 15);
		contentPane.add(lblNewLabel_2);
		
		JLabel lblNewLabel_3 = new JLabel("other application will void the device warranty!");
		lblNewLabel_3.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblNewLabel_3.setBounds(10, 55, 300, 15);
		contentPane.add(lblNewLabel_3);
	}

}
