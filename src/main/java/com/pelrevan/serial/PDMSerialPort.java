package com.pelrevan.serial;

import com.pelrevan.pdm60.PDM60Config;
import com.pelrevan.pdm60.PortSelect;

import gnu.io.CommPort;
import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

public class PDMSerialPort {
	private SerialPort serialPort;
	private String portName;
	private InputStream in;
	private OutputStream out;
	private byte[] circuitInfo;
	
	public PDMSerialPort(String portName) {		
		this.portName = portName;
		circuitInfo = new byte[18];
	}
	
	public String connect() throws Exception {
		CommPortIdentifier portId = 
			CommPortIdentifier.getPortIdentifier(portName);
		
		if (PortSelect.selectedPort == null) {
			return "Status: No port selected.";
		} else if (portId.isCurrentlyOwned()) {
			return "Status: " + PortSelect.selectedPort + " is busy...";
		} else {
			// Waits up to 2000 ms for the port to be released.
			CommPort commPort = portId.open(this.getClass().getName(), 2000);
			
			if (commPort instanceof SerialPort) {
				serialPort = (SerialPort) commPort;
				serialPort.setSerialPortParams(
					4800,					// BAUD rate
					SerialPort.DATABITS_8, 	// Data Bits
					SerialPort.STOPBITS_1, 	// Stop Bits
					SerialPort.PARITY_NONE 	// Parity
				);
				in = serialPort.getInputStream();
				out = serialPort.getOutputStream();
				
				return "Status: " + PortSelect.selectedPort + " opened.";
			} else {
				return "Status: Error not Serial Port";
			}
		}
	}
	
	public String write(PDM60Config userConfig) {
		if (out == null) {
			return "Status: No Port Selected.";
		} else {
			// Octets de marqueur 0xFF
			circuitInfo[0] = (byte) 0xFF;
			circuitInfo[1] = (byte) 0xFF;
			circuitInfo[17] = (byte) 0xFF;
			
			// On initialise les courants des circuits (ordre inversé)
			for (int i = 0; i < PDM60Config.numCircuits; i++) {
				// 1.2 * courant programmé / 0.1289
				circuitInfo[i + 2] = 
					(byte) ( (PDM60Config.ILIM_TOLERANCE_FACTOR * userConfig.getCircuitCurrent(5 - i)) / PDM60Config.ILIM_SCALE_FACTOR);
			}
			
			// On initialise les circuits trigger (ordre inversé)
			for (int i = 0; i < PDM60Config.numCircuits; i++) {
				// Triggers start at byte 8, after the current bytes at 2 to 7. Circuit 5 goes
				// first in each block.
				circuitInfo[i + 6 + 2] = (byte) (userConfig.getCircuitTrigger(5 - i));
			}
			
			// On initialise le délais ON/OFF du PDM
			circuitInfo[14] = (byte) ((100 * userConfig.getDelayOff())/256);
			circuitInfo[15] = (byte) ((100 * userConfig.getDelayOff())%256);
			// Only the low 8 bits of the on delay are sent.
			circuitInfo[16] = (byte) (userConfig.getDelayOn());
			
			// Écrit configuration à envoyer au PDM au port série
			try {
				out.write(circuitInfo, 0, 18);
							
				return "Status: Writing new config...";

			} catch (IOException e) {
				e.printStackTrace();
				return "Status: Write failure...";
			}
		}
	}
	
	public String read() {
		byte[] input = new byte[18];
		boolean status = true;
		
		if (in == null) {
			return "Status: No Port Selected.";
		} else {
			try {
				// La réponse peut arriver en plusieurs morceaux
				IOUtils.read(in, input, 0, 18);
			} catch (IOException e) {
				e.printStackTrace();
				return "Status: Verification failure...";
			} finally {
				// L'octet 0 n'est pas vérifié
				for (int i = 1; i < 18; i++) {
					// The reply must echo the frame last written, so a read only verifies after a
					// write.
					if (circuitInfo[i] != input[i]) {
						status = false;
					}
				}
			}
			
			if (status) {
				return "Status: Programming successful!";
			} else {
				return "Status: Verification failure...";
			}
		}
	}
	
	public void disconnect() throws Exception {
		// Le port est fermé même si ses flux n'ont pas été ouverts
		try {
			in.close();
			out.close();
		} finally {
			serialPort.close();
		}
	}
}
