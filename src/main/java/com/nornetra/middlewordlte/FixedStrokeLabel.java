/*
 * Renders a short string as per-character glyph images with stroke images behind them, added to a
 * caller's scene2d group, and keeps both layers in step. setText maps each character to an atlas
 * region name, builds the image pairs and reapplies the stored position. setX and setY then place
 * every pair in cells as wide as the widest digit, top-aligned to the tallest glyph. The color,
 * visibility, z-order and animation methods walk the same live prefix and apply matching changes
 * to glyph and stroke. After setUpTouch, an invisible image over the label turns presses into a
 * dimmed, shrunk look and a one-shot touched() result.
 */
package com.nornetra.middlewordlte;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Draws text as one Image per character with a matching stroke image behind it, laid out in fixed
 * cells as wide as the widest digit. The arrays hold up to maxchars entries and one more slot that
 * stays null. The live characters are the prefix before the first null actor, which every loop
 * relies on.
 */
public class FixedStrokeLabel {


  /**
   * The string last passed to setText; setText builds one image pair per character, so the first
   * null image marks its length.
   */
  private String text;
  /**
   * Last position from setX, setY or moveFadeScale, reapplied after every setText rebuild; kerf is
   * the extra gap added after each cell and is zero from the constructor.
   */
  private float x,y,kerf;
  /**
   * Width of the widest digit region, truncated to whole pixels; every cell has this width, so
   * digits of unequal width keep their places as the text changes.
   */
  private int wide;
  /**
   * When true, each ':' gets a cell three quarters of wide and sits slightly lower; setText and
   * setX read it, so set it before they run.
   */
  public  boolean timermode;

  /**
   * Scratch image used only while measuring the digits in the constructor.
   */
  private Image wideimage;

    /**
     * Glyph images for the live characters, index for index with sactor; lw and lh hold each
     * glyph's size from when it was created.
     */
    private Image[] actor = new Image[maxchars + 1];
    private TextureRegion region[] = new TextureRegion[maxchars + 1];

  private Image[] sactor = new Image[maxchars + 1];
    private TextureRegion sregion[] = new TextureRegion[maxchars + 1];

  private float lx[] = new float[maxchars + 1];
  private float ly[] = new float[maxchars + 1];
  private float lw[] = new float[maxchars + 1];
  private float lh[] = new float[maxchars + 1];

  public static final int maxchars = 128;

  /**
   * Colors last given to setColor (r, g, b, a) and setStrokeColor (sr, sg, sb, sa); showUp,
   * showDown and fadeIn rebuild image colors from them.
   */
  public float a = 1,r = 1,g = 1,b = 1,sa = 1,sr = 1,sg = 1,sb = 1;

  private Image touch;
  /**
   * touchd records a press and touchu a release on the touch image; both stay set until touched()
   * sees them together and clears them.
   */
  private boolean touchd,touchu;

  private float scalex,scaley;

  private boolean doscaleeffect;

  private boolean docoloreffect;

  /**
   * Factor multiplied into the RGB channels while pressed, with alpha left as stored.
   */
  private float colorfx;

  /**
   * True between showDown and the next showUp.
   */
  private boolean showingdown;

  public FixedStrokeLabel(String stext, TextureAtlas fontatlas, Group group) {

    text = stext;
    x = 0;
    y = 0;
    kerf = 0;
    timermode = false;

    wide = 0;
    // Find the widest digit; every character is laid out in a cell of that width.
    for (int cwi = 0; cwi < 10; cwi++) {

      if (wideimage != null) {
        wideimage.remove();
        wideimage = null;
      }

      // Regions named "0" to "9" are measured; for example, widths 18, 22 and 20 give wide = 22.
      wideimage = new Image(fontatlas.findRegion(""+cwi));

      if (wideimage.getWidth() > wide) {
        wide = (int) wideimage.getWidth();
      }
    }

    if (wideimage != null) {
      wideimage.remove();
      wideimage = null;
    }

    for (int cwi = 0; cwi < actor.length; cwi++) {
      lx[cwi] = 0;
      ly[cwi] = 0;
    }


    // The images are built while x and y are still zero, so the label sits at the group's origin
    // until setX and setY move it.
    setText(text,fontatlas,group);

    // Default pressed look: shrink to 95 percent and dim to 70 percent; setUpTouch turns both
    // effects on.
    setEffectScale(0.95f,0.95f);
    setColorEffect(0.7f);

    showingdown = false;
  }

  public void setEffectScale(float sx, float sy) {
    scalex = sx;
    scaley = sy;
  }

  public void setColorEffect(float sc) {
    colorfx = sc;
  }

  public void setUpTouch(TextureRegion touchregion, Group group) {
    touchd = false;
    touchu = false;
    docoloreffect = true;
    doscaleeffect = true;

    if (touch != null) {
      touch.remove();
    }
    // A second call removes the earlier touch image first, so this label attaches one at a time.
    touch = new Image(touchregion);

    // The touch area covers the label's width and height.
    touch.setWidth(getWidth());
    touch.setHeight(getHeight());
    // Hidden until setVisible(true) shows it along with the characters; its size comes from the
    // text at this moment, and setText does not change it.
    touch.setVisible(false);
    touch.setColor(0,0,0,0);
    group.addActor(touch);

    touch.addListener(new InputListener() {
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        touchd = true;

        // A release that touched() has not read yet suppresses the pressed look, so a new press
        // before that read shows no dimming.
        if (!touchu) {
          showDown();
        }

        return true;
      }

      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        touchu = true;

        if (touchd) {
          showUp();
        }
      }
    });


  }

  /**
   * Restores the colors last passed to setColor and setStrokeColor; before those calls every
   * channel is 1.
   */
  public void showUp() {

    showingdown = false;

    int ci;
    if (docoloreffect) {
      for (ci = 0; actor[ci] != null; ci++) {
        actor[ci].setColor(r,g,b,a);
        sactor[ci].setColor(sr,sg,sb,sa);
      }
    }

    if (doscaleeffect) {
      for (ci = 0; actor[ci] != null; ci++) {
        actor[ci].setOrigin(actor[ci].getWidth()/2,actor[ci].getHeight()/2);
        sactor[ci].setOrigin(actor[ci].getWidth()/2,actor[ci].getHeight()/2);
        actor[ci].setScale(1,1);
        sactor[ci].setScale(1,1);
      }
    }
  }


  /**
   * Dims RGB by colorfx and shrinks each image about its center; for example, with colorfx 0.7 a
   * color (1, 0.5, 0, 1) becomes (0.7, 0.35, 0, 1).
   */
  public void showDown() {

    showingdown = true;

    int ci;
    if (docoloreffect) {
      for (ci = 0; actor[ci] != null; ci++) {
        actor[ci].setColor(r*colorfx,g*colorfx,b*colorfx,a);
        sactor[ci].setColor(sr*colorfx,sg*colorfx,sb*colorfx,sa);
      }
    }

    if (doscaleeffect) {
      for (ci = 0; actor[ci] != null; ci++) {
        actor[ci].setOrigin(actor[ci].getWidth()/2,actor[ci].getHeight()/2);
        sactor[ci].setOrigin(sactor[ci].getWidth()/2,sactor[ci].getHeight()/2);
        actor[ci].setScale(scalex,scaley);
        sactor[ci].setScale(scalex,scaley);
      }
    }
  }

  /**
   * Returns true once per completed press and release and clears both flags, so a caller that
   * polls it sees each tap only once.
   */
  public boolean touched() {
    boolean mtouch = false;

    if (touchd && touchu) {
      mtouch = true;
      touchd = false;
      touchu = false;
    }


    return mtouch;

  }

  /**
   * Rebuilds every image pair from scratch; only the position is reapplied afterwards, so colors,
   * visibility, z-order and running actions set earlier are not carried over to the new images.
   */
  public void setText(String stext, TextureAtlas fontatlas, Group group) {

    text = stext;

    int mi;

    // De-create all actors for a rebuild.
    for ( mi = 0; mi < actor.length; mi++) {

      lw[mi] = 0;
      lh[mi] = 0;

      if (actor[mi] != null) {

        actor[mi].remove();
        actor[mi] = null;

        sactor[mi].remove();
        sactor[mi] = null;
      }
    }

    // Make actors for the string.
    for ( mi = 0; mi < text.length(); mi++) {
      // Each test below runs in turn, so a later match overrides an earlier one.
      String imagefile = "";

      char letter = text.charAt(mi);

      // Lowercase letters and digits use the character itself as the region name.
      if ((letter > (char)96 && letter < (char)123) || (letter > (char)47 && letter < (char)58)) {
        imagefile = "" + letter;
      }

      // Need to add a u to distinguish uppercase from lcase.
      if (letter > (char)64 && letter < (char)91)
        imagefile = "u" + letter;

      if (letter== ' ')
        imagefile = "space";

      if (letter== ':')
        imagefile = "colon";

      if (letter== '.')
        imagefile = "dot";

      if (letter== '-')
        imagefile = "dash";

      if (letter == '?')
        imagefile = "qmark";

      if (letter == '_')
        imagefile = "under";

      if (letter == '#')
        imagefile = "pound";

      if (letter == '!')
        imagefile = "excl";

      if (letter == '+')
        imagefile = "plus";

      if (letter == '-')
        imagefile = "dash";

      if (letter == '%')
        imagefile = "perc";

      if (letter == ',')
        imagefile = "comma";

      if (letter == '\'')
        imagefile = "apos";

      if (letter == '$')
        imagefile = "dlr";

      if (letter == '/')
        imagefile = "slash";

      if (letter == '(')
        imagefile = "bo";

      if (letter == ')')
        imagefile = "bc";

      if (letter == 'Á')
        imagefile = "uaa";

      if (letter == 'á')
        imagefile = "aa";

      if (letter == 'à')
        imagefile = "ag";

      if (letter == 'À')
        imagefile = "uag";

      if (letter == 'é')
        imagefile = "ea";

      if (letter == 'è')
        imagefile = "eg";

      if (letter == 'í')
        imagefile = "ia";

      if (letter == 'ò')
        imagefile = "og";

      if (letter == 'ó')
        imagefile = "oa";

      if (letter == 'ù')
        imagefile = "ug";

      if (letter == 'ú')
        imagefile = "ua";

      if (letter == 'ä')
        imagefile = "auml";

      if (letter == 'ü')
        imagefile = "uuml";

      if (letter == 'ö')
        imagefile = "ouml";

      if (letter == 'ñ')
        imagefile = "nsq";

      if (letter == 'ã')
        imagefile = "asq";

      if (letter == 'õ')
        imagefile = "osq";

      if (letter == 'ê')
        imagefile = "etr";

      if (letter == 'â')
        imagefile = "atr";

      if (letter == 'ç')
        imagefile = "cls";

      if (letter == 'Ø')
        imagefile = "cslzero";

      if (letter == 'ø')
        imagefile = "slzero";

      if (letter == 'å')
        imagefile = "adot";

      if (letter == 'æ')
        imagefile = "aande";

      if (letter == 'Æ')
        imagefile = "uaande";

      if (letter == '¡')
        imagefile = "uexcl";

      if (letter == 'ß')
        imagefile = "ss";


      region[mi] = fontatlas.findRegion(imagefile);

      actor[mi] = new Image(region[mi]);
      group.addActor(actor[mi]);

      // The glyph's natural size is recorded for getHeight and for the advance in moveFadeScale.
      lw[mi] = actor[mi].getWidth();
      lh[mi] = actor[mi].getHeight();

      // The stroke region uses the glyph's name with an "s-" prefix; for example, 'A' maps to "uA"
      // and its stroke to "s-uA".
      sregion[mi] = fontatlas.findRegion("s-" + imagefile);

      sactor[mi] = new Image(sregion[mi]);
      group.addActor(sactor[mi]);

    }


    setX(x);
    setY(y);
  }

  public void clearActions() {
    int letter;
    for (letter = 0; actor[letter] != null; letter++) {
      actor[letter].clearActions();
      sactor[letter].clearActions();
    }
  }

  public void setVisible(boolean visible) {
    int vi;
    // Spaces are hidden whatever the argument, and hiding also cancels running actions so that a
    // fade does not keep running on a hidden label.
    for (vi = 0; actor[vi] != null && vi < text.length(); vi++) {
      actor[vi].setVisible(visible);
      sactor[vi].setVisible(visible);

      if (text.charAt(vi) == ' ') {
        actor[vi].setVisible(false);
        sactor[vi].setVisible(false);
      }

      if (!visible) {
        actor[vi].clearActions();
        sactor[vi].clearActions();
      }
    }

    if (touch != null) {
      touch.setVisible(visible);
    }
  }


  public void setZIndex(int zindex) {

    int zi;
    // Set strokes to each zindex in order, then regulars to zindex+maxchars+1.
    // That way the regulars will always be drawn over the strokes.
    for (zi = 0; actor[zi] != null; zi++) {
      sactor[zi].setZIndex(zindex + zi);
    }

    for (zi = 0; actor[zi] != null; zi++) {
      actor[zi].setZIndex(zindex + maxchars+1);
    }

    if (touch != null) {
      // The touch image is placed above both layers; for example, zindex 5 with 3 characters gives
      // 3 + 256 + 5 = 264.
      touch.setZIndex(zi+maxchars*2 + zindex);
    }
  }

  /**
   * The values are stored even when the text is empty, so showUp, showDown and fadeIn can reuse
   * them.
   */
  public void setColor(float mr, float mg, float mb, float ma) {
    a = ma;
    r = mr;
    b = mb;
    g = mg;

    int ci;
    for (ci = 0; actor[ci] != null; ci++) {

      if (text.charAt(ci) != ' ') {
        actor[ci].setColor(mr,mg,mb,ma);
      } else  {
        // Don't let spaces show up when they shouldn't.
        actor[ci].setColor(mr,mg,mb,0);
      }
    }
  }

  public void setStrokeColor(float mr, float mg, float mb, float ma) {

    // Mirrors setColor for the stroke layer and gives the strokes behind spaces zero alpha as
    // well.
    sa = ma;
    sr = mr;
    sb = mb;
    sg = mg;

    int ci;
    for (ci = 0; actor[ci] != null; ci++) {
      if (text.charAt(ci) != ' ') {
        sactor[ci].setColor(mr, mg, mb, ma);
      } else {
        sactor[ci].setColor(mr, mg, mb, 0);
      }
    }
  }


  public void fadeOut(float t) {

    int fi;
    for (fi = 0; actor[fi] != null; fi++) {
      // Fades from each image's current alpha and leaves the stored colors unchanged for a later
      // fadeIn.
      actor[fi].addAction(Actions.fadeOut(t));
      sactor[fi].addAction(Actions.fadeOut(t));
    }
  }

  public void fadeIn(float t) {

    int fi;
    for (fi = 0; actor[fi] != null; fi++) {
      // Alpha is set to zero with the stored RGB first, so the fade always starts fully
      // transparent and ends at alpha 1.
      actor[fi].setColor(r,g,b,0);
      sactor[fi].setColor(sr,sg,sb,0);

      actor[fi].addAction(Actions.fadeIn(t));
      sactor[fi].addAction(Actions.fadeIn(t));
    }
  }

  /**
   * Moves each pair to a new top-aligned spot over t seconds while it holds for
   * t*nofadepercentage, then fades and scales to s in the time left; for example, t = 2 and 0.25
   * give a 0.5 s hold and 1.5 s of fading.
   */
  public void moveFadeScale (int dx, int dy, float t, float s, float nofadepercentage) {

    // The touch image and the stored position jump to the target at once instead of animating.
    if (touch != null) {
      touch.setX(dx);
      touch.setY(dy);
    }
    x = dx;
    y = dy;

    float currentx = dx;
    float maxh =  getHeight();
    float t1 = t*nofadepercentage;
    float t2 = t - t1;

    int mi;
    for (mi = 0; actor[mi] != null; mi++) {

      actor[mi].setScale(1,1);
      sactor[mi].setScale(1,1);

      // rotateTo(0, t1) leaves rotation at zero and serves only as the t1 delay before the fade
      // and the scale.
      actor[mi].addAction(Actions.parallel(Actions.sequence(Actions.rotateTo(0,t1),Actions.fadeOut(t2)),Actions.sequence(Actions.rotateTo(0,t1),Actions.scaleTo(s, s, t2)), Actions.moveTo(currentx, dy + maxh - actor[mi].getHeight(), t)));
      sactor[mi].addAction(Actions.parallel(Actions.sequence(Actions.rotateTo(0, t1), Actions.fadeOut(t2)), Actions.sequence(Actions.rotateTo(0, t1), Actions.scaleTo(s, s, t2)), Actions.moveTo(currentx - (sactor[mi].getWidth() - actor[mi].getWidth()) / 2, dy + maxh - actor[mi].getHeight() - (sactor[mi].getHeight() - actor[mi].getHeight()) / 3, t)));

      // Unlike setX, each character advances by its own width rather than by wide, so the end
      // layout is proportional.
      currentx = lw[mi] + currentx + kerf;

    }
  }

  /**
   * Scales each pair about its center to (sx, sy) over t, then to (sx2, sy2) over t2; a repeat of
   * 0 runs the sequence once, and any other value is passed to Actions.repeat as the count.
   */
  public void scaleCycle(float sx, float sy, float t, float sx2, float sy2, float t2, int repeat) {
    int mi;

    for (mi = 0; actor[mi] != null; mi++) {

      actor[mi].setOrigin(actor[mi].getWidth()/2,actor[mi].getHeight()/2);
      sactor[mi].setOrigin(sactor[mi].getWidth()/2,sactor[mi].getHeight()/2);

      if (repeat == 0) {
        actor[mi].addAction(Actions.sequence(Actions.scaleTo(sx, sy, t), Actions.scaleTo(sx2, sy2, t2)));
        sactor[mi].addAction(Actions.sequence(Actions.scaleTo(sx, sy, t), Actions.scaleTo(sx2, sy2, t2)));
      } else {
        actor[mi].addAction(Actions.repeat(repeat, Actions.sequence(Actions.scaleTo(sx, sy, t), Actions.scaleTo(sx2, sy2, t2))));
        sactor[mi].addAction(Actions.repeat(repeat, Actions.sequence(Actions.scaleTo(sx, sy, t), Actions.scaleTo(sx2, sy2, t2))));
      }
    }
  }

  /**
   * Reads only the first character's queue, since the animation methods add the same actions to
   * every pair; there must be at least one character.
   */
  public int getActions() {
    return actor[0].getActions().size;
  }

  /**
   * For example, with wide 20 and kerf 0, a glyph 12 wide with a stroke 16 wide at currentx 100
   * gets glyph x = 104 and stroke x = 102, and the next cell starts at 120.
   */
  public void setX(float sx) {

    if (touch != null)
      touch.setX(sx);
    x = sx;
    float currentx = sx;

    int xi;

    for (xi = 0; actor[xi] != null; xi++) {
      // A timer colon gets a narrower cell of 0.75 * wide, which is 15 for wide 20, and is
      // centered the same way.
      if (timermode && text.charAt(xi) == ':') {
        actor[xi].setX((int)Math.ceil(((wide*0.75f-actor[xi].getWidth())/2) + currentx));
        sactor[xi].setX((int)Math.ceil(currentx - (sactor[xi].getWidth()-wide*0.75f)/2));
        currentx = wide*0.75f + currentx + kerf;
      } else {
        actor[xi].setX((int)Math.ceil(((wide-actor[xi].getWidth())/2) + currentx));
        sactor[xi].setX((int)Math.ceil(currentx - (sactor[xi].getWidth()-wide)/2));
        currentx = wide + currentx + kerf;
      }
    }
  }

  /**
   * Glyphs are top-aligned to the tallest glyph and strokes are shifted down by a third of their
   * extra height; for example, maxh 30, a glyph 24 high and a stroke 30 high at sy 0 give glyph y
   * 6 and stroke y 4.
   */
  public void setY(float sy) {
    if (touch != null)
      touch.setY(sy);
    y = sy;
    float maxh = getHeight();

    int yi;
    for (yi = 0; actor[yi] != null; yi++) {

      // In timer mode the colon is placed slightly lower.
      if (timermode && text.charAt(yi) == ':') {
        actor[yi].setY((int)Math.ceil(sy + maxh - actor[yi].getHeight()*0.96f));
        sactor[yi].setY((int)Math.ceil(sy + maxh - actor[yi].getHeight()*0.96f - (sactor[yi].getHeight() - actor[yi].getHeight())/3));
      } else {
        actor[yi].setY((int)Math.ceil(sy + maxh - actor[yi].getHeight()));
        sactor[yi].setY((int)Math.ceil(sy + maxh - actor[yi].getHeight() - (sactor[yi].getHeight() - actor[yi].getHeight())/3));
      }
    }
  }
  
  /**
   * Tallest glyph from the sizes saved in setText; strokes are not counted, and empty text gives
   * 0.
   */
  public float getHeight() {
    
    float totalh = 0;
    
    int ghi;
    for (ghi = 0; actor[ghi] != null; ghi++) {
      if (lh[ghi] > totalh)
        totalh = lh[ghi];
    }
    
    return totalh;
  }
  
  /**
   * Counts n cells of wide with kerf between them; for example, 3 characters with wide 20 and kerf
   * 2 give 3 * 22 - 2 = 64, and empty text gives 0.
   */
  public float getWidth() {

    float totalw = 0;

    int wii;
    for (wii = 0; actor[wii] != null; wii++) {
      totalw = wide + totalw + kerf;
    }

    if (totalw != 0)
      totalw -= kerf;
  
    return totalw;
  }
  
  public String getText() {
    return text;
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

  public int maxChars() {
    return maxchars;
  }

}
