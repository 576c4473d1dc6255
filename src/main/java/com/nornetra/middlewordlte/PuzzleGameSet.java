/*
 * Holds the images, labels, textures and state for one puzzle set entry, with a touch area whose
 * listener records presses as flags for other code to poll.
 */
package com.nornetra.middlewordlte;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class PuzzleGameSet {
	
	public Image back;
	public Image play;
	public Image locked;
	public Image [] starin = new Image[5];
	public Image [] starout = new Image[5];
	public ShadowLabel number;
	public FixedShadowLabel timerlabel;
	public Image toucharea;
	public boolean touchd, touchu;
	public boolean open;
	public int stars;
	public TextureRegion [] starint = new TextureRegion[5];
	public TextureRegion [] staroutt = new TextureRegion[5];
	public TextureRegion backt;
	public TextureRegion playt;
	public TextureRegion lockedt;
	public TextureRegion toucht;
	public long timer;
	
	/**
	 * toucharea must be assigned first. The listener only sets the flags and never clears them, so
	 * the code that polls them must reset them. Returning true from touchDown makes scene2d send
	 * the matching touchUp to this listener.
	 */
	public void SetupTouch() {
		toucharea.addListener(
				new InputListener() {
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						touchd = true;
						return true;
					}

					public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
						touchu = true;
					}
				});
	}
			
}
