/*
 * An invisible rectangular Image that turns scene2d touches into polled flags. Its listener sets
 * touchd on press and touchu on release, and game code reads them each frame through touching and
 * touched. changeTouch switches input off and clears both flags.
 */
package com.nornetra.middlewordlte;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class TouchPad
{
		
	 public boolean touchd = false;
	 public boolean touchu = false;
	 public boolean dotouch = true;
	 
	 private Group group;
	 private TextureRegion toucht;
	 
	 public Image touch;
	 
	 public Group doublegroup;
	 
	 /**
	  * x and y are the pad's width and height, not a position; the image starts hidden and fully
	  * transparent.
	  */
	 public TouchPad (TextureRegion mtoucht, Group mgroup, int x, int y)
	 {
		 toucht = mtoucht;
		 group = mgroup;
		 touch  = new Image(toucht);
		 touch.setVisible(false);
		 touch.setWidth(x);
		 touch.setHeight(y);	
		 touch.setColor(0f, 0f, 0f, 0f);
		 group.addActor(touch);
		 SetupTouch();
		 doublegroup = null;
	 }
	 
	 
	 /**
	  * The new image sits at the origin and is hidden, so callers must set its position and
	  * visibility again.
	  */
	 public void reSize(int nx, int ny)
	 {
		 remove();
		 touch  = new Image(toucht);
		 touch.setVisible(false);
		 touch.setWidth(nx);
		 touch.setHeight(ny);
		 touch.setColor(0f, 0f, 0f, 0f);
		 group.addActor(touch);
		 SetupTouch();
	 }
	 
	 public void changeTouch(boolean tme)
	 {
		 dotouch = tme;
		 if (dotouch == false)
		 {
			 touchd = false;
			 touchu = false;
		 }
	 }
	 
	 public void SetupTouch()
	 {touch.addListener(new InputListener(){
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
			{
				if (dotouch)
				{
					touchd = true;
				}
				else
				{	
					touchd = false;
					touchu = false;
				}
				// Returning true claims the press, which scene2d needs in order to deliver the
				// matching touchUp to this listener.
				return true;
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				if (dotouch)
				{
					touchu = true;
				}
				else
				{	
					touchd = false;
					touchu = false;
				}
				
			}	
		});}
	 
	 public void setZIndex(int zindex) 
	 {touch.setZIndex(zindex+2);
	 }
	 
	 public void setVisible (boolean seeme)
	 {touch.setVisible(seeme);
	 }
	 
	 public void setX (int x)
	 {touch.setX(x);
	 }
	 
	 public void setY (int y)
	 {touch.setY(y);
	 }
	 
	 public int getWidth() {return (int)touch.getWidth();}
	 public int getHeight() {return (int)touch.getHeight();}
	
	/**
	 * Stays true after release until touched consumes the press.
	 */
	public boolean touching()
	 {
		return touchd;
	 }
	 
	/**
	 * Reports one completed press-and-release and clears both flags, so each tap is returned only
	 * once.
	 */
	public boolean touched()
	 {
		if (touchd && touchu)
		{
			touchd = false;
			touchu = false;
			return true;
		}
		return false;
	 }
	 
	public int getX()
	 {
		return (int)touch.getX();
	 }
	 public int getY()
	 {
		return (int)touch.getY();
	 }
	 
	 public void remove()
	 {
		 touch.clear();
		 touch.remove();
		 touch = null;
	 
	 }
	 
}
