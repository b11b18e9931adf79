/*
 * Lists the communication ports that the gnu.io library reports, either all of them or only serial
 * ones. Each kept port's name and type label is printed to standard output, and the ports are
 * returned in a new list. Each call takes a fresh enumeration, and no state is kept between calls.
 */
package com.pelrevan.serial;

import gnu.io.CommPortIdentifier;

import java.util.ArrayList;
import java.util.Enumeration;

public class SerialPortListener {
	
	public static ArrayList<CommPortIdentifier> listAllPorts() {
		Enumeration<CommPortIdentifier> portEnum = CommPortIdentifier.getPortIdentifiers();
 
        ArrayList<CommPortIdentifier> portList = new ArrayList<CommPortIdentifier>();
        
        // Ports are added in enumeration order and the last element is read back to print it; an
        // empty enumeration yields an empty list.
        while (portEnum.hasMoreElements()) {
            portList.add(portEnum.nextElement());
            System.out.println(portList.get(portList.size()-1).getName() + 
            	" - " +
            	getPortTypeName(portList.get(portList.size() - 1).getPortType())
            );
        }
		
        return portList;
	}
	
	public static ArrayList<CommPortIdentifier> listSerialPorts() {
		Enumeration<CommPortIdentifier> portEnum = CommPortIdentifier.getPortIdentifiers();
		ArrayList<CommPortIdentifier> portList = new ArrayList<CommPortIdentifier>();
		CommPortIdentifier temp;
		
		while (portEnum.hasMoreElements()) {
			temp = portEnum.nextElement();
            // Ports of any other type are skipped and not printed.
            if (temp.getPortType() == CommPortIdentifier.PORT_SERIAL) {
            	portList.add(temp);
            	System.out.println(portList.get(portList.size()-1).getName() + 
                	" - " +
                	getPortTypeName(portList.get(portList.size() - 1).getPortType())
                );
            }
        }
			
        return portList;
	}
	
    private static String getPortTypeName ( int portType ) {
        // Any type code without a case here gets the label "Unknown".
        switch ( portType ) {
        	case CommPortIdentifier.PORT_I2C:
            	return "I2C";
            case CommPortIdentifier.PORT_PARALLEL:
                return "Parallel";
            case CommPortIdentifier.PORT_RAW:
                return "Raw";
            case CommPortIdentifier.PORT_RS485:
                return "RS485";
            case CommPortIdentifier.PORT_SERIAL:
                return "Serial";
            default:
                return "Unknown";
        }
    }
}
