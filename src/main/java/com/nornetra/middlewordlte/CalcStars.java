package com.nornetra.middlewordlte;

/**
 * Rates a solve time in milliseconds from 1 to 5 stars; a faster solve earns more stars. The set
 * number changes nothing: every set builds its puzzles the same way, and Puzzle rates the tenth
 * puzzle after SaveScore has already moved on to the next set while the menu rates the stored time
 * with the set it belongs to, so only a rating that ignores the set shows the same stars in both.
 */
public class CalcStars {

	// Upper time limit in seconds for 5, 4, 3 and 2 stars; anything slower gets 1.
	private static final long[] limits = {60, 120, 180, 300};

	public int GetStars(long time, int puzzleset) {
		int stars = 5;
		for (int si = 0; si < limits.length; si++) {
			if (time > limits[si] * 1000) {
				stars--;
			}
		}
		return stars;
	}
}
