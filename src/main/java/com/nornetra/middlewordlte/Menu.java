/*
 * Builds and runs the main menu: a header row and ten level rows per puzzle set, each showing a
 * best time, up to five stars and a play or lock icon, plus prev and next set buttons, a settings
 * screen, and links for more games and ad removal. Init, then LoadAssets, then LoadMenuItems must
 * run in that order, since each uses groups, sizes or widgets the earlier one made; Logic is then
 * called once per frame. Logic sends each frame to one of three modes: the plain menu (DrawGrids,
 * CheckMenu, CheckButtons), a four-step set-change fade (ChangeSet) or a nine-step settings screen
 * (DoSettings). Input reaches the code as pairs of down and up flags that the per-frame checks
 * read and clear, and a finished choice leaves through public fields such as leave, puzzlenum,
 * mylang, selectedback and enablesound.
 */
package com.nornetra.middlewordlte;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Menu {
	/**
	 * Platform bridge, used here only to report the current screen name and to start the
	 * ad-removal purchase.
	 */
	public ActionResolver androidservices;
	/**
	 * Width basis for layout: LoadAssets takes 90% of it for the grid, and getWidth falls back to
	 * it when oscreensize is 0.
	 */
	public int screensize;
	/**
	 * Full screen height; getHeight subtracts the language's banner height from it.
	 */
	public int screensizey;
	/**
	 * When non-zero, replaces screensize as the width getWidth returns for centring, while the
	 * grid size itself still comes from screensize.
	 */
	public int oscreensize;
	/**
	 * Actor groups: group holds the grids, title, link labels, row stripes and checkboxes; mgroup
	 * is passed to the settings labels, row labels, stars and play and lock icons; tgroup holds
	 * the invisible row touch areas and the three buttons; sgroup holds only the transition
	 * overlay.
	 */
	public Group group;
	public Group mgroup;
	public Group tgroup;
	public Group sgroup;
	public GameLang lang;
	public Stage gamestage;
	/**
	 * Font atlas for the stroked labels; it must be set before LoadAssets and is not disposed by
	 * CleanUp.
	 */
	public TextureAtlas fontatlas1;
	/**
	 * Loaded by LoadAssets from a folder named after screensize, and disposed in CleanUp.
	 */
	public TextureAtlas fontatlas2;
	public Sound touchsound;
	/**
	 * Raised when the sound row toggles enablesound; nothing here clears it.
	 */
	public boolean changedsound;
	public boolean showads;
	public boolean enablesound;
	/**
	 * Index of the chosen language row; CheckLanguages writes it and ShowLanguages ticks the
	 * matching checkbox.
	 */
	public int mylang;
	/**
	 * 0 for the blue background, 1 for the green one; it picks the stroke colour of the link
	 * labels and which background box is ticked.
	 */
	public int selectedback;
	/**
	 * Pixel side of the square grid; after LoadAssets it is always exactly maxgrid times cellsize.
	 */
	private int gridsize;
	private TextureRegion gamegridtex;
	private TextureRegion topgridtex;
	private TextureRegion bottomgridtex;
	private TextureRegion adgridtex;
	private Image gamegrid;
	private Image topgrid;
	private Image bottomgrid;
	private Image adgrid;
	/**
	 * Y positions of the top and bottom bars, set by SetGridSize.
	 */
	private float topy;
	private float bottomy;
	private Image titlelabel;
	private TextureRegion titleregion;
	/**
	 * Holds 10 labels, but the checkbox arrays below hold 6, which is the real limit on
	 * lang.numlang.
	 */
	private ShadowLabel[] langlabel = new ShadowLabel[10];
	private StrokeLabel settingslabel;
	private StrokeLabel setlabel;
	private TextureRegion checkedt;
	private TextureRegion uncheckedt;
	/**
	 * LoadMenuItems, ShowLanguages and HideAll index these up to lang.numlang, so numlang must be
	 * at most 6.
	 */
	private Image[] checked = new Image[6];
	private Image[] unchecked = new Image[6];
	/**
	 * Checkboxes for the three option rows: index 0 blue background, 1 green background, 2 sound.
	 */
	private Image[] ochecked = new Image[3];
	private Image[] ounchecked = new Image[3];
	private ShadowLabel bluelabel;
	private ShadowLabel greenlabel;
	private ShadowLabel soundlabel;
	private ShadowLabel privacylabel;
	private StrokeLabel morelabel;
	private Image morelabeltouch;
	private StrokeLabel adlabel;
	private Image adlabeltouch;
	/**
	 * Set by the listeners in LoadAssets; a tap counts only when CheckButtons sees both down and
	 * up, and it then clears both.
	 */
	private boolean adtouchd;
	private boolean adtouchu;
	private boolean moretouchd;
	private boolean moretouchu;
	private Image timage;
	private Texture ttexture;
	private TouchPad privacytouch;
	private StrokeLabel puzzlelanglabel;
	/**
	 * One entry per row, reused across sets. On the menu, rows 0 to 9 are levels; on the settings
	 * screen, the same touch areas act as language rows and, at 7 to 9, as the background and
	 * sound rows.
	 */
	private PuzzleGameSet[] puzzledata = new PuzzleGameSet[10];
	/**
	 * Current set, 0 to 99998; CheckButtons wraps it at both ends.
	 */
	public int puzzleset;
	/**
	 * Set by CheckMenu when an open level is tapped, for the caller to read once leave turns true.
	 */
	public int puzzlenum;
	public int destination;
	/**
	 * Indexed by the prev, next and settings constants.
	 */
	public GameButton[] button = new GameButton[3];
	/**
	 * Raised one Logic call after leaving, so the caller sees the exit on the frame after the tap.
	 */
	public boolean leave;
	/**
	 * Left and top edges of the grid in stage coordinates. Row i spans gridy-cellsize*(i+2) to
	 * gridy-cellsize*(i+1), below a header cell that starts at gridy-cellsize.
	 */
	private int gridx;
	private int gridy;
	private CalcStars StarCount;
	private TextureRegion toucht;
	/**
	 * Keeps the first atlas handed to LoadMenuItems.
	 */
	private TextureAtlas localbuttonatlas;
	public boolean leaving;
	/**
	 * insettings selects the settings screen in Logic; settingstep is its position, 0 to 8, in
	 * DoSettings.
	 */
	private boolean insettings;
	private int settingstep;
	/**
	 * Seconds for each fade in set changes and settings transitions.
	 */
	private float ftime;
	/**
	 * nextstep is the ChangeSet step, 0 to 3, while gotonext is true.
	 */
	private int nextstep;
	private boolean gotonext;
	/**
	 * Stored from Logic's arguments on each call.
	 */
	public int leveleasy;
	public int levelmedium;
	public int levelhard;
	public int leveltype;
	private Preferences menupref;
	/**
	 * Side of one grid cell in pixels, forced even by LoadAssets.
	 */
	private int cellsize;
	/**
	 * Cells across the grid: one header row plus the ten level rows.
	 */
	private static final int maxgrid = 11;
	/**
	 * Divisor for a small upward nudge of text, cellsize/fontfix with integer division; for
	 * example 58/22 gives 2 pixels.
	 */
	private int fontfix;
	/**
	 * prev, next and settings index button[]. playgame is a destination value; it shares 2 with
	 * settings without clashing because the two are used in different places.
	 */
	private static final int prev = 0;
	private static final int next = 1;
	private static final int playgame = 2;
	private static final int settings = 2;
	public int numoptions;
	/**
	 * nextsolved means the current set's last level has a saved time, which shows the next button;
	 * allsolved means set 99998's last level has one, which keeps the prev button visible on set
	 * 0.
	 */
	private boolean nextsolved;
	private boolean allsolved;
	/**
	 * Resets the menu to its first state and creates fresh groups; it must run before LoadAssets,
	 * which adds actors to these groups.
	 */
	public void Init()
	  {
	    group = new Group();
	    mgroup = new Group();
	    tgroup = new Group();
	    sgroup = new Group();
	    leave = false;
	    leaving = false;
	    puzzleset = 0;
	    puzzlenum = 0;
	    StarCount = new CalcStars();
	    localbuttonatlas = null;
	    insettings = false;
	    settingstep = 0;
	    ftime = 0.75F;
	    nextstep = 0;
	    gotonext = false;
	    fontfix = 22;
	    moretouchd = false;
	    moretouchu = false;
	  }
	/**
	 * Builds the fixed widgets and works out the grid size; screensize, screensizey, lang,
	 * fontatlas1 and selectedback must be set beforehand.
	 */
	public void LoadAssets(TextureAtlas gridatlas, TextureAtlas buttonatlas)
	{
	    // The grid is about 90% of the width, snapped to 11 even-sized cells: a width of 720 gives
	    // 648, 648/11 = 58 (even) and gridsize 638; a width of 480 gives 432, 39 is odd so it
	    // becomes 40, and gridsize is 440.
	    gridsize = ((screensize * 90) / 100);
	    cellsize = gridsize / maxgrid;
	    if (cellsize % 2 != 0 ) cellsize += 1;
	    gridsize = (cellsize*maxgrid);
	    // Frees the texture from an earlier call before loading a new one.
	    if (ttexture != null) ttexture.dispose();
	    ttexture = new Texture(Gdx.files.internal("data/transition/transition.png"));
	    timage = new Image(ttexture);
	    timage.setZIndex(300);
	    timage.setVisible(false);
	    sgroup.addActor(timage);
	    gamegridtex = gridatlas.findRegion("gamegrid");
	    topgridtex = gridatlas.findRegion("topgrid");
	    // The bottom and ad bars reuse the top bar's region.
	    bottomgridtex = gridatlas.findRegion("topgrid");
	    adgridtex = gridatlas.findRegion("topgrid");
	    gamegrid = new Image(gamegridtex);
	    gamegrid.setOrigin(0,0);
	    gamegrid.setZIndex(2);
	    gamegrid.setVisible(false);
	    group.addActor(gamegrid);
	    topgrid = new Image(topgridtex);
	    topgrid.setOrigin(0,0);
	    topgrid.setZIndex(2);
	    topgrid.setVisible(false);
	    group.addActor(topgrid);
	    bottomgrid = new Image(bottomgridtex);
	    bottomgrid.setOrigin(0,0);
	    bottomgrid.setZIndex(2);
	    bottomgrid.setVisible(false);
	    group.addActor(bottomgrid);
	    adgrid = new Image(adgridtex);
	    adgrid.setOrigin(0,0);
	    adgrid.setZIndex(2);
	    adgrid.setVisible(false);
	    group.addActor(adgrid);
	    // Must come after topgrid and bottomgrid exist, because SetGridSize reads their heights.
	    SetGridSize(getWidth(),getHeight());
	    fontatlas2 = new TextureAtlas(Gdx.files.internal("data/settingsfont/" +screensize+ "/pack.atlas"));
	    titleregion = buttonatlas.findRegion("logo");
	    titlelabel = new Image(titleregion);
	    titlelabel.setZIndex(40);
	    titlelabel.setX(Math.round((getWidth()-titlelabel.getWidth())/2));
	    // tpos first centres the top bar in the space above gridy, then centres the logo within
	    // that bar.
	    float tpos = (getHeight() - gridy - topgrid.getHeight())/2;
	    tpos = tpos + (topgrid.getHeight() - titlelabel.getHeight())/2;
	    titlelabel.setY(gridy + tpos);
	    titlelabel.setVisible(false);
	    group.addActor(titlelabel);
	    morelabel = new StrokeLabel(lang.moregames, fontatlas1, group);
	    morelabel.setZIndex(40);
	    morelabel.setX((getWidth()-morelabel.getWidth())/2);
	    // Centres the label in a cell-high band at bottomy and lifts it by cellsize/fontfix.
	    tpos = (cellsize - morelabel.getHeight())/2;
	    tpos = tpos + (cellsize/fontfix);
	    morelabel.setY(bottomy + tpos);
	    morelabel.setVisible(false);
	    morelabel.setColor(0.95f, 0.95f, 0.95f, 1.0f);
	    if (selectedback == 0) morelabel.setStrokeColor(0.160f,0.215f,0.356f, 1.0f);
	    else morelabel.setStrokeColor(0.070f,0.294f,0.0f, 1.0f);
	    // On a repeat call, the old hit area is taken off the stage before a new one replaces it.
	    if (morelabeltouch != null) {
	    	morelabeltouch.remove();
	    }
	    toucht = buttonatlas.findRegion("clear"); 
	    morelabeltouch = new Image(toucht);
	     morelabeltouch.setZIndex(300);
	     // Alpha 0 keeps the hit area invisible while it still receives touches.
	     morelabeltouch.setColor(1.0f, 1.0f, 1.0f, 0f);
	     morelabeltouch.setWidth(morelabel.getWidth());
	     morelabeltouch.setHeight(cellsize);
	     morelabeltouch.setVisible(false);
	     morelabeltouch.setX((getWidth()-morelabeltouch.getWidth())/2);
	     // With the height equal to cellsize, the centring term is 0 and only the cellsize/fontfix
	     // lift remains.
	     tpos = (cellsize - morelabeltouch.getHeight())/2;
	     tpos = tpos + (cellsize/fontfix);
	     morelabeltouch.setY(bottomy + tpos);
	     group.addActor(morelabeltouch); 
	     morelabeltouch.addListener(new InputListener(){
	        // Returning true makes scene2d send the matching touchUp to this listener, which sets
	        // the second flag CheckButtons waits for.
	        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
	         moretouchd = true;
	         return true;
	        }	
	        public void touchUp(InputEvent event, float x, float y, int pointer, int button){
	          moretouchu = true;
	        }	        
	      });
	    adlabel = new StrokeLabel(lang.removeads, fontatlas1, group);
	    adlabel.setZIndex(40);
	    adlabel.setX((getWidth()-adlabel.getWidth())/2);
	    tpos = (cellsize - adlabel.getHeight())/2;
	    tpos = tpos + (cellsize/fontfix);
	    // Placed 1.5 ad-bar heights below the link label, the same offset DrawGrids gives the ad
	    // bar under the bottom bar.
	    adlabel.setY((bottomy + tpos)-adgrid.getHeight()*1.5F);
	    adlabel.setVisible(false);
	    adlabel.setColor(0.95f, 0.95f, 0.95f, 1.0f);
	    if (selectedback == 0) adlabel.setStrokeColor(0.160f,0.215f,0.356f, 1.0f);
	    else adlabel.setStrokeColor(0.070f,0.294f,0.0f, 1.0f);
	    if (adlabeltouch != null) {
	    	adlabeltouch.remove();
	    }
	    toucht = buttonatlas.findRegion("clear"); 
	    adlabeltouch = new Image(toucht);
	    adlabeltouch.setZIndex(300);
	    adlabeltouch.setColor(1.0f, 1.0f, 1.0f, 0f);
	    adlabeltouch.setWidth(adlabel.getWidth());
	    adlabeltouch.setHeight(cellsize);
	    adlabeltouch.setVisible(false);
	    adlabeltouch.setX((getWidth()-adlabeltouch.getWidth())/2);
	    tpos = (cellsize - adlabeltouch.getHeight())/2;
	    tpos = tpos + (cellsize/fontfix);
	    adlabeltouch.setY((bottomy + tpos)-adgrid.getHeight()*1.5F);
	    group.addActor(adlabeltouch); 
	    adlabeltouch.addListener(new InputListener(){
	      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
	           adtouchd = true;
	           return true;
	      }        
	      public void touchUp(InputEvent event, float x, float y, int pointer, int button){
	            adtouchu = true;
	      }            
	    });
	    for (int ll = 0; ll< lang.numlang; ll++) {
		    langlabel[ll] = new ShadowLabel(lang.language[ll], fontatlas2, mgroup);
		    langlabel[ll].setZIndex(50);
		    langlabel[ll].setVisible(false);
		    langlabel[ll].setColor(0.990f,0.976f,0.447f, 1.0f);
		    langlabel[ll].setShadowColor(0.160f,0.215f,0.356f, 1.0f);
		    
	    }
	    puzzlelanglabel = new StrokeLabel(lang.puzzlelanguage, fontatlas1, mgroup);
	    puzzlelanglabel.setZIndex(40);
	    puzzlelanglabel.setVisible(false);
	    puzzlelanglabel.setColor(0.95f, 0.95f, 0.95f, 1.0f);
	    puzzlelanglabel.setStrokeColor(0.384f,0.0823f,0.2667f, 1.0f);
	    settingslabel = new StrokeLabel(lang.settings, fontatlas1, mgroup);
	    settingslabel.setZIndex(40);
	    settingslabel.setVisible(false);
	    settingslabel.setColor(0.95f, 0.95f, 0.95f, 1.0f);
	    settingslabel.setStrokeColor(0.384f,0.0823f,0.2667f, 1.0f);
	    bluelabel = new ShadowLabel(lang.bluebackground, fontatlas2, mgroup);
	    bluelabel.setZIndex(40);
	    bluelabel.setVisible(false);
	    bluelabel.setColor(0.4823F, 0.933F, 1.0F, 1.0f);
	    bluelabel.setShadowColor(0.160f,0.215f,0.356f, 1.0f);
	    greenlabel = new ShadowLabel(lang.greenbackground, fontatlas2, mgroup);
	    greenlabel.setZIndex(40);
	    greenlabel.setVisible(false);
	    greenlabel.setColor(0.4823F, 0.933F, 1.0F, 1.0f);
	    greenlabel.setShadowColor(0.160f,0.215f,0.356f, 1.0f);
	    soundlabel = new ShadowLabel(lang.soundeffects, fontatlas2, mgroup);
	    soundlabel.setZIndex(40);
	    soundlabel.setVisible(false);
	    soundlabel.setColor(0.4823F, 0.933F, 1.0F, 1.0f);
	    soundlabel.setShadowColor(0.160f,0.215f,0.356f, 1.0f);
	    privacylabel = new ShadowLabel("PRIVACY POLICY", fontatlas2, mgroup);
	    privacylabel.setZIndex(40);
	    privacylabel.setVisible(false);
	    privacylabel.setColor(0.4823F, 0.933F, 1.0F, 1.0f);
	    privacylabel.setShadowColor(0.160f,0.215f,0.356f, 1.0f);
	    // The privacy hit pad takes the label's size in whole pixels.
	    privacytouch = new TouchPad(fontatlas2.findRegion("space"), mgroup, (int)privacylabel.getWidth(), (int)privacylabel.getHeight());
	    privacytouch.setVisible(false);
	    privacytouch.setZIndex(100);		
	}	
	/**
	 * Loads the saved best times of set pset into the ten rows and makes the row, button and
	 * checkbox widgets. Row and button widgets are created only when they are missing, so a later
	 * call just refreshes their text and stars.
	 */
	public void LoadMenuItems(Preferences mypref, int pset, TextureAtlas buttonatlas)
	{
		menupref = mypref;
		if (localbuttonatlas == null) localbuttonatlas = buttonatlas;
		puzzleset = pset;
	    if (setlabel == null) setlabel = new StrokeLabel(lang.puzzleset + " " + (pset+1), fontatlas1, group);
	    else setlabel.setText(lang.puzzleset + " " + (pset+1), fontatlas1, group);
	    setlabel.setColor(0.95f, 0.95f, 0.95f, 1.0f);
	    setlabel.setStrokeColor(0.384f,0.0823f,0.2667f, 1.0f);
	    setlabel.setZIndex(40);
	    setlabel.setX((getWidth()-setlabel.getWidth())/2);
		setlabel.setY(gridy-cellsize + (cellsize - setlabel.getHeight()) /2 +(cellsize/fontfix));
		setlabel.setVisible(false);
		allsolved = false;
		// A saved time on the last level of the final set, 99998, marks everything solved.
		if (mypref.getLong("best"+99998+"-9",0) != 0) allsolved = true;
		nextsolved = false;
		// Preference keys have the form best<set>-<row>, and row 9 is the set's last level.
		String buttonstring = "best" + puzzleset + "-9";
		if (mypref.getLong(buttonstring, 0) != 0) nextsolved = true;
		for (int pi = 0; pi < 10; pi++) // 10 levels
		{
			if (puzzledata[pi] == null) puzzledata[pi] = new PuzzleGameSet();
			
		    puzzledata[pi].timer = mypref.getLong("best"+pset+"-"+pi,0);
		    // A stored 0 means unsolved: no stars and a --:-- placeholder.
		    if (puzzledata[pi].timer == 0) 
		    {
		    	puzzledata[pi].stars = 0;
		    	if (puzzledata[pi].timerlabel != null) puzzledata[pi].timerlabel.setText("--:--", fontatlas2, mgroup);
		    	else 
		    	{
					puzzledata[pi].timerlabel = new FixedShadowLabel("--:--", fontatlas2, mgroup); 
					puzzledata[pi].timerlabel.timermode = true;
		    	}
		    } else {
		    	// Stars come from CalcStars, given the time and the set.
		    	puzzledata[pi].stars = StarCount.GetStars(puzzledata[pi].timer, pset);
		    	if (puzzledata[pi].timerlabel != null) puzzledata[pi].timerlabel.setText(TimerToString(puzzledata[pi].timer), fontatlas2, mgroup);
		    	else {
					puzzledata[pi].timerlabel = new FixedShadowLabel(TimerToString(puzzledata[pi].timer), fontatlas2, mgroup); 
					puzzledata[pi].timerlabel.timermode = true;		    		
		    	}
		    }
		    puzzledata[pi].timerlabel.setZIndex(50);
		    puzzledata[pi].timerlabel.setColor(0.95f, 0.95f, 0.95f, 1.0f);
		    puzzledata[pi].timerlabel.setShadowColor(0.160f,0.215f,0.356f, 1.0f);
		    puzzledata[pi].timerlabel.setVisible(false);
		    if (puzzledata[pi].number == null) {
		    	puzzledata[pi].number = new ShadowLabel((pi+1) + ".", fontatlas2, mgroup);
		    	puzzledata[pi].number.setColor(0.95f, 0.95f, 0.95f, 1.0f);
		    	puzzledata[pi].number.setShadowColor(0.160f,0.215f,0.356f, 1.0f);
		    	puzzledata[pi].number.setZIndex(50);
		    	puzzledata[pi].number.setVisible(false);
		    }
		    if (puzzledata[pi].play == null) 
		    {
		    	puzzledata[pi].playt = buttonatlas.findRegion("play");
		    	puzzledata[pi].play = new Image(puzzledata[pi].playt);
		    	puzzledata[pi].play.setZIndex(150);
		    	puzzledata[pi].play.setVisible(false);
		    	mgroup.addActor(puzzledata[pi].play);
		    }
		    if (puzzledata[pi].locked == null)  
		    {
		    	puzzledata[pi].lockedt = buttonatlas.findRegion("locked");
		    	puzzledata[pi].locked = new Image(puzzledata[pi].lockedt);
		    	puzzledata[pi].locked.setZIndex(150);
		    	puzzledata[pi].locked.setVisible(false);
		    	mgroup.addActor(puzzledata[pi].locked);
		    }
		    if (puzzledata[pi].back == null) 
		    {
		    	puzzledata[pi].backt = buttonatlas.findRegion("white");
		    	puzzledata[pi].back = new Image(puzzledata[pi].backt);
		    	puzzledata[pi].back.setZIndex(5);
		    	puzzledata[pi].back.setWidth(gridsize);
		    	puzzledata[pi].back.setHeight(cellsize);
		    	puzzledata[pi].back.setColor(0.75f, 0.75f, 0.75f, 0.35f);
		    	puzzledata[pi].back.setVisible(false);
		    	group.addActor(puzzledata[pi].back);
		    }
			if (puzzledata[pi].toucharea == null) 
			{
				puzzledata[pi].toucht = buttonatlas.findRegion("clear");
			    puzzledata[pi].toucharea = new Image(puzzledata[pi].toucht);
			    puzzledata[pi].toucharea.setZIndex(10);
			    puzzledata[pi].toucharea.setColor(1.0f, 1.0f, 1.0f, 0f);
			    puzzledata[pi].toucharea.setWidth(gamegrid.getWidth());
			    puzzledata[pi].toucharea.setHeight(cellsize);
			    puzzledata[pi].toucharea.setVisible(false);
			    tgroup.addActor(puzzledata[pi].toucharea); 
			    puzzledata[pi].SetupTouch();
			}
			// Five star slots per row; starin is the filled star, drawn above starout by its
			// higher z-index.
			for (int pj = 0; pj < 5; pj++)
			{
				if (puzzledata[pi].starin[pj] == null)
				{
					puzzledata[pi].staroutt[pj] = buttonatlas.findRegion("staroutsmall");
					puzzledata[pi].starout[pj] = new Image(puzzledata[pi].staroutt[pj]);
					puzzledata[pi].starout[pj].setZIndex(50);
					puzzledata[pi].starout[pj].setVisible(false);
					mgroup.addActor(puzzledata[pi].starout[pj]);
					puzzledata[pi].starint[pj] = buttonatlas.findRegion("starinsmall");
					puzzledata[pi].starin[pj] = new Image(puzzledata[pi].starint[pj]);
					puzzledata[pi].starin[pj].setZIndex(250);
					puzzledata[pi].starin[pj].setVisible(false);
					mgroup.addActor(puzzledata[pi].starin[pj]);
				}
			}
		}
		// Buttons are built once, guarded by the prev slot; the regions button-3 to button-5 map
		// to prev, next and settings.
		if (button[prev] == null) 
			for (int bi = 0; bi < 3; bi++)
		{
			button[bi] = new GameButton();
			String buttonstring1 = "button-" + (bi+3);
			button[bi].texture = buttonatlas.findRegion(buttonstring1);
			button[bi].actor = new Image(button[bi].texture);
			button[bi].actor.setZIndex(10);
			button[bi].actor.setVisible(false);
			tgroup.addActor(button[bi].actor);
			button[bi].SetupTouch();
		}
		checkedt = buttonatlas.findRegion("checked");
		uncheckedt = buttonatlas.findRegion("unchecked");
		// Loops lang.numlang into six-slot arrays.
		for (int bi = 0; bi < lang.numlang; bi++) {
			checked[bi] = new Image(checkedt);
			checked[bi].setZIndex(50);
			checked[bi].setVisible(false);
			group.addActor(checked[bi]);
			unchecked[bi] = new Image(uncheckedt);
			unchecked[bi].setZIndex(50);
			unchecked[bi].setVisible(false);
			group.addActor(unchecked[bi]);
		}
		for (int bi = 0; bi < 3; bi++) {
			ochecked[bi] = new Image(checkedt);
			ochecked[bi].setZIndex(50);
			ochecked[bi].setVisible(false);
			group.addActor(ochecked[bi]);
			ounchecked[bi] = new Image(uncheckedt);
			ounchecked[bi].setZIndex(50);
			ounchecked[bi].setVisible(false);
			group.addActor(ounchecked[bi]);
		}
	}

	/**
	 * Reloads the ten rows for the new puzzleset during ChangeSet step 1. Everything it changes is
	 * left at alpha 0 so that step 2 can fade it back in. allsolved is not refreshed here because
	 * it does not depend on the current set.
	 */
	private void ChangeMenuItems()
	{
	   nextsolved = false;
	   String buttonstring = "best" + puzzleset + "-9";
	   if (menupref.getLong(buttonstring, 0) != 0) nextsolved = true;
	   if (setlabel == null) setlabel = new StrokeLabel(lang.puzzleset + " " + (puzzleset+1), fontatlas1, mgroup);
	   else setlabel.setText(lang.puzzleset + " " + (puzzleset+1), fontatlas1, group);
	   setlabel.setZIndex(40);
	   setlabel.setX((getWidth()-setlabel.getWidth())/2);
	   setlabel.setY(gridy-cellsize + (cellsize - setlabel.getHeight()) /2 +(cellsize/fontfix));
	   setlabel.setVisible(true);
	   // Shown, but at alpha 0, ready for the fade-in.
	   setlabel.fadeOut(0f);
		for (int pi = 0; pi < 10; pi++) // 10 levels
		{
		    puzzledata[pi].timer = menupref.getLong("best"+puzzleset+"-"+pi,0);
		    if (puzzledata[pi].timer == 0) 
		    {
		    	puzzledata[pi].stars = 0;
		    	if (puzzledata[pi].timerlabel != null)  puzzledata[pi].timerlabel.setText("--:--", fontatlas2, mgroup);
		    	else 
		    	{
		    		puzzledata[pi].timerlabel = new FixedShadowLabel("--:--", fontatlas2, mgroup); 
		    		puzzledata[pi].timerlabel.timermode = true;
		    	}
		    }
		    else 
		    {
		    	puzzledata[pi].stars = StarCount.GetStars(puzzledata[pi].timer, puzzleset);
		    	if (puzzledata[pi].timerlabel != null) puzzledata[pi].timerlabel.setText(TimerToString(puzzledata[pi].timer), fontatlas2, mgroup);
		    	else {
					puzzledata[pi].timerlabel = new FixedShadowLabel(TimerToString(puzzledata[pi].timer), fontatlas2, mgroup); 
					puzzledata[pi].timerlabel.timermode = true;		    		
		    	}
		    }
		    puzzledata[pi].timerlabel.setColor(0.95f, 0.95f, 0.95f, 1.0f);
		    puzzledata[pi].timerlabel.setShadowColor(0.160f,0.215f,0.356f, 1.0f);
		    puzzledata[pi].timerlabel.fadeOut(0f);
		    puzzledata[pi].timerlabel.setZIndex(50);
			for (int pj = 0; pj < 5; pj++)
			{
					puzzledata[pi].starin[pj].addAction(Actions.fadeOut(0f));
					puzzledata[pi].starout[pj].addAction(Actions.fadeOut(0f));
			}
		    puzzledata[pi].play.addAction(Actions.fadeOut(0f));
		    puzzledata[pi].locked.addAction(Actions.fadeOut(0f)); 
		}
	}
	/**
	 * Turns milliseconds into H:MM:SS from one hour up, otherwise MM:SS: 3725000 gives 1:02:05,
	 * 75000 gives 01:15 and 45000 gives 00:45.
	 */
	public String TimerToString(long stime)
	 {
			// Fractions of a second are dropped.
			long l = stime / 1000;
			String mytime = "";
		if (l > 3599) {
			mytime = mytime + l/60/60 + ":";
			// Keeps only the seconds beyond whole hours.
			l = l - l/60/60 * 60 * 60;
		}
		if (l > 59) {
			// Pads minutes under 10 to two digits; 754 seconds gives 12:34 with no padding.
			if (l < 600)mytime = mytime + "0";
			mytime = mytime + l/60 + ":";
			l = l - l/60 * 60;
		} else {
			 // Under a minute the minutes field is 00:, in the hour case too, so 3605 seconds
			 // gives 1:00:05.
			 mytime = mytime + "00" + ":";
		}
		if (l > 9) {
			mytime = mytime + l;
		} else
		if (l > 0) {
			mytime = mytime + "0" + l;
		} else mytime = mytime + "00";
		return mytime;
	}
	/**
	 * Places the grid and bars for a usable area w by h; it needs cellsize, gridsize and the bar
	 * images from LoadAssets.
	 */
	public void SetGridSize(float w,float h)
	{
		gridx = ((int)w - gridsize) / 2;
		// The top of the grid sits 1.5 cells below the usable top, leaving room for the top bar.
		gridy = (int) h - (int)(cellsize*1.5);
		// The gap between grid and bottom bar is half the leftover space, clamped between a
		// quarter cell and one cell. With h = 1200, cellsize 58, gridsize 638 and a 100-pixel bar,
		// gridy is 1113 and tmpb is 187.5, which is clamped to 58, so bottomy is 317.
		float tmpb = (gridy - gridsize - bottomgrid.getHeight())/2;
		if (tmpb < (cellsize/4) ) tmpb = cellsize/4;
		if (tmpb > (cellsize)) tmpb = cellsize;
		bottomy = gridy - gridsize -  tmpb- bottomgrid.getHeight();
		// Centres the top bar in the space above the grid.
		float tpos = (getHeight() - gridy - topgrid.getHeight())/2;
		topy = gridy + tpos;
	}
	/**
	 * Per-frame entry point; exactly one of the plain menu, the set change or the settings screen
	 * does its work on each call.
	 */
	public void Logic(int leasy,int lmedium,int lhard)
	{
		leveleasy = leasy;
		levelmedium = lmedium;
		levelhard = lhard;
		// leaving, set by CheckMenu, becomes leave on the next call.
		if (leaving) {
			leave = true;
			leaving = false;
		}
		// DrawGrids goes before CheckMenu because CheckMenu reads the open flags that DrawGrids
		// recomputes.
		if (!insettings && !gotonext) {
	 		DrawGrids();
			CheckMenu();
			CheckButtons();
		}
		if (insettings) DoSettings();
		if (gotonext) ChangeSet();
		CalcLayout(getWidth(),getHeight());	
		// The back key quits from the menu; on the settings screen, CheckMenuOut consumes it and
		// clears the flag.
		if (lang.backbutton && !insettings)Gdx.app.exit();
	}
	/**
	 * Four steps, one per Logic call: fade out, wait and swap in the new set, fade in, finish.
	 * Step 1 waits on setlabel alone, since every fade starts together with the same ftime.
	 */
	private void ChangeSet()
	{
		switch (nextstep) {
		case 0:
			for (int io = 0; io < 10; io++) {
				puzzledata[io].timerlabel.fadeOut(ftime);
				puzzledata[io].number.fadeOut(ftime);
				for (int jo = 0; jo < 5; jo++) {
					puzzledata[io].starout[jo].addAction(Actions.fadeOut(ftime));
					puzzledata[io].starin[jo].addAction(Actions.fadeOut(ftime));
				}
				puzzledata[io].play.addAction(Actions.fadeOut(ftime));
			    puzzledata[io].locked.addAction(Actions.fadeOut(ftime));
			}
			button[prev].actor.addAction(Actions.fadeOut(ftime));
			button[next].actor.addAction(Actions.fadeOut(ftime));
			setlabel.fadeOut(ftime);
			nextstep++;
			break;
		case 1:
			// A count of 0 means the label's fade-out has ended.
			if (setlabel.getActions()== 0) {
				ChangeMenuItems();
				DrawGrids();
				nextstep++;
				// Taps on the buttons during the fade are dropped so they do not start another
				// change.
				for (int io = 0; io < 3; io++) {
					button[io].touchd = false;
					button[io].touchu = false;
				}
			}
			break;
		case 2:
			for (int io = 0; io < 10; io++) {
				puzzledata[io].timerlabel.fadeIn(ftime);
				puzzledata[io].number.fadeIn(ftime);
				for (int jo = 0; jo < 5; jo++) {
					puzzledata[io].starout[jo].addAction(Actions.fadeIn(ftime));
					puzzledata[io].starin[jo].addAction(Actions.fadeIn(ftime));
				}
				puzzledata[io].play.addAction(Actions.fadeIn(ftime));
			    puzzledata[io].locked.addAction(Actions.fadeIn(ftime));
			}
			button[prev].actor.addAction(Actions.fadeIn(ftime));
			button[next].actor.addAction(Actions.fadeIn(ftime));
			setlabel.fadeIn(ftime);
			nextstep++;
			break;
		case 3:
			gotonext = false;
			nextstep = 0;
			break;
		}
	}
	/**
	 * Nine-step settings screen driven by settingstep: fade a full-screen overlay in, hide the
	 * menu, show the settings and fade the overlay out, let the user choose in step 4, then do the
	 * same in reverse. Steps 1, 3, 6 and 7 wait until the overlay has no actions left, so each
	 * takes at least ftime.
	 */
	private void DoSettings()
	{
		// Checked on every step, not only in step 4.
		if (privacytouch.touched()) Gdx.net.openURI(lang.privurl);
		switch (settingstep)
		{
		case 0:
		    // The overlay covers the usable area and starts fully transparent.
		    timage.setVisible(true);
		    timage.setWidth(getWidth());
			timage.setHeight(getHeight());
			timage.setX(0f);
			timage.setY(0f);
			timage.setColor(1f,1f,1f,0f);
			timage.setZIndex(3);
			timage.addAction(Actions.fadeIn(ftime));
		    settingstep++;
		    break;
		case 1:
			if (timage.getActions().size ==0) 
			{
				// Row stripes and touch areas stay, so rows 7 to 9 keep their hit areas for the
				// option rows.
				bottomgrid.setVisible(false);
				adgrid.setVisible(false);
				morelabel.setVisible(false);
				morelabeltouch.setVisible(false);
				adlabel.setVisible(false);
				adlabeltouch.setVisible(false);
				button[settings].actor.setVisible(false);
				setlabel.setVisible(false);
				button[prev].actor.setVisible(false);
				button[next].actor.setVisible(false);
			    for (int ds = 0; ds < 10; ds++) {
					puzzledata[ds].number.setVisible(false);
			    	puzzledata[ds].timerlabel.setVisible(false);
			    	puzzledata[ds].play.setVisible(false);
			    	puzzledata[ds].locked.setVisible(false);
			    	for (int dd = 0; dd < 5; dd++) {
			    		puzzledata[ds].starin[dd].setVisible(false);
			    		puzzledata[ds].starout[dd].setVisible(false);
			    	}
			    }
				settingstep++;
			}
	    	break;
		case 2:
			ShowLanguages();
			timage.addAction(Actions.fadeOut(ftime));
			settingstep++;
			break;
		case 3:
			if (timage.getActions().size ==0) 
			{
				timage.setVisible(false);
				settingstep++;		
			}
			break;
		// Stays here, redrawing each frame, until CheckMenuOut moves on to step 5.
		case 4:
			CheckLanguages();
			ShowLanguages();
			CheckMenuOut();
			break;
		case 5:
		    timage.setVisible(true);
		    timage.setWidth(getWidth());
			timage.setHeight(getHeight());
			timage.setX(0f);
			timage.setY(0f);
			timage.setColor(1f,1f,1f,0f);
			timage.setZIndex(3);
			timage.addAction(Actions.fadeIn(ftime));
		    settingstep++;
		    break;
		case 6:
			if (timage.getActions().size ==0) 
			{
				// The menu is drawn again under the opaque overlay before the settings widgets are
				// hidden.
				DrawGrids();
				int io;
				for (io = 0; io < lang.numlang; io++) {
					puzzledata[io].toucharea.setVisible(false);
					langlabel[io].setVisible(false);
					checked[io].setVisible(false);
					unchecked[io].setVisible(false);
				}
				puzzlelanglabel.setVisible(false);
				settingslabel.setVisible(false);
				bluelabel.setVisible(false);
				greenlabel.setVisible(false);
				soundlabel.setVisible(false);
				privacylabel.setVisible(false);
				privacytouch.setVisible(false);
				for (io = 0; io < 3; io++) {
					ochecked[io].setVisible(false);
					ounchecked[io].setVisible(false);
				}
				timage.addAction(Actions.fadeOut(ftime));
			    settingstep++;
			}
			break;
		case 7:
			if (timage.getActions().size ==0) 
			{
				timage.setVisible(false);
				settingstep++;		
			}
			break;
		case 8:
			// Taps on rows that settings does not read are dropped, so the menu starts no level.
			for (int io = 0; io < 10; io++) {
				puzzledata[io].touchd = false;
				puzzledata[io].touchu = false;
			}
			settingstep = 0;
			insettings = false;
			androidservices.setScreenName("Main Menu");
		}
	}
	/**
	 * Screen y runs top-down, so the touch is converted to stage coordinates before it is compared
	 * with the area. That area spans the grid width, from the bottom of the privacy pad up to
	 * gridy.
	 */
	private void CheckMenuOut()
	{
	    Vector2 coords = gamestage.screenToStageCoordinates(new Vector2(Gdx.input.getX(),Gdx.input.getY()));
	    if ((Gdx.input.isTouched()) || lang.backbutton)
	    { 
	   	  // a touch outside the settings area or the back button leaves the settings
	   	  if (!((coords.x > gridx) && (coords.x < gridx+gridsize) && 
	   		(coords.y > privacytouch.getY()) && (coords.y < gridy)) || lang.backbutton)
	   	  {
	   		settingstep++;
	   		if (enablesound)touchsound.play();
	   		// Cleared so that Logic does not see the same press after settings closes, where it
	   		// would quit the app.
	   		if (lang.backbutton) lang.backbutton = false;
	   	  }
	    }
	}
	/**
	 * Lays out the settings screen on the menu's row grid: language i on row i, the settings
	 * heading on row 6, blue, green and sound on rows 7, 8 and 9, and privacy 1.25 cells below the
	 * bottom of row 9. Checkbox rows borrow the height of a time label for vertical centring.
	 */
	private void ShowLanguages()
	{
		// Lifts checkboxes by an eighth of a cell.
		float fixy = 8f;
	    for (int io = 0; io < lang.numlang; io++) {
	    	puzzledata[io].toucharea.setX(gridx);
	    	puzzledata[io].toucharea.setY(gridy-cellsize*(io+2));
	    	puzzledata[io].toucharea.setVisible(true);
	    	langlabel[io].setVisible(true);
	    	langlabel[io].setX(gridx+cellsize*2.75f);
	    	langlabel[io].setY(gridy-cellsize*2 - cellsize*io + (cellsize - langlabel[io].getHeight()) /2+(cellsize/fontfix));
	    	// Exactly one language box is ticked: the one at mylang.
	    	if (io ==  mylang) checked[io].setVisible(true);
	    	else checked[io].setVisible(false);
	    	checked[io].setX(gridx+cellsize*7.75f);
	    	checked[io].setY(gridy-cellsize*2 - cellsize*io + ((cellsize - puzzledata[io].timerlabel.getHeight()) /2)+(cellsize/fixy));
	    	if (io ==  mylang) unchecked[io].setVisible(false);
	    	else unchecked[io].setVisible(true);
	    	unchecked[io].setX(gridx+cellsize*7.75f);
	    	unchecked[io].setY(gridy-cellsize*2 - cellsize*io + ((cellsize - puzzledata[io].timerlabel.getHeight()) /2)+(cellsize/fixy));
	    }
	    puzzlelanglabel.setVisible(true);
	    puzzlelanglabel.setX((getWidth()-puzzlelanglabel.getWidth())/2);
		puzzlelanglabel.setY(gridy-cellsize + (cellsize - puzzlelanglabel.getHeight()) /2 +(cellsize/fontfix));
		settingslabel.setVisible(true);
	    settingslabel.setX((getWidth()-settingslabel.getWidth())/2);
		settingslabel.setY(gridy-cellsize + (cellsize - settingslabel.getHeight()) /2 -cellsize*7+(cellsize/fontfix));
		bluelabel.setVisible(true);
	    bluelabel.setX(gridx+cellsize);
		bluelabel.setY(gridy-cellsize*2 - cellsize*7 + ((cellsize - bluelabel.getHeight()) /2));
		if (selectedback == 0) ochecked[0].setVisible(true);
		else ochecked[0].setVisible(false);
		ochecked[0].setX(gridx+cellsize*9);
    	ochecked[0].setY(gridy-cellsize*2 - cellsize*7 + ((cellsize - puzzledata[0].timerlabel.getHeight()) /2)+(cellsize/fixy));
    	if (selectedback == 0) ounchecked[0].setVisible(false);
    	else ounchecked[0].setVisible(true);
    	ounchecked[0].setX(gridx+cellsize*9);
    	ounchecked[0].setY(gridy-cellsize*2 - cellsize*7 + ((cellsize - puzzledata[0].timerlabel.getHeight()) /2)+(cellsize/fixy));
		greenlabel.setVisible(true);
	    greenlabel.setX(gridx+cellsize);
		greenlabel.setY(gridy-cellsize*2 - cellsize*8 + ((cellsize - greenlabel.getHeight()) /2));
		if (selectedback == 1) ochecked[1].setVisible(true);
		else ochecked[1].setVisible(false);
		ochecked[1].setX(gridx+cellsize*9);
    	ochecked[1].setY(gridy-cellsize*2 - cellsize*8 + ((cellsize - puzzledata[0].timerlabel.getHeight()) /2)+(cellsize/fixy));
    	if (selectedback == 1) ounchecked[1].setVisible(false);
    	else ounchecked[1].setVisible(true);
    	ounchecked[1].setX(gridx+cellsize*9);
    	ounchecked[1].setY(gridy-cellsize*2 - cellsize*8 + ((cellsize - puzzledata[0].timerlabel.getHeight()) /2)+(cellsize/fixy));
		soundlabel.setVisible(true);
	    soundlabel.setX(gridx+cellsize);
		soundlabel.setY(gridy-cellsize*2 - cellsize*9 + ((cellsize - soundlabel.getHeight()) /2));
	    privacylabel.setVisible(true);
	    privacylabel.setX((getWidth()/2f)-(privacylabel.getWidth()/2));
		privacylabel.setY(gridy-cellsize*2 - cellsize*10.25f + ((cellsize - soundlabel.getHeight()) /2));
		privacytouch.setVisible(true);
		privacytouch.setX((int)((getWidth()/2f)-(privacylabel.getWidth()/2)));
		privacytouch.setY((int)(gridy-cellsize*2 - cellsize*10.25f + ((cellsize - soundlabel.getHeight()) /2)));
		if (enablesound) ochecked[2].setVisible(true);
		else ochecked[2].setVisible(false);
		ochecked[2].setX(gridx+cellsize*9);
    	ochecked[2].setY(gridy-cellsize*2 - cellsize*9 + ((cellsize - puzzledata[0].timerlabel.getHeight()) /2)+(cellsize/fixy));
    	if (enablesound) ounchecked[2].setVisible(false);
    	else ounchecked[2].setVisible(true);
    	ounchecked[2].setX(gridx+cellsize*9);
    	ounchecked[2].setY(gridy-cellsize*2 - cellsize*9+ ((cellsize - puzzledata[0].timerlabel.getHeight()) /2)+(cellsize/fixy));    
	}
	/**
	 * Handles completed taps on the shared row touch areas: rows below numlang pick a language,
	 * row 7 picks blue, row 8 picks green and row 9 toggles sound.
	 */
	private void CheckLanguages()
	{
		for (int ci = 0; ci < lang.numlang; ci++)
		{
			if ((puzzledata[ci].touchd) && (puzzledata[ci].touchu)) 
			{
				if (enablesound)touchsound.play();
				mylang = ci;
				puzzledata[ci].touchd = false;
				puzzledata[ci].touchu = false;
			}
		}
		int ci = 7;
		if ((puzzledata[ci].touchd) && (puzzledata[ci].touchu)) 
		{
			if (enablesound)touchsound.play();
			selectedback = 0;
			puzzledata[ci].touchd = false;
			puzzledata[ci].touchu = false;
		}
		ci = 8;
		if ((puzzledata[ci].touchd) && (puzzledata[ci].touchu)) 
		{
			if (enablesound)touchsound.play();
			selectedback = 1;
			puzzledata[ci].touchd = false;
			puzzledata[ci].touchu = false;
		}
		ci = 9;
		if ((puzzledata[ci].touchd) && (puzzledata[ci].touchu)) 
		{
			// Sound is toggled before the click plays, so the click is heard only when sound is
			// switched on.
			enablesound = !enablesound;
			if (enablesound)touchsound.play();
			changedsound = true;
			puzzledata[ci].touchd = false;
			puzzledata[ci].touchu = false;
		}
	}
	/**
	 * Every button returns to full brightness each frame and is dimmed only while held, that is,
	 * down without up.
	 */
	private void CheckButtons()
	{
		button[prev].actor.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		button[next].actor.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		button[settings].actor.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		if (moretouchu && moretouchd) {
			moretouchu = false;
			moretouchd = false;
			Gdx.net.openURI(lang.url);
			androidservices.setScreenName("Web Site");
		}
		if (adtouchu && adtouchd) {
			adtouchu = false;
			adtouchd = false;
			androidservices.startPurchase();	
			androidservices.setScreenName("Remove Ads");
		}
		for (int bi = 0; bi < 3; bi++) {
			if ((button[bi].touchd)&&(!button[bi].touchu)) {
				if (bi == prev) button[bi].actor.setColor(0.5f, 0.5f, 0.5f, 1.0f);
				if (bi == next) button[bi].actor.setColor(0.5f, 0.5f, 0.5f, 1.0f);
				if (bi == settings) button[bi].actor.setColor(0.5f, 0.5f, 0.5f, 1.0f);
			}
			if ((button[bi].touchd)&&(button[bi].touchu)) {
				if (enablesound)touchsound.play();
				button[bi].touchd = false;
				button[bi].touchu = false;
				switch (bi)
				{
				case prev:
					 gotonext = true;
					 nextstep = 0;
					 // Set numbers wrap: prev from 0 goes to 99998, and next from 99998 goes to 0.
					 if (puzzleset != 0) puzzleset--;
					 else puzzleset = 99998;
					break;
				case next:
					 gotonext = true;
					 nextstep = 0;
					 puzzleset++;
					 if (puzzleset > 99998) puzzleset = 0;
					break;
				case settings:
					 insettings = true;
					 androidservices.setScreenName("Settings");
					break;
				}
			}
		}
		
	}
	/**
	 * Dims a row's play icon while it is pressed. A finished tap on an open row starts that level;
	 * a tap on a locked row is simply cleared.
	 */
	private void CheckMenu()
	{
		
		for (int ci = 0; ci < 10; ci++)
		{
			if (puzzledata[ci].touchd) puzzledata[ci].play.setColor(0.5f, 0.5f, 0.5f, 1.0f);
			else puzzledata[ci].play.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			if ((puzzledata[ci].touchd) && (puzzledata[ci].touchu))
			{
				if (puzzledata[ci].open) {
					if (enablesound)touchsound.play();
					puzzlenum = ci;
					// destination takes playgame's value, 2, for the caller.
					destination = playgame;
					leaving = true;
				}
				puzzledata[ci].touchd = false;
				puzzledata[ci].touchu = false;
			}
		}
	}
	/**
	 * Positions and shows every menu widget each frame from gridx, gridy and cellsize, and
	 * recomputes which rows are open.
	 */
	private void DrawGrids()
	{
		if (selectedback == 0) {
			morelabel.setStrokeColor(0.16f,0.215f,0.356f, 1.0f);
			adlabel.setStrokeColor(0.16f,0.215f,0.356f, 1.0f);
		}
		else {
			morelabel.setStrokeColor(0.07f,0.294f,0.0f, 1.0f);
			adlabel.setStrokeColor(0.07f,0.294f,0.0f, 1.0f);
		}
		// Bars wider than the grid are centred on it.
		gamegrid.setX(gridx-(gamegrid.getWidth()-gridsize)/2);
		gamegrid.setY(gridy-gamegrid.getHeight());
		gamegrid.setVisible(true);
		topgrid.setX(gridx-(topgrid.getWidth()-gridsize)/2);
		topgrid.setY(topy);
		topgrid.setVisible(true);
		bottomgrid.setX(gridx-(bottomgrid.getWidth()-gridsize)/2);
		bottomgrid.setY(bottomy);
		bottomgrid.setVisible(true);
		adgrid.setX(gridx-(adgrid.getWidth()-gridsize)/2);
		adgrid.setY(bottomgrid.getY()-adgrid.getHeight()*1.5F);
		titlelabel.setVisible(true);
		morelabel.setVisible(true);
		morelabeltouch.setVisible(true);
		if ((lang.remove) && (lang.showads)){
			adgrid.setVisible(true);
			adlabel.setVisible(true);
			adlabeltouch.setVisible(true);
		} else {
			adgrid.setVisible(false);
			adlabel.setVisible(false);
			adlabeltouch.setVisible(false);
		}
		setlabel.setVisible(true);
		for (int io = 0; io < 10; io++)
		{
			puzzledata[io].toucharea.setX(gridx);
			puzzledata[io].toucharea.setY(gridy-cellsize*(io+2));
			puzzledata[io].toucharea.setVisible(true);
			puzzledata[io].back.setX(gridx);
			puzzledata[io].back.setY(gridy-cellsize*(io+2));
			// Even rows get a translucent stripe, which gives alternating row shading.
			if ((io%2) == 0) 
				puzzledata[io].back.setVisible(true);
			else puzzledata[io].back.setVisible(false);
			puzzledata[io].timerlabel.setVisible(true);
			puzzledata[io].timerlabel.setX(gridx+cellsize*2.45f);
			puzzledata[io].timerlabel.setY(gridy-cellsize*2 - cellsize*io + (cellsize - puzzledata[io].timerlabel.getHeight()) /2);
			puzzledata[io].number.setVisible(true);
			// Numbers are right-aligned two cells in.
			puzzledata[io].number.setX(gridx+cellsize*2-(puzzledata[io].number.getWidth()));
			puzzledata[io].number.setY(gridy-cellsize*2 - cellsize*io + (cellsize - puzzledata[io].timerlabel.getHeight()) /2);		
			for (int jo = 0; jo < 5; jo++)
			{
				puzzledata[io].starout[jo].setVisible(true);
				puzzledata[io].starout[jo].setX(gridx+cellsize*4.9f + (puzzledata[io].starout[jo].getWidth()*jo));
				puzzledata[io].starout[jo].setY(gridy-cellsize*2 - cellsize*io + (cellsize - puzzledata[io].starout[jo].getHeight()) /2);
				// Filled stars cover the first stars slots; outline stars always show.
				if (jo < puzzledata[io].stars) puzzledata[io].starin[jo].setVisible(true);
				else puzzledata[io].starin[jo].setVisible(false);
				puzzledata[io].starin[jo].setX(gridx+cellsize*4.9f + (puzzledata[io].starin[jo].getWidth()*jo));
				puzzledata[io].starin[jo].setY(gridy-cellsize*2 - cellsize*io + (cellsize - puzzledata[io].starout[jo].getHeight()) /2);
			}
			// Row 0 is always open; any other row is open if it or the row above has a saved time.
			// Times of t, 0, 0 and so on open rows 0 and 1 and lock rows 2 to 9.
			puzzledata[io].open = false;
			if (io != 0) if (puzzledata[io-1].timer != 0) puzzledata[io].open = true;
			if ( ( io==0) || (puzzledata[io].timer != 0) || (puzzledata[io].open )
					) {
			puzzledata[io].play.setVisible(true);
			puzzledata[io].open = true;
			}
			else puzzledata[io].play.setVisible(false);
			puzzledata[io].play.setX(gridx+cellsize*9);
			puzzledata[io].play.setY(gridy-cellsize*2 - cellsize*io + ((cellsize - puzzledata[io].play.getHeight()) /2));
			if (!puzzledata[io].open) puzzledata[io].locked.setVisible(true);
			else puzzledata[io].locked.setVisible(false);
			puzzledata[io].locked.setX(gridx+cellsize*9);
			puzzledata[io].locked.setY(gridy-cellsize*2 - cellsize*io + ((cellsize - puzzledata[io].locked.getHeight()) /2));
		}
		
		button[prev].actor.setX(gridx+cellsize/15);
		button[prev].actor.setY(gridy-cellsize + ((cellsize - button[prev].actor.getHeight()) /2));
		button[prev].actor.setZIndex(20);
		// prev is hidden on set 0 unless the final set is solved, so the wrap to 99998 is offered
		// only then.
		if ((puzzleset == 0) && (!allsolved)) button[prev].actor.setVisible(false);
		else button[prev].actor.setVisible(true);
		
		button[next].actor.setX(gridx+gridsize-button[next].actor.getWidth());
		button[next].actor.setY(gridy-cellsize + ((cellsize - button[next].actor.getHeight()) /2));
		button[next].actor.setZIndex(20);
		// next shows only once the current set's last level has a time.
		if (nextsolved) button[next].actor.setVisible(true);
		else button[next].actor.setVisible(false);
		
		button[settings].actor.setX(gridx+gridsize-cellsize);
		button[settings].actor.setY(bottomy  + ((cellsize - button[settings].actor.getHeight()) /2));
		button[settings].actor.setZIndex(20);
		button[settings].actor.setVisible(true);
	}
	/**
	 * Empty; Logic calls it each frame with the usable size.
	 */
	public void CalcLayout(float w,float h)
	{
	}
	/**
	 * Returns oscreensize when it is non-zero, otherwise screensize.
	 */
	public float getWidth()
	{
		  float oscreensize = this.oscreensize;
		  if (oscreensize == 0 ) oscreensize = screensize;
		  return oscreensize;
	}
	/**
	 * Usable height: the screen height less the language's banner height.
	 */
	public float getHeight()
	{
		return screensizey-lang.bannerheight;
	}
	/**
	 * Hides every menu and settings widget; LoadAssets and LoadMenuItems must have run, since it
	 * reaches into the widgets both create.
	 */
	public void HideAll()
	{
		    settingslabel.setVisible(false);
		    bluelabel.setVisible(false);
		    greenlabel.setVisible(false);
		    soundlabel.setVisible(false);
		    privacylabel.setVisible(false);
		    privacytouch.setVisible(false);
		    int io;
		    for (io = 0; io < lang.numlang; io++) {
		    	langlabel[io].setVisible(false);
		    	checked[io].setVisible(false);
		    	unchecked[io].setVisible(false);
		    }
		    puzzlelanglabel.setVisible(false);
		    for (io = 0; io < 3; io++) {
				ochecked[io].setVisible(false);
				ounchecked[io].setVisible(false);
			}
		    for (io = 0; io < 10; io++) {
		    	puzzledata[io].timerlabel.setVisible(false);
		    	puzzledata[io].number.setVisible(false);
		    	puzzledata[io].play.setVisible(false);
		    	puzzledata[io].locked.setVisible(false);
		    	puzzledata[io].back.setVisible(false);
		    	puzzledata[io].toucharea.setVisible(false);
		    	for (int jo = 0; jo < 5; jo++)
		    	{
		    		puzzledata[io].starin[jo].setVisible(false);
		    		puzzledata[io].starout[jo].setVisible(false);
		    	}
		    }
		    for (io = 0; io < 3; io++)
		    	button[io].actor.setVisible(false);
		    titlelabel.setVisible(false);
			morelabel.setVisible(false);
			morelabeltouch.setVisible(false);
			adlabel.setVisible(false);
			adlabeltouch.setVisible(false);
			setlabel.setVisible(false);
		    gamegrid.setVisible(false);
			topgrid.setVisible(false);
			bottomgrid.setVisible(false);
			adgrid.setVisible(false);
			
	}
	/**
	 * Disposes only the two resources this class loads itself; the atlases passed in are not
	 * released here.
	 */
	public void CleanUp()
	{
		fontatlas2.dispose();		
		ttexture.dispose();
	}
}
