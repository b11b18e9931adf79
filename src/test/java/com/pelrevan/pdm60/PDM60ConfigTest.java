/*
 * Checks PDM60Config without the window. The total is recomputed on each current change: 60
 * becomes 65 when circuit 5 goes from 15 to 20. Delay on is clamped to 0..240 and delay off to
 * 1..600.
 */
package com.pelrevan.pdm60;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PDM60ConfigTest {

	@Test
	public void totalFollowsEveryCurrentChange() {
		PDM60Config config = new PDM60Config();
		config.setCircuitCurrent(4, 20);
		assertEquals(65, (int) config.getTotalCurrent());
		config.setCircuitCurrent(0, 0);
		assertEquals(60, (int) config.getTotalCurrent());
	}

	@Test
	public void delaysAreHeldToTheirRanges() {
		PDM60Config config = new PDM60Config();
		config.setDelayOn(-1);
		assertEquals(0, config.getDelayOn());
		config.setDelayOn(241);
		assertEquals(240, config.getDelayOn());
		config.setDelayOff(0);
		assertEquals(1, config.getDelayOff());
		config.setDelayOff(601);
		assertEquals(600, config.getDelayOff());
	}

}
