package com.pelrevan.pdm60;

class RefreshStarter implements Runnable {
	
	/* makes sure initial auto refresh is done on the EDT */
	
	final MainMenuClosure starter;
	
	RefreshStarter(MainMenuClosure ms) {
		starter = ms;
	}
	
	@Override
	public void run() {
		
		try {
			(new RefreshWorker(MainMenu.frame)).execute();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
