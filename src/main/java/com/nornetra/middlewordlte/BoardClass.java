/*
 * Runs one puzzle board of a word game inside a scene2d group. Each of nine rows holds a word with
 * one hidden letter at index ipos, and the player fills those hidden slots with a 26-key on-screen
 * keyboard while isSolved compares the entries with mystery. setUpLetters creates labels, keys and
 * cursor and wipes the guesses, loadTextures then setUpLines build line images, filled boxes and
 * row touch areas, and loadPrefs can afterwards restore guesses written by savePrefs. Each frame
 * drawLetters computes the ly, cy and cx positions that drawLines then reads, and polls the keys
 * through CheckKeys, while drawLines polls row taps through CheckBoard. The guess array mysletters
 * and the cursor state are shared by all of these, and clear resets the puzzle data before a new
 * puzzle is loaded.
 */
package com.nornetra.middlewordlte;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class BoardClass {
	
	/**
	 * Line images for words of five to nine letters, indexed by word length minus five.
	 */
	private TextureRegion linest[];
	/**
	 * Per-row positions: ly is the row's y, lx the x of its first column, cx the x of its hidden
	 * column and cy is ly raised by cellsize/fontfix for text; drawLetters writes them, and
	 * drawLines, the cursor and the guess labels read them.
	 */
	private int lx[], ly[], cx[], cy[];
	
	public int clues, gridx, gridy, cellsize, colorindex, fontfix;
	/**
	 * Index of an extra row with no word that still gets a hidden slot, a filled box and a touch
	 * box, or 99 when there is none.
	 */
	public int empty;
	private Image lines[];
	private Image back[][];
	private Image blank, blank2;
	private Group mysgroup;
	/**
	 * used is indexed by row and by pos plus letter index, so that sum must stay below 11; dohint
	 * latches a hint tap until DoHint finishes.
	 */
	private boolean used[][], dohint;
	public boolean showhint;
	public String words[] = new String[9];
	/**
	 * pos is the column of each row's first letter; ipos is the index within the word of the
	 * hidden letter, which gets no label.
	 */
	public int pos[] = new int[9];
	public int ipos[] = new int[9];
	private StrokeLabel letter[][];
	private StrokeLabel cursor;
	public KeyClass keys[];
	public KeyClass hint;
	public String mystery;
	/**
	 * The player's guess for each row's hidden slot, with '\0' marking an empty slot.
	 */
	public char mysletters[];
	private StrokeLabel myslabels[];
	private boolean showcursor;
	private int cursorpos;
	/**
	 * A hinttimer of zero means no hint is in progress.
	 */
	private long blinktimer, hinttimer;
	/**
	 * Current step of the five-step cursor blink cycle in drawLetters.
	 */
	private int blinkstep;
	private TextureAtlas mysfontatlas;
	private TextureRegion blankt, toucht;
	private BoardTouchClass btouch[];
	
	public Sound cursorsound;
	public boolean enablesound;
	public Sound keysound;
	public Sound hintsound;
	
	public BoardClass() {
		letter = new StrokeLabel[9][9];
		back = new Image[9][9];
		used = new boolean[9][11];
		lines = new Image[9];
		linest = new TextureRegion[5];
		lx = new int[9];
		ly = new int[9];
		cx = new int[9];
		cy = new int[9];
		btouch = new BoardTouchClass[9];
		mysletters = new char[9];
		myslabels = new StrokeLabel[9];
		keys = new KeyClass[26];
	}
	
	/**
	 * Stores the nine guesses under keys mys0 to mys8 as one-letter strings, writing "0" for an
	 * empty slot; CheckKeys only enters A to Z, so "0" cannot clash with a guess. No flush is
	 * called here.
	 */
	public void savePrefs(Preferences prefs) {
		for (int sc = 0; sc < 9; sc++) {
			String prefstring = "mys"+sc;
			if (mysletters[sc]=='\0')
				prefs.putString(prefstring, "0");
			else {
				String prefval = ""+mysletters[sc];
				prefs.putString(prefstring, prefval);
			}
		}
	}
	
	/**
	 * Must follow setUpLetters, which creates myslabels and would otherwise wipe the restored
	 * letters; a missing key defaults to "0" and reads as empty.
	 */
	public void loadPrefs(Preferences prefs,TextureAtlas fontatlas, Group group) {
		for (int sc = 0; sc < 9; sc++) {
			String prefstring = "mys"+sc;
			String prefval = prefs.getString(prefstring, "0");
			if (prefval.charAt(0)=='0')
				mysletters[sc]='\0';
			else {
				mysletters[sc]=prefval.charAt(0);
				myslabels[sc].setText(prefval, fontatlas, group);
				myslabels[sc].setZIndex(5);
				myslabels[sc].setColor(0.95f,0.95f,0.95f,1.0f);
				if (colorindex==0)
					myslabels[sc].setStrokeColor(0.16f,0.215f,0.356f,1f);
				else
					myslabels[sc].setStrokeColor(0.07f, 0.294f, 0.0f, 1.0f);
			}
		}
		// Puts the cursor on the first empty clue slot; the showcursor guard stops later empty
		// slots from moving it, so with slots 0 and 1 filled and 2 and 4 empty it lands on 2, and
		// with all filled it stays hidden.
		cursorpos = 0;
		showcursor = false;
		for (int sc = 0; sc < clues; sc++) {
			if (mysletters[sc] == '\0' && showcursor == false) {
				showcursor = true;
				cursorpos = sc;
				blinkstep = 0;
			}
		}
	}

	/**
	 * Prepares a freshly loaded puzzle: clears every guess, creates each label, key and the cursor
	 * only on first use and reuses them later, and restyles them for colorindex.
	 */
	public void setUpLetters(TextureAtlas buttonatlas, TextureAtlas fontatlas, Group group, int mcellsize) {
		// setup my solution
		for (int di = 0; di < 9; di++)
			mysletters[di] = '\0';
		mysgroup = group;
		mysfontatlas = fontatlas;
		for (int di = 0; di < 9; di++) {
			if (myslabels[di]==null) {
				myslabels[di] = new StrokeLabel(" ", fontatlas, group);
				myslabels[di].setVisible(false);
				myslabels[di].setZIndex(5);
				myslabels[di].setColor(0.95f,0.95f,0.95f,1.0f);
				myslabels[di].setStrokeColor(0.16f,0.215f,0.356f,1f);
			}
		}
		showcursor = true;
		cursorpos = 0;
		blinkstep = 0;
		if (cursor==null) {
			cursor = new StrokeLabel("_", fontatlas, group);
			cursor.setVisible(false);
			cursor.setZIndex(5);
			cursor.setColor(0.95f,0.95f,0.95f,1.0f);
		}
		if (colorindex==0)
			cursor.setStrokeColor(0.16f,0.215f,0.356f,1f);
		else
			cursor.setStrokeColor(0.07f, 0.294f, 0.0f, 1.0f);
		// setup grid
		for (int di = 0; di < 9; di++) {
			// Rows still holding the "" literal that clear assigns are skipped; every other letter
			// except the hidden one gets a label and marks its column pos+dj in used.
			if (words[di]!="") {
				for (int dj = 0; dj < words[di].length(); dj++) {
					if (dj != ipos[di]) {
						if (letter[di][dj]==null)
							letter[di][dj] = new StrokeLabel(""+words[di].charAt(dj), fontatlas, group);
						else
							letter[di][dj].setText(""+words[di].charAt(dj), fontatlas, group);
						letter[di][dj].setVisible(false);
						letter[di][dj].setZIndex(5);
						letter[di][dj].setColor(0.95f,0.95f,0.95f,1.0f);
						letter[di][dj].setStrokeColor(0.384f,0.0823f,0.2667f,1f);
						used[di][pos[di] + dj] = true;
					}
				}
			}
		}
		// setup keys
		for (int bi = 0; bi < 26; bi++) {
			if (keys[bi] == null) {
				keys[bi] = new KeyClass();
				// Key index maps to letter 'A'+index, so index 2 is 'C'; CheckKeys relies on the
				// same mapping when entering a letter.
				char kc = (char) (bi + 'A');
				keys[bi].setUp(""+kc, mcellsize, buttonatlas, fontatlas, mysgroup);
			}
		}
		for (int cci = 0; cci < 26; cci++) {
			keys[cci].letter.setVisible(true);
			keys[cci].touchlayer.setVisible(true);
		}
		showhint = false;
		dohint = false;
		if (hint==null) {
			hint = new KeyClass();
			hint.setUp("?", mcellsize, buttonatlas, fontatlas, mysgroup);
		}
		if (colorindex==0)
			hint.letter.setStrokeColor(0.16f,0.215f,0.356f,1f);
		else
			hint.letter.setStrokeColor(0.07f, 0.294f, 0.0f, 1.0f);
		// Zero makes the next DoHint call start a new hint rather than finish one.
		hinttimer = 0;
	}
	
	/**
	 * Lays out the keyboard in three rows one cellsize apart: keys 0 to 10 (A to K) on top, 11 to
	 * 21 (L to V) next, W and X in columns 0 and 1 of the third row, and Y and Z in columns 9 and
	 * 10, since 7 + (24 - 22) = 9.
	 */
	public void DrawKeys(float bottomy, Image bottomgrid) {
		for (int ki = 0; ki < 26; ki++) {
			if (ki < 11) {
				keys[ki].letter.setVisible(true);
				keys[ki].letter.setX(gridx+cellsize*ki+(cellsize-keys[ki].letter.getWidth())/2);
				// Text y adds cellsize/fontfix, an integer division, so fontfix must be nonzero;
				// the touch layer uses the plain cell y.
				keys[ki].letter.setY(bottomy-cellsize+cellsize/fontfix+bottomgrid.getHeight()+(cellsize-keys[ki].letter.getHeight())/2);
				keys[ki].touchlayer.setVisible(true);
				keys[ki].touchlayer.setX(gridx+cellsize*ki);
				keys[ki].touchlayer.setY(bottomy-cellsize+bottomgrid.getHeight());
			}
			if (ki > 10 && ki < 22) {
				keys[ki].letter.setVisible(true);
				keys[ki].letter.setX(gridx+(ki-11)*cellsize+(cellsize-keys[ki].letter.getWidth())/2);
				keys[ki].letter.setY(bottomy-cellsize+cellsize/fontfix+bottomgrid.getHeight()+(cellsize-keys[ki].letter.getHeight())/2-cellsize);
				keys[ki].touchlayer.setVisible(true);
				keys[ki].touchlayer.setX(gridx+(ki-11)*cellsize);
				keys[ki].touchlayer.setY(bottomy-cellsize+bottomgrid.getHeight()-cellsize);
			}
			if (ki==22||ki==23) {
				keys[ki].letter.setVisible(true);
				keys[ki].letter.setX(gridx+(ki-22)*cellsize+(cellsize-keys[ki].letter.getWidth())/2);
				keys[ki].letter.setY(bottomy-cellsize+cellsize/fontfix+bottomgrid.getHeight()+(cellsize-keys[ki].letter.getHeight())/2-cellsize*2);
				keys[ki].touchlayer.setVisible(true);
				keys[ki].touchlayer.setX(gridx+(ki-22)*cellsize);
				keys[ki].touchlayer.setY(bottomy-cellsize + bottomgrid.getHeight()-cellsize*2);
			}
			if (ki==24||ki==25) {
				keys[ki].letter.setVisible(true);
				keys[ki].letter.setX(gridx+cellsize*7+(ki-22)*cellsize+(cellsize-keys[ki].letter.getWidth())/2);
				keys[ki].letter.setY(bottomy-cellsize+cellsize/fontfix+bottomgrid.getHeight()+(cellsize-keys[ki].letter.getHeight())/2-cellsize*2);
				keys[ki].touchlayer.setVisible(true);
				keys[ki].touchlayer.setX(gridx+cellsize*7+(ki-22)*cellsize);
				keys[ki].touchlayer.setY(bottomy-cellsize + bottomgrid.getHeight()-cellsize*2);
			}
		}
		// The hint key appears only when every clue slot holds a letter and at least one differs
		// from mystery; this is where showhint, read by CheckKeys, is refreshed.
		showhint = true;
		for (int ki = 0; ki < clues; ki++) {
			if (mysletters[ki]=='\0')
				showhint = false;
		}
		if (showhint) {
			showhint = false;
			for (int ki = 0; ki < clues; ki++) {
				if (mystery.charAt(ki)!=mysletters[ki])
					showhint=true;
			}
		}
		if (showhint) {
			hint.letter.setVisible(true);
			hint.letter.setX(gridx+cellsize*5+(cellsize-hint.letter.getWidth())/2);
			hint.letter.setY(bottomy-cellsize+cellsize/fontfix+bottomgrid.getHeight()+(cellsize-hint.letter.getHeight())/2-cellsize*2);
			hint.touchlayer.setVisible(true);
			hint.touchlayer.setX(gridx+cellsize*5);
			hint.touchlayer.setY(bottomy-cellsize + bottomgrid.getHeight()-cellsize*2);
		}
		else {
			hint.letter.setVisible(false);
			hint.touchlayer.setVisible(false);
		}
	}

	/**
	 * Needs loadTextures first for linest, blankt and toucht. Line images and the blank box are
	 * removed and rebuilt for the current words, while blank2 and the touch boxes are created once
	 * and reused.
	 */
	public void setUpLines(Group group, Group tgroup, int overl) {
		int lc = 0;
		//  setup lines
		for (int li = 0; li < 9; li++) {
			lx[li] = 0;
			ly[li] = 0;
			if (lines[li]!=null)
				lines[li].remove();
			if (words[li].length()>4) {
				lc++;
				// A word of length n uses linest[n-5], so lengths 5 to 9 map to regions h5 to h9.
				lines[li] = new Image(linest[words[li].length()-5]);
				lines[li].setZIndex(15);
				lines[li].setVisible(false);
				group.addActor(lines[li]);
			}
		}
		// setup filled boxes
		if (empty!=99)
			lc++;
		if (blank!=null)
			blank.remove();
		blank = new Image(blankt);
		blank.setZIndex(2);
		// With lc 6, cellsize 40 and overl 4 the box is 44*6-8 = 256 pixels tall.
		blank.setHeight((cellsize+overl)*lc-overl*2);
		group.addActor(blank);
		blank.setVisible(false);
		if (blank2==null) {
			blank2 = new Image(blankt);
			blank2.setZIndex(2);
			blank2.setHeight(cellsize+overl*2);
			group.addActor(blank2);
			blank2.setVisible(false);
		}
		// touch detection
		for (int li = 0; li < 9; li++) {
			if (btouch[li]==null)
				btouch[li] = new BoardTouchClass();
			btouch[li].Setup(toucht, tgroup);
			btouch[li].middletouch.setHeight(cellsize+overl);
			btouch[li].middletouch.setWidth(cellsize);
		}
	}
	/**
	 * Tapping a row's middle box moves the cursor to that row and erases its guess, so the next
	 * key tap rewrites it.
	 */
	private void CheckBoard() {
		for (int ci = 0; ci < 9; ci++) {
			if (btouch[ci].wasTouched()) {
				if (enablesound)
					cursorsound.play();
				showcursor = true;
				cursorpos = ci;
				mysletters[ci] = '\0';
			}
		}
	}
	
	/**
	 * Compares the first clues guesses with mystery, so with clues 0 it returns true. On success
	 * the labels swap fill and stroke colours and all nine guesses are cleared, so a later call or
	 * a savePrefs sees empty slots.
	 */
	public boolean isSolved() {
		boolean mysolve = true;
		for (int si = 0; si < clues; si++) {
			if (mystery.charAt(si)!=mysletters[si]) {
				mysolve = false;
			}
		}
		if (mysolve) {
			// flip the colors
			for (int si = 0; si < clues; si++) { 
				if (colorindex==0)
					myslabels[si].setColor(0.16f,0.215f,0.356f,1f);
				else
					myslabels[si].setColor(0.07f, 0.294f, 0.0f, 1.0f);
				myslabels[si].setStrokeColor(0.95f,0.95f,0.95f,1.0f);
			}
			// reset my letters array
			for (int si = 0; si < 9; si++)
				mysletters[si] = '\0';
		}
		return mysolve;
	}
	/**
	 * Reads ly, cx and cy from the latest drawLetters, so that must have run first; it also polls
	 * row taps.
	 */
	void drawLines(int overl) {
		CheckBoard();
		// draw lines
		for (int di=0;di<9;di++)
			if (words[di].length()>4) {
				// Centres the line image on the word: width 220, five letters and cellsize 40 give
				// x = lx - (220-200)/2 = lx - 10.
				lines[di].setX(lx[di]-((lines[di].getWidth()-words[di].length()*cellsize)/2));
				lines[di].setY(ly[di]);
				lines[di].setVisible(true);
			}
		// draw box
		int maxl = 0, maxr = 0;
		// Same horizontal offset as drawLetters, recomputed so the box lines up with the letters.
		for (int di=0;di<9;di++) {
			if (maxl < ipos[di])
				maxl=ipos[di];
			if (maxr < (words[di].length()-ipos[di]))
				maxr = (words[di].length()-ipos[di]);
		}
		maxr--;
		maxr = 5-maxr;
		float tvar = (float)(5-maxl-maxr)/2;							
		int adjx = (int) (cellsize*tvar);
		int di = 0;
		// The box starts at row 0's hidden column and reaches down over the rows counted in
		// setUpLines.
		blank.setY(ly[di]-blank.getHeight()+cellsize-overl);
		int dj = ipos[di];
		blank.setX(gridx+cellsize*dj+(cellsize-blank.getWidth())/2 + pos[di]*cellsize - adjx);
		blank.setVisible(true);
		if (empty!=99) {
			// The wordless row has no hidden column of its own, so its cx is taken from row 0's,
			// where blank2 and its touch box go.
			cx[empty] = gridx+cellsize*dj+pos[di]*cellsize - adjx;
			blank2.setVisible(true);
			blank2.setX(gridx+cellsize*dj+(cellsize-blank.getWidth())/2 + pos[di]*cellsize - adjx);
			blank2.setY(cy[empty]-overl*2);
		}
		// touch boxes
		for (di=0; di<9;di++) {
			// Touch boxes show only for rows with a line image or the wordless row.
			if (words[di].length()>4 || di == empty)
				btouch[di].middletouch.setVisible(true);
			else
				btouch[di].middletouch.setVisible(false);
			btouch[di].middletouch.setX(cx[di]);
			btouch[di].middletouch.setY(ly[di]);
		}
	}
	
	public void loadTextures(TextureAtlas lineatlas, TextureAtlas buttonatlas, Group group) {
		for (int ti = 0; ti < 5; ti++) {
			String texstring = "h"+(ti+5);
			linest[ti] = lineatlas.findRegion(texstring);
		}
		blankt = lineatlas.findRegion("h10");
		toucht = buttonatlas.findRegion("clear");
	}
	
	/**
	 * Called each frame: positions every row, then polls the keyboard, animates the cursor and
	 * shows the guesses.
	 */
	public void drawLetters(int overl) {
		float tvar = 0;
		for (int di = 0; di < 9; di++)
			if (words[di]!="")
				tvar++;
		if (empty!=99)
			tvar++;
		// Shifts the block down by half the unused rows; with 7 rows in use adjy =
		// cellsize*(9-7)/2 = cellsize.
		tvar = (9-tvar)/2;
		int adjy = (int) (cellsize*tvar);
		
		int maxl = 0, maxr = 0;
		for (int di=0;di<9;di++) {
			if (maxl < ipos[di])
				maxl=ipos[di];
			if (maxr < (words[di].length()-ipos[di]))
				maxr = (words[di].length()-ipos[di]);
		}
		// maxl is the most letters left of any hidden letter and maxr, after the decrement, the
		// most to its right; maxl 3 and maxr 2 give tvar = (5-3-3)/2 = -0.5, so adjx = -cellsize/2
		// after truncation and the letters move right by half a cell.
		maxr--;
		maxr = 5-maxr;
		tvar = (float)(5-maxl-maxr)/2;							
		int adjx = (int) (cellsize*tvar);
		
		for (int di = 0; di < 9; di++) {
			// Rows step down from gridy by cellsize plus the overl gap per row.
			ly[di] = gridy-cellsize-cellsize*di-adjy-overl*di;
			cy[di] = gridy-cellsize-cellsize*di-adjy-overl*di+cellsize/fontfix;
			if (words[di]!="") {
				for (int dj = 0; dj < words[di].length(); dj++) {
					if (dj != ipos[di]) {
						if (dj==0) {
							// lx is only written when column 0 is a drawn letter, not the hidden
							// one.
							lx[di] = gridx+cellsize*dj + pos[di]*cellsize - adjx;
							cx[di] = gridx+cellsize*dj + pos[di]*cellsize - adjx;
						}
						letter[di][dj].setX(gridx+cellsize*dj+(cellsize-letter[di][dj].getWidth())/2 + pos[di]*cellsize - adjx);
						letter[di][dj].setY(gridy-cellsize-cellsize*di+(cellsize-letter[di][dj].getHeight())/2 - adjy + cellsize/fontfix-overl*di);
						letter[di][dj].setVisible(true);
					}
					else {
						// The hidden column gets no label; its x becomes cx, the slot for the
						// guess, cursor and touch box.
						cx[di] = gridx+cellsize*dj + pos[di]*cellsize - adjx;
					}
				}
			}
		}
		// Keys are polled before the cursor is drawn so a tap moves the cursor in the same frame.
		CheckKeys();
		// blink cursor
		if (showcursor) {
			float blinkspeed = 0.15f;
			long blinkspeed2 = 300;
			cursor.setVisible(true);
			cursor.setX(cx[cursorpos]+(cellsize-cursor.getWidth())/2);
			cursor.setY(cy[cursorpos] - cellsize/(fontfix)/2);
			// Fades in, waits for the fade to end, holds 300 ms, fades out, waits again, holds 300
			// ms, then restarts at step 0.
			switch(blinkstep) {
			case 0:
				cursor.fadeIn(blinkspeed);
				blinkstep++;
				break;
			case 1:
				if (cursor.getActions()==0) {
					blinktimer = System.currentTimeMillis();
					blinkstep++;
				}
				break;
			case 2:
				if (System.currentTimeMillis()-blinktimer>blinkspeed2) {
					blinkstep++;
					cursor.fadeOut(blinkspeed);
				}
				break;
			case 3:
				if (cursor.getActions()==0) {
					blinktimer = System.currentTimeMillis();
					blinkstep++;
				}
				break;
			case 4:
				if (System.currentTimeMillis()-blinktimer>blinkspeed2) {
					blinkstep = 0;
				}
				break;
			}
		}
		else {
			cursor.setVisible(false);
			blinkstep = 0;
		}
		// draw my solution
		for (int di = 0; di < 9; di++) {
			if (mysletters[di]!='\0') {
				myslabels[di].setX(cx[di]+(cellsize-myslabels[di].getWidth())/2);
				myslabels[di].setY(ly[di] + cellsize/(fontfix) + (cellsize-myslabels[di].getHeight())/2);
				myslabels[di].setVisible(true);
			}
			else
				myslabels[di].setVisible(false);
		}
	}
	
	/**
	 * Runs over several frames while dohint is set: the first call plays the sound, stamps
	 * hinttimer and inverts wrong guesses; later calls wait past 350 ms, then erase those guesses,
	 * fade their labels, clear dohint and, if the cursor was hidden, place it on the first empty
	 * slot.
	 */
	public void DoHint() {
		if (hinttimer==0) {
			if (enablesound)
				hintsound.play();
			hinttimer = System.currentTimeMillis();
			for (int bi = 0; bi < clues; bi++) {
				if (mysletters[bi]!='\0' && mystery.charAt(bi)!=mysletters[bi]) {
					if (colorindex==0)
						myslabels[bi].setColor(0.16f,0.215f,0.356f,1f);
					else
						myslabels[bi].setColor(0.07f, 0.294f, 0.0f, 1.0f);
					myslabels[bi].setStrokeColor(0.95f,0.95f,0.95f,1.0f);
				}
			}
		}
		else {
			if (System.currentTimeMillis()-hinttimer>350) {
				hinttimer = 0;
				dohint = false;
				for (int bi = 0; bi < clues; bi++) {
					if (mysletters[bi]!='\0' && mystery.charAt(bi)!=mysletters[bi]) {
						mysletters[bi]='\0';
						myslabels[bi].fadeOut(0.25f);
					}
				}
				for (int bi = 0; bi < clues; bi++) {
					if (showcursor==false && mysletters[bi]=='\0') {
						showcursor = true;
						cursorpos = bi;
					}
				}	
			}
		}
	}
	
	/**
	 * Polls all 26 keys each frame, drawing a held key with inverted colours.
	 */
	public void CheckKeys() {
		for (int ci = 0; ci < 26; ci++) {
			if (keys[ci].keyDown()) {
				if (colorindex==0)
					keys[ci].letter.setColor(0.16f,0.215f,0.356f,1f);
				else
					keys[ci].letter.setColor(0.07f, 0.294f, 0.0f, 1.0f);
				keys[ci].letter.setStrokeColor(0.95f,0.95f,0.95f,1.0f);
			}
			else {
				keys[ci].letter.setColor(0.95f,0.95f,0.95f,1.0f);
				if (colorindex==0)
					keys[ci].letter.setStrokeColor(0.16f,0.215f,0.356f,1f);
				else
					keys[ci].letter.setStrokeColor(0.07f, 0.294f, 0.0f, 1.0f);
			}

			// A tap counts only while the cursor is shown, writing 'A'+ci into the cursor's slot.
			if (keys[ci].wasTouched() && showcursor) {
				if (enablesound)
					keysound.play();
				char mychar = (char) ('A'+ci);
				mysletters[cursorpos] = mychar;
				String mystext = "" + mychar;
				myslabels[cursorpos].setText(mystext, mysfontatlas, mysgroup);
				myslabels[cursorpos].setZIndex(5);
				myslabels[cursorpos].setColor(0.95f,0.95f,0.95f,1.0f);
				if (colorindex==0)
					myslabels[cursorpos].setStrokeColor(0.16f,0.215f,0.356f,1f);
				else
					myslabels[cursorpos].setStrokeColor(0.07f, 0.294f, 0.0f, 1.0f);
				showcursor = false;
				blinkstep = 0;
				// The cursor moves to the next slot if it is inside the clues and empty, else to
				// the first empty slot, else hides; with clues 5, slots 0, 1 and 3 filled, typing
				// into 2 finds 3 taken and the scan picks 4.
				if (cursorpos != clues-1 && mysletters[cursorpos+1] == '\0') {
					showcursor = true;
					cursorpos += 1;
				}	
				if (!showcursor) {
					for (int ck = 0; ck < clues; ck++) {
						if (showcursor == false && mysletters[ck] == '\0') {
							showcursor = true;
							cursorpos = ck;
						}
					}
				}
			}
		}
		if (hint.keyDown()) {
			if (colorindex==0)
				hint.letter.setColor(0.16f,0.215f,0.356f,1f);
			else
				hint.letter.setColor(0.07f, 0.294f, 0.0f, 1.0f);
			hint.letter.setStrokeColor(0.95f,0.95f,0.95f,1.0f);
		}
		else {
			hint.letter.setColor(0.384f,0.0823f,0.2667f,1f);
			hint.letter.setStrokeColor(0.95f,0.95f,0.95f,1.0f);
		}
		// The tap is latched in dohint so DoHint keeps being called on later frames until it
		// clears it.
		if (showhint && dohint==false)
			dohint = hint.wasTouched();
		if (dohint)
			DoHint();
	}

	/**
	 * Needs setUpLetters and setUpLines to have run, since keys, hint, blank, blank2 and cursor
	 * are used without null checks.
	 */
	public void hideAll() {
		// turn off keys
		for (int cci = 0; cci < 26; cci++) {
			keys[cci].letter.setVisible(false);
			keys[cci].touchlayer.setVisible(false);
		}
		hint.letter.setVisible(false);
		hint.touchlayer.setVisible(false);
		// turn off my labels
		for (int hi = 0; hi < 9; hi++)
			myslabels[hi].setVisible(false);
		// and others
		for (int hi = 0; hi < 9; hi++)
			for (int hj = 0; hj < 9; hj++) 
				if (letter[hi][hj]!=null)
					letter[hi][hj].setVisible(false);
		for (int hi = 0; hi < 9; hi++)
			for (int hj = 0; hj < 9; hj++) 
					if (back[hi][hj]!=null)
						back[hi][hj].setVisible(false);
		for (int hi = 0; hi < 9; hi++)
				if (lines[hi]!=null)
					lines[hi].setVisible(false);
		blank.setVisible(false);
		blank2.setVisible(false);
		// lastly, cursor
		cursor.setVisible(false);
	}
	
	/**
	 * Resets the puzzle data before a new puzzle is loaded, with 99 in empty meaning no wordless
	 * row; guesses and actors are left as they are.
	 */
	public void clear() {
		for (int ci = 0; ci<9;ci++) {
			words[ci] = "";
			// Rows a shorter puzzle leaves empty must not keep a longer puzzle's offsets, which
			// drawLetters and drawLines read for all nine rows when centring the block.
			pos[ci] = 0;
			ipos[ci] = 0;
		}
		mystery = "";
		clues = 0;
		empty = 99;
		for (int ci = 0; ci < 9; ci++)
			for (int cj = 0; cj < 9; cj++)
				used[ci][cj] = false;
	}

}
