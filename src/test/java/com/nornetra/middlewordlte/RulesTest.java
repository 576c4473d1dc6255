/*
 * Checks two rules without the harness: Puzzle and Menu must format times alike, and stars fall as
 * time grows.
 */
package com.nornetra.middlewordlte;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RulesTest {

	@Test
	public void timerToStringPadsMinutesAndSecondsAndAddsHours() {
		Puzzle puzzle = new Puzzle();
		Menu menu = new Menu();
		long[] times = {0, 5000, 45000, 75000, 600000, 3725000};
		// 3725000 ms is one hour, two minutes and five seconds, so hours appear unpadded as
		// 1:02:05.
		String[] shown = {"00:00", "00:05", "00:45", "01:15", "10:00", "1:02:05"};
		for (int ti = 0; ti < times.length; ti++) {
			assertEquals(shown[ti], puzzle.TimerToString(times[ti]));
			assertEquals(shown[ti], menu.TimerToString(times[ti]));
		}
	}

	@Test
	public void starsFallAsTheSolveTimeGrowsAndIgnoreTheSet() {
		CalcStars stars = new CalcStars();
		// 60000 ms still earns 5 stars, since a limit counts only when exceeded.
		long[] times = {30000, 60000, 60001, 120001, 180001, 300001, 3600000};
		int[] rated = {5, 5, 4, 3, 2, 1, 1};
		for (int ti = 0; ti < times.length; ti++) {
			assertEquals(rated[ti], stars.GetStars(times[ti], 0));
			assertEquals(rated[ti], stars.GetStars(times[ti], 7));
		}
	}
}
