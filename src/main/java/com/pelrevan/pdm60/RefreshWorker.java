package com.pelrevan.pdm60;

import javax.swing.SwingWorker;

class RefreshWorker extends SwingWorker<Void, Void> {
	
	/* refreshes the main window once the dispatch loop is free */
	
	final MainMenu frame;
	
	RefreshWorker(MainMenu mm) {
		frame = mm;
	}
	
	@Override
	protected Void doInBackground() {
		return null;
	}
	
	@Override
	protected void done() {
		frame.revalidate();
		frame.repaint();
	}
	
}
