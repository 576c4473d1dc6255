/*
 * Draws text as one atlas image per character, each backed by a separate outline image looked up
 * under the same name with an "s-" prefix, all placed in a caller's Group. setText builds the
 * glyph and outline pairs and records glyph sizes. setX and setY then place each outline centred
 * on its glyph. The other methods apply visibility, draw order, colour and fades to every pair.
 */
package com.nornetra.middlewordlte;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class StrokeLabel 
 {
	/**
	 * One image per character; at most 32 characters fit, and loops stop at the first null slot.
	 */
	private Image actor[] = new Image[32];
	private TextureRegion region[] = new TextureRegion[32];
	private Image sactor[] = new Image[32];
	private TextureRegion sregion[] = new TextureRegion[32];
	private float x = 0, y = 0, kerf = 0;
	float r = 1, g = 1, b = 1, a = 1, sr = 1, sg = 1, sb = 1, sa = 1;
	private float lx[] = new float[32];
	private float ly[] = new float[32];
	private float lw[] = new float[32];
	private float lh[] = new float[32];
	
	
	public StrokeLabel(String text, TextureAtlas fontatlas, Group group)
	{
		int cwi = 0;
		for (cwi = 0; cwi < actor.length; cwi++)
		{
			lx[cwi] = 0;
			ly[cwi] = 0;
		}
		setText(text, fontatlas, group);
	}
	
	public void setText(String text, TextureAtlas fontatlas, Group group)
	{
		int mi;
		// Detach the previous text's images from the group and zero the stored sizes before
		// building new ones.
		for (mi = 0; mi < actor.length; mi++)
		{
			lw[mi] = 0;
			lh[mi] = 0;
			if (actor[mi] != null)
			{
				actor[mi].remove();
				sactor[mi].remove();
			}
		}
		
		for (mi = 0; mi < text.length(); mi++)
		{
			String imagefile = "";
					
			char letter = text.charAt(mi);
			
			// lowercase letters and digits use their own character as region name
			if ((letter > '`' && letter < '{') || (letter > '/' && letter < ':' ))  
			{
				imagefile = "" + letter;
			} 
			
			// uppercase letters use a "u" prefix
			if (letter > '@' && letter < '[' ) {
				imagefile = "u" + letter;
			}
			
			if (letter == ' ')
			{
				imagefile = "space";
			}	
			if (letter == ':')
			{
				imagefile = "colon";
			}
			if (letter == '.')
			{
				imagefile = "dot";
			}
			if (letter == '-')
			{
				imagefile = "dash";
			}
			if (letter == '?')
			{
				imagefile = "qmark";
			}
			if (letter == '_')
			{
				imagefile = "under";
			}
			region[mi] = fontatlas.findRegion(imagefile); 
			actor[mi] = new Image(region[mi]);
			group.addActor(actor[mi]);
			// Only glyph sizes are stored; the outline's own size is read from its Image during
			// layout.
			lw[mi] = actor[mi].getWidth();
			lh[mi] = actor[mi].getHeight();
			// stroke glyphs are stored with an "s-" prefix
			sregion[mi] = fontatlas.findRegion("s-"+imagefile);
			sactor[mi] = new Image(sregion[mi]);
			group.addActor(sactor[mi]);
		}
		
			setX(x);
			setY(y);

	}
	
	public void setVisible(boolean visible)
	{
		int vi = 0;
		while (actor[vi] != null)
		{
			actor[vi].setVisible(visible);
			sactor[vi].setVisible(visible);
			vi++;
		}
	}
	
	public void setZIndex(int zindex)
	{
		int zi = 0;
		while (actor[zi] != null)
		{
			sactor[zi].setZIndex(zindex);
			// The glyph gets the higher index so it draws over its outline.
			actor[zi].setZIndex(zindex+4);
			zi++;
		}
	}
	
	public void setColor(float mr, float mg, float mb, float ma)
	{
		a = ma;
		r = mr;
		b = mb;
		g = mg;
		int ci = 0;
		while (actor[ci] != null)
		{
			actor[ci].setColor(mr,mg,mb,ma);
			ci++;
		}
	}
	public void setStrokeColor(float mr, float mg, float mb, float ma)
	{
		sa = ma;
		sr = mr;
		sb = mb;
		sg = mg;
		int ci = 0;
		while (actor[ci] != null)
		{
			sactor[ci].setColor(mr,mg,mb,ma);
			ci++;
		}
	}
	
	public void fadeOut (float t)
	{
		int fi = 0;
		while (actor[fi] != null)
		{
			
			actor[fi].addAction(Actions.fadeOut(t));
			sactor[fi].addAction(Actions.fadeOut(t));

			fi++;
		}
	}
	public void fadeIn (float t)
	{
		int fi = 0;
		while (actor[fi] != null)
		{	
			// The fade starts from zero alpha using the stored colours, which stay white unless
			// setColor or setStrokeColor changed them.
			actor[fi].setColor(r,g,b,0.0f);
			sactor[fi].setColor(sr,sg, sb, 0.0f);
			actor[fi].addAction(Actions.fadeIn(t));
			sactor[fi].addAction(Actions.fadeIn(t));
			fi++;
		}
	}
	
	public int getActions()
	{
		return actor[0].getActions().size;
	}
		
		public void setX(float sx)
		{	
			x = sx; 
			float currentx = sx;
			int xi = 0; 
			while (actor[xi] != null)
			{
				actor[xi].setX(Math.round(currentx));
				// The outline is centred horizontally on its glyph: a 24-wide outline on a 20-wide
				// glyph at x 50 goes to 48.
				sactor[xi].setX(Math.round(currentx-(sactor[xi].getWidth()-actor[xi].getWidth())/2f));
				currentx = lw[xi] + currentx + kerf;
				xi++;
			}
		}
	
	public void setY(float sy)
	{
		y = sy;
		float maxh = getHeight();
		int yi = 0;
		while (actor[yi] != null)
		{
			actor[yi].setY(Math.round(sy + maxh - actor[yi].getHeight()) );
			// Glyph tops align at sy plus the tallest height, and the outline is lowered by a
			// third of its extra height: a 36-high outline on a 30-high glyph at y 0 goes to -2,
			// overhanging 2 below and 4 above.
			sactor[yi].setY(Math.round(sy + maxh - actor[yi].getHeight()-((sactor[yi].getHeight()-actor[yi].getHeight())/3f)));
			yi++;
		}
	}
	
	public float getHeight()
	{
		float totalh = 0;
		int ghi = 0;
		while (actor[ghi] != null)
		{
			if (lh[ghi] > totalh) 
			{
				totalh = lh[ghi];
			}
			
			ghi++;
		}
		return totalh;
	}
	
	public float getWidth()
	{
		float totalw = 0;
		int wii = 0;
		while (actor[wii] != null)
		{
			totalw = lw[wii] + totalw + kerf;
			wii++;
		}
		if (totalw != 0)
		{
			// Kerf goes only between glyphs, so the one added after the last is taken back.
			totalw = totalw - kerf;
		}
		return totalw;
	}
}
