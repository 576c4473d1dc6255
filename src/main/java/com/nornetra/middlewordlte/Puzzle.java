package com.nornetra.middlewordlte;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Random;

/**
 * Puzzle screen: sets up its textures and buttons and builds a word puzzle
 * from the loaded word list.
 */

public class Puzzle {
	public BoardClass board;
	public GameButton[] button = new GameButton[5];
	private float etime;
	public boolean leave;
	public boolean leaving;
	private boolean paused;
	public Stage mainStage;
	public Group group;
	public Group lgroup;
	public Group sgroup;
	public Group ggroup;
	public Group lngroup;
	public Group bgroup;
	public ActionResolver androidservices;
	public boolean puzzlesolved;
	public int colorindex;
	public TextureAtlas fontatlas1;
	public GameLang lang;
	public int oscreensize;
	public int screensize;
	public int screensizey;
	public boolean savescore;
	public boolean enablesound;
	public long gametime;
	public long pausetime;
	public boolean winad;
	public Sound touchsound;
	public Sound solvedsound;
	public Sound goodsound;
	public Sound badsound;
	private long startimer;
	private CalcStars StarCount;
	public Image toucharea;
	private Image[] outerstars = new Image[5];
	private TextureRegion outerstarregion;
	private int[] outerstarx = new int[5];
	private Image[] stars = new Image[5];
	private int[] starx = new int[5];
	private TextureRegion starregion;
	public int destinationmode;

	public TextureAtlas buttonatlas;
	private TextureAtlas lineatlas;
	public TextureAtlas gridatlas;
	private Image gamegrid;
	private Image topgrid;
	private Image bottomgrid;
	private TextureRegion gamegridtex;
	private TextureRegion topgridtex;
	private TextureRegion bottomgridtex;
	private float topy;
	private float bottomy;
	private int cellsize;
	private int gridx;
	private int gridy;
	private int gridsize;
	private int overlap;
	public int puzzleset;
	public int puzzlenum;
	public int mylang;
	private static final int maxgrid = 11;
	private String[] rndword = new String[1500];
	private int maxmiddles;
	private Random generator = new Random();
	private StrokeLabel pauselabel;
	private StrokeLabel congratslabel;
	private FixedStrokeLabel timerlabel;
	private StrokeLabel wontimerlabel;
	private long revealtimer;
	private int wonstep;
	private int fontfix;
	
	// button "id"'s
	private static final int back = 0;
	private static final int pause = 1;
	private static final int playgame = 2;
	/**
	 * Ids are reused across screens, so winback shares 2 with playgame and mainmenu shares 0 with
	 * back.
	 */
	private static final int winback = 2;
	private static final int winplay = 3;
	private static final int mainmenu = 0;
	
	/**
	 * Only four of the five button slots are created.
	 */
	private static final int numbuttons = 4;

	public void Init() {
		this.board = new BoardClass();
		this.winad = false;
		this.etime = 0.2f;
		this.gametime = 0;
		this.startimer = 0;
		this.pausetime = 0;
		this.leave = false;
		this.leaving = false;
		this.paused = false;
		this.savescore = false;
		this.wonstep = 0;
		this.StarCount = new CalcStars();

		this.group = new Group();
		this.sgroup = new Group();
		this.ggroup = new Group();
		this.lgroup = new Group();
		this.lngroup = new Group();
		this.bgroup = new Group();

		this.puzzlesolved = false;
		this.lang = new GameLang();
		
		this.fontfix = 18;
		this.board.fontfix = fontfix;
	}

	public void LoadAssets() {
		// calculate grid size based on screensize and maxgrid
		gridsize = (screensize * 90) / 100;
		// gridsize/maxgrid is already integer division, so this truncates. The cell size is then
		// bumped to an even number, and the grid width is rebuilt as an exact multiple of maxgrid.
		// For example, screensize 480 gives 432, then 39 per cell, which rounds up to 40, so the
		// grid is 440.
		cellsize = (int) Math.floor(gridsize / maxgrid);
		if (((cellsize % 2) != 0)) {
			cellsize++;
		}
		gridsize = cellsize * maxgrid;

		// load atlas files

		fontatlas1 = new TextureAtlas(
				Gdx.files.internal("data/largefont/" + screensize + "/pack.atlas"));
		gridatlas = new TextureAtlas(
				Gdx.files.internal("data/gamegrids/" + screensize + "/pack"));
		gamegridtex = gridatlas.findRegion("gamegrid");
		topgridtex = gridatlas.findRegion("topgrid");
		bottomgridtex = gridatlas.findRegion("bottomgrid");

		gamegrid = new Image(gamegridtex);
		gamegrid.setOrigin(0, 0);
		gamegrid.setZIndex(2);
		gamegrid.setVisible(false);
		ggroup.addActor(gamegrid);

		topgrid = new Image(topgridtex);
		topgrid.setOrigin(0, 0);
		topgrid.setZIndex(2);
		topgrid.setVisible(false);
		group.addActor(topgrid);

		bottomgrid = new Image(bottomgridtex);
		bottomgrid.setOrigin(0, 0);
		bottomgrid.setZIndex(2);
		bottomgrid.setVisible(false);
		group.addActor(bottomgrid);

		lineatlas = new TextureAtlas(Gdx.files.internal("data/lines/" + screensize + "/pack"));

		buttonatlas = new TextureAtlas(Gdx.files.internal("data/gamebuttons/" + screensize + "/pack"));

		board.loadTextures(lineatlas, buttonatlas, lgroup);

		// loop through all buttons and initialize their textures
		for (int bi = 0; bi < numbuttons; bi++) {
			button[bi] = new GameButton();
			String buttonstring = "button-" + (bi + 1);
			button[bi].texture = new TextureRegion();
			button[bi].texture = buttonatlas.findRegion(buttonstring);
			button[bi].actor = new Image(button[bi].texture);
			button[bi].actor.setZIndex(500);
			button[bi].actor.setVisible(false);
			bgroup.addActor(button[bi].actor);
			button[bi].SetupTouch();
		}

		// create outer stars
		outerstarregion = buttonatlas.findRegion("starout");
		for (int bi = 0; bi < 5; bi++) {
			outerstars[bi] = new Image(outerstarregion);
			outerstars[bi].setZIndex(20);
			outerstars[bi].setVisible(false);
			group.addActor(outerstars[bi]);

		}

		// create inner stars
		starregion = buttonatlas.findRegion("starin");
		for (int bi = 0; bi < 5; bi++) {
			stars[bi] = new Image(starregion);
			stars[bi].setZIndex(200);
			stars[bi].setRotation(0f);
			stars[bi].setScale(5f);
			// Setting the origin to the centre makes the 5x scale and the rotation act about the
			// star's middle.
			stars[bi].setOrigin(stars[bi].getWidth() / 2,
					stars[bi].getHeight() / 2);
			stars[bi].setVisible(false);
			bgroup.addActor(stars[bi]);

		}

      SetGridSize(getWidth(), getHeight());

		pauselabel = new StrokeLabel(lang.paused, fontatlas1, lgroup);
		pauselabel.setZIndex(220);
		pauselabel.setX(gridx + (gridsize - pauselabel.getWidth())
				/ 2);
		// The pause label sits one cell higher than the congratulations label.
		pauselabel.setY(gridy - (gridsize / 2) - (pauselabel.getHeight() / 2)
				+ cellsize);
		pauselabel.setVisible(false);
		pauselabel.setColor(0.95f, 0.95f, 0.95f, 1);
		pauselabel.setStrokeColor(0.384f, 0.0823f, 0.2667f, 1);

		congratslabel = new StrokeLabel(lang.congratulations, fontatlas1, lgroup);
		congratslabel.setColor(0.95f, 0.95f, 0.95f, 1);
		congratslabel.setStrokeColor(0.384f, 0.0823f, 0.2667f, 1);
		congratslabel.setZIndex(220);
		congratslabel.setX(gridx + (gridsize - congratslabel.getWidth())
				/ 2);
		congratslabel.setY(gridy - (gridsize / 2)
				- (congratslabel.getHeight() / 2));
		congratslabel.setVisible(false);

	}

	private void SetUpLines() {

		// calculate line sizes
		// this is the number of pixels to overlap
		overlap = (int) ((gamegrid.getWidth() - gridsize) / 2);

	}

	private boolean MakePuzzle() {
		boolean madeit = true;

		int cindex;
		int rindex, rstart;
		String currchar;
		int wfound;
		int cpos;
		boolean goodword;
		int maxclues;
		int windex;
		int mi;
		int di;

		// clear old words
		board.clear();

		// load new middle words based on language
		maxmiddles = loadrandom();

		// length of the mystery word
		board.clues = (int) (puzzlenum / 2) + 5;

		// find number of max words
		maxclues = 0;
		for (mi = 0; mi < maxmiddles; mi++) {
			if (rndword[mi].length() == board.clues) {
				maxclues++;
			}
		}

		// select a words
		maxclues--;
		// maxclues was reduced by one above, so windex ends up between 1 and the count of matching
		// words minus one. At least two words of length board.clues must exist, because nextInt
		// throws when its bound is not positive.
		windex = generator.nextInt(maxclues);
		windex++;

		mi = 0;
		wfound = 0;
		// This stops with mi on the windex-th word whose length equals board.clues.
		while (wfound != windex) {
			if (rndword[mi].length() == board.clues) {
				wfound++;
			}
			if (wfound != windex) {
				mi++;
			}
		}
		board.mystery = rndword[mi];

		// odd puzzles leave one letter of the mystery word empty
		if ((puzzlenum % 2) == 1) {
			// The blank letter falls in 1..length-2, so it is never the first or last letter. A
			// 5-letter word gives 1, 2 or 3.
			board.empty = generator.nextInt(board.mystery.length() - 2) + 1;
		} else {
			// 99 never equals a letter index, so no letter is left blank.
			board.empty = 99;
		}
		// find a middle for each char in random word
		for (cindex = 0; cindex < board.mystery.length(); cindex++) {
			currchar = "" + board.mystery.charAt(cindex);
			rindex = generator.nextInt(maxmiddles);
			// The scan starts one past the random pick and wraps at maxmiddles. Reaching rindex
			// again means no word fits, so rindex itself is never tested.
			rstart = rindex;
			rstart++;
			if (rstart == maxmiddles) {
				rstart = 0;
			}
			if (board.empty == cindex) {
				board.words[cindex] = "";
			} else {

				cpos = 0;
				goodword = false;

				while ((goodword == false) && (madeit == true)) {
					if (rndword[rstart].contains(currchar)) {

						if (rndword[rstart] == board.mystery) {
							goodword = false;
						} else {

							cpos = 0;
							goodword = true;

							// cpos is the first occurrence of the letter in the candidate word.
							while (rndword[rstart].charAt(cpos) != board.mystery
									.charAt(cindex)) {
								cpos++;
							}

							// The middles under-over lap with the board.mystery

							// position of char before < 6
							if (cpos == 0) {
								goodword = false;
							}

							if (cpos == (rndword[rstart].length() - 1)) {
								goodword = false;
							}

							if (cpos > 5) {
								goodword = false;
							}

							// screen display of paper
							// 2 or 3 positions used per word to finish and start
							if ((rndword[rstart].length() - 1) - cpos > 5) {
								goodword = false;
							}
							// middles cannot be the same word twice
							for (di = 0; di < 9; di++) {
								if (rndword[rstart] == board.words[di]) {
									goodword = false;
								}
							}

						}
					}

					if (goodword == false) {
						rstart++;
					}

					if (rstart == maxmiddles) {
						rstart = 0;
					}

					if (rstart == rindex) {
						// Once this is false, the remaining letters skip the search and their
						// words are left unset.
						madeit = false;
					}

				}

				if ((goodword == true) && (madeit == true)) {

					board.words[cindex] = rndword[rstart];
					// This shifts the word so the shared letter lands in column 5. For example,
					// cpos 2 gives pos 3.
					board.pos[cindex] = 5 - cpos;
					board.ipos[cindex] = cpos;
				}

			}
		}

		return madeit;
	}

	private int loadrandom() {
		int ri = 0;

		switch (mylang) {

		case 0:
			// Load English Words
			ri = LoadEnglish();
			break;

		case 1:
			// Load Spanish Words
			ri = LoadSpanish();
			break;

		case 2:
			// Load German Words
			ri = LoadGerman();
			break;

		case 3:
			// Load French Words
			ri = LoadFrench();
			break;

		case 4:
			// Load Italian Words
			ri = LoadItalian();
			break;

		case 5:
			// Load Dutch Words
			ri = LoadDutch();
			break;

		}

		// end of list marker
		rndword[ri] = "";
		return ri;

	}


}
