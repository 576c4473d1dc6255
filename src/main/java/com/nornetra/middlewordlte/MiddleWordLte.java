/*
 * Drives the libGDX application lifecycle: it shows a centred splash image on the first frame,
 * builds and loads the game on the second, and from then on passes each frame, resize and pause to
 * MasterClass. Platform services and the language object arrive through the constructor. The pause
 * time is tracked here so the puzzle clock can skip time spent in the background.
 */
package com.nornetra.middlewordlte;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

public class MiddleWordLte implements ApplicationListener{

long starttime, pausetime;
float sw,sh;
/**
 * inSplash is 0 before the splash is drawn, 1 while loading is pending, and 2 once the game runs.
 */
int SW,SH,inSplash;
ScalingViewport viewport;
OrthographicCamera camera;
Texture splashtexture;
Image splashactor;
Stage splashStage;
SpriteBatch splashbatch;
MasterClass MainLoop;
private GameLang gamelang;
private IActivityRequestHandler myRequestHandler;
ActionResolver actionresolver;

public MiddleWordLte(ActionResolver mactionresolver, IActivityRequestHandler handler,GameLang lang){
	myRequestHandler=handler;
	gamelang=lang;
	actionresolver= mactionresolver;
}

public void create()
{
	inSplash = 0;
	sw = Gdx.graphics.getWidth();
	sh = Gdx.graphics.getHeight();
	SW = (int) sw;
	SH = (int) sh;
	camera = new OrthographicCamera(sw,sh);
	viewport = new ScalingViewport(Scaling.stretch, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),camera);
	viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);

	splashbatch = new SpriteBatch();
	splashStage = new Stage(viewport,splashbatch);
	splashtexture = new Texture(Gdx.files.internal("data/splash.png"));
	splashactor = new Image(splashtexture);
	splashactor.setSize(256, 256);
	splashactor.setOrigin(0, 0);
	splashactor.setVisible(true);
	// 128 is half of the 256-pixel image, so the image sits centred on the screen.
	splashactor.setX(((SW/2)-128));
	splashactor.setY(((SH/2)-128));
	splashStage.addActor(splashactor);
	

}

 public void dispose() 
 {
	 if (MainLoop != null) {
		 MainLoop.CleanUp();
	 }
	
 }
 public void render() 
 {

	 
	 // Checked before the 0 case, so loading starts on the frame after the splash was drawn, and
	 // the splash stays on screen while assets load.
	 if (inSplash == 1)
	 {
		// splash has been drawn once, now load the game
		MainLoop = new MasterClass();
		// Set before Init, which copies it into the modules; lang is set after Init, replacing the
		// one Init creates, and before LoadAssets hands it out.
		MainLoop.androidservices = actionresolver;
		MainLoop.Init();
		MainLoop.lang=gamelang;
		MainLoop.LoadAssets();
		inSplash = 2;
		splashtexture.dispose();
		splashbatch.dispose();
	 }
	 if (inSplash == 0){
		
		Gdx.gl.glClearColor( 0.043f, .067f, .125f, 1 );			
		Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT );
		splashStage.act(Gdx.graphics.getDeltaTime());
		splashStage.draw();
		splashbatch.begin();
		splashbatch.end();
		
		inSplash = 1;
	 }
	 if (inSplash==2){
		 
		 // Asks the platform to show ads once per request raised by MasterClass.
		 if (MainLoop.showmyad){
			 myRequestHandler.showAds(true);
			 MainLoop.showmyad=false;
		 }
		 MainLoop.Draw();
	 }
	 
	 
 }
 public void resize(int width, int height) {
	 // Until the game runs, only the splash camera and image need re-centring.
	 if (inSplash != 2) {
	 sw = Gdx.graphics.getWidth();
	 sh = Gdx.graphics.getHeight();
	 SW = (int) sw;
	 SH = (int) sh;
	 splashStage.getViewport().update(SW, SH, false);
	 camera.setToOrtho(false,SW,SH);
	 camera.position.set(SW/2, SH/2, 0);
	 camera.update();
	 splashactor.setX(((SW/2)-128));
	 splashactor.setY(((SH/2)-128));
	 } else {
		 
		 MainLoop.ReSizer();
	 }
	 
 }

 public void pause() 
 {
	 pausetime = System.currentTimeMillis();
	 if (MainLoop != null){
		 // Saves progress on every pause, since the app may not come back.
		 MainLoop.SavePrefs();
		 if (MainLoop.GameTransition.enablesound){
			 if (MainLoop.touchsound != null) MainLoop.touchsound.stop();
			 if (MainLoop.goodsound != null) MainLoop.goodsound.stop();
			 if (MainLoop.badsound != null) MainLoop.badsound.stop();
			 if (MainLoop.solvedsound != null) MainLoop.solvedsound.stop();
			 if (MainLoop.cursorsound != null) MainLoop.cursorsound.stop();
			 if (MainLoop.keysound != null) MainLoop.keysound.stop();
		 }
	}
 }
 
 public void resume() 
 {

	if (MainLoop != null){ 
		// Only when the puzzle has no pause of its own is the background time added to gametime,
		// which moves the start stamp forward so that time is not counted.
		if (MainLoop.PuzzleGame.pausetime==0)
		MainLoop.PuzzleGame.gametime=MainLoop.PuzzleGame.gametime+(System.currentTimeMillis()-pausetime);
	}
		
	

 } 


}
