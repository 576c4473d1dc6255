package com.nornetra.middlewordlte;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The transparent touch area over one word row's middle cell, touched as a key is; BoardClass
 * sizes and places it.
 */
public class BoardTouchClass extends KeyClass {

  public Image middletouch;

  /**
   * May be called again for each puzzle: the old touch area is replaced.
   */
  public void Setup(TextureRegion toucht, Group group) {

    if (middletouch != null) {
      middletouch.remove();
    }

    middletouch = new Image(toucht);
    middletouch.setColor(1f,1f,1f,0f);
    middletouch.setVisible(false);
    group.addActor(middletouch);

    touchlayer = middletouch;
    SetupTouch();
  }

}
