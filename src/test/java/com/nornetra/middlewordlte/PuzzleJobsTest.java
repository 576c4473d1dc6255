/*
 * Plays puzzles through the headless harness: opening one, how a set's puzzles are built, typing
 * and erasing letters, the hint, pause, winning and best times, leaving by exit or escape, and
 * resuming after the game closes. puzzle and board are taken in setUp and refetched whenever a
 * test starts a new harness, as one does. Private fields are read by reflection where a test needs
 * layout or state the classes keep to themselves.
 */
package com.nornetra.middlewordlte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PuzzleJobsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GameHarness h;
	private Puzzle puzzle;
	private BoardClass board;

	@Before
	public void startGame() throws Exception {
		h = new GameHarness(tmp.getRoot()).start();
		puzzle = h.main().PuzzleGame;
		board = puzzle.board;
	}

	/**
	 * A label counts as shown only if its first glyph is attached to a parent and visible.
	 */
	private boolean visible(Object label) {
		Image[] glyphs = GameHarness.field(label, "actor");
		return glyphs[0].getParent() != null && glyphs[0].isVisible();
	}

	private int cursor() {
		return GameHarness.<Integer>field(board, "cursorpos");
	}

	private void tapMiddle(int row) {
		BoardTouchClass[] touch = GameHarness.field(board, "btouch");
		h.tap(touch[row].middletouch);
	}

	@Test
	public void tappingRowOneOpensTheFirstPuzzleWithItsClock() throws Exception {
		h.play(0);
		assertEquals(5, board.mystery.length());
		assertEquals(0, puzzle.puzzlenum);
		assertTrue(board.keys[0].touchlayer.isVisible());
		// After a real second the clock reads 00:01; filling it with maxChars eights checks the
		// label keeps every character up to its limit.
		Thread.sleep(1000);
		h.frame();
		FixedStrokeLabel clock = GameHarness.field(puzzle, "timerlabel");
		assertEquals("00:01", clock.getText());
		clock.setText("8".repeat(clock.maxChars()), puzzle.fontatlas1, puzzle.lngroup);
		assertEquals(clock.maxChars(), clock.getText().length());
	}

	@Test
	public void everyPuzzleOfASetBuildsTheSameWayInEveryLanguage() {
		// For set 4 in all six languages, puzzle num has a mystery of num / 2 + 5 letters (0 gives
		// 5, 9 gives 9), and exactly the odd ones have an empty row, marked by a value other than
		// 99.
		for (int language = 0; language < 6; language++) {
			for (int num = 0; num < 10; num++) {
				puzzle.mylang = language;
				puzzle.puzzleset = 4;
				puzzle.puzzlenum = num;
				puzzle.SetUpPuzzle();
				String mystery = board.mystery;
				String[] words = board.words.clone();
				assertEquals(num / 2 + 5, mystery.length());
				assertEquals(num % 2 == 1, board.empty != 99);
				for (int row = 0; row < mystery.length(); row++) {
					if (row == board.empty) continue;
					String word = words[row];
					// Each word holds its mystery letter at ipos, and pos + ipos is 5, so a letter
					// at index 2 goes with pos 3.
					assertEquals(word, mystery.charAt(row), word.charAt(board.ipos[row]));
					assertEquals(5, board.pos[row] + board.ipos[row]);
					assertNotEquals(mystery, word);
				}
				// Building the same puzzle again must give the same mystery and words, so a set's
				// puzzles do not vary between builds.
				puzzle.SetUpPuzzle();
				assertEquals(mystery, board.mystery);
				assertEquals(String.join(",", words), String.join(",", board.words));
			}
		}
	}

	@Test
	public void aShortPuzzleAfterALongOneIsCentredAsWhenBuiltFirst() {
		// The reference to cx is taken before the builds, so the check reads what the last Logic
		// call left in that array after puzzle 9, the longest, came between.
		int[] cx = GameHarness.field(board, "cx");
		puzzle.SetUpPuzzle();
		puzzle.Logic();
		int middle = cx[0];
		puzzle.puzzlenum = 9;
		puzzle.SetUpPuzzle();
		puzzle.Logic();
		puzzle.puzzlenum = 0;
		puzzle.SetUpPuzzle();
		puzzle.Logic();
		assertEquals(middle, cx[0]);
	}

	@Test
	public void keysFillTheCursorSlotAndTappingAMiddleCellErasesIt() {
		h.play(0);
		// Two letters leave the cursor at 2; tapping row 0's middle clears slot 0 and moves the
		// cursor there, and the next key fills it and jumps to 2, skipping filled slot 1.
		h.type(board.mystery.substring(0, 2));
		assertEquals(board.mystery.charAt(0), board.mysletters[0]);
		assertEquals(board.mystery.charAt(1), board.mysletters[1]);
		assertEquals(2, cursor());
		tapMiddle(0);
		assertEquals('\0', board.mysletters[0]);
		assertEquals(0, cursor());
		h.type("Q");
		assertEquals('Q', board.mysletters[0]);
		assertEquals(2, cursor());
	}

	@Test
	public void hintShowsOnAWrongFullWordAndErasesOnlyTheWrongLetters() {
		h.play(0);
		String word = board.mystery;
		// The third letter is made wrong, Z unless it already is Z; the hint shows only once the
		// word is full, and tapping it clears slot 2 alone, leaving the cursor there.
		char wrong = word.charAt(2) == 'Z' ? 'Y' : 'Z';
		h.type(word.substring(0, 2) + wrong);
		assertFalse(board.hint.touchlayer.isVisible());
		h.type(word.substring(3));
		assertTrue(board.hint.touchlayer.isVisible());
		h.tap(board.hint.touchlayer);
		h.until(() -> board.mysletters[2] == '\0');
		assertEquals(word.charAt(0), board.mysletters[0]);
		assertEquals(word.charAt(4), board.mysletters[4]);
		assertEquals(2, cursor());
	}

	@Test
	public void pauseHidesTheBoardAndLeavesThePausedSpanOutOfTheTime() throws Exception {
		h.play(0);
		// gametime is the start instant: after a pause of at least 300 ms it has moved forward
		// that much, so the paused span is not counted.
		long started = puzzle.gametime;
		h.tap(puzzle.button[1].actor);
		assertTrue(visible(GameHarness.field(puzzle, "pauselabel")));
		assertFalse(board.keys[0].touchlayer.isVisible());
		Thread.sleep(300);
		h.tap(puzzle.button[1].actor);
		assertFalse(visible(GameHarness.field(puzzle, "pauselabel")));
		assertTrue(board.keys[0].touchlayer.isVisible());
		assertTrue(puzzle.gametime - started >= 300);
	}

	@Test
	public void solvingShowsTheWinStoresTheBestTimeAndNextPlaysTheFollowingPuzzle() {
		h.play(0);
		String word = board.mystery;
		h.type(word);
		h.untilScreen("Game Won");
		assertTrue(visible(GameHarness.field(puzzle, "congratslabel")));
		StrokeLabel shown = GameHarness.field(puzzle, "answerlabel");
		assertTrue(visible(shown));
		assertTrue(puzzle.button[2].actor.isVisible());
		assertTrue(puzzle.button[3].actor.isVisible());
		Image[] stars = GameHarness.field(puzzle, "stars");
		// A quick solve shows the fifth star and stores best0-0; next (button 3) opens puzzle 1,
		// which as an odd puzzle has an empty row.
		assertTrue(stars[4].isVisible());
		assertTrue(h.prefs().getLong("best0-0", 0) > 0);
		h.tap(puzzle.button[3].actor);
		h.untilScreen("Game");
		assertEquals(1, puzzle.puzzlenum);
		assertTrue(board.empty != 99);
	}

	@Test
	public void restartAfterSolvingReturnsToAMenuWithTheNextRowOpen() {
		h.play(0);
		h.type(board.mystery);
		h.untilScreen("Game Won");
		h.tap(puzzle.button[2].actor);
		h.untilScreen("Main Menu");
		PuzzleGameSet[] rows = GameHarness.field(h.main().GameMenu, "puzzledata");
		assertTrue(rows[1].play.isVisible());
		assertTrue(rows[2].locked.isVisible());
	}

	@Test
	public void aSlowerSolveKeepsTheBestTimeAndTheTenthPuzzleLeadsToTheNextSet() throws Exception {
		// A new harness loads best times of 1 ms for puzzles 0 to 8 of set 0; solving puzzle 8
		// more slowly keeps 1, and next after the tenth puzzle opens set 1 puzzle 0.
		Preferences prefs = h.prefs();
		for (int num = 0; num < 9; num++) prefs.putLong("best0-" + num, 1);
		prefs.flush();
		h = new GameHarness(tmp.getRoot()).start();
		puzzle = h.main().PuzzleGame;
		board = puzzle.board;
		h.play(8);
		h.type(board.mystery);
		h.untilScreen("Game Won");
		assertEquals(1, h.prefs().getLong("best0-8", 0));
		h.tap(puzzle.button[3].actor);
		h.untilScreen("Game");
		h.type(board.mystery);
		h.untilScreen("Game Won");
		h.tap(puzzle.button[3].actor);
		h.untilScreen("Game");
		assertEquals(1, puzzle.puzzleset);
		assertEquals(0, puzzle.puzzlenum);
	}

	@Test
	public void exitOrEscapeLeavesToTheMenuButEscapeWhilePausedResumes() {
		h.play(0);
		// Button 0 leaves for the menu; after button 1 pauses, the first escape only resumes and
		// the second leaves, as escape does on the win screen.
		h.tap(puzzle.button[0].actor);
		h.untilScreen("Main Menu");
		h.play(0);
		h.tap(puzzle.button[1].actor);
		h.key(Keys.ESCAPE);
		assertFalse(GameHarness.<Boolean>field(puzzle, "paused"));
		assertEquals("Game", h.services.last());
		h.key(Keys.ESCAPE);
		h.untilScreen("Main Menu");
		h.play(0);
		h.type(board.mystery);
		h.untilScreen("Game Won");
		h.key(Keys.ESCAPE);
		h.untilScreen("Main Menu");
	}

	@Test
	public void closingMidPuzzleResumesItWithItsLettersAndClock() throws Exception {
		h.play(0);
		h.type(board.mystery.substring(0, 2));
		Thread.sleep(1000);
		// A new game on the same folder reopens the puzzle with the two typed letters, slot 2
		// empty and a start time at least a second back.
		h.game.dispose();
		GameHarness again = new GameHarness(tmp.getRoot()).start();
		Puzzle resumed = again.main().PuzzleGame;
		assertEquals("Game", again.services.last());
		assertEquals(board.mystery, resumed.board.mystery);
		assertEquals(board.mystery.charAt(0), resumed.board.mysletters[0]);
		assertEquals(board.mystery.charAt(1), resumed.board.mysletters[1]);
		assertEquals('\0', resumed.board.mysletters[2]);
		assertTrue(System.currentTimeMillis() - resumed.gametime >= 1000);
	}

	@Test
	public void endingTheGamePastATransitionsMidpointResumesItsDestination() {
		h.tap(h.menuRow(0));
		// Once the first game's private gamemode reads 4 after the row tap, a second game on the
		// same folder opens on the game screen.
		h.until(() -> GameHarness.<Integer>field(h.main(), "gamemode") == 4);
		GameHarness again = new GameHarness(tmp.getRoot()).start();
		assertEquals("Game", again.services.last());
	}
}
