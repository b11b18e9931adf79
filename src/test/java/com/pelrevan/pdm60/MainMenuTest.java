/*
 * Drives the dashboard's main window through Ui the way a user would, then checks what it shows,
 * its stored configuration and the files it writes under the temporary home. The window starts
 * once and is shared through frame. Every test begins from Restore Default, so each starts from
 * the default total of 60.
 */
package com.pelrevan.pdm60;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MainMenuTest {

	static MainMenu frame;

	@BeforeClass
	public static void startProgram() throws Exception {
		frame = Ui.start();
	}

	@Before
	public void restoreDefault() throws Exception {
		Ui.press("mntmRestoreDefault");
	}

	@Test
	public void startShowsWindowAndExtractsDocuments() throws Exception {
		assertTrue(frame.isShowing());
		assertEquals("Rowe Electronics PDM60 Dashboard", frame.getTitle());
		assertEquals("60", ((JLabel) Ui.field(frame, "lblTotalCurrentVal")).getText());
		for (String name : new String[] { "RoweLicence.txt", "PDM60-General-Installation-and-Operation-Manual-2016.pdf",
				"PDM60-Quick-Start-Programming-Guide.pdf", "Configurations/default" })
			assertTrue(name, Ui.dashboard(name).isFile());
	}

	@Test
	public void circuitsSetTotalCurrentAndTrigger() throws Exception {
		JLabel total = Ui.field(frame, "lblTotalCurrentVal");
		PDM60Config config = Ui.field(frame, "pdm60Config");
		Ui.set("spinnerCircuit1", 15);
		// Raising circuit 1 from its default 5 to 15 adds 10, giving 70 in red; at 4 the total is
		// 59 and black again.
		assertEquals("70", total.getText());
		assertEquals(Color.RED, total.getForeground());
		Ui.set("spinnerCircuit1", 4);
		assertEquals("59", total.getText());
		assertEquals(Color.BLACK, total.getForeground());
		Ui.select("cbCircuit3", PDM60Config.GROUND_TRIGGER);
		// getCircuitTrigger counts from 0, so index 2 is circuit 3. Restore Default sets it back
		// to 1.
		assertEquals(3, config.getCircuitTrigger(2));
		Ui.press("mntmRestoreDefault");
		assertEquals("60", total.getText());
		assertEquals(1, config.getCircuitTrigger(2));
	}

	@Test
	public void circuit5WarningShowsOnceUntilBackTo15() throws Exception {
		// A rise above 15 on circuit 5 opens one CurrentWarning. The drain by waitFor(() -> true)
		// lets the test see that going on to 17 opens no second one. Only after a return to 15
		// does 16 warn again.
		Ui.set("spinnerCircuit5", 16);
		Ui.waitFor(() -> Ui.count(CurrentWarning.class) == 1);
		Ui.set("spinnerCircuit5", 17);
		Ui.waitFor(() -> true);
		assertEquals(1, Ui.count(CurrentWarning.class));
		Ui.set("spinnerCircuit5", 15);
		Ui.set("spinnerCircuit5", 16);
		Ui.waitFor(() -> Ui.count(CurrentWarning.class) == 2);
		Ui.closeAll(CurrentWarning.class);
	}

	@Test
	public void saveThenOpenBringsConfigurationBack() throws Exception {
		// Every value set here differs from its default, so the checks after Open show it came
		// from the file. Circuit 2 falling from 5 to 3 makes the total 58.
		Ui.set("spinnerCircuit2", 3);
		Ui.select("cbCircuit6", PDM60Config.ALWAYS_ACTIVE);
		Ui.set("spinnerDelayOff", 300);
		Ui.set("spinnerDelayOn", 30);
		File saved = Ui.dashboard("Configurations/saved");
		Ui.press("mntmSave");
		Ui.choose(saved);
		Ui.waitFor(saved::isFile);
		Ui.press("mntmRestoreDefault");
		assertEquals(5, Ui.value("spinnerCircuit2"));
		Ui.press("mntmOpen");
		Ui.choose(saved);
		Ui.waitFor(() -> Ui.status().equals("Status: Configuration imported!"));
		assertEquals(3, Ui.value("spinnerCircuit2"));
		assertEquals(6, ((JComboBox<?>) Ui.field(frame, "cbCircuit6")).getSelectedIndex());
		assertEquals(300, Ui.value("spinnerDelayOff"));
		assertEquals(30, Ui.value("spinnerDelayOn"));
		assertEquals("58", ((JLabel) Ui.field(frame, "lblTotalCurrentVal")).getText());
	}

	@Test
	public void openRejectsBadFilesAndKeepsScreen() throws Exception {
		// Each file holds six comma-ended currents, six triggers, then delay off and delay on, one
		// group per line. Five currents give the open error, while a trigger of 9 or a current of
		// 200 gives the read error. None may change the defaults checked below.
		open("45,45,90,135,135,\n1,1,1,1,1,1,\n1\n7\n", "Error: Cannot open file.");
		open("45,45,90,135,135,90,\n9,2,2,2,2,2,\n20\n7\n", "Error: Cannot read file.");
		open("45,45,90,135,135,200,\n1,1,1,1,1,1,\n1\n7\n", "Error: Cannot read file.");
		assertEquals(1, ((JComboBox<?>) Ui.field(frame, "cbCircuit1")).getSelectedIndex());
		assertEquals(10, Ui.value("spinnerCircuit6"));
		assertEquals(1, Ui.value("spinnerDelayOff"));
	}

	static void open(String contents, String expected) throws Exception {
		File bad = Ui.dashboard("Configurations/bad");
		Files.write(bad.toPath(), contents.getBytes());
		Ui.press("mntmOpen");
		Ui.choose(bad);
		Ui.waitFor(() -> Ui.status().equals(expected));
	}

	@Test
	public void helpOpensAboutAndReportsMissingDocuments() throws Exception {
		Ui.press("mntmAbout");
		Ui.waitFor(() -> Ui.count(AboutMenu.class) == 1);
		Ui.closeAll(AboutMenu.class);
		File license = Ui.dashboard("RoweLicence.txt");
		File manual = Ui.dashboard("PDM60-General-Installation-and-Operation-Manual-2016.pdf");
		File aside = Ui.dashboard("aside");
		// A document renamed aside makes its Help item report it missing. It is renamed back
		// before the next check.
		assertTrue(license.renameTo(aside));
		Ui.press("mntmLicense");
		Ui.waitFor(() -> Ui.count(LicenseMissing.class) == 1);
		assertTrue(aside.renameTo(license));
		assertTrue(manual.renameTo(aside));
		Ui.press("mntmUserManual");
		Ui.waitFor(() -> Ui.count(ManualMissing.class) == 1);
		assertTrue(aside.renameTo(manual));
		Ui.closeAll(LicenseMissing.class);
		Ui.closeAll(ManualMissing.class);
	}

}
