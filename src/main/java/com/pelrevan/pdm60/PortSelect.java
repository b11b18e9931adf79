/*
 * Lets the user choose a serial port: the constructor asks the serial listener for available
 * ports, lists their names in a combo box, and writes the chosen name into a shared static field.
 * That field is written on each selection change and again when OK is pressed, after which the
 * window disposes itself.
 */
package com.pelrevan.pdm60;

import com.pelrevan.serial.SerialPortListener;

import gnu.io.CommPortIdentifier;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class PortSelect extends JFrame {

	private static final long serialVersionUID = 5L;

	private JPanel contentPane;
	private JComboBox<String> cbPorts;
	private JButton btnOK;
	/**
	 * Holds the identifiers in the same order as the combo box items; only their names are shown.
	 */
	private ArrayList<CommPortIdentifier> portList;
	/**
	 * Static, so it outlives this window and is shared by all instances; closing without a change
	 * or OK leaves its previous value, null if never set.
	 */
	public static String selectedPort;
	
	/**
	 * Create the frame.
	 */
	public PortSelect() {
		if( isAlwaysOnTopSupported() )
			setAlwaysOnTop(true);
		setResizable(false);
		setTitle("Port Select");
		setIconImage(Toolkit.getDefaultToolkit().getImage(MainMenu.class.getResource("/REIAntLogoOct2013xs.png")));
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 270, 135);
		contentPane = new JPanel();
		contentPane.setForeground(new Color(0, 0, 0));
		contentPane.setBorder(null);
		setContentPane(contentPane);
		contentPane.setLayout(null);
		
		portList = SerialPortListener.listSerialPorts();
		
		//populate comboBox
		cbPorts = new JComboBox<String>();
		
		// If no ports are found the box stays empty, getSelectedIndex returns -1 and getItemAt(-1)
		// returns null, so OK stores null.
		for(int i = 0; i < portList.size(); i++)
			cbPorts.addItem(portList.get(i).getName());
		
		// Attached after filling, so auto-selecting the first added item does not fire it; item
		// events come for deselection and selection alike, and each writes the current item.
		cbPorts.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent event) {
				selectedPort = cbPorts.getItemAt(cbPorts.getSelectedIndex());
			}
		});

		cbPorts.setBounds(50, 20, 170, 25);
		contentPane.add(cbPorts);
		
		//add ok button
		btnOK = new JButton();
		btnOK.setText("OK");
		btnOK.setBounds(70, 55, 130, 35);
		btnOK.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// Re-reads the selection so accepting the initially selected first port, without
				// touching the box, still sets the field.
				selectedPort =  cbPorts.getItemAt(cbPorts.getSelectedIndex());
				dispose();
			}
		});
		contentPane.add(btnOK);
	}
	
}
