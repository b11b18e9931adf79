package com.pelrevan.pdm60;

import java.io.File;

public class PDM60Config {
	
	public static final int numCircuits = 6;
	
	/* trigger config constants */
	public static final Integer INACTIVE                 = 0; /* circuit is not used */
	public static final Integer IGNITION_TRIGGER         = 1; /* (default) triggered on ignition */
	public static final Integer IGNITION_TRIGGER_DELAY   = 2; /* stays on after ign. is removed, delay turn off configurable */
	public static final Integer GROUND_TRIGGER           = 3; /* low side trigger */
	public static final Integer IGNITION_OR_GROUND       = 4; /* ign. or low side trigger */
	public static final Integer IGNITION_OR_GROUND_DELAY = 5; /* ign. or gnd. trigger with delayed off */
	public static final Integer ALWAYS_ACTIVE            = 6; /* always on */
	public static final Integer IGNITION_AND_GROUND      = 7; /* ign. and low side trigger both must be present */
	
	/* current limit constants */
	public static final double ILIM_TOLERANCE_FACTOR = 1.2;
	public static final double ILIM_SCALE_FACTOR = 0.1289;
	/**
	 * Indexed by circuit 0..5 in the same order as defaultCurrent; each default stays within its
	 * maximum here.
	 */
	public static final Integer[] maxCurrent = { 15, 10, 10, 15, 20, 10 }; /* maximum currents per circuit */
	private final Integer[] defaultCurrent = { 5, 5, 10, 15, 15, 10 }; /* default currents per circuit */
	
	/* internals */
	private Integer[] circuitCurrent = new Integer[numCircuits]; /* currents for each output, initialized to default array but can be changed */
	private Integer[] circuitTrigger = new Integer[numCircuits]; /* trigger modes for each output */
	
	/* configureable delays */
	private Integer delayOn;
	private Integer delayOff;
	
	/* current limit of each circuit added together */
	private Integer totalCurrent;
	
	/* constructor - start with defaults */
	public PDM60Config() {
		
		// set the circuit currents and triggers as defaults -- can be changed later
		for(int i = 0; i < numCircuits; i++) {
			circuitCurrent[i] = defaultCurrent[i];
			circuitTrigger[i] = IGNITION_TRIGGER;
		}
		
		// set delayOn to 7 and delayOff to 0 as default
		delayOn  = 7;
		delayOff = 0;
		
		// 60A = 5 + 5 + 10 + 15 + 15 + 10 -- the default
		totalCurrent = 60;
		
	}
	
	/* utility functions */
	public int getCircuitCurrent(int circuit) { return circuitCurrent[circuit]; }
	/**
	 * Circuit must be 0..numCircuits-1; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public int getCircuitTrigger(int circuit) { return circuitTrigger[circuit]; }
	public int getDelayOn() { return delayOn; }
	public int getDelayOff() { return delayOff; }
	public Integer getTotalCurrent() { return totalCurrent; }
	
	/* set circuit current and recalculate totalCurrent */
	public void setCircuitCurrent(int circuit, int current) {
		
		// totalCurrent is rebuilt from all six entries after each change, so it always equals
		// their sum; raising circuit 0 from 5 to 10 turns the default 60 into 65.
		circuitCurrent[circuit] = current;
		
		// recalculate totalCurrent
		totalCurrent = 0;
		for(int i = 0; i < numCircuits; i++)
			totalCurrent += circuitCurrent[i];
		
	}
	
	/* set circuit trigger mode */
	public void setCircuitTrigger(int circuit, int trigger) {
		// Stored without a range check; the trigger constants above span 0..7.
		circuitTrigger[circuit] = trigger;
	}
	
	public void setDelayOn(int del) {
		
		if(del < 0) del = 0;
		// Out-of-range values are pinned to 0..240, not rejected.
		if(del > 240) del = 240;
		delayOn = del;
		
	}
	
	public void setDelayOff(int del) {
		
		if(del < 1) del = 1;
		// Out-of-range values are pinned to 1..600, not rejected.
		if(del > 600) del = 600;
		delayOff = del;
		
	}
	
	/* only prints the target path */
	public void saveToFile(File selectedFile) {	
		System.out.println("PDM60Config().saveToFile(" + selectedFile.getAbsolutePath() + ")");
	}
	
	
}
