/*
 * Builds one on-screen key from a transparent square touch layer and a StrokeLabel showing its
 * value, both hidden until the caller shows them. A press and a release on the layer set two
 * flags: wasTouched reports a completed press once and resets them, while keyDown reports a press
 * still held.
 */
package com.nornetra.middlewordlte;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class KeyClass {

  public boolean touchd,touchu;

  public Image touchlayer;
  public StrokeLabel letter;

  public void setUp(String value, int touchsize, TextureAtlas touchatlas, TextureAtlas fontatlas, Group group) {

    // Make the touchlayer.
    if (touchlayer != null) {
      touchlayer.remove();
    }

    TextureRegion toucht = touchatlas.findRegion("clear");

    touchlayer = new Image(toucht);

    touchlayer.setZIndex(300);
    touchlayer.setColor(1f,1f,1f,0f);

    touchlayer.setWidth(touchsize);
    touchlayer.setHeight(touchsize);
    touchlayer.setVisible(false);

    group.addActor(touchlayer);

    // Calling setUp again reuses the label with new text but replaces the touch layer, removing
    // the old one from its group.
    if (letter == null) {
      letter = new StrokeLabel(value,fontatlas,group);
    } else {
      letter.setText(value,fontatlas,group);
    }

    letter.setVisible(false);

    letter.setZIndex(10);
    letter.setColor(0.95f,0.95f,0.95f,1f);
    letter.setStrokeColor(0.07f,0.294f,0f,1f);


    SetupTouch();

  }

  // True if was fully pressed and released.
  public boolean wasTouched() {
    boolean mtouch = false;

    if (touchu && touchd) {
      mtouch = true;
      touchu = false;
      touchd = false;
    }


    return mtouch;

  }

  // True if pressed down, even before it is released.
  public boolean keyDown() {
    boolean mtouch = false;

    // Once released, touchu stays set until wasTouched clears both flags, so keyDown is false from
    // the release until then.
    if (!touchu && touchd) {
      mtouch = true;
    }

    return mtouch;

  }

  public void SetupTouch() {
    touchlayer.addListener(new InputListener() {
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        touchd = true;
        return true;
      }

      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        touchu = true;
      }

    });


  }


}
