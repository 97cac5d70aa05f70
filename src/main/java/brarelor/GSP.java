/*
 * Scroll pane whose update goes straight to paint. It is never sized past its first child plus 6
 * pixels, so a 200x150 child caps it at 206x156.
 */
package brarelor;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.ScrollPane;

//-----------------------------------------------------------------------------
public class GSP extends ScrollPane
{
  public void update(Graphics g)
  {
	paint(g);
  }

  public void setBounds(int x, int y, int width, int height)
  {
	Dimension d=getComponent(0).getSize();
	super.setBounds(x,y,
					Math.min(width, d.width+6),
					Math.min(height, d.height+6));
  }
}
