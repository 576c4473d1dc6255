package com.nornetra.middlewordlte;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Draws text as one Image per character, laid out in fixed cells as wide as the widest digit, as
 * FixedStrokeLabel does; each glyph has a drop shadow of its own region, offset as in ShadowLabel.
 * The live characters are the prefix before the first null actor.
 */
public class FixedShadowLabel {

  private String text;
  private float x,y,shadowx,shadowy;
  private int wide;
  public boolean timermode;

  private Image[] actor = new Image[32];
  private Image[] sactor = new Image[32];

  public float a = 1,r = 1,g = 1,b = 1,sa = 1,sr = 1,sg = 1,sb = 1;

  public FixedShadowLabel(String stext, TextureAtlas fontatlas, Group group) {
    timermode = false;
    wide = 0;
    // Find the widest digit; every character is laid out in a cell of that width.
    for (int cwi = 0; cwi < 10; cwi++) {
      wide = Math.max(wide, (int) new Image(fontatlas.findRegion(""+cwi)).getWidth());
    }
    setText(stext,fontatlas,group);
  }

  public void setText(String stext, TextureAtlas fontatlas, Group group) {
    text = stext;

    for (int mi = 0; mi < actor.length; mi++) {
      if (actor[mi] != null) {
        actor[mi].remove();
        actor[mi] = null;
        sactor[mi].remove();
        sactor[mi] = null;
      }
    }

    for (int mi = 0; mi < text.length(); mi++) {
      char letter = text.charAt(mi);
      String imagefile;
      switch (letter) {
        case ' ': imagefile = "space"; break;
        case ':': imagefile = "colon"; break;
        case '.': imagefile = "dot"; break;
        case '-': imagefile = "dash"; break;
        default: imagefile = (letter >= 'A' && letter <= 'Z') ? "u" + letter : "" + letter;
      }
      actor[mi] = new Image(fontatlas.findRegion(imagefile));
      // The shadow goes in first so the glyph draws over it.
      sactor[mi] = new Image(fontatlas.findRegion(imagefile));
      group.addActor(sactor[mi]);
      group.addActor(actor[mi]);
    }

    // The shadow offset is taken once from the first glyph, as ShadowLabel does.
    if (shadowx == 0 && actor[0] != null) {
      shadowx = actor[0].getWidth()*.08f;
      shadowy = actor[0].getHeight()*.03f;
    }

    setX(x);
    setY(y);
  }

  public void setVisible(boolean visible) {
    for (int vi = 0; actor[vi] != null; vi++) {
      actor[vi].setVisible(visible);
      sactor[vi].setVisible(visible);
    }
  }

  public void setZIndex(int zindex) {
    for (int zi = 0; actor[zi] != null; zi++) {
      sactor[zi].setZIndex(zindex);
      // The glyph sits 4 above its shadow in z order, so the shadow draws behind it.
      actor[zi].setZIndex(zindex+4);
    }
  }

  public void setColor(float mr, float mg, float mb, float ma) {
    a = ma;
    r = mr;
    g = mg;
    b = mb;
    for (int ci = 0; actor[ci] != null; ci++) {
      actor[ci].setColor(mr,mg,mb,ma);
    }
  }

  public void setShadowColor(float mr, float mg, float mb, float ma) {
    sa = ma;
    sr = mr;
    sg = mg;
    sb = mb;
    for (int ci = 0; actor[ci] != null; ci++) {
      sactor[ci].setColor(mr,mg,mb,ma);
    }
  }

  public void fadeOut(float t) {
    for (int fi = 0; actor[fi] != null; fi++) {
      actor[fi].addAction(Actions.fadeOut(t));
      sactor[fi].addAction(Actions.fadeOut(t));
    }
  }

  /**
   * Starts from alpha 0 with the stored colours and fades to full alpha.
   */
  public void fadeIn(float t) {
    for (int fi = 0; actor[fi] != null; fi++) {
      actor[fi].setColor(r,g,b,0);
      sactor[fi].setColor(sr,sg,sb,0);
      actor[fi].addAction(Actions.fadeIn(t));
      sactor[fi].addAction(Actions.fadeIn(t));
    }
  }

  /**
   * Centers each glyph in a cell of width wide; in timer mode a colon gets a cell 0.75 as wide.
   * The shadow is shifted right by shadowx.
   */
  public void setX(float sx) {
    x = sx;
    float currentx = sx;
    for (int xi = 0; actor[xi] != null; xi++) {
      float cell = (timermode && text.charAt(xi) == ':') ? wide*0.75f : wide;
      actor[xi].setX((int)Math.ceil((cell-actor[xi].getWidth())/2 + currentx));
      sactor[xi].setX((int)Math.ceil((cell-actor[xi].getWidth())/2 + currentx + shadowx));
      currentx = cell + currentx;
    }
  }

  /**
   * Glyphs are top-aligned to the tallest one; the shadow sits shadowy lower.
   */
  public void setY(float sy) {
    y = sy;
    float maxh = getHeight();
    for (int yi = 0; actor[yi] != null; yi++) {
      actor[yi].setY((int)Math.ceil(sy + maxh - actor[yi].getHeight()));
      sactor[yi].setY((int)Math.ceil(sy + maxh - actor[yi].getHeight() - shadowy));
    }
  }

  public float getHeight() {
    float totalh = 0;
    for (int ghi = 0; actor[ghi] != null; ghi++) {
      if (actor[ghi].getHeight() > totalh)
        totalh = actor[ghi].getHeight();
    }
    return totalh;
  }

}
