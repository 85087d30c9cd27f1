/*
 * Checks UtilKumi.distance: 1500 gives 1.5km while 1000 and 0 stay in metres, so kilometres begin
 * only above 1000.
 */
package com.evrelin.client;

import static org.junit.Assert.assertEquals;

import com.evrelin.client.uitl.UtilKumi;

import org.junit.Test;

/**
 * The distance text.
 */
public class UtilKumiTest {

	@Test
	public void kilometresKeepTheirFraction() {
		assertEquals("1.5km", UtilKumi.distance(1500));
	}

	@Test
	public void shortAndNoDistancesInMetres() {
		assertEquals("1000m", UtilKumi.distance(1000));
		assertEquals("0m", UtilKumi.distance(0));
	}
}
