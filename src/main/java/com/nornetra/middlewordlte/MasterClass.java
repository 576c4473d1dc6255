/*
 * Runs the game's screens as a small state machine: a main menu, the puzzle, and a transition
 * shown between them. Init builds one scene2d stage and layers the background, puzzle, menu and
 * transition groups on it, while MasterSize picks the logical size that all three modules share.
 * LoadAssets restores saved progress and hands sounds and settings to the modules. Draw runs once
 * per frame: it runs the current module's logic, draws the stage, then advances the state when any
 * module raises its leave flag. Settings, progress and best times live in one Preferences file,
 * written by SavePrefs and SaveScore.
 */
package com.nornetra.middlewordlte;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class MasterClass {
	// state variables
	
	  private static final int  mainmenu = 0;
	  /**
	   * Screen states held in gamemode, destinationmode and sourcemode and saved as the "gamemode"
	   * preference; every switch made by ChangeGameMode passes through transitionin and then
	   * transitionout.
	   */
	  private static final int  playgame = 2;
	  private static final int  transitionin = 3;
	  private static final int  transitionout = 4;
	  
	  // images
	  
	  private Texture[] backgroundt = new Texture[2];
	  private Image[] background = new Image[2];
	  /**
	   * Zero when the screen is wider than 1500 pixels and a scaled camera is used; otherwise the
	   * physical width, which getWidth then reports instead of screensize.
	   */
	  private int oscreensize;
	  
	  // helper objects
	  
	  public Sound touchsound;
	  public Sound goodsound;
	  public Sound badsound;
	  public Sound solvedsound;
	  public Sound cursorsound;
	  public Sound keysound;
	  /**
	   * Logical width picked by MasterSize from a ladder of widths running from 240 up to 1200.
	   */
	  private int screensize;
	  /**
	   * Logical height: the physical height, or the height scaled by 1200/width in the scaled
	   * mode.
	   */
	  private int screensizey;

	  // state data
	  
	  public GameLang lang;
	  /**
	   * Current state, read by Draw, ReSizer and SavePrefs.
	   */
	  private int gamemode;
	  private int destinationmode;
	  /**
	   * State a transition started from, so ChangeGameMode and ReSizer know which module to hide
	   * or lay out.
	   */
	  private int sourcemode;
	  private int selectedback;
	  /**
	   * Counts interstitial checks that passed, compared against lang.maxinterstitials; adtime
	   * stamps the last pass, or stays 0 until the first transition.
	   */
	  private int adcount;
	  private long adtime;
	  /**
	   * Set by LoadPrefs when the saved state was the game, so LoadAssets restores the board and
	   * the running time.
	   */
	  private boolean loaddata;
	  
	  // gdx helper objects
	  
	  private OrthographicCamera cam;
	  private Stage gamestage;
	  private Preferences prefs;
	  public ActionResolver androidservices;
	  /**
	   * Raised when an interstitial is due; the render loop clears it once it has asked the
	   * platform to show ads.
	   */
	  public boolean showmyad;
	  /**
	   * True until the first Draw, which then reports the restored screen's name to
	   * androidservices.
	   */
	  public boolean firstscreen;

	  // modules
	  
	  public  Menu GameMenu;
	  public  Transition GameTransition;
	  private SpriteBatch sbatch;
	  public Puzzle PuzzleGame;
	  /**
	   * Saved ad setting, forced off by Draw once lang.showads is false.
	   */
	  public boolean showads;
	  
	  
	  
	  /**
	   * androidservices must be set before this runs, because it is copied into the puzzle and the
	   * menu here. LoadAssets needs the modules and prefs built here, so it must run afterwards.
	   * gamemode is set to the menu here and is later overwritten from storage by LoadPrefs.
	   */
	  public void Init ()
	  {
		  adcount = 0;
		  adtime = 0;
		  showmyad = false;
		  loaddata=false;
		  // default state
		  
		  gamemode = mainmenu;
		  destinationmode = mainmenu;
		  
         //create preference file
		  
		  prefs = Gdx.app.getPreferences("middlewordlte");
		  
		  // create the language object
		  
		  lang = new GameLang();
		  
		  // standard tasks to create a stage
		  
		  gamestage = new Stage() {
			    // Reads the lang field when the key is pressed, so replacing lang after Init sends
			    // the flag to the new object; the event still reaches the stage's actors through
			    // super.
			    public boolean keyDown(int keycode) {
			    	if ((keycode == Keys.BACK) || (keycode == Keys.ESCAPE)) lang.backbutton = true;
			    	//Send a back button flag for later use
			    	return super.keyDown(keycode);
			}
			    // Returns false without calling super, so key-up events are not dispatched to any
			    // actor.
			    public boolean keyUp(int keycode) {
			    	return false;
			}
			};
	 	  	 
			Gdx.input.setInputProcessor (gamestage);
			// Keeps the Android back key from closing the app, so that keyDown receives it.
			Gdx.input.setCatchBackKey(true);
			sbatch = new SpriteBatch();
			
        // load background images

			backgroundt[0] = new Texture(Gdx.files.internal("data/back0.jpg"));
			// Backgrounds are added first so that every module's layers draw over them; Draw
			// decides which of the two is visible.
			backgroundt[1] = new Texture(Gdx.files.internal("data/back1.jpg"));
			background[0] = new Image(backgroundt[0]);
			background[0].setZIndex(0);
			background[0].setVisible(false);
			gamestage.addActor(background[0]);
			background[1] = new Image(backgroundt[1]);
			background[1].setZIndex(0);
			background[1].setVisible(false);
			gamestage.addActor(background[1]);
			

		// init game module

			PuzzleGame = new Puzzle();
			PuzzleGame.Init();
			PuzzleGame.mainStage=gamestage;
			PuzzleGame.androidservices = androidservices;
			
		// add puzzle layers to stage
			
			gamestage.addActor(PuzzleGame.group);
			// Actors draw in the order they are added, so the puzzle layers sit under the menu
			// layers, and the transition group, added last, covers both.
			gamestage.addActor(PuzzleGame.sgroup);
			gamestage.addActor(PuzzleGame.ggroup);
			gamestage.addActor(PuzzleGame.lngroup);
			gamestage.addActor(PuzzleGame.lgroup);
			gamestage.addActor(PuzzleGame.bgroup);
			
		// init menu module
			
            GameMenu = new Menu();
            GameMenu.Init();
            GameMenu.androidservices = androidservices;
            GameMenu.gamestage=gamestage;
            
		// add menu layers to stage
            
            gamestage.addActor(GameMenu.group);
            gamestage.addActor(GameMenu.mgroup);
            gamestage.addActor(GameMenu.tgroup);
            gamestage.addActor(GameMenu.sgroup);
                   
        // init transition module
            
            GameTransition = new Transition();
            GameTransition.Init();
            
		// add transition layer
            
            gamestage.addActor(GameTransition.group);

            
       // Load and Set first screen
            MasterSize();
            // MasterSize writes into all three modules, so it can only run once they exist. Only
            // the scaled mode above 1500 pixels swaps in a camera of the logical size; for
            // example, 1920x1080 gives a 1200x675 camera centred at 600,337.
            if (oscreensize==0){
		cam = new OrthographicCamera(screensize, screensizey);
		cam.position.set(screensize/2, screensizey/2, 0);
       // use a camera sized to the scaled logical resolution
		gamestage.getViewport().setCamera(cam);
            }
                   
            firstscreen=true;

	  }
	
	  /**
	   * Raises screensize at each threshold the physical width passes, so 800 pixels gives 800 and
	   * 1100 gives 1200. Up to 1500 pixels the physical size is kept and oscreensize records the
	   * width. Above that, the width is pinned at 1200 and the height is scaled by 1200/width. The
	   * results are copied into every module.
	   */
	  public void MasterSize () {
		// pick a logical screen width from the physical width
		  float w = Gdx.graphics.getWidth();
		  oscreensize=0;
		  screensize=240;
		  if (w>288) screensize=320;
		  if (w>440) screensize=480;
		  if (w>550) screensize=600;
		  if (w>660) screensize=720;
		  if (w>740) screensize=800;
		  if (w>924) screensize=1024;
		  if (w>1084) screensize=1200;
		  // above 1500 physical pixels the width is fixed at 1200 and the height is scaled to match
		  if (w > 1500) 
		  {
			  screensize=1200;
			  oscreensize=0;
			  screensizey = (int) (Gdx.graphics.getHeight() *(((float) screensize) /  Gdx.graphics.getWidth()));
		  } else { // smaller screens use the physical size directly
			  screensizey=Gdx.graphics.getHeight();
			  oscreensize=(int) w; 
		  }
		  
		  GameMenu.screensize = screensize;
		  GameMenu.oscreensize=oscreensize;
		  GameMenu.screensizey=screensizey;
		  GameTransition.screensize = screensize;
		  GameTransition.oscreensize=oscreensize;
		  GameTransition.screensizey=screensizey;
		  PuzzleGame.screensize = screensize;
		  PuzzleGame.oscreensize =oscreensize;
		  PuzzleGame.screensizey =screensizey;

		  
		  
	  }
	  
	  /**
	   * LoadPrefs runs first so that puzzleset, puzzlenum and language are in place before
	   * SetUpPuzzle. The menu borrows the puzzle's font, grid and button atlases, so the puzzle
	   * must load its assets before the menu does.
	   */
	  public void LoadAssets()
	  {
		  
	// load game modules
		  
		  LoadPrefs();
		  touchsound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/touch.mp3"));
		  goodsound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/good.mp3"));
		  badsound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/bad.mp3"));
		  solvedsound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/solved.mp3"));
		  cursorsound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/cursor.mp3"));
		  keysound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/keys.mp3"));
		  GameMenu.touchsound = touchsound;
		  PuzzleGame.touchsound = touchsound;
		  PuzzleGame.goodsound = goodsound;
		  PuzzleGame.badsound = badsound;
		  PuzzleGame.solvedsound = solvedsound;
		  PuzzleGame.board.keysound = keysound;
		  PuzzleGame.board.cursorsound = cursorsound;
		  PuzzleGame.board.hintsound = badsound;
		  
		  PuzzleGame.lang = lang;
		  PuzzleGame.LoadAssets();
		  PuzzleGame.SetUpPuzzle();
		  // The stored value is elapsed play time, so subtracting it from now gives a start stamp
		  // that resumes the clock; a stored 42000 puts gametime 42 seconds in the past.
		  if (loaddata) {
			  PuzzleGame.gametime= System.currentTimeMillis()-prefs.getLong("gametime", 0);
			  PuzzleGame.board.loadPrefs(prefs,PuzzleGame.fontatlas1,PuzzleGame.lgroup);
		  }
		  PuzzleGame.HideAll();
		  
		  GameMenu.lang = lang;
		  GameMenu.fontatlas1 = PuzzleGame.fontatlas1;
		  GameMenu.LoadAssets(PuzzleGame.gridatlas,PuzzleGame.buttonatlas);
		  GameMenu.LoadMenuItems(prefs,PuzzleGame.puzzleset,PuzzleGame.buttonatlas);
		  
		  GameTransition.LoadAssets();
		  
		  

	  }
	  
	  /**
	   * Each setting has a default for a first launch: background 0, the menu state, set 0 puzzle
	   * 0, the language object's standard, and sound and ads on.
	   */
	  public void LoadPrefs(){
		  selectedback = prefs.getInteger("selectedback", 0);
		  GameMenu.selectedback = selectedback;
		  PuzzleGame.colorindex = selectedback;
		  PuzzleGame.board.colorindex = selectedback;
		  
		  gamemode = prefs.getInteger("gamemode", 0);
		  // A saved game state means the board and timer were stored and can be restored.
		  if (gamemode == playgame) loaddata=true;
		
		  PuzzleGame.puzzleset = prefs.getInteger("puzzleset", 0);
		  PuzzleGame.puzzlenum = prefs.getInteger("puzzlenum", 0);
		  GameMenu.puzzleset=PuzzleGame.puzzleset;
		  GameMenu.puzzlenum=PuzzleGame.puzzlenum;
		  PuzzleGame.mylang = prefs.getInteger("language", lang.standard);
		  GameMenu.mylang = PuzzleGame.mylang;
		
		  GameMenu.enablesound = prefs.getBoolean("enablesound", true);
		  GameTransition.enablesound = GameMenu.enablesound;
		  PuzzleGame.board.enablesound = GameMenu.enablesound;
		  PuzzleGame.enablesound = GameMenu.enablesound;
		  showads = prefs.getBoolean("showads", true);
	  }
	  /**
	   * The backgrounds are sized to 4/3 of the logical width, so a width of 768 gives 1024.
	   * Module logic runs before the stage acts and draws, and the state change runs after
	   * drawing, so a leave flag raised in this frame is acted on at the end of the same frame.
	   */
	  public void Draw()
	  {
		  if (firstscreen) changeScreenName();
		  // set up background 
		  selectedback = GameMenu.selectedback;
		  PuzzleGame.colorindex = selectedback;
		  PuzzleGame.board.colorindex = selectedback;
		  // Once lang turns ads off, showads stays off for the session and is saved that way.
		  if (!lang.showads) showads=false;
		  background[0].setWidth(getWidth()/768*1024);
		  background[0].setHeight(getHeight());
		  background[1].setWidth(getWidth()/768*1024);
		  background[1].setHeight(getHeight());
		  if (selectedback==0){
			  background[0].setVisible(true);
			  background[1].setVisible(false);
	  } else {
			  background[0].setVisible(false);
			  background[1].setVisible(true);
	  		}
	  	

		// run logic for the current state
		  
		  switch (gamemode)
		  {
		  case mainmenu:
			  
			  GameMenu.Logic(1,1,1);
			  PuzzleGame.mylang = GameMenu.mylang;
			  // The menu raises changedsound when sound is toggled; ToggleSound copies the new
			  // setting to the other modules and clears the flag.
			  if (GameMenu.changedsound)  ToggleSound();
			  // keep the puzzle in sync with the menu selection
			  PuzzleGame.puzzleset=GameMenu.puzzleset;
			  PuzzleGame.puzzlenum=GameMenu.puzzlenum;
			  break;
		  case playgame:
        	  PuzzleGame.Logic();
        	  // The puzzle raises savescore when a puzzle is solved, and SaveScore clears it
        	  // again.
        	  if (PuzzleGame.savescore) SaveScore();
			  break;
		  case transitionin:
			  GameTransition.LogicIn(lang.showingad);
			  break;
		  case transitionout:
			  GameTransition.LogicOut();
			  break;
		  }
		  
		// run global draw routine here
		  if (cam != null) cam.update();
		  Gdx.gl.glClearColor( 0, 0, 0, 1 );			
		  Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT );
		  gamestage.act(Gdx.graphics.getDeltaTime());
		  gamestage.draw();
		  sbatch.begin();
		  sbatch.end();
		  
		  // Any module can end its state; ChangeGameMode uses gamemode to decide where to go next.
		  if ((GameMenu.leave)|| (PuzzleGame.leave) || (GameTransition.leave)) ChangeGameMode();

	  }
	  
	  /**
	   * Best times are keyed by set and puzzle, for example "best3-9", with 0 meaning none
	   * recorded. A first time is always kept, and later ones only if they are faster. It then
	   * moves to the next puzzle: after puzzle 9 of set 3 comes puzzle 0 of set 4, and sets past
	   * 99998 wrap to 0. Clearing savescore stops the next frame from saving again.
	   */
	  private void SaveScore() {
		  long mytime = System.currentTimeMillis()-PuzzleGame.gametime;
		  long mybtime = prefs.getLong("best"+PuzzleGame.puzzleset+"-"+PuzzleGame.puzzlenum, 0);
		  if (mybtime == 0 ){
			  prefs.putLong("best"+PuzzleGame.puzzleset+"-"+PuzzleGame.puzzlenum, mytime);
			  prefs.flush();
		  } else {
		  if (mytime < mybtime){
			  
			  prefs.putLong("best"+PuzzleGame.puzzleset+"-"+PuzzleGame.puzzlenum, mytime);
			  prefs.flush();
		  }
		  }
		  PuzzleGame.puzzlenum++;
		  if (PuzzleGame.puzzlenum>9) {
			  PuzzleGame.puzzlenum=0;
			  PuzzleGame.puzzleset++;
			  if  (PuzzleGame.puzzleset> 99998) 
				  PuzzleGame.puzzleset=0;
		  }
		  GameMenu.puzzlenum=PuzzleGame.puzzlenum;
		  GameMenu.puzzleset=PuzzleGame.puzzleset;
		  
		  PuzzleGame.savescore=false;
		  PuzzleGame.gametime =0;
		
	}

	private void ToggleSound() {
		  GameMenu.changedsound = false;
		  GameTransition.enablesound = GameMenu.enablesound;
		  PuzzleGame.enablesound = GameMenu.enablesound;
		  PuzzleGame.board.enablesound = GameMenu.enablesound;
		  
	}
	/**
	 * Leaving the menu or the game enters transitionin, recording the source and the destination.
	 * When transitionin ends, the source is hidden, the destination is set up behind the
	 * transition, and progress is saved. When transitionout ends, the destination becomes the
	 * current state. The leave flags are cleared afterwards so the same request does not fire
	 * again on the next frame.
	 */
	private void ChangeGameMode(){
		  
		  //advance to the next state
		  switch (gamemode)
		  {
		  case mainmenu:
			  gamemode=transitionin;
			  sourcemode=mainmenu;
			  destinationmode=GameMenu.destination;
			  
			  PuzzleGame.gametime=0;
			  break;
		  case playgame:
			  sourcemode=playgame;
			  destinationmode=PuzzleGame.destinationmode;
			  gamemode=transitionin;
			  break;
		  case transitionin:
			  gamemode=transitionout;
			  // adtime is stamped on the first transition, so the interstitial delay is counted
			  // from then.
			  if (adtime == 0 ) adtime=System.currentTimeMillis();
			  // By operator precedence, this passes when the win flag is set or more than 5
			  // seconds have passed since gametime with the menu as the destination. In both cases
			  // the interstitial delay, in seconds, must also have passed since adtime.
			  if (((PuzzleGame.winad) || ((System.currentTimeMillis()- PuzzleGame.gametime)>5000) && (destinationmode == mainmenu))  && (adtime !=0) && (System.currentTimeMillis()-adtime) > lang.interstitialdelay*1000) {
				  // The count and the stamp advance even when no ad is shown because the cap is
				  // reached or showads is off.
				  if ((adcount < lang.maxinterstitials) && showads) {
					  lang.showingad = true;
					  showmyad = true;
					  androidservices.setScreenName("Interstitial");
				  }
				  adtime=System.currentTimeMillis();
				  adcount++;
				  
			  } 
			  if (sourcemode==mainmenu) GameMenu.HideAll();
			  if (sourcemode==playgame) PuzzleGame.HideAll();
			  if (destinationmode == playgame) {
				  PuzzleGame.puzzleset = GameMenu.puzzleset;
				  PuzzleGame.puzzlenum = GameMenu.puzzlenum;
				  PuzzleGame.SetUpPuzzle();
				  PuzzleGame.Logic();
			  }
			  if (destinationmode == mainmenu) {
				  GameMenu.puzzleset=PuzzleGame.puzzleset;
				  GameMenu.puzzlenum=PuzzleGame.puzzlenum;
				  GameMenu.LoadMenuItems(prefs,PuzzleGame.puzzleset,PuzzleGame.buttonatlas);
				  GameMenu.Logic(1, 1, 1);
			  }
			  // Saved here, at the transition's midpoint, after gamemode became transitionout, so
			  // the destination is stored as the state.
			  SavePrefs();
			  PuzzleGame.winad=false;
			  PuzzleGame.gametime=0;
			  break;
		  case transitionout:
			  gamemode = destinationmode;
			  PuzzleGame.gametime=0;
			  break;
		  }
		  // Cleared for all three modules, whichever one raised its flag.
		  GameMenu.leave=false;
		  PuzzleGame.leave=false;
		  GameTransition.leave = false;
		  changeScreenName();
	  }

	/**
	 * Runs after every state change, so a screen name is sent only on entering the menu or the
	 * game and never for transitions.
	 */
	private void changeScreenName() {
		if (gamemode == mainmenu) androidservices.setScreenName("Main Menu");
		if (gamemode == playgame) androidservices.setScreenName("Game");
		firstscreen=false;
	}
	/**
	 * Returns the physical width for screens up to 1500 pixels, and 1200 above that.
	 */
	public float getWidth()
	{
		if (oscreensize!=0) return oscreensize;
		return screensize;
	}
	public float getHeight()
	{
		return screensizey;
	}
	
	/**
	 * Lays out only the modules shown in the current state: during a transition, the transition
	 * plus the source or destination it covers. In the game state nothing is recalculated.
	 */
	public void ReSizer(){
		// pass resize to current module
		  float w = getWidth();
		  float h = getHeight();
		  
		  switch (gamemode)
		  {
		  case mainmenu:
			  GameMenu.CalcLayout(w,h);
			  break;
		  case playgame:
			  break;
		  case transitionin:
			  GameTransition.CalcLayout(w, h);
			  if (sourcemode == mainmenu) GameMenu.CalcLayout(w, h);
			  if (sourcemode == playgame) PuzzleGame.CalcLayout(w, h);

			  break;
		  case transitionout:
			  GameTransition.CalcLayout(w,h);
			  if (destinationmode == mainmenu) GameMenu.CalcLayout(w, h);
			  if (destinationmode == playgame) PuzzleGame.Logic();
			  break;
		  }
	}
	public void SavePrefs()
	{
		PuzzleGame.board.savePrefs(prefs);
		prefs.putInteger("language", PuzzleGame.mylang);
		// After a won game the menu is stored, so the next launch does not restore the finished
		// puzzle. Past a transition's midpoint its destination is set up, and stored instead.
		if (!PuzzleGame.winad) prefs.putInteger("gamemode", (gamemode == transitionout) ? destinationmode : gamemode);
		else prefs.putInteger("gamemode", mainmenu);
		prefs.putInteger("puzzleset", PuzzleGame.puzzleset);
		prefs.putInteger("puzzlenum", PuzzleGame.puzzlenum);
		prefs.putBoolean("enablesound", GameTransition.enablesound);
		// Stores elapsed play time rather than a timestamp, frozen at pausetime while paused; for
		// example, a start at 1000, a pause at 4000 and now at 9000 store 8000 minus 5000, which
		// is 3000.
		if (PuzzleGame.gametime != 0) {
			if (PuzzleGame.pausetime != 0) prefs.putLong("gametime", (System.currentTimeMillis()-PuzzleGame.gametime)-(System.currentTimeMillis()-PuzzleGame.pausetime));
			else prefs.putLong("gametime", System.currentTimeMillis()-PuzzleGame.gametime);
		}
		else prefs.putLong("gametime", PuzzleGame.gametime);
		prefs.putInteger("selectedback", selectedback);
		prefs.putBoolean("showads", showads);
		prefs.flush();
	    
	}
	/**
	 * Ends a running transition at its destination before saving, then releases every module, the
	 * stage and batch, and the textures and sounds loaded here.
	 */
	public void CleanUp()
	{
		   
		if ((gamemode== transitionin) || gamemode == transitionout) gamemode = destinationmode;
		SavePrefs();
		PuzzleGame.CleanUp();
		GameMenu.CleanUp();
		GameTransition.CleanUp();
		gamestage.dispose();
		sbatch.dispose();
		backgroundt[0].dispose();
		backgroundt[1].dispose();
		touchsound.dispose();
		goodsound.dispose();
		badsound.dispose();
		solvedsound.dispose();
		keysound.dispose();
		cursorsound.dispose();
	}
}
