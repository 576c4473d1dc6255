/*
 * Runs a full-screen image fade driven by polling. LogicIn is called each frame until the image
 * has faded in, then LogicOut each frame until it has faded out, with leave set when each phase
 * ends. Init must run before LoadAssets, and the screen size fields must be set before the logic
 * calls.
 */
package com.nornetra.middlewordlte;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Transition {
	public boolean leave;
	public Group group;
	public int screensize;
	public int screensizey;
	public int oscreensize;
	public boolean enablesound;
	private Texture ttexture;
	private Image timage;
	private boolean moving;
	private long timer;



	public void Init() {
		group = new Group();
		leave = false;
		moving = false;
	}

	public void LoadAssets() {
		ttexture = new Texture(Gdx.files.internal("data/transition/transition.png"));
		timage = new Image(ttexture);
		timage.setZIndex(3);
		timage.setVisible(false);
		group.addActor(timage);
	}

	public void LogicIn(boolean showingad) {

	timage.setWidth(getWidth());
		timage.setHeight(getHeight());
		

		
		CalcLayout(getWidth(), getHeight());

		if (!moving) {
			if (enablesound) {
			}
			timage.setX(0f);
			timage.setY(0f);
			timage.setColor(1f,1f,1f,0f);
			timage.setZIndex(3);
			timage.addAction(Actions.fadeIn(.75f));
			
		
			moving = true;

		}
		
		// The fade-in counts as done only when its action has run out and no ad is showing; moving
		// is reset so LogicOut can start its own fade.
		if (moving && timage.getActions().size == 0 && !showingad ) {
			leave = true;
			moving = false;
			timer = System.currentTimeMillis();
		};
		timage.setVisible(true);
	}	
	
	public void LogicOut() {
		timage.setZIndex(3);
		if ((System.currentTimeMillis() - timer) >1) {
			CalcLayout(getWidth(), getHeight());

			if (!moving) {
				if (enablesound) {
				}
				
				timage.setZIndex(3);
				timage.addAction(Actions.fadeOut(.75f));
				moving = true;
			}
		
			if (moving && timage.getActions().size == 0) {
				leave = true;
				moving = false;
				timage.setVisible(false);
			};
		}
	}

	public float getWidth() {
		// oscreensize, when non-zero, overrides screensize as the width.
		return (oscreensize != 0 ? oscreensize:screensize);
	}

	public float getHeight() {
		return screensizey;
	}

	public void CalcLayout(float w, float h) {
	}
	
	public void CleanUp()
	{
		ttexture.dispose();
	}

}
