/*
 * Drives the main menu through the headless harness: the set arrows, the settings rows and their
 * storage, the link and purchase labels, interstitial pacing, escape and the screen names
 * reported. Each test gets a new game on a temporary preference folder. restart builds a second
 * game on that folder, so what prefs wrote or the first game stored is what the new one loads.
 * Private menu fields are read by reflection to tell when a fade or settings step is done.
 */
package com.nornetra.middlewordlte;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MenuJobsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GameHarness h;
	private Menu menu;

	@Before
	public void startGame() throws Exception {
		h = new GameHarness(tmp.getRoot()).start();
		menu = h.main().GameMenu;
	}

	private void restart() {
		h = new GameHarness(tmp.getRoot()).start();
		menu = h.main().GameMenu;
	}

	private PuzzleGameSet row(int io) {
		return GameHarness.<PuzzleGameSet[]>field(menu, "puzzledata")[io];
	}

	/**
	 * Waits for the private settingstep to reach 4, the value these tests take as settings being
	 * up, before any row is tapped.
	 */
	private void openSettings() {
		h.tap(menu.button[2].actor);
		h.until(() -> GameHarness.<Integer>field(menu, "settingstep") == 4);
	}

	@Test
	public void theArrowsFadeTheMenuToTheNeighbouringSet() {
		// Best times are written before restart so the menu loads them: 61000 ms is over the 60 s
		// limit and rates 4 stars, 125000 ms is over 120 s and rates 3. With set 0's tenth puzzle
		// solved, only the next arrow shows.
		Preferences prefs = h.prefs();
		prefs.putLong("best0-9", 61000);
		prefs.putLong("best1-0", 125000);
		prefs.flush();
		restart();
		assertFalse(menu.button[0].actor.isVisible());
		assertTrue(menu.button[1].actor.isVisible());
		h.tap(menu.button[1].actor);
		// gotonext is true while the menu fades to the other set; once it clears, both menu and
		// puzzle hold the new set.
		h.until(() -> !GameHarness.<Boolean>field(menu, "gotonext"));
		assertEquals(1, menu.puzzleset);
		assertEquals(1, h.main().PuzzleGame.puzzleset);
		assertEquals(3, row(0).stars);
		assertTrue(row(1).play.isVisible());
		assertTrue(row(2).locked.isVisible());
		assertTrue(menu.button[0].actor.isVisible());
		assertFalse(menu.button[1].actor.isVisible());
		h.tap(menu.button[0].actor);
		h.until(() -> !GameHarness.<Boolean>field(menu, "gotonext"));
		assertEquals(0, menu.puzzleset);
		assertEquals(4, row(9).stars);
	}

	@Test
	public void thePreviousArrowOnSetOneWrapsToTheLastSetOnceItIsSolved() {
		// A best time only for the last puzzle of set 99998 shows the previous arrow on the first
		// set, and pressing it wraps to that set.
		h.prefs().putLong("best99998-9", 1000).flush();
		restart();
		assertTrue(menu.button[0].actor.isVisible());
		h.tap(menu.button[0].actor);
		h.until(() -> !GameHarness.<Boolean>field(menu, "gotonext"));
		assertEquals(99998, menu.puzzleset);
	}

	@Test
	public void settingsChangeLanguageBackgroundAndSoundAndKeepThem() {
		openSettings();
		assertEquals("Settings", h.services.last());
		Image[] checked = GameHarness.field(menu, "checked");
		// In settings the rows act as options: row 1 picks language 1, row 8 the second
		// background, row 9 turns sound off, and row 2 picks language 2, the value checked after
		// restart.
		h.tap(row(1).toucharea);
		assertEquals(1, menu.mylang);
		assertTrue(checked[1].isVisible());
		assertFalse(checked[0].isVisible());
		h.tap(row(8).toucharea);
		h.frame();
		Image[] background = GameHarness.field(h.main(), "background");
		assertTrue(background[1].isVisible());
		assertFalse(background[0].isVisible());
		h.tap(row(9).toucharea);
		assertFalse(menu.enablesound);
		// Clearing the sound mock here means only plays after sound was turned off count against
		// never().
		clearInvocations(h.sound);
		h.tap(row(2).toucharea);
		h.tap(240, 60);
		h.untilScreen("Main Menu");
		h.play(0);
		Puzzle puzzle = h.main().PuzzleGame;
		String[] words = GameHarness.field(puzzle, "rndword");
		// In the chosen language the first word drawn for set 0's first puzzle is fixed, and the
		// mystery is one of the drawn words.
		assertEquals("POSTEN", words[0]);
		assertTrue(Arrays.asList(words).contains(puzzle.board.mystery));
		h.type(puzzle.board.mystery.substring(0, 2));
		verify(h.sound, never()).play();
		// After pause, the new game on the same folder must load the language, background and
		// sound choices as left.
		h.game.pause();
		restart();
		assertEquals(2, menu.mylang);
		assertEquals(1, menu.selectedback);
		assertFalse(menu.enablesound);
	}

	@Test
	public void escapeLeavesSettingsAndThePrivacyRowOpensItsPage() {
		openSettings();
		TouchPad privacy = GameHarness.field(menu, "privacytouch");
		// The privacy row opens the language's privacy page and settings stay open; escape then
		// returns to the menu rather than quitting.
		h.tap(privacy.touch);
		verify(h.net).openURI(h.lang.privurl);
		assertEquals(4, (int) GameHarness.<Integer>field(menu, "settingstep"));
		h.key(Keys.ESCAPE);
		h.untilScreen("Main Menu");
		verify(h.app, never()).exit();
		assertTrue(row(0).play.isVisible());
	}

	@Test
	public void moreGamesOpensTheSiteAndRemoveAdsAnswersUnpaid() {
		// DesktopServices never completes a purchase, so after the remove-ads tap showads stays
		// true and the label stays shown.
		h.tap(GameHarness.<Image>field(menu, "morelabeltouch"));
		verify(h.net).openURI(h.lang.url);
		assertEquals("Web Site", h.services.last());
		Image ads = GameHarness.field(menu, "adlabeltouch");
		h.tap(ads);
		assertEquals(1, h.services.purchases);
		assertEquals("Remove Ads", h.services.last());
		h.frames(2);
		assertTrue(h.lang.showads);
		assertTrue(ads.isVisible());
	}

	@Test
	public void interstitialsFollowTheDelayAndTheLimitAndTheTransitionWaitsForThem() {
		// With no delay and a limit of two, three won games give only two Interstitial screens;
		// DesktopAds clears showingad when it shows one, so it is false after each round.
		h.lang.interstitialdelay = 0;
		h.lang.maxinterstitials = 2;
		// An interstitial comes on the way to the menu after a win (or after 5 s of play).
		for (int round = 0; round < 3; round++) {
			h.play(0);
			h.type(h.main().PuzzleGame.board.mystery);
			h.untilScreen("Game Won");
			h.tap(h.main().PuzzleGame.button[2].actor);
			h.untilScreen("Main Menu");
			assertFalse(h.lang.showingad);
		}
		assertEquals(2, Collections.frequency(h.services.screens, "Interstitial"));
		h.tap(h.menuRow(0));
		// While showingad is held true, 60 frames pass without leaving the main menu; the game
		// screen comes only after it is cleared.
		h.lang.showingad = true;
		h.frames(60);
		assertEquals("Main Menu", h.services.last());
		h.lang.showingad = false;
		h.untilScreen("Game");
	}

	@Test
	public void escapeInTheMenuQuitsAndTheSettingsAreStored() {
		openSettings();
		h.tap(row(8).toucharea);
		h.key(Keys.ESCAPE);
		h.untilScreen("Main Menu");
		h.key(Keys.ESCAPE);
		verify(h.app, atLeastOnce()).exit();
		h.game.pause();
		h.game.dispose();
		assertEquals(1, h.prefs().getInteger("selectedback", 0));
	}

	@Test
	public void everyScreenChangeReportsItsName() {
		// The exact list shows each screen change is reported once and in order, including the
		// return after escape and the two label taps.
		h.play(0);
		h.type(h.main().PuzzleGame.board.mystery);
		h.untilScreen("Game Won");
		h.tap(h.main().PuzzleGame.button[2].actor);
		h.untilScreen("Main Menu");
		openSettings();
		h.key(Keys.ESCAPE);
		h.untilScreen("Main Menu");
		h.tap(GameHarness.<Image>field(menu, "morelabeltouch"));
		h.tap(GameHarness.<Image>field(menu, "adlabeltouch"));
		assertArrayEquals(new String[] {"Main Menu", "Game", "Game Won", "Main Menu", "Settings", "Main Menu",
				"Web Site", "Remove Ads"}, h.services.screens.toArray());
	}
}
