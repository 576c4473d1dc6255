/*
 * Draws text as one atlas image per character, plus a copy of each image offset as a drop shadow,
 * all placed in a caller's Group. setText builds the image pairs and records glyph sizes, then
 * setX and setY lay them out left to right with their tops aligned. The other methods apply
 * visibility, draw order, colour and fades to every pair. Position and colours persist across
 * setText calls.
 */
package com.nornetra.middlewordlte;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ShadowLabel 
 {
	/**
	 * One image per character; at most 32 characters fit, and loops stop at the first null slot.
	 */
	private Image actor[] = new Image[32];
	private TextureRegion region[] = new TextureRegion[32];
	private Image sactor[] = new Image[32];
	private float lx[] = new float[32];
	private float ly[] = new float[32];
	private float lw[] = new float[32];
	private float lh[] = new float[32];
	
	/**
	 * A zero shadowx counts as unset and is filled in by setText.
	 */
	private float x = 0,y = 0, kerf = 0, shadowx = 0, shadowy = 0;
	float r = 1, g = 1, b = 1, a = 1, sr = 1, sg = 1, sb = 1, sa = 1;
	public ShadowLabel(String text, TextureAtlas fontatlas, Group group)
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
			
			if (letter == '#')
			{
				imagefile = "pound";
			}
			
			
			region[mi] = fontatlas.findRegion(imagefile); 
			actor[mi] = new Image(region[mi]);
			group.addActor(actor[mi]);
			lw[mi] = actor[mi].getWidth();
			lh[mi] = actor[mi].getHeight();
			// The shadow reuses the glyph's region and is added after it, so it draws on top until
			// setZIndex reorders them.
			sactor[mi] = new Image(region[mi]);
			group.addActor(sactor[mi]);
		}
		
		// The default offset comes from the first glyph: 50 by 40 pixels gives shadowx 4 and
		// shadowy 1.2.
		if ((shadowx == 0) && (actor[0] != null))
		{
			shadowx = actor[0].getWidth()*.08f;
			shadowy = actor[0].getHeight()*.03f;
		}
			setX(x);
			setY(y);

	}
	
	public void setOffSets (float ox, float oy)
	{
		shadowx = ox;
		shadowy = oy;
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
			// The glyph gets the higher index so it draws over its shadow.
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
	public void setShadowColor(float mr, float mg, float mb, float ma)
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
			// The fade starts from zero alpha using the stored colours. Colours never set through
			// setColor or setShadowColor are white.
			actor[fi].setColor(r,g,b,0.0f);
			sactor[fi].setColor(sr,sg, sb, 0.0f);
			actor[fi].addAction(Actions.fadeIn(t));
			sactor[fi].addAction(Actions.fadeIn(t));
			fi++;
		}
	}
	
	public int getActions()
	{
		// Counts pending actions on the first glyph only, so callers can poll for a fade to
		// finish.
		return actor[0].getActions().size;
	}
		
		public void setX(float sx)
		{	
			x = sx; 
			float currentx = sx;
			int xi = 0; 
			while (actor[xi] != null)
			{
				// With x 10, widths 20 and 15 and shadowx 1.6, glyphs land at 10 and 30 and
				// shadows at 12 and 32 after rounding up.
				actor[xi].setX((float) Math.ceil(currentx));
				sactor[xi].setX((float) Math.ceil(shadowx + currentx));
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
			// Tops align at sy plus the tallest height, and the shadow drops by shadowy: with sy
			// 100 and tallest 40, a 30-high glyph sits at 110 and its shadow at ceil(108.8), 109.
			actor[yi].setY((float)Math.ceil(sy + maxh - actor[yi].getHeight()) );
			sactor[yi].setY((float)Math.ceil(sy + maxh - actor[yi].getHeight() - shadowy));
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
