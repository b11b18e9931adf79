package com.pelrevan.pdm60;

import javax.swing.SwingUtilities;

class MainMenuClosure implements Runnable {
	
	/* creates and shows the main window, then queues the first refresh */

	@Override
	public void run() {
		
		try {
		System.setProperty("J2D_D3D", "false");
		MainMenu.frame = new MainMenu();
		MainMenu.frame.setFocusable(true);
		MainMenu.frame.setAutoRequestFocus(true);
		MainMenu.frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// queue the first refresh for a later pass of the dispatch loop
		SwingUtilities.invokeLater(new RefreshStarter(this));
		
	}
	
}
