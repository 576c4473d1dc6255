/*
 * Holds an Image with its region and records a press and a release on it in two public flags,
 * which stay set until caller code clears them; SetupTouch needs actor assigned first, since it
 * attaches the listener to that image.
 */
package com.nornetra.middlewordlte;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class GameButton {

  public boolean touchd,touchu;

  public Image actor;
  public TextureRegion texture;

  public GameButton() {

    touchd = false;
    touchu = false;
  }

  public void SetupTouch() {
    actor.addListener(new InputListener() {
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        touchd = true;
        return true;
      }

      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        touchu = true;
      }
    });

  }

} // public class GameButton {
