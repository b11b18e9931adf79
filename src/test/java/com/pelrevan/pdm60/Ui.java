package com.pelrevan.pdm60;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JSpinner;

/* Test helper: starts the program once, as its users do, and acts on its window as a user would. */
class Ui {

	static File home;

	/**
	 * Synchronized with the null check so several test classes share one started program.
	 */
	static synchronized MainMenu start() throws Exception {
		if (MainMenu.frame == null) {
			home = Files.createTempDirectory("pdm60home").toFile();
			// Must be set before main, which extracts its documents under the user home;
			// dashboard() resolves against the same folder.
			System.setProperty("user.home", home.getAbsolutePath());
			MainMenu.main(new String[0]);
			waitFor(() -> MainMenu.frame != null && MainMenu.frame.isShowing());
		}
		return MainMenu.frame;
	}

	static File dashboard(String name) {
		return new File(home, "PDM60Dashboard/" + name);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		// Only fields declared in the owner's exact class are found, not inherited ones.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}

	static <T> T onEdt(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		EventQueue.invokeAndWait(task);
		// An exception thrown by the call comes back from get() wrapped in an ExecutionException.
		return task.get();
	}

	/* presses a menu item or button of the main window as a mouse would */
	static void press(String name) throws Exception {
		press((JComponent) field(start(), name));
	}

	static void press(JComponent c) throws Exception {
		onEdt(() -> {
			// Only MOUSE_PRESSED is sent, with no release or click, so only mouse-press listeners
			// react.
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false));
			return null;
		});
	}

	static void set(String spinner, int value) throws Exception {
		JSpinner s = field(start(), spinner);
		onEdt(() -> { s.setValue(value); return null; });
	}

	static Object value(String spinner) throws Exception {
		return ((JSpinner) field(start(), spinner)).getValue();
	}

	static void select(String comboBox, int index) throws Exception {
		JComboBox<?> cb = field(start(), comboBox);
		onEdt(() -> { cb.setSelectedIndex(index); return null; });
	}

	static String status() throws Exception {
		return ((JLabel) field(start(), "lblProgStatus")).getText();
	}

	/* answers the open or save dialog that the program shows with the given file */
	static void choose(File file) throws Exception {
		JFileChooser chooser = waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					for (java.awt.Component c : ((JDialog) w).getContentPane().getComponents())
						if (c instanceof JFileChooser) return (JFileChooser) c;
			return null;
		});
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
			return null;
		});
	}

	/* a showing window of a type, or null */
	static <T extends Window> T showing(Class<T> type) {
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing()) return type.cast(w);
		return null;
	}

	/* the showing windows of a type */
	static long count(Class<? extends Window> type) {
		long n = 0;
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing()) n++;
		return n;
	}

	static void closeAll(Class<? extends Window> type) throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w)) w.dispose();
			return null;
		});
	}

	/* waits until the event queue has run all that is queued, and the condition holds */
	static <T> T waitFor(Callable<T> condition) throws Exception {
		// Gives up after 10 seconds.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// An empty task returns only after everything queued before it has run; invokeAndWait
			// throws when called on the event thread, so waitFor must not be.
			EventQueue.invokeAndWait(() -> { });
			T value = condition.call();
			// null and false mean not yet; any other value is returned.
			if (value != null && !Boolean.FALSE.equals(value)) return value;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(50);
		}
	}

}
