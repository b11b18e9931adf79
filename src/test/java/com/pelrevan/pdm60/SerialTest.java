package com.pelrevan.pdm60;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.pelrevan.serial.SerialPortListener;

import gnu.io.CommPortIdentifier;

/* Port Select and Program against the PDM60 stand-in, stubs/pdm60-device */
public class SerialTest {

	static final String PORT = "/dev/ttyUSB8";
	static Process device;
	static File deviceLog;

	@BeforeClass
	public static void startDevice() throws Exception {
		Ui.start();
		deviceLog = File.createTempFile("pdm60-device", ".log");
		// received() reads the device's output back from this one log. The wait below keeps tests
		// from starting before the port path exists.
		device = new ProcessBuilder("stubs/pdm60-device", PORT).redirectErrorStream(true).redirectOutput(deviceLog).start();
		Ui.waitFor(() -> new File(PORT).exists());
	}

	@AfterClass
	public static void stopDevice() {
		device.destroy();
	}

	@Before
	public void restoreDefault() throws Exception {
		Ui.press("mntmRestoreDefault");
	}

	static List<String> names(List<CommPortIdentifier> ports) {
		List<String> names = new ArrayList<String>();
		for (CommPortIdentifier port : ports) names.add(port.getName());
		return names;
	}

	@Test
	public void portSelectOffersTheDevicePort() throws Exception {
		assertTrue(names(SerialPortListener.listSerialPorts()).contains(PORT));
		assertTrue(names(SerialPortListener.listAllPorts()).contains(PORT));
		Ui.press("mntmUSBPorts");
		PortSelect window = Ui.waitFor(() -> Ui.showing(PortSelect.class));
		JComboBox<String> ports = Ui.field(window, "cbPorts");
		Ui.onEdt(() -> { ports.setSelectedItem(PORT); return null; });
		// Cleared first, so the check below passes only if OK stored the choice.
		PortSelect.selectedPort = null;
		Ui.press((JButton) Ui.field(window, "btnOK"));
		assertEquals(PORT, PortSelect.selectedPort);
		assertFalse(window.isDisplayable());
	}

	/* the bytes the stand-in printed as received (socat -x: a "> ..." line, then hex lines) */
	static byte[] received() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		boolean in = false;
		for (String line : Files.readAllLines(deviceLog.toPath())) {
			// A line starting with > opens a block of bytes the device received, and one starting
			// with < a block it sent. Only hex lines inside > blocks are kept.
			if (line.startsWith(">") || line.startsWith("<")) in = line.startsWith(">");
			else if (in)
				for (String hex : line.trim().split("\\s+"))
					if (!hex.isEmpty()) bytes.write(Integer.parseInt(hex, 16));
		}
		return bytes.toByteArray();
	}

	@Test
	public void programSendsConfigurationAndVerifiesIt() throws Exception {
		PortSelect.selectedPort = PORT;
		Ui.set("spinnerCircuit1", 3);
		Ui.select("cbCircuit2", PDM60Config.IGNITION_AND_GROUND);
		Ui.set("spinnerDelayOff", 4);
		Ui.set("spinnerDelayOn", 9);
		// The log grows across tests, so only bytes after this count belong to this press.
		int before = received().length;
		Ui.press("btnProgram");
		// the event thread stays free, so each step's status is shown
		Ui.waitFor(() -> Ui.status().equals("Status: Writing new config..."));
		Ui.waitFor(() -> Ui.status().equals("Status: Programming successful!"));
		byte[] all = received();
		byte[] frame = new byte[18];
		// Delay off goes high byte first: 1 and 144 give 256 + 144 = 400. Currents are truncated:
		// 1.2 * 10 / 0.1289 is about 93.1, giving 93, and 3 A gives 27.9, giving 27.
		System.arraycopy(all, before, frame, 0, 18);
		// currents 10,15,15,10,5,3 A from circuit 6 to 1, as 1.2 * I / 0.1289; triggers likewise; 4 s off as 400; 9 s on
		assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xFF, 93, (byte) 139, (byte) 139, 93, 46, 27,
				1, 1, 1, 1, 7, 1, 1, (byte) 144, 9, (byte) 0xFF }, frame);
	}

	@Test
	public void programReportsItsErrors() throws Exception {
		PortSelect.selectedPort = PORT;
		Ui.set("spinnerCircuit1", 15);
		int before = received().length;
		Ui.press("btnProgram");
		// A total of 70 gives this error at once, before any wait. The unchanged log length after
		// draining the queue shows nothing was sent.
		assertEquals("Error: Reduce total current.", Ui.status());
		Ui.waitFor(() -> true);
		assertEquals(before, received().length);

		Ui.press("mntmRestoreDefault");
		PortSelect.selectedPort = null;
		Ui.press("btnProgram");
		assertEquals("Status: No port selected.", Ui.status());

		// A peer answering zeros sends back a reply that does not match the frame.
		programAgainst(false, "Status: Verification failure...");
	}

	@Test
	public void programWaitsForAReplyInParts() throws Exception {
		programAgainst(true, "Status: Programming successful!");
	}

	/* programs a device at /dev/ttyUSB7 that answers with the frame it got, or with zeros, in two parts */
	static void programAgainst(boolean echo, String status) throws Exception {
		File peer = new File(Files.createTempDirectory("pdm60peer").toFile(), "peer");
		// What the program writes to /dev/ttyUSB7 is read from peer, and what the thread writes to
		// peer reaches the program.
		Process pair = new ProcessBuilder("socat", "PTY,link=/dev/ttyUSB7,raw,echo=0", "PTY,link=" + peer + ",raw,echo=0").start();
		try {
			Ui.waitFor(() -> peer.exists() && new File("/dev/ttyUSB7").exists());
			Thread answer = new Thread(() -> {
				try (DataInputStream in = new DataInputStream(new FileInputStream(peer));
						FileOutputStream out = new FileOutputStream(peer)) {
					byte[] frame = new byte[18];
					in.readFully(frame);
					if (!echo) frame = new byte[18];
					out.write(frame, 0, 9);
					Thread.sleep(800); // the second part comes after the program's 500 ms wait
					out.write(frame, 9, 9);
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
			answer.start();
			PortSelect.selectedPort = "/dev/ttyUSB7";
			Ui.press("btnProgram");
			Ui.waitFor(() -> Ui.status().equals(status));
			// The finally block removes the pair and clears the port, so later tests start without
			// one.
			answer.join(5000);
		} finally {
			pair.destroy();
			PortSelect.selectedPort = null;
		}
	}

}
