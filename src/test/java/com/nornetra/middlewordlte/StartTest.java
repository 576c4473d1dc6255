/*
 * Checks a first launch on an empty preference folder: the menu reports itself, row one is open,
 * row two locked, and the tenth row has a time label.
 */
package com.nornetra.middlewordlte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StartTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void startShowsMainMenuWithRowOneOpen() throws Exception {
		GameHarness h = new GameHarness(tmp.getRoot()).start();
		assertEquals("Main Menu", h.services.last());
		PuzzleGameSet[] rows = GameHarness.field(h.main().GameMenu, "puzzledata");
		assertTrue(rows[0].play.isVisible());
		assertFalse(rows[0].locked.isVisible());
		assertTrue(rows[1].locked.isVisible());
		assertTrue(rows[9].timerlabel != null);
	}
}
