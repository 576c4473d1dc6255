package com.nornetra.middlewordlte;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Random;

public class Puzzle {

    //TOP SECTION
    public GameButton button[] = new GameButton[5];  // 0 Exit, 1 Pause, 2 Restart, 3 Next, 4 Back
    private FixedStrokeLabel timerlabel;
    private StrokeLabel pauselabel;
    private Image outerstars[] = new Image[5];
    private int outerstarx[] = new int[5];
    private Image stars[] = new Image[5];
    private int starx[] = new int[5];

    // MIDDLE SECTION
    public BoardClass board;
    private Image topgrid;
    private Image gamegrid;
    private Image bottomgrid;
    private StrokeLabel congratslabel;
    private StrokeLabel wontimerlabel;
    public int colorindex;

    // BOTTOM SECTION
    public long gametime;
    public long pausetime;
    public int screensize;
    public int screensizey;
    public Group ggroup;
    public Group lgroup;
    public Group lngroup;
    private TextureAtlas lineatlas;
    public TextureAtlas gridatlas;
    public TextureAtlas buttonatlas;
    public TextureAtlas fontatlas1;

    private long revealtimer;
    private long startimer;

    private float etime;
    public int puzzlenum;
    public int puzzleset;
    private int wonstep;

    private int gridsize;
    private int gridx;
    private int gridy;
    private int cellsize;
    private int overlap;
    private float topy;
    private float bottomy;
    private int fontfix;
    private boolean paused;

    private CalcStars StarCount;
    public int oscreensize;
    public ActionResolver androidservices;

    public int destinationmode;
    public boolean enablesound;
    public GameLang lang;
    public boolean leave;
    public boolean leaving;
    public boolean puzzlesolved;
    public boolean savescore;
    public Sound solvedsound;
    public Sound touchsound;
    public boolean winad;

    private Random generator = new Random();

    void clearmatrix() {}

    public void Logic() {


            // Leave is set one frame after leaving and leaving is reset, so the request fires
            // once.
            if (leaving) {
                leave = true;
                leaving = false;  // reset so we can leave and then return next time
            }


            CheckButtons();

            if (puzzlesolved) {
                Winner();
            } else {
                // The clock starts on the first unsolved frame, including after Winner has cleared
                // it.
                if (gametime == 0) {
                    gametime = System.currentTimeMillis();
                }

                // While paused the grid is not redrawn and no solve check is made.
                if (!paused) {

                    DrawGrid();
                    board.DrawKeys(bottomy, bottomgrid);

                    CheckSolved();
                }
            }

  }

    // CHECK IF THE SOLUTION MATRIX IS IDENTICAL TO THE ANSWER MATRIX
    private void CheckSolved() {
        puzzlesolved = board.isSolved();

        if (puzzlesolved) {  // show winner phase 1

            revealtimer = System.currentTimeMillis();
            winad = true;
            savescore = true;

            if (wontimerlabel != null) {
                wontimerlabel.setText(board.mystery, fontatlas1 , lngroup);
            } else {
                wontimerlabel = new StrokeLabel(board.mystery, fontatlas1, lngroup);
            }
            wontimerlabel.setX(gridx + (gridsize - wontimerlabel.getWidth()) / 2);
            wontimerlabel.setY(gridy - (cellsize * 3) - ((cellsize - wontimerlabel.getHeight()) / 2));
            wontimerlabel.setVisible(false);
            wontimerlabel.setZIndex(50);
            wontimerlabel.setColor(0.95f, 0.95f, 0.95f, 1f);
            if (colorindex == 0) {
                wontimerlabel.setStrokeColor(0.160f, 0.215f, 0.356f, 1);
            } else {
                wontimerlabel.setStrokeColor(0.07f, 0.294f, 0.0f, 1f);
            }

            // The solve time is taken here, before Winner clears gametime, and is what the star
            // rating uses.
            startimer = System.currentTimeMillis() - gametime;
            wonstep = 0;
        }
    }

    // YOU WIN DISPLAY AND CALCULATIONS
    private void Winner() {
        float startime = 0.75f;

        // This is cleared on every frame while solved, so the next Logic call after a restart
        // restarts the clock.
        gametime = 0;


        // One step runs per frame: 0 waits, 1 plays the sound and hides the board, 2 builds the
        // win display, and any later value does nothing, so steps 1 and 2 run only once per solve.
        switch (wonstep) {
            case 0:
                // short pause before the win display starts
                if (System.currentTimeMillis() - revealtimer
                        > 400) {
                    wonstep++;
                }

                break;

            case 1:

                if (enablesound) {
                    solvedsound.play();
                }
                board.hideAll();
                bottomgrid.setVisible(false);

                androidservices.setScreenName("Game Won");

                wonstep++;
                break;
            case 2:
                // SHOW THE CONGRATULATIONS, THE ANSWER, THE STAR RATING
                // AND THE RESTART AND NEXT BUTTONS

                gamegrid.setX(gridx - (gamegrid.getWidth() - gridsize) / 2);
                gamegrid.setY(gridy - gamegrid.getHeight()); // scaled flat grid
                gamegrid.setVisible(true);
                gamegrid.addAction(Actions.fadeIn(etime));

                congratslabel.setVisible(true);
                congratslabel.setY((int)(gridy - cellsize * 2));
                congratslabel.fadeIn(etime);

                wontimerlabel.setVisible(true);
                wontimerlabel.setY((int) (gridy - cellsize * 5));
                wontimerlabel.fadeIn(etime);

                // outer stars
                    // set up the star starting coordinates.
                int wi = 0;
                for (wi=0;wi<5;wi++) {
                    // The x set below adds another cellsize per index, so stars sit two cells
                    // apart; with cellsize 40, star i lands at gridx + 30 + 80 * i.
                    outerstarx[wi] = (gridx  + cellsize * wi + (int)(0.75f * cellsize));
                }

                int outerstary = (gridy  - cellsize * 8);
                for (wi=0;wi<5;wi++) {
                    outerstars[wi].setVisible(true);
                    outerstars[wi].setX(outerstarx[wi] + cellsize * wi);
                    outerstars[wi].setY(outerstary);
                    outerstars[wi].addAction(Actions.fadeIn(etime));
                }


                // inside stars
                int starrating = StarCount.GetStars(startimer, puzzleset);
                for (wi=0;wi<5;wi++) {
                    stars[wi].setVisible(false);
                }
                for (wi=0;wi<starrating;wi++) {
                    stars[wi].setVisible(true);

                }

                    // set up the star starting coordinates.

                for (wi=0;wi<5;wi++) {
                        starx[wi] = (gridx + (int)(getWidth() / starrating * wi));
                }

                // The stars start just below the bottom edge at five times their size, with each
                // one a further three cells lower, and then fly up into their outer stars.
                int stary = 0 - (int)stars[0].getHeight();


                for (wi=0;wi<5;wi++) {

                    stars[wi].setRotation(0f);
                    stars[wi].setScale(5f);
                    stars[wi].setX(starx[wi] + cellsize * wi);
                    stars[wi].setY(stary - cellsize * 3 * wi);
                    stars[wi].addAction(Actions.fadeIn(etime));
                    stars[wi].addAction(Actions.parallel(
                            Actions.scaleTo(1.0f,1.0f, startime),
                            Actions.rotateTo(360f, startime),
                            Actions.moveTo(outerstarx[wi] + cellsize * wi, outerstary, startime)));

                    // The delay grows by 0.085 times the index, so the stars take 0.75, 0.75,
                    // 0.835, 1.005 and 1.26 seconds and land one after another.
                    startime+=0.085f * wi;
                }


                // Exit and pause fade out; restart and next take their place two rows below the
                // stars.
                button[0].actor.addAction(Actions.fadeOut(etime));
                button[1].actor.addAction(Actions.fadeOut(etime));
                
                button[2].actor.setX(Math.round(gridx  + cellsize / 4));
                button[2].actor.setY(Math.round(gridy - cellsize * 10));
                button[2].actor.setVisible(true);
                button[2].actor.addAction(Actions.fadeIn(etime));

                button[3].actor.setX(Math.round(gridx  + gridsize - cellsize));
                button[3].actor.setY(Math.round(gridy - cellsize * 10));
                button[3].actor.setVisible(true);
                button[3].actor.addAction(Actions.fadeIn(etime));

                wonstep++;
                break;

            default:
                break;
        }

    }


    public String TimerToString(long stime) {
        long l = stime / 1000;
        String mytime ="";

        // For example, 3725000 ms gives 3725 s, so "1:", then 125 s gives "02:", then 5 s gives
        // "05", for "1:02:05"; 45000 ms gives "00:45".
        if (l >3599) {
            mytime += (int) Math.floor(l / 60 / 60) + ":";
            l -= (Math.floor((l / 60 / 60)) * 60 * 60);
        }
        if (l >59) {
            // A leading zero is added only when the minutes part is below 10.
            if (l < 600) {
                mytime += "0";
            }
            mytime += (int) Math.floor(l / 60) + ":";
            l -= (Math.floor((l / 60)) * 60);
        } else {
            mytime += "00:";
        }
        if (l >9) {
            mytime += l;
        } else if (l>0) {
            mytime += "0" + l;
        } else {
            mytime += "00";
        }
        return mytime;
    }

    public void CheckButtons() {
        // reset the button colors, then darken any button being held down
        if (!puzzlesolved) {
            button[0].actor.setColor(1f, 1f, 1f, 1f);
            button[1].actor.setColor(1f, 1f, 1f, 1f);
        }
        button[2].actor.setColor(1f, 1f, 1f, 1f);
        button[3].actor.setColor(1f, 1f, 1f, 1f);


        for (int bi = 0; bi < 4; bi++) {  // number of buttons
            if (button[bi].touchd && !button[bi].touchu) {
                if ((bi == 1) && (!puzzlesolved)) {
                    button[bi].actor.setColor(.5f, .5f, .5f, 1);
                }
                if ((bi == 0) && (!puzzlesolved)) {
                    button[bi].actor.setColor(.5f, .5f, .5f, 1);
                }
                if (bi == 2) { // restart
                    button[bi].actor.setColor(.5f, .5f, .5f, 1);
                }
                if (bi == 3) { // next
                    button[bi].actor.setColor(.5f, .5f, .5f, 1);
                }

            }
            // A pending back press enters on the first button checked and is cleared below, so it
            // is handled once, as exit unless paused or solved.
            if ((button[bi].touchd && button[bi].touchu) || (lang.backbutton)) { // released a valid button
                if (enablesound) {
                    touchsound.play();
                }
                button[bi].touchd = false; // confirmed used
                button[bi].touchu = false;


                int ci = bi;
                if ((paused) && (lang.backbutton)) {
                    ci = 1;
                }  // pause back  becomes pause again
                if ((puzzlesolved) && (lang.backbutton)) {
                    ci = 2;
                }  // back after solving acts as restart

                if (lang.backbutton) {
                    lang.backbutton = false;
                }


                switch (ci) {
                    case 0: // exit
                        if (!puzzlesolved) {
                            leaving = true;
                            destinationmode = 0;
                        }
                        break;
                    case 1: // pause, unpause
                        if (!puzzlesolved) {
                            pauselabel.setVisible(true);

                            if (!paused) {
                                pausetime = System.currentTimeMillis();

                                board.hideAll();

                                button[0].actor.setVisible(false);

                                // All 26 key letters are shown again after hideAll so the keys
                                // stay readable while paused.
                                for (int ki = 0; ki < 26; ki++) {
                                    board.keys[ki].letter.setVisible(true);
                                }
                                if (board.showhint) {
                                    board.hint.letter.setVisible(true);
                                }
                                pauselabel.fadeIn(etime);
                                paused = true;
                            } else {
                                // This moves the start forward by the paused span, so the shown
                                // and scored time leaves out the pause.
                                gametime += (System.currentTimeMillis() - pausetime);
                                pausetime = 0;


                                pauselabel.setColor(1f, 1f, 1f, 1f);
                                pauselabel.setVisible(false);

                                button[0].actor.setVisible(true);

                                paused = false;
                            }
                        }
                        break;
                    // Restart sets the same destination as exit.
                    case 2: // restart
                        leaving = true;
                        destinationmode = 0;

                        break;
                    case 3: // next
                        leaving = true;
                        destinationmode = 2;

                        break;
                }
            }
        }
    }
    public void ShowTimer() {
        if (timerlabel != null) {
            timerlabel.setText(TimerToString(System.currentTimeMillis() - gametime), fontatlas1 , lngroup);
        } else {
            timerlabel = new FixedStrokeLabel(TimerToString(System.currentTimeMillis() - gametime), fontatlas1, lngroup);
        }
        timerlabel.setZIndex(10);
        timerlabel.setX((int)((getWidth() - timerlabel.getWidth() * 0.96f) / 2));
        // draw timer from the puzzle start time
        float tpos = (getHeight() - gridy - topgrid.getHeight()) / 2;
        tpos += ((topgrid.getHeight() - timerlabel.getHeight()) / 2);
        // fontfix divides an int here, so it must not be zero.
        timerlabel.setY(gridy + tpos + cellsize / fontfix);
        timerlabel.setVisible(true);
        timerlabel.setColor(0.95f, 0.95f, 0.95f, 1f);

        timerlabel.setStrokeColor(0.384f,0.0823f,0.2667f, 1f);

        timerlabel.setVisible(true);
    }


    public void DrawGrid() {

        board.gridx = gridx;
        board.gridy = gridy;

        board.drawLetters(overlap);
        board.drawLines(overlap);

        ShowTimer();

        topgrid.setX(Math.round(gridx - (topgrid.getWidth() - gridsize) / 2));
        topgrid.setY(Math.round(topy)); // set to the top grid
        topgrid.setVisible(true);

        bottomgrid.setX(gridx - (bottomgrid.getWidth() - gridsize) / 2);
        bottomgrid.setY(bottomy); // set to the bottom grid
        bottomgrid.setVisible(true);

        button[0].actor.setVisible(true);
        button[1].actor.setVisible(true);
    }

    public void DrawButtons() {
        button[0].actor.setX(Math.round(gridx + cellsize / 15));
        button[0].actor.setY(Math.round(topy + (cellsize - button[0].actor.getHeight()) / 2));
        button[0].actor.setZIndex(20);
        button[0].actor.setVisible(true);

        button[1].actor.setX(Math.round(gridx + gridsize - cellsize));
        button[1].actor.setY(Math.round(topy + (cellsize - button[1].actor.getHeight()) / 2));
        button[1].actor.setZIndex(20);
        button[1].actor.setVisible(true);
    }

    public void SetUpPuzzle() {

        // This must run before the letters and lines are placed, since they use gridx, gridy and
        // bottomy.
        SetGridSize(getWidth(), getHeight());

        // The seed comes from the set and number, so a given puzzle is built the same way each
        // time; set 2, puzzle 3 gives seed 23. The seed stays distinct only while puzzlenum is
        // below 10.
        generator = new Random(puzzleset * 10 + puzzlenum);

        // This repeats until MakePuzzle returns true; because the generator is seeded, the retries
        // are repeatable too.
        while (!MakePuzzle()) {}
        board.setUpLetters(buttonatlas, fontatlas1, lgroup, cellsize);

        board.cellsize = cellsize;

        SetUpLines();
        board.setUpLines(ggroup, lgroup, overlap);

        topgrid.setVisible(true);
        bottomgrid.setVisible(true);

        board.gridx = gridx;
        board.gridy = gridy;

        board.drawLetters(overlap);
        board.drawLines(overlap);

        button[0].actor.setVisible(true);
        button[1].actor.setVisible(true);
        button[2].actor.setVisible(false); // restart
        button[3].actor.setVisible(false); // next

        congratslabel.setVisible(false);

        for (int cci=0;cci<5;cci++) {
            outerstars[cci].setVisible(false);
            stars[cci].setVisible(false);
        }
        puzzlesolved = false;

        DrawButtons();

        topgrid.addAction(Actions.fadeIn(0f));


        gamegrid.setVisible(false);

        bottomgrid.addAction(Actions.fadeIn(0f));

        button[0].actor.addAction(Actions.fadeIn(0f));
        button[1].actor.addAction(Actions.fadeIn(0f));


    }

    public void SetGridSize(float w, float h) {

        // gridsize and cellsize must already be set. The grid is centered across the width, with
        // its top edge two cells below the top of the usable height.
        gridx = ((int) w - gridsize) / 2;
        gridy = (int) h - (cellsize * 2);

        float tmpb = (gridy - gridsize - bottomgrid.getHeight()) / 2;

        // The gap under the grid is kept between half a cell and one cell; with cellsize 40, a gap
        // below 20 becomes 35 and a gap above 40 becomes 40.
        if (tmpb < cellsize / 2) {
            tmpb = (cellsize * 7 / 8);
        }
        if (tmpb > cellsize) {
            tmpb = cellsize;
        }
        bottomy = Math.round(((gridy - gridsize) - tmpb - bottomgrid.getHeight()) + (cellsize * 2));

        float tpos = (getHeight() - gridy - topgrid.getHeight()) / 2;
        topy = gridy + tpos;
    }

    public float getWidth() {
         // A nonzero oscreensize takes precedence over screensize.
         return ((oscreensize != 0) ? oscreensize : screensize);
    }

    public float getHeight() {
        // The banner height is taken off the screen height.
        return screensizey - lang.bannerheight;
    }

    public void CalcLayout(float w, float h) {
    }
    public void HideAll() {
        board.hideAll();
        gamegrid.setVisible(false);

        topgrid.setVisible(false);
        bottomgrid.setVisible(false);

        // The labels are created lazily, so they can still be null here.
        if (timerlabel != null) {
            timerlabel.setVisible(false);
        }

        if (congratslabel != null) {
            congratslabel.setVisible(false);
        }

        if (wontimerlabel != null) {
            wontimerlabel.setVisible(false);
        }

        if (pauselabel != null) {
            pauselabel.setVisible(false);
        }

        // Only buttons 0 to 3 are hidden; button 4 is left as it is.
        for (int cci=0;cci<4;cci++) {
            button[cci].actor.setVisible(false);
        }

        for (int cci=0;cci<5;cci++) {
            outerstars[cci].setVisible(false);
            stars[cci].setVisible(false);
        }


    }

    /**
     * Once the atlases are disposed, their regions cannot be drawn, so the puzzle must not be
     * shown again.
     */
    public void CleanUp() {
        buttonatlas.dispose();
        lineatlas.dispose();
        gridatlas.dispose();
        fontatlas1.dispose();
    }

}
