/*
 * Builds a fixed-size error window saying the user manual is missing and where to ask for a copy;
 * layout and behaviour match the other message windows except for the text.
 */
package com.pelrevan.pdm60;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ManualMissing extends JFrame {

	private static final long serialVersionUID = 4L;

	private JPanel contentPane;

	/**
	 * Create the frame.
	 */
	public ManualMissing() {
		if( isAlwaysOnTopSupported() )
			setAlwaysOnTop(true);
		setResizable(false);
		setTitle("Error");
		setIconImage(Toolkit.getDefaultToolkit().getImage(MainMenu.class.getResource("/REIAntLogoOct2013xs.png")));
		// Disposing on close frees this window only and leaves the rest of the application
		// running.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 270, 135);
		contentPane = new JPanel();
		contentPane.setForeground(new Color(0, 0, 0));
		contentPane.setBorder(null);
		setContentPane(contentPane);
		contentPane.setLayout(null);
		
		JLabel lblNewLabel_1 = new JLabel("The User Manual is missing!");
		lblNewLabel_1.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblNewLabel_1.setBounds(10, 25, 270, 15);
		contentPane.add(lblNewLabel_1);
		
		JLabel lblNewLabel_2 = new JLabel("Please contact Northwind Devices for a copy.");
		lblNewLabel_2.setFont(new Font("Tahoma", Font.PLAIN, 12));
		// Widened to 275 for the longer middle line; the frame is still 270 wide, so text beyond
		// that is clipped.
		lblNewLabel_2.setBounds(10, 40, 275, 15);
		contentPane.add(lblNewLabel_2);
		
		JLabel lblNewLabel_3 = new JLabel("http://www.northwind-devices.example");
		lblNewLabel_3.setFont(new Font("Tahoma", Font.PLAIN, 12));
		lblNewLabel_3.setBounds(10, 55, 270, 15);
		contentPane.add(lblNewLabel_3);
	}
	
}
