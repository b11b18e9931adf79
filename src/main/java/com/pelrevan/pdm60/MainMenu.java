/*
 * Builds and runs a configuration window for a six-circuit power controller. At startup it copies
 * native serial libraries and help files out of the jar onto disk. It then shows a form where each
 * circuit gets a switching mode and a current limit, plus a shutoff delay and a startup delay.
 * Every combo box and spinner writes its value into one shared PDM60Config: Save writes it to a
 * comma-separated text file, Open reads one back with range checks, and Program sends it through a
 * PDMSerialPort on a background thread. appInit must run before the constructor, because the
 * constructor reads the OS name that appInit records.
 */
package com.pelrevan.pdm60;

import com.pelrevan.serial.PDMSerialPort;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * The single main window. Static members hold startup state (the detected OS and the extracted
 * file paths), which main, the extraction helpers and the menu handlers share. Instance fields are
 * the widgets and the configuration they edit.
 */
public class MainMenu extends JFrame {
	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	/**
	 * Display names of the switching modes. A combo box's selected index, 0 to 7, is the value
	 * stored as that circuit's trigger, so reordering or inserting entries changes what is saved,
	 * opened and programmed.
	 */
	private final String circuitModes[] = { 
			"Inactive",
			"Ignition Trigger",
			"Ignition Trigger (With Delay Off)",
			"Ground Trigger",
			"Ignition OR Ground Trigger",
			"Ignition OR Ground Trigger (With Delay Off)",
			"Always Active",
			"Ignition AND Ground Trigger"
	};
	
	//Resource folder of the native serial libraries
	private static final String LIB_BIN = "/lib/com";
	private JMenuBar menuBar;
	private JMenu mnFile;
	private JMenuItem mntmRestoreDefault;
	private JMenuItem mntmOpen;
	private JMenuItem mntmSave;
	private JSeparator separator;
	private JMenuItem mntmExit;
	private JMenu mnHelp;
	private JMenuItem mntmUserManual;
	private JMenuItem mntmQuickStart;
	private JMenuItem mntmLicense;
	private JMenuItem mntmInstall;
	private JMenuItem mntmAbout;
	private JMenuItem mntmUSBPorts;
	private JComboBox cbCircuit1;
	private JComboBox cbCircuit2;
	private JComboBox cbCircuit3;
	private JComboBox cbCircuit4;
	private JComboBox cbCircuit5;
	private JComboBox cbCircuit6;
	private JSpinner spinnerCircuit1;
	private JSpinner spinnerCircuit2;
	private JSpinner spinnerCircuit3;
	private JSpinner spinnerCircuit4;
	private JSpinner spinnerCircuit5;
	private JSpinner spinnerCircuit6;
	private JTable tableCircuits;
	private JSpinner spinnerDelayOff;
	private JSpinner spinnerDelayOn;
	private JTable tableDelays;
	private JTextPane txtpnOtherWires;
	private JTextPane txtpnGround;
	private JTextPane txtpnGndTrigger;
	private JTextPane txtpnIgnTrigger;
	private JLabel lblPDM60Picture;
	private JPanel circuit1Color;
	private JPanel circuit2Color;
	private JPanel circuit3Color;
	private JPanel circuit4Color;
	private JPanel circuit5Color;
	private JPanel circuit6Color;
	private JPanel circuit5ToolTip;
	private JPanel groundColor;
	private JPanel gndTriggerColor;
	private JPanel ignTriggerColor;
	/**
	 * Shared model that every listener below writes and that Save and Program read. Circuit
	 * indexes here run from 0, so circuit 1 is index 0.
	 */
	private PDM60Config pdm60Config = new PDM60Config();
	private JButton btnProgram;
	private JLabel lblProgStatus;
	//Runs the presses of Program one after the other, off the event thread
	private final ExecutorService programQueue = Executors.newSingleThreadExecutor();
	private JLabel lblTotalCurrentText;
	private JLabel lblTotalCurrentVal;
	static MainMenu frame;
	/**
	 * Set by appInit from system properties and read by extractLib, extractExtras and the
	 * constructor, which needs os_name to decide whether to add the Install menu item; the
	 * constructor would throw on a null here if appInit had not run.
	 */
	private static String os_name;
	private static String arch_name;
	//Paths to user troubleshooting files
	private static String licensePath;
	/**
	 * Like the other extracted-file paths, this stays null until extractExtras reaches its copy;
	 * the Help handlers build a File from it only when their item is pressed.
	 */
	private static String manualPath;
	private static String quickStartPath;
	/**
	 * Folder that the Open and Save choosers start in, set when the default configuration is
	 * extracted.
	 */
	private static String configsPath;
	/**
	 * Set only on macOS, the only OS for which the install script is extracted and the Install
	 * menu item is added.
	 */
	private static String osxInstallPath;
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Runs synchronously, so os_name and arch_name are set before any window exists; its
		// extraction work is only queued when it returns, not yet done.
		appInit();
		
		// The event queue runs runnables in the order they were posted, so the extraction tasks
		// queued by appInit finish, and their paths are set, before MainMenuClosure runs.
		EventQueue.invokeLater(new MainMenuClosure());
	}

	/**
	 * Detects the OS and queues, on the event thread, the extraction of that OS's serial libraries
	 * and then of the help files. Each task catches and prints its own exception, so one failure
	 * does not stop the next task.
	 */
	private static void appInit(){
		//Check operating system to decide if libs need to be extracted to file system.
		os_name = System.getProperty("os.name");
		arch_name = System.getProperty("os.arch");
		//Extract the native serial libraries for the detected OS
		if(os_name.toLowerCase().contains("win")){
			System.out.println("OS = " + os_name);
			System.out.println("Arch = " + arch_name);
			// Windows gets both the serial and the parallel library, named without a lib prefix;
			// macOS and Linux pass names with the lib prefix.
			EventQueue.invokeLater(
				new Runnable() {
					public void run() {
						try{
							extractLib("rxtxSerial", os_name, arch_name);
							extractLib("rxtxParallel", os_name, arch_name);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});
		}else if(os_name.toLowerCase().contains("mac")){
			System.out.println("OS = " + os_name);
			System.out.println("Arch = " + arch_name);
			EventQueue.invokeLater(
			new Runnable() {
				public void run() {
					try{
						extractLib("librxtxSerial", os_name, arch_name);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
		}else if(os_name.toLowerCase().contains("lin")){
			System.out.println("OS = " + os_name);
			System.out.println("Arch = " + arch_name);
		EventQueue.invokeLater(
		new Runnable() {
			public void run() {
				try{
					extractLib("librxtxSerial", os_name, arch_name);
					extractLib("librxtxParallel", os_name, arch_name);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		}else{
			// Any OS not matched above ends the program here, before the help-file task is queued
			// or a window is created.
			System.exit(0);
		}
		// Queued last for every supported OS, so the help files are extracted after the library
		// tasks have run.
		EventQueue.invokeLater(
		new Runnable() {
			public void run() {
				try{
					extractExtras();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});		
	}
	
	// Adds a directory to the native library search path.
	@SuppressWarnings({"rawtypes", "unchecked" })
	private static void addToPath(String newPathDir) throws IOException {
        // Reaches into ClassLoader's private static usr_paths array, the cached copy of
        // java.library.path that native library loading searches. Changing the system property
        // alone after startup does not update that cache.
        try {
            Field field = ClassLoader.class.getDeclaredField("usr_paths");
            field.setAccessible(true);
            // The field is static, so get and set take null in place of an instance.
            String[] paths = (String[])field.get(null);
            // Returns early when the folder is already listed. On Windows, for example, rxtxSerial
            // and rxtxParallel go to the same folder, which is added only once.
            for (int i = 0; i < paths.length; i++) {
                if (newPathDir.equals(paths[i])) {
                    return;
                }
            }
            // Arrays have a fixed size, so a copy one element longer is built with the new folder
            // last and then swapped in; the folder is therefore searched after the existing
            // entries.
            String[] tmp = new String[paths.length+1];
            System.arraycopy(paths,0,tmp,0,paths.length);
            tmp[paths.length] = newPathDir;
            field.set(null,tmp);
            // The property is also updated, with the new folder first, so code that reads
            // java.library.path sees it; this does not change the order of the array above.
            System.setProperty("java.library.path", newPathDir + File.pathSeparator +
                    			System.getProperty("java.library.path"));
        } catch (IllegalAccessException e) {
            throw new IOException("Failed to get permissions to set library path.");
        } catch (NoSuchFieldException e) {
            throw new IOException("Failed to get field handle to set library path.");
        }
    }
	
	/**
	 * Copies one native library from the jar's resources to disk and registers its folder for
	 * native loading. name is the base name without extension; os and arch are the raw os.name and
	 * os.arch values.
	 */
	private static void extractLib(String name, String os, String arch){
		//Expand the libraries names with correct extensions
		if(os.toLowerCase().contains("win")){
			name += ".dll";
		}
		else if(os.toLowerCase().contains("mac")){
			name += ".jnilib";
		}
		else if(os.toLowerCase().contains("lin")){
			name += ".so";
		}
		else if(!os.toLowerCase().contains("license")){
			System.out.println("OS not supported!");
			return;
		}
		//Extract the library path based on OS and architecture
		try {
			InputStream in;
			File outFile;
			// Windows resources are chosen by arch substring, testing 64 before 86: amd64 goes to
			// win64 and x86 to win32, and an arch containing both digits takes win64.
			if(os.toLowerCase().contains("win") && arch.contains("64")){
				in = MainMenu.class.getResourceAsStream(LIB_BIN + "/win64/" + name);
				// Windows copies go under the JVM's temporary directory.
				outFile = new File(System.getProperty("java.io.tmpdir") + "/" + LIB_BIN + "/" + name);
			}else if(os.toLowerCase().contains("win") && arch.contains("86")){
				in = MainMenu.class.getResourceAsStream(LIB_BIN + "/win32/" + name);
				outFile = new File(System.getProperty("java.io.tmpdir") + "/" + LIB_BIN + "/" + name);
			}else if(os.toLowerCase().contains("mac")){
				in = MainMenu.class.getResourceAsStream(LIB_BIN + "/macos/" + name);
				// macOS copies go to a lib folder under the user's home rather than the temporary
				// directory.
				outFile = new File(System.getProperty("user.home") + "/PDM60Dashboard/lib/" + name);
			}else{
				System.out.println("Arch not supported!");
				return;
			}
			System.out.println("Writing library to " + outFile.getAbsolutePath());
			//Remove the /name from the absolute path to get the library directory
			String outPath = outFile.getAbsolutePath().replace("/" + name, "");
			outPath = outPath.replace("\\" + name, "");
			// openOutputStream creates missing parent folders, so the first run can write into a
			// folder that does not yet exist; each later run overwrites the file.
			OutputStream out = FileUtils.openOutputStream(outFile);
			IOUtils.copy(in, out);
			//Close and flush streams
			in.close();
			out.close();
			//Add new path to system library path
			addToPath(outPath);
			
			System.out.println(name +" successfully extracted!");
		} catch (Exception e) {
			System.out.println("Failure to find serial driver libs.");
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies the license, the manual, the quick start guide, the default configuration and, on
	 * macOS, the install script into a folder under the user's home, and records each path for the
	 * Help and File menus.
	 */
	private static void extractExtras(){
		try {
			//Extract file from jar as stream
			InputStream in = MainMenu.class.getResourceAsStream("/RoweLicense.txt");
			//Define file that stream will write to
			File outFile = new File(System.getProperty("user.home") + "/PDM60Dashboard/RoweLicence.txt");
			// Each path is recorded before its copy, and one catch covers all the copies. The
			// first failure therefore skips every later copy, leaving the earlier paths set and
			// the later ones null.
			licensePath = outFile.getAbsolutePath().trim();
			//Copy the resource into the file
			OutputStream out = FileUtils.openOutputStream(outFile);
			IOUtils.copy(in, out);
			in.close();
			out.close();
			
			in = MainMenu.class.getResourceAsStream("/PDM60-General-Installation-and-Operation-Manual-2016.pdf");
			outFile = new File(System.getProperty("user.home") + "/PDM60Dashboard/PDM60-General-Installation-and-Operation-Manual-2016.pdf");
			manualPath = outFile.getAbsolutePath().trim();
			out = FileUtils.openOutputStream(outFile);
			IOUtils.copy(in, out);
			in.close();
			out.close();
			
			in = MainMenu.class.getResourceAsStream("/PDM60-Quick-Start-Programming-Guide.pdf");
			outFile = new File(System.getProperty("user.home") + "/PDM60Dashboard/PDM60-Quick-Start-Programming-Guide.pdf");
			quickStartPath = outFile.getAbsolutePath().trim();
			out = FileUtils.openOutputStream(outFile);
			IOUtils.copy(in, out);
			in.close();
			out.close();
			
			in = MainMenu.class.getResourceAsStream("/default");
			// The default configuration goes into a Configurations folder, which becomes the start
			// folder of the Open and Save choosers.
			outFile = new File(System.getProperty("user.home") + "/PDM60Dashboard/Configurations/default");
			// Removing /default leaves the path of the Configurations folder itself.
			configsPath = outFile.getAbsolutePath().replace("/default", "").trim();
			out = FileUtils.openOutputStream(outFile);
			IOUtils.copy(in, out);
			in.close();
			out.close();
			
			
			// Only macOS gets the install script, matching the Install menu item that the
			// constructor adds only on that OS.
			if(os_name.toLowerCase().contains("mac")){
				in = MainMenu.class.getResourceAsStream("/OSX_install.command");
				outFile = new File(System.getProperty("user.home") + "/PDM60Dashboard/OSX_install.command");
				osxInstallPath = outFile.getAbsolutePath().trim();
				out = FileUtils.openOutputStream(outFile);
				IOUtils.copy(in, out);
				in.close();
				out.close();
				// setExecutable(true, false) grants execute permission to all users rather than
				// only the owner, so the script can run when opened from the Install menu.
				outFile.setExecutable(true, false);
				outFile.setExecutable(true);
			}
			
		} catch (Exception e) {
			System.out.println("Failure to find extra resources (License, Manual, Quick Start).");
			e.printStackTrace();
		}
	}
	
	//Used as inline method to launch Third tier (NON-primary) windows
	private static void launchWindow(int dialog){
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					switch(dialog){
					case 0:
						AboutMenu aboutFrame = new AboutMenu();
						aboutFrame.setVisible(true);
						break;
					case 1:
						LicenseMissing missingLicense = new LicenseMissing();
						missingLicense.setVisible(true);
						break;
					case 2:
						ManualMissing missingManual = new ManualMissing();
						missingManual.setVisible(true);
						break;
					case 3:
						PortSelect selectPort = new PortSelect();
						selectPort.setVisible(true);
						break;
					case 4:
						CurrentWarning currentWarning = new CurrentWarning();
						currentWarning.setVisible(true);
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Create the frame.
	 */
	public MainMenu() {
		// Not resizable because the content pane uses a null layout, with absolute bounds sized
		// for the 800 by 500 frame.
		setResizable(false);
		setTitle("Rowe Electronics PDM60 Dashboard");
		setIconImage(Toolkit.getDefaultToolkit().getImage(MainMenu.class.getResource("/REIAntLogoOct2013xs.png")));
		
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 800, 500);
		contentPane = new JPanel();
		contentPane.setForeground(new Color(0, 0, 0));
		contentPane.setBorder(null);
		setContentPane(contentPane);
		// With a null layout, each setBounds call fixes a component's final place, and overlapping
		// components are painted with the earliest added on top.
		contentPane.setLayout(null);
		
		menuBar = new JMenuBar();
		menuBar.setBounds(0, 0, 795, 21);
		contentPane.add(menuBar);
		
		mnFile = new JMenu("File");
		menuBar.add(mnFile);
		
		mntmRestoreDefault = new JMenuItem("Restore Default");
		// Setting each widget fires its listener, which updates pdm60Config and, for the spinners,
		// the total label. A widget already at the given value fires nothing. The default currents
		// total 5+5+10+15+15+10 = 60, the highest total Program accepts.
		mntmRestoreDefault.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				//Restores boxes to original defaults.
				cbCircuit1.setSelectedIndex(1);
				cbCircuit2.setSelectedIndex(1);
				cbCircuit3.setSelectedIndex(1);
				cbCircuit4.setSelectedIndex(1);
				cbCircuit5.setSelectedIndex(1);
				cbCircuit6.setSelectedIndex(1);
				spinnerCircuit1.setValue(5);
				spinnerCircuit2.setValue(5);
				spinnerCircuit3.setValue(10);
				spinnerCircuit4.setValue(15);
				spinnerCircuit5.setValue(15);
				spinnerCircuit6.setValue(10);
				// Shutoff 1 and startup 7 are the starting values of those two spinners.
				spinnerDelayOff.setValue(1);
				spinnerDelayOn.setValue(7);
			}
		});
		mnFile.add(mntmRestoreDefault);
		
		mntmOpen = new JMenuItem("Open");
		// Work is posted to the event thread twice: once to show the chooser after the press is
		// handled, and again to parse the chosen file, so the dialog has closed before the import
		// runs.
		mntmOpen.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						
						final JFileChooser fileChooser = new JFileChooser();
						fileChooser.setCurrentDirectory(new File(configsPath));
						int result = fileChooser.showOpenDialog(contentPane);
				        if (result == JFileChooser.APPROVE_OPTION) {
				        	final File selectedFile = fileChooser.getSelectedFile();
				        	EventQueue.invokeLater(
			                        new Runnable() {
			                            public void run() {
			                                try {
			                                    // Expected format is four lines: six scaled
			                                    // currents, six trigger codes, one shutoff delay and
			                                    // one startup delay, comma-separated. Values are
			                                    // checked and applied one at a time, so a bad value
			                                    // stops the import with the earlier values already
			                                    // in pdm60Config and the widgets.
			                                    try(BufferedReader br = new BufferedReader(new FileReader(selectedFile))) {
			                                    	String line = br.readLine();
			                                    	// split drops trailing empty strings, so the
			                                    	// trailing comma that Save writes after the sixth
			                                    	// value still yields six fields.
			                                    	String values[] = line.trim().split("\\,");
			                                    	Integer num;
			                                    	// A wrong field count shows "Cannot open file" and
			                                    	// an out-of-range value shows "Cannot read file". An
			                                    	// unparsable number or a missing line throws and
			                                    	// reaches the catch, which also shows "Cannot open
			                                    	// file".
			                                    	if (values.length != PDM60Config.numCircuits){//current number of circuits
				                                		lblProgStatus.setForeground(Color.RED);
		                                				lblProgStatus.setText("Error: Cannot open file.");
			                                    		
			                                    		return;
			                                		}
			                                		for (int i = 0; i < values.length; i++){
			                                			num = Integer.parseInt(values[i]);
			                                			// Stored currents are nine times the limit shown in
			                                			// the spinner; a value of 0 or less ends the import.
			                                			if (num > 0){
				                                			// The 9.4 factor lets a value slightly above nine
				                                			// times the circuit's maximum pass, and integer
				                                			// division brings it back within range. With a
				                                			// maximum of 15, 141 passes (15 × 9.4 = 141.0) and
				                                			// 141 / 9 gives 15, while 142 fails. A saved 10 is
				                                			// 90 and reads back as 10.
				                                			if (num <= PDM60Config.maxCurrent[i] * 9.4){
					                                			// The config is set directly and again through the
					                                			// spinner, whose listener stores the same value and
					                                			// refreshes the total label.
					                                			pdm60Config.setCircuitCurrent(i, num / 9);
							                                   	switch (i){
							                                   	case 0:
				                                					spinnerCircuit1.setValue(num / 9);
				                                					break;
				                                				case 1:
				                                					spinnerCircuit2.setValue(num / 9);
				                                					break;
				                                				case 2:
				                                					spinnerCircuit3.setValue(num / 9);
				                                					break;
				                                				case 3:
				                                					spinnerCircuit4.setValue(num / 9);
				                                					break;
				                                				case 4:
				                                					spinnerCircuit5.setValue(num / 9);
				                                					break;
				                                				case 5:
				                                					spinnerCircuit6.setValue(num / 9);
				                                					break;
						                                		}
					                                			
			                                				}else{//above the circuit's maximum current
			                                					lblProgStatus.setForeground(Color.RED);
			                                    				lblProgStatus.setText("Error: Cannot read file.");
		                                						return;
			                                				}
			                                			}else{//current <= 0
			                                				lblProgStatus.setForeground(Color.RED);
		                                    				lblProgStatus.setText("Error: Cannot read file.");
				                                    		return;
				                                		}
			                                		}
			                                		
			                                		line = br.readLine();
			                                    	values = line.trim().split("\\,");
			                                    	if (values.length != PDM60Config.numCircuits){//current number of circuits
				                                		lblProgStatus.setForeground(Color.RED);
		                                				lblProgStatus.setText("Error: Cannot open file.");
			                                    		
			                                    		return;
			                                		}
			                                		for (int i = 0; i < values.length; i++){
			                                			num = Integer.parseInt(values[i]);	
			                                			// Trigger codes 0 to 7 are the indexes of
			                                			// circuitModes, so each code selects exactly one
			                                			// combo entry.
			                                			if (num < 0 || num > 7){
			                                				lblProgStatus.setForeground(Color.RED);
		                                    				lblProgStatus.setText("Error: Cannot read file.");
				                                    		return;
			                                			}
			                                			pdm60Config.setCircuitTrigger(i, num);
			                                        	switch (i){
			                                        	case 0:
			                                        		cbCircuit1.setSelectedIndex(num);
			                                        		break;
			                                        	case 1:
			                                        		cbCircuit2.setSelectedIndex(num);
			                                        		break;
			                                        	case 2:
			                                        		cbCircuit3.setSelectedIndex(num);
			                                        		break;
			                                        	case 3:
			                                        		cbCircuit4.setSelectedIndex(num);
			                                        		break;
			                                        	case 4:
			                                        		cbCircuit5.setSelectedIndex(num);
			                                        		break;
			                                        	case 5:
			                                        		cbCircuit6.setSelectedIndex(num);
			                                        		break;
			                                        	}		                                    	
			                                		}
			                                		
			                                		line = br.readLine();
			                                    	values = line.trim().split("\\,");
			                                    	if (values.length != 1){//single delay off value
				                                		lblProgStatus.setForeground(Color.RED);
		                                				lblProgStatus.setText("Error: Cannot open file.");
			                                    		
			                                    		return;
			                                		}
			                                		for (int i = 0; i < values.length; i++){
			                                			num = Integer.parseInt(values[i]);	
			                                			// Shutoff delay must be 0 to 600 s. A 0 is raised to
			                                			// 1, the shutoff spinner's minimum, which is the
			                                			// same rule its listener applies.
			                                			if (num < 0 || num > 600){
			                                				lblProgStatus.setForeground(Color.RED);
		                                    				lblProgStatus.setText("Error: Cannot read file.");
				                                    		return;
			                                			}
			                                			if (num == 0) num += 1;
			                                			pdm60Config.setDelayOff(num);
			                                			spinnerDelayOff.setValue(num);
			                                		}
			                                		
			                                		line = br.readLine();
			                                    	values = line.trim().split("\\,");
			                                    	if (values.length != 1){//single delay on value
				                                		lblProgStatus.setForeground(Color.RED);
		                                				lblProgStatus.setText("Error: Cannot open file.");
			                                    		return;
			                                		}
			                                		for (int i = 0; i < values.length; i++){
			                                			num = Integer.parseInt(values[i]);
			                                			// The startup delay range, 0 to 240 s, matches the
			                                			// startup spinner's model.
			                                			if (num < 0 || num > 240){
			                                				lblProgStatus.setForeground(Color.RED);
		                                    				lblProgStatus.setText("Error: Cannot read file.");
				                                    		return;
			                                			}
			                                			pdm60Config.setDelayOn(num);
			                                			spinnerDelayOn.setValue(num);
			                                		}
			                                		// Reached only when all four lines pass, so the
			                                		// status turns black again after any earlier error.
			                                		lblProgStatus.setForeground(Color.BLACK);
	                                				lblProgStatus.setText("Status: Configuration imported!");
			                                    }
			                                } catch (Exception ex) {
			                                	lblProgStatus.setForeground(Color.RED);
	                                			lblProgStatus.setText("Error: Cannot open file.");
			                                    ex.printStackTrace();
			                                }
			                            }
			                        });
				        }
					}
					
				});
			}
		});
		mnFile.add(mntmOpen);
		
		mntmSave = new JMenuItem("Save");
		mntmSave.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						
						final JFileChooser fileChooser = new JFileChooser();
						fileChooser.setCurrentDirectory(new File(configsPath));
						int result = fileChooser.showSaveDialog(contentPane);
				        if (result == JFileChooser.APPROVE_OPTION) {
				        	final File selectedFile = fileChooser.getSelectedFile();
				        	// saveToFile receives the chosen file first. The writer below then
				        	// opens the same path without appending, so the file ends up holding
				        	// only the four lines written here.
				        	pdm60Config.saveToFile(selectedFile);
				        	
				        	// Write the contents of the pdm60Config object to selectedFile
				        	try {
				        		// Lines follow the format Open expects: currents times 9 (15 A is
				        		// written as 135), then trigger indexes, both with a trailing
				        		// comma, then the shutoff and startup delays each on its own line.
				        		BufferedWriter out = new BufferedWriter(new FileWriter(selectedFile.getAbsolutePath())); 
								for (int i = 0; i < PDM60Config.numCircuits; i++)
									out.write(pdm60Config.getCircuitCurrent(i) * 9 + ",");
								out.write("\n");
								for (int i = 0; i < PDM60Config.numCircuits; i++)
									out.write(pdm60Config.getCircuitTrigger(i) + ",");
								out.write("\n" + pdm60Config.getDelayOff() + "\n" + pdm60Config.getDelayOn() + "\n");
								out.close();
							} catch (IOException e) {
								e.printStackTrace();
							}

				        }
					}
					
				});
			}
		});
		mnFile.add(mntmSave);
		
		// Program reads PortSelect.selectedPort, so a port must be chosen through this window
		// before programming.
		mntmUSBPorts = new JMenuItem("Port Select");
		mntmUSBPorts.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				launchWindow(3);
			}
		});
		mnFile.add(mntmUSBPorts);
		
		separator = new JSeparator();
		mnFile.add(separator);
		
		mntmExit = new JMenuItem("Exit");
		mntmExit.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// Ends the JVM directly, with the same effect as closing the frame under
				// EXIT_ON_CLOSE.
				System.exit(0);
			}
		});
		mnFile.add(mntmExit);
		
		mnHelp = new JMenu("Help");
		menuBar.add(mnHelp);
		
		mntmUserManual = new JMenuItem("User Manual");
		mntmUserManual.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// Opens the extracted manual with the system's default viewer. If the file is
				// gone, or the desktop cannot open files, code 2 shows the missing-manual window
				// instead.
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						try{
							File userManual = new File(manualPath);
							if(userManual.exists()){
								if (Desktop.isDesktopSupported()) {
									Desktop.getDesktop().open(userManual);
								}else{
									launchWindow(2);
								}
								
							}else{
								launchWindow(2);
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});
			}
		});
		mnHelp.add(mntmUserManual);
		
		mntmQuickStart = new JMenuItem("Quick Start");
		mntmQuickStart.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// Same fallback as the manual: a missing guide also shows the manual-missing
				// window.
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						try{
							File quickStart = new File(quickStartPath);
							if(quickStart.exists()){
								if (Desktop.isDesktopSupported()) {
									Desktop.getDesktop().open(quickStart);
								}else{
									launchWindow(2);
								}
							}else{
								launchWindow(2);	
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});
			}
		});
		mnHelp.add(mntmQuickStart);
		
		mntmLicense = new JMenuItem("License");
		mntmLicense.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// Falls back to code 1, the license-missing window, when the file is absent or
				// cannot be opened.
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						try{
							File licenseFile = new File(licensePath);
							if(licenseFile.exists()){
								if (Desktop.isDesktopSupported()) {
									Desktop.getDesktop().open(licenseFile);
								}else{
									launchWindow(1);
								}
							}else{
							launchWindow(1);
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});
			}
		});
		mnHelp.add(mntmLicense);
		
		//Add install Option for Mac users
		if(os_name.toLowerCase().contains("mac")){
			mntmInstall = new JMenuItem("Install");
			mntmInstall.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							try{
								File osxInstall = new File(osxInstallPath);
								if(osxInstall.exists()){
									if (Desktop.isDesktopSupported()) {
										Desktop.getDesktop().open(osxInstall);
									}else{
										launchWindow(2);
									}
									
								}else{
									launchWindow(2);
								}
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					});
				}
			});
			mnHelp.add(mntmInstall);
		}
		
		mntmAbout = new JMenuItem("About");
		mntmAbout.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				launchWindow(0);
			}
		});
		mnHelp.add(mntmAbout);
		
		lblProgStatus = new JLabel("Status: Waiting...");
		lblProgStatus.setFont(new Font("Tahoma", Font.BOLD, 18));
		lblProgStatus.setBounds(130, 395, 370, 25);
		contentPane.add(lblProgStatus);
		
		btnProgram = new JButton("Program");
		btnProgram.setFont(new Font("Tahoma", Font.BOLD, 12));
		btnProgram.setBounds(20, 385, 95, 45);
		// Both checks run on the event thread before any serial work. A total over 60 A, or no
		// selected port, stops with a message and queues nothing.
		btnProgram.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				
				// The limit is inclusive: a total of exactly 60, such as the default
				// 5+5+10+15+15+10, still programs.
				if (pdm60Config.getTotalCurrent() > 60){//Check for total current > 60A
					lblProgStatus.setForeground(Color.RED);
					lblProgStatus.setText("Error: Reduce total current.");
					return;
				}
				lblProgStatus.setForeground(Color.BLACK);
				if (PortSelect.selectedPort != null){
	        		lblProgStatus.setText("Status: Programming on " + PortSelect.selectedPort);
	        	}else{
	        		lblProgStatus.setText("Status: No port selected.");
	        		return;
	        	}
				
				// The single-thread executor runs one session at a time, so a second press waits
				// until the first session has disconnected. The port is read from PortSelect when
				// the task starts, not when the button is pressed.
				programQueue.execute(new Runnable() {
                    public void run() {
                        @SuppressWarnings("resource")
                        PDMSerialPort serialPort = new PDMSerialPort(PortSelect.selectedPort);
                        //Run connection in try to allow for interruption
                        try {
                        	// Each step's returned text becomes the status, so the label shows the
                        	// connect, write and read results in turn, with half a second between
                        	// steps.
                        	lblProgStatus.setText(serialPort.connect());
                        	Thread.sleep(500);
                        	// pdm60Config is read when write runs, so edits made while a session
                        	// waits in the queue are included.
                        	lblProgStatus.setText(serialPort.write(pdm60Config));
                        	Thread.sleep(500);
                        	lblProgStatus.setText(serialPort.read());
                        	serialPort.disconnect();
                        } catch (Exception ex) {
                        	lblProgStatus.setText("Status: Device could not be programmed...");
                            ex.printStackTrace();
                            //Release the port if it was opened
                            try {
                            	serialPort.disconnect();
                            } catch (Exception e2) {
                            }
                        }
                    }
                });		
			}		
		});
		contentPane.add(btnProgram);
		
		lblTotalCurrentText = new JLabel("Total Current = ");
		lblTotalCurrentText.setFont(new Font("Tahoma", Font.BOLD, 18));
		lblTotalCurrentText.setBounds(510, 285, 160, 25);
		contentPane.add(lblTotalCurrentText);
		
		// Starts at 60, the sum of the spinners' starting values; the spinner listeners replace it
		// after each change.
		lblTotalCurrentVal = new JLabel("60");
		lblTotalCurrentVal.setForeground(Color.BLACK);
		lblTotalCurrentVal.setFont(new Font("Tahoma", Font.BOLD, 18));
		lblTotalCurrentVal.setBounds(670, 285, 30, 25);
		contentPane.add(lblTotalCurrentVal);
		
		// The HTML label loads the image from its resource URL and scales it to 204 by 133 inside
		// the label's 275 by 150 bounds.
		lblPDM60Picture = new JLabel("<html><img height='133' width='204' src='" + 
									MainMenu.class.getResource("/PDM60.png") + 
									"'></html>");
		lblPDM60Picture.setBounds(500, 310, 275, 150);
		contentPane.add(lblPDM60Picture);
		
		cbCircuit1 = new JComboBox();		
		// The listener is attached before the model is set. DefaultComboBoxModel selects its first
		// entry, so setSelectedIndex(1) below is a real change that fires and stores trigger 1 for
		// index 0.
		cbCircuit1.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				int newIndex = cbCircuit1.getSelectedIndex();
				pdm60Config.setCircuitTrigger(0, newIndex);
			  }
		});
		cbCircuit1.setModel(new DefaultComboBoxModel(circuitModes));
		cbCircuit1.setSelectedIndex(1);
		cbCircuit1.setBounds(192, 73, 410, 20);
		contentPane.add(cbCircuit1);
		
		spinnerCircuit1 = new JSpinner();
		// Each change stores the new limit, then recomputes the total from pdm60Config for the
		// label, turning it red above 60 A, the same limit Program enforces.
		spinnerCircuit1.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e) {
				int newValue =(int) spinnerCircuit1.getValue();
				pdm60Config.setCircuitCurrent(0, newValue);
				lblTotalCurrentVal.setText(pdm60Config.getTotalCurrent().toString());
				if(pdm60Config.getTotalCurrent() > 60){
					lblTotalCurrentVal.setForeground(Color.RED);
				}else{
					lblTotalCurrentVal.setForeground(Color.BLACK);
				}
			}	  
		});
		// Starts at 5, with a range of 0 to 15 A in steps of 1; the other circuits have their own
		// maxima of 10, 15 or, for circuit 5, 20.
		spinnerCircuit1.setModel(new SpinnerNumberModel(5, 0, 15, 1));
		spinnerCircuit1.setBounds(620, 73, 150, 20);
		contentPane.add(spinnerCircuit1);
		
		circuit1Color = new JPanel();
		circuit1Color.setBorder(new LineBorder(new Color(0, 0, 0)));
		circuit1Color.setBackground(Color.WHITE);
		// Colour swatch for the row. x 110 falls inside the table's first column, which spans 10
		// to 185.
		circuit1Color.setBounds(110, 75, 15, 15);
		contentPane.add(circuit1Color);
		
		cbCircuit2 = new JComboBox();
		cbCircuit2.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				int newIndex = cbCircuit2.getSelectedIndex();
				pdm60Config.setCircuitTrigger(1, newIndex);
			  }
		});
		cbCircuit2.setModel(new DefaultComboBoxModel(circuitModes));
		cbCircuit2.setSelectedIndex(1);
		cbCircuit2.setBounds(192, 108, 410, 20);
		contentPane.add(cbCircuit2);
		
		spinnerCircuit2 = new JSpinner();
		spinnerCircuit2.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e) {
				int newValue =(int) spinnerCircuit2.getValue();
				pdm60Config.setCircuitCurrent(1, newValue);
				lblTotalCurrentVal.setText(pdm60Config.getTotalCurrent().toString());
				if(pdm60Config.getTotalCurrent() > 60){
					lblTotalCurrentVal.setForeground(Color.RED);
				}else{
					lblTotalCurrentVal.setForeground(Color.BLACK);
				}
			}	  
		});
		// Circuit 2 is limited to 10 A.
		spinnerCircuit2.setModel(new SpinnerNumberModel(5, 0, 10, 1));
		spinnerCircuit2.setBounds(620, 108, 150, 20);
		contentPane.add(spinnerCircuit2);
		
		circuit2Color = new JPanel();
		circuit2Color.setBorder(new LineBorder(new Color(0, 0, 0)));
		circuit2Color.setBackground(new Color(148, 0, 211));
		circuit2Color.setBounds(110, 110, 15, 15);
		contentPane.add(circuit2Color);
		
		cbCircuit3 = new JComboBox();
		cbCircuit3.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				int newIndex = cbCircuit3.getSelectedIndex();
				pdm60Config.setCircuitTrigger(2, newIndex);
			  }
		});
		cbCircuit3.setModel(new DefaultComboBoxModel(circuitModes));
		cbCircuit3.setSelectedIndex(1);
		cbCircuit3.setBounds(192, 142, 410, 20);
		contentPane.add(cbCircuit3);
		
		spinnerCircuit3 = new JSpinner();
		spinnerCircuit3.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e) {
				int newValue = (int) spinnerCircuit3.getValue();
				pdm60Config.setCircuitCurrent(2, newValue);
				lblTotalCurrentVal.setText(pdm60Config.getTotalCurrent().toString());
				if(pdm60Config.getTotalCurrent() > 60){
					lblTotalCurrentVal.setForeground(Color.RED);
				}else{
					lblTotalCurrentVal.setForeground(Color.BLACK);
				}
			}	  
		});
		// Circuit 3 starts at its maximum of 10 A.
		spinnerCircuit3.setModel(new SpinnerNumberModel(10, 0, 10, 1));
		spinnerCircuit3.setBounds(620, 142, 150, 20);
		contentPane.add(spinnerCircuit3);
		
		circuit3Color = new JPanel();
		circuit3Color.setBorder(new LineBorder(new Color(0, 0, 0)));
		circuit3Color.setBackground(new Color(255, 255, 0));
		circuit3Color.setBounds(110, 144, 15, 15);
		contentPane.add(circuit3Color);
		
		cbCircuit4 = new JComboBox();
		cbCircuit4.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				int newIndex = cbCircuit4.getSelectedIndex();
				pdm60Config.setCircuitTrigger(3, newIndex);
			  }
		});
		cbCircuit4.setModel(new DefaultComboBoxModel(circuitModes));
		cbCircuit4.setSelectedIndex(1);
		cbCircuit4.setBounds(192, 178, 410, 20);
		contentPane.add(cbCircuit4);
		
		spinnerCircuit4 = new JSpinner();
		spinnerCircuit4.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e) {
				int newValue = (int) spinnerCircuit4.getValue();
				pdm60Config.setCircuitCurrent(3, newValue);
				lblTotalCurrentVal.setText(pdm60Config.getTotalCurrent().toString());
				if(pdm60Config.getTotalCurrent() > 60){
					lblTotalCurrentVal.setForeground(Color.RED);
				}else{
					lblTotalCurrentVal.setForeground(Color.BLACK);
				}
			}	  
		});
		spinnerCircuit4.setModel(new SpinnerNumberModel(15, 0, 15, 1));
		spinnerCircuit4.setBounds(620, 178, 150, 20);
		contentPane.add(spinnerCircuit4);
		
		circuit4Color = new JPanel();
		circuit4Color.setBorder(new LineBorder(new Color(0, 0, 0)));
		circuit4Color.setBackground(new Color(255, 0, 0));
		circuit4Color.setBounds(110, 180, 15, 15);
		contentPane.add(circuit4Color);
		
		// A transparent panel over circuit 5's label area that exists only to show the tooltip. It
		// is added before the table, so it lies above the table and receives the mouse.
		circuit5ToolTip = new JPanel();
		circuit5ToolTip.setToolTipText("Circuit 5 may be set up to 20A");
		circuit5ToolTip.setBackground(new Color(0, 0, 0, 0));
		circuit5ToolTip.setBounds(10, 205, 175, 35);
		contentPane.add(circuit5ToolTip);
		
		cbCircuit5 = new JComboBox();
		cbCircuit5.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				int newIndex = cbCircuit5.getSelectedIndex();
				pdm60Config.setCircuitTrigger(4, newIndex);
			  }
		});
		cbCircuit5.setModel(new DefaultComboBoxModel(circuitModes));
		cbCircuit5.setSelectedIndex(1);
		cbCircuit5.setBounds(192, 213, 410, 20);
		contentPane.add(cbCircuit5);
		
		spinnerCircuit5 = new JSpinner();
		spinnerCircuit5.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e) {
				int newValue = (int) spinnerCircuit5.getValue();
				pdm60Config.setCircuitCurrent(4, newValue);
				lblTotalCurrentVal.setText(pdm60Config.getTotalCurrent().toString());
				//Current warning is shown once until circuit 5 drops back to 15A or less
				if(pdm60Config.getCircuitCurrent(4) > 15 && !CurrentWarning.hasDisplayed){
					launchWindow(4);
				}
				// Cleared whenever the stored current is 15 or less. For example, 16 shows the
				// warning, 17 shows nothing further while the flag is set, and dropping to 15
				// re-arms it.
				if(pdm60Config.getCircuitCurrent(4) < 16){
					CurrentWarning.hasDisplayed = false;
				}
				if(pdm60Config.getTotalCurrent() > 60){
					lblTotalCurrentVal.setForeground(Color.RED);
				}else{
					lblTotalCurrentVal.setForeground(Color.BLACK);
				}
			}	  
		});
		// Circuit 5 alone goes up to 20 A, as its tooltip says.
		spinnerCircuit5.setModel(new SpinnerNumberModel(15, 0, 20, 1));
		spinnerCircuit5.setBounds(620, 213, 150, 20);
		contentPane.add(spinnerCircuit5);
		
		circuit5Color = new JPanel();
		circuit5Color.setBorder(new LineBorder(new Color(0, 0, 0)));
		circuit5Color.setBackground(new Color(139, 69, 19));
		circuit5Color.setBounds(110, 215, 15, 15);
		contentPane.add(circuit5Color);
		
		cbCircuit6 = new JComboBox();
		cbCircuit6.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				int newIndex = cbCircuit6.getSelectedIndex();
				pdm60Config.setCircuitTrigger(5, newIndex);
			  }
		});
		cbCircuit6.setModel(new DefaultComboBoxModel(circuitModes));
		cbCircuit6.setSelectedIndex(1);
		cbCircuit6.setBounds(192, 248, 410, 20);
		contentPane.add(cbCircuit6);
		
		spinnerCircuit6 = new JSpinner();
		spinnerCircuit6.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e) {
				int newValue = (int) spinnerCircuit6.getValue();
				pdm60Config.setCircuitCurrent(5, newValue);
				lblTotalCurrentVal.setText(pdm60Config.getTotalCurrent().toString());
				if(pdm60Config.getTotalCurrent() > 60){
					lblTotalCurrentVal.setForeground(Color.RED);
				}else{
					lblTotalCurrentVal.setForeground(Color.BLACK);
				}
			}	  
		});
		spinnerCircuit6.setModel(new SpinnerNumberModel(10, 0, 10, 1));
		spinnerCircuit6.setBounds(620, 248, 150, 20);
		contentPane.add(spinnerCircuit6);
		
		// A disabled table that only draws the grid and headings behind the combos and spinners.
		tableCircuits = new JTable();
		tableCircuits.setFont(new Font("Tahoma", Font.BOLD, 12));
		tableCircuits.setEnabled(false);
		tableCircuits.setModel(new DefaultTableModel(
			new Object[][] {
				{null, "                                         Switching Mode", "        Current Limit"},
				{"       Circuit 1", null, null},
				{"       Circuit 2", null, null},
				{"       Circuit 3", null, null},
				{"       Circuit 4", null, null},
				{"       Circuit 5*", null, null},
				{"       Circuit 6", null, null},
			},
			new String[] {
				"CircuitNumber", "SwitchingMode", "CurrentLimit"
			}
		) {
			// Columns 1 and 2 report themselves editable, but the table is disabled, so no cell is
			// edited; the real inputs are the widgets laid over those columns.
			boolean[] columnEditables = new boolean[] {
				false, true, true
			};
			public boolean isCellEditable(int row, int column) {
				return columnEditables[column];
			}
		});
		// Widths 175 + 425 + 175 = 775, the table's width, fixed so the overlaid widgets stay
		// aligned with their columns.
		tableCircuits.getColumnModel().getColumn(0).setResizable(false);
		tableCircuits.getColumnModel().getColumn(0).setPreferredWidth(175);
		tableCircuits.getColumnModel().getColumn(0).setMinWidth(175);
		tableCircuits.getColumnModel().getColumn(0).setMaxWidth(175);
		tableCircuits.getColumnModel().getColumn(1).setPreferredWidth(425);
		tableCircuits.getColumnModel().getColumn(1).setMinWidth(425);
		tableCircuits.getColumnModel().getColumn(1).setMaxWidth(425);
		tableCircuits.getColumnModel().getColumn(2).setPreferredWidth(175);
		tableCircuits.getColumnModel().getColumn(2).setMinWidth(175);
		tableCircuits.getColumnModel().getColumn(2).setMaxWidth(175);
		
		
		
		circuit6Color = new JPanel();
		circuit6Color.setBorder(new LineBorder(new Color(0, 0, 0)));
		circuit6Color.setBackground(new Color(255, 165, 0));
		circuit6Color.setBounds(110, 250, 15, 15);
		contentPane.add(circuit6Color);
		
		tableCircuits.setRowSelectionAllowed(false);
		// Rows 35 px tall starting at y 30 begin at 30, 65, 100, 135, 170, 205 and 240. The combos
		// at y 73 through 248 each sit inside rows 1 to 6, and row 0 holds the headings.
		tableCircuits.setRowHeight(35);
		tableCircuits.setBounds(10, 30, 775, 245);
		tableCircuits.setBackground(new Color(250, 250, 250));
		// Added after the combos, spinners and swatches, so under the null layout it is painted
		// beneath them.
		contentPane.add(tableCircuits);
		
		spinnerDelayOff = new JSpinner();
		// Zero is raised to 1 before storing, the same rule Open applies; the spinner's own
		// minimum is already 1.
		spinnerDelayOff.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e) {
				int newValue = (int) spinnerDelayOff.getValue();
				if (newValue == 0){
					newValue++;
				}
				pdm60Config.setDelayOff(newValue);
				
			}	  
		});
		// Shutoff delay runs from 1 to 600 s.
		spinnerDelayOff.setModel(new SpinnerNumberModel(1, 1, 600, 1));
		spinnerDelayOff.setBounds(370, 292, 40, 20);
		contentPane.add(spinnerDelayOff);
		
		spinnerDelayOn = new JSpinner();
		spinnerDelayOn.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e) {
				int newValue = (int) spinnerDelayOn.getValue();
				pdm60Config.setDelayOn(newValue);
				
			}	  
		});
		// Startup delay runs from 0 to 240 s, the same range Open accepts.
		spinnerDelayOn.setModel(new SpinnerNumberModel(7, 0, 240, 1));
		spinnerDelayOn.setBounds(370, 327, 40, 20);
		contentPane.add(spinnerDelayOn);
		
		tableDelays = new JTable();
		tableDelays.setFont(new Font("Tahoma", Font.BOLD, 12));
		tableDelays.setModel(new DefaultTableModel(
			new Object[][] {
				{"Shutoff Delay Time (S)", null},
				{"Startup Delay Time (S)", null},
			},
			new String[] {
				"Title", "Delay"
			}
		) {
			// Column 0 is declared String and column 1 Object; column 1 stays empty because the
			// delay spinners cover it.
			Class[] columnTypes = new Class[] {
				String.class, Object.class
			};
			public Class getColumnClass(int columnIndex) {
				return columnTypes[columnIndex];
			}
		});
		// 145 + 75 = 220, the table's width. Two 35 px rows from y 285 place the spinners at y 292
		// and 327 inside the value column, which runs from x 355 to 430.
		tableDelays.getColumnModel().getColumn(0).setResizable(false);
		tableDelays.getColumnModel().getColumn(0).setPreferredWidth(145);
		tableDelays.getColumnModel().getColumn(0).setMinWidth(145);
		tableDelays.getColumnModel().getColumn(0).setMaxWidth(145);
		tableDelays.getColumnModel().getColumn(1).setResizable(false);
		tableDelays.getColumnModel().getColumn(1).setMinWidth(75);
		tableDelays.getColumnModel().getColumn(1).setMaxWidth(75);
		tableDelays.setRowSelectionAllowed(false);
		tableDelays.setEnabled(false);
		tableDelays.setRowHeight(35);
		tableDelays.setBounds(210, 285, 220, 70);
		tableDelays.setBackground(new Color(250, 250, 250));
		// Added after the delay spinners, so they are painted above it.
		contentPane.add(tableDelays);
		
		// Wire-colour legend: each text pane pairs with the swatch at x 110 on the same row.
		txtpnOtherWires = new JTextPane();
		txtpnOtherWires.setFont(new Font("Tahoma", Font.BOLD, 12));
		txtpnOtherWires.setText("Other Wires:");
		txtpnOtherWires.setBounds(20, 285, 100, 20);
		txtpnOtherWires.setBackground(new Color(240, 240, 240));
		contentPane.add(txtpnOtherWires);
		
		groundColor = new JPanel();
		groundColor.setBorder(new LineBorder(new Color(0, 0, 0)));
		groundColor.setBackground(new Color(0, 0, 0));
		groundColor.setBounds(110, 307, 15, 15);
		contentPane.add(groundColor);
		
		txtpnGround = new JTextPane();
		txtpnGround.setFont(new Font("Tahoma", Font.BOLD, 12));
		txtpnGround.setEditable(false);
		txtpnGround.setText("Ground");
		txtpnGround.setBounds(20, 305, 100, 20);
		txtpnGround.setBackground(new Color(240, 240, 240));
		contentPane.add(txtpnGround);
		
		gndTriggerColor = new JPanel();
		gndTriggerColor.setBorder(new LineBorder(new Color(0, 0, 0)));
		gndTriggerColor.setBackground(new Color(0, 0, 255));
		gndTriggerColor.setBounds(110, 327, 15, 15);
		contentPane.add(gndTriggerColor);
		
		txtpnGndTrigger = new JTextPane();
		txtpnGndTrigger.setFont(new Font("Tahoma", Font.BOLD, 12));
		txtpnGndTrigger.setEditable(false);
		txtpnGndTrigger.setText("GND Trigger");
		txtpnGndTrigger.setBounds(20, 325, 100, 20);
		txtpnGndTrigger.setBackground(new Color(240, 240, 240));
		contentPane.add(txtpnGndTrigger);
		
		ignTriggerColor = new JPanel();
		ignTriggerColor.setBorder(new LineBorder(new Color(0, 0, 0)));
		ignTriggerColor.setBackground(new Color(192, 192, 192));
		ignTriggerColor.setBounds(110, 347, 15, 15);
		contentPane.add(ignTriggerColor);
		
		txtpnIgnTrigger = new JTextPane();
		txtpnIgnTrigger.setFont(new Font("Tahoma", Font.BOLD, 12));
		txtpnIgnTrigger.setEditable(false);
		txtpnIgnTrigger.setText("IGN Trigger");
		txtpnIgnTrigger.setBounds(20, 345, 100, 20);
		txtpnIgnTrigger.setBackground(new Color(240, 240, 240));
		contentPane.add(txtpnIgnTrigger);
	}
}
