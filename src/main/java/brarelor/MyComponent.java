/*
 * A lightweight shape kept and drawn by a MyCanvas. It stores its own bounds, colours, label,
 * random drift step and a list of linked components, and offers hit tests against points,
 * rectangles and other components. paintLink draws its links as a straight line, a cubic Bezier
 * curve or a pair of Hermite curves, each ending in an arrowhead at this component's centre.
 * Static fields hold settings shared by all instances, such as the default arc type and the link
 * and arrow colours.
 */
package brarelor;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

public class MyComponent extends Canvas
{
	public static final int LINE = 1;
	public static final int BARC = 2;
	public static final int HARC = 3;
	public String[] arcNames = {"Line", "Bezier Curve", "Hermite Curve"};
	/**
	 * Only the constructors read it, so changing it affects components created afterwards, not
	 * existing ones.
	 */
	public static int defaultType = LINE;
	public static boolean lockLinks = true;
	public static Color link = Color.red;
	public static Color arrow = Color.black;

	public String saveName = new String("");
	public String savePath = new String("");
	public boolean isRemovable = true;
	protected MyCanvas myChild;
	public int x, y, width, height;
	/**
	 * Casting Math.random()*5 to int gives a step from 0 to 4 inclusive on each axis, which
	 * getTravel returns.
	 */
	public int travelx = (int)(Math.random()*5);
	public int travely = (int)(Math.random()*5);
	public Color foreground = new Color(0,0,0);
	public Color background = new Color(0,0,0);
	public boolean visible = true;
	public boolean active = false;
	public boolean isLinkable = false;
	public int arcType;
	/**
	 * Holds linked components as plain Objects. paintLink treats element 0 as the start of every
	 * drawn link, so at least two entries are needed before anything is drawn.
	 */
	public Vector links;
	private String name;
	protected MyCanvas parent;

	public MyComponent()
	{
		name = new String("");
		arcType = defaultType;
		links = new Vector(0);
		width = height = 0;
		visible = true;
	}
	public MyComponent(String s, int x, int y)
	{
		name = new String("");
		arcType = defaultType;
		links = new Vector(0);
		width = height = 0;
		setText(s);
		setLocation(x,y);
		visible = true;
	}
	/**
	Return true if this component is linked to param c*/
	public boolean isLinkedTo(MyComponent c)
	{
		// Compares by reference, so a distinct component with the same fields does not count.
		for(int i = 0; i < links.size(); i++)
			if(links.elementAt(i) == c)
				return true;
		return false;
	}
	/**
	Remove all of the links from this component*/
	public void removeAllLinks()
	{
		// Replaces the Vector rather than clearing it, so a caller still holding the old Vector
		// keeps its entries.
		links = new Vector(0);
	}
	/**
	Remove the link from this component to c*/
	public void removeLink(MyComponent c)
	{
		// Vector.removeElement drops only the first match, so a component added twice stays linked
		// once.
		links.removeElement(c);
	}
	/**
	Add a link from this component to c*/
	public void addLink(MyComponent c)
	{
		// Duplicates are not checked, so adding the same component twice stores it twice.
		links.addElement(c);
	}
	/**
	Sets the links to the given type
	<UL>
	<LI>{@link #LINE}
	<LI>{@link #BARC}
	<LI>{@link #HARC}
	</UL>
	*/
	public void setArcType(int type)
	{
		arcType = type;
	}
	public void setForeground(Color c)
	{
		foreground = c;
	}
	public void setBackground(Color c)
	{
		background = c;
	}
	public void setVisible(boolean b)
	{
		visible = b;
	}
	public void setSize(int w, int h)
	{
		width = w;
		height = h;
	}
	public void setLocation(int nx, int ny)
	{
		x = nx;
		y = ny;
	}
	public void setCenter(int nx, int ny)
	{
		// Uses the current width and height, so setSize must come first; with a 30 by 20 size,
		// setCenter(100,100) puts the corner at (85,90).
		x = nx - width / 2;
		y = ny - height / 2;
	}
	public void setText(String s)
	{
		name = s;
	}
	public void setOwner(MyCanvas m)
	{
		parent = m;
	}
	/**
	Set the active flag of this component*/
	public void setActive(boolean b)
	{
		active = b;
	}
	/**
	Return the active flag of this component*/
	public boolean isActive()
	{
		return active;
	}
	public MyCanvas getOwner()
	{
		return parent;
	}
	public MyCanvas getChild()
	{
		return myChild;
	}
	public MyComponent getLink(int i)
	{
		if(i < 0 || i >= links.size())
			return null;
		else
			return (MyComponent)links.elementAt(i);
	}
	public Color getNameForeground()
	{
		return foreground;
	}
	public Color getNameBackground()
	{
		return background;
	}
	public Color getTextForeground()
	{
		return foreground;
	}
	public Color getTextBackground()
	{
		return background;
	}
	public Color getForeground()
	{
		return foreground;
	}
	public Color getBackground()
	{
		return background;
	}
	public Point getCenter()
	{
		// Integer division rounds down: x 0 with width 5 gives a centre x of 2.
		return new Point(x+width/2, y+height/2);
	}
	public Point getLocation()
	{
		return new Point(x,y);
	}
	public Point getTravel()
	{
		return new Point(travelx,travely);
	}
	public Dimension getSize()
	{
		return new Dimension(width, height);
	}
	/**
	Gets the name of this components arc<br>
	= arcNames[arcType - 1]
	*/
	public String getArcName()
	{
		// arcType 1 to 3 maps to index 0 to 2; any other value throws
		// ArrayIndexOutOfBoundsException.
		return arcNames[arcType - 1];
	}
	public String getText()
	{
		return name;
	}
	public void grabClosest()
	{}
	public boolean clip(Rectangle r)
	{
		Point p = r.getLocation();
		Dimension d = r.getSize();
		// True means the component lies wholly outside r; edges that only touch count as overlap
		// because every comparison is inclusive.
		if(!(x+width >= p.x && x <= p.x + d.width && y + height >= p.y && y <= p.y+d.height))
			return true;
		return false;
	}
	public boolean isVisible()
	{
		return visible;
	}
	public void translate(int dx, int dy)
	{
		x += dx;
		y += dy;
	}
	public boolean isInside(int px, int py)
	{
		// Right and bottom edges are excluded: with x 10 and width 5, px 14 is inside and px 15 is
		// not.
		if(px < x || py < y || px >= x+width || py >= y+height)
			return false;
		return true;
	}
	public boolean intersects(MyComponent mc)
	{
		// Edges that merely touch count as intersecting.
		if(mc.x <= x+width && mc.x+mc.width >= x && mc.y <= y+height && mc.y+mc.height >= y)
			return true;
		return false;
	}

	public void add(MyPopup p){}
	public void createPopupMenu(MyCanvas c){}
	public void createDialog(Component c)
	{}

	public static MyComponent fromString(String s)
	{
		return null;
	}
	public String toString()
	{
		// The quoted name is followed by x, y, width and height, each ending in a semicolon, for
		// example "A";10;20;30;40;
		return new String(""+
							'"'+name+'"'+';'+
							x + ';' +
							y + ';' +
							width + ';' +
							height + ';');
	}
	/**
	Draw the links to this component onto g*/
	public void paintLink(Graphics g)
	{
		if(g == null)return;

		Point me = getCenter();
		// Starts at 1 because element 0 is the shared start point them1 and each later entry
		// supplies an end point them2, so n links draw n-1 paths.
		for(int i = 1; i < links.size(); i++)
		{	
			Point them1 = ((MyComponent)links.elementAt(0)).getCenter();
			Point them2 = ((MyComponent)links.elementAt(i)).getCenter();
			g.setColor(link);

			if(arcType == LINE)
			{
				float dx = them2.x - me.x;
				float dy = them2.y - me.y;
				// size is the distance to them2 divided by 20, so dx/size and dy/size form an
				// offset of length 20; with them2 100 pixels right of me, size is 5 and the arrow
				// point lands 20 pixels right of me.
				float size = (float)(Math.sqrt(dx*dx+dy*dy)/20.0);
				Point arrow = new Point((int)(dx/size+(float)(me.x)), (int)(dy/size + (float)me.y));
				// When both ends coincide, the arrow point collapses onto me and no arrowhead is
				// drawn.
				if(them1.equals(them2))
					arrow = me;
				g.drawLine(them1.x, them1.y, me.x, me.y);
				g.drawLine(them2.x, them2.y, arrow.x, arrow.y);
				g.setColor(MyComponent.arrow);
				// The fans from the arrow point to a 9-pixel horizontal span and a 9-pixel
				// vertical span around me's centre form the arrowhead.
				if(!them1.equals(them2))
				for(int l = -4; l <= 4; l++)
				{
					g.drawLine(arrow.x, arrow.y, me.x+l, me.y);
					g.drawLine(arrow.x, arrow.y, me.x, me.y+l);
				}
			}
			else if(arcType == BARC || arcType == HARC)
			{
				FPoint dxy = new FPoint((double)(them2.x - them1.x),
										(double)(them2.y - them1.y));

				Vector2d v1, v2, v3;
				// With both ends at one point the chord gives no direction, so the tangents are
				// copies of the vector from them1 to me passed through Vector2d.rotate with 20,
				// 270 and 160.
				if(them1.x == them2.x && them1.y == them2.y)
				{
					v1 = new Vector2d((double)(me.x - them1.x), (double)(me.y - them1.y));
					v3 = new Vector2d(v1.x, v1.y);
					v3.rotate(20);
					v2 = new Vector2d(v1.x, v1.y);
					v2.rotate(270);
					v1.rotate(160);
				}
				else
				{
					// v2 runs along the chord from them1 to them2 and serves as the tangent at me.
					// v3 points from them1 to me and v1 from me to them2; they are the outer
					// tangents.
					v2 = new Vector2d(dxy.x, dxy.y);
					Vector2d toMe = new Vector2d((double)(me.x - them1.x), (double)(me.y - them1.y));
					v3 = new Vector2d((double)(me.x - them1.x), (double)(me.y - them1.y));
					v1 = new Vector2d((double)(them2.x - me.x), (double)(them2.y - me.y));
					if(Math.acos((v2.x*toMe.x+v2.y*toMe.y)/(Math.sqrt(v2.x*v2.x+v2.y*v2.y)*Math.sqrt(toMe.x*toMe.x+toMe.y*toMe.y))) > Math.PI)
					{
						v3.x = -v3.x;
						v3.y = -v3.y;
						v1.x = -v1.x;
						v1.y = -v1.y;
					}
				}
				Vector arc1, arc2;
				if(arcType == HARC)
				{
					// Two 21-point Hermite segments, them1 to me and me to them2, meet at me, so
					// the joined list has 42 points with me repeated.
					arc1 = getARC(them1, v3, v2, me, g);
					arc2 = getARC(me, v2, v1, them2, g);
				}
				else
				{
					// Both control points sit at me, so the curve bends toward me: at t 0.5 it is
					// one eighth of them1 plus one eighth of them2 plus three quarters of me.
					arc1 = getBezierArc(them1, me, me, them2, g);
					arc2 = new Vector();
				}
				for(int p = 0; p < arc2.size(); p++)
					arc1.addElement(arc2.elementAt(p));

				// If no point qualifies, the arrow base stays at the component's top-left corner
				// (x, y), not its centre.
				FPoint out = new FPoint(x, y);
				double bestDeviation = 10000;
				double theirs = Math.sqrt((me.x-them2.x)*(me.x-them2.x)+
												(me.y-them2.y)*(me.y-them2.y));
				// Searches the later half of the points for the one whose distance from me is
				// nearest 20 pixels and that is closer to them2 than me is; it becomes the
				// arrowhead base.
				for(int p = arc1.size()/2; p < arc1.size(); p++)
				{
					FPoint f = (FPoint)arc1.elementAt(p);
					double deviation = Math.abs(Math.abs(Math.sqrt((me.x-f.x)*(me.x-f.x)+
												(me.y-f.y)*(me.y-f.y))) - 
										 20.0);
					if(deviation < bestDeviation &&
						Math.sqrt((them2.x-f.x)*(them2.x-f.x)+
												(them2.y-f.y)*(them2.y-f.y)) < theirs)
					{
						bestDeviation = deviation;
						out = f;
					}
				}

				g.setColor(link);
				// Joins consecutive points with straight lines, truncating coordinates to ints.
				for(int p = 0; p < arc1.size()-1; p++)
				{
					FPoint f1 = (FPoint)arc1.elementAt(p);
					FPoint f2 = (FPoint)arc1.elementAt(p+1);
					g.drawLine((int)f1.x, (int)f1.y, (int)f2.x, (int)f2.y);
				}
				g.setColor(MyComponent.arrow);
				for(int l = -4; l <= 4; l++)
				{
					g.drawLine((int)out.x, (int)out.y, me.x+l, me.y);
					g.drawLine((int)out.x, (int)out.y, me.x, me.y+l);
				}
			}
		}
	}
	/**
	 * Samples a cubic Hermite curve at t 0, 0.05 and so on up to 1, giving 21 points. At t 0 only
	 * h1 is 1, giving me; at t 1 only h2 is 1, giving them. v1 and v2 weight the start and end
	 * tangents, and g is unused.
	 */
	private Vector getARC(Point me, Vector2d v1, Vector2d v2, Point them, Graphics g)
	{
			double step = 0.05;
			Vector out = new Vector();
			for(int i = 0; i <= 20; i++)
			{
				double t = i*step;
				double h1 =  2*t*t*t - 3*t*t + 1;
				double h2 = -2*t*t*t + 3*t*t;
				double h3 =   t*t*t - 2*t*t + t;
				double h4 =   t*t*t -   t*t;
				double x = h1*me.x + h2*them.x + h3*v1.x + h4*v2.x;
				double y = h1*me.y + h2*them.y + h3*v1.y + h4*v2.y;
	
				out.addElement(new FPoint(x, y));
			}
			return out;
	}
	/**
	 * Uses the cubic Bernstein weights with control points c1 and c2. The weights sum to 1 for
	 * every t, so t 0 yields me and t 1 yields them; g is unused.
	 */
	private Vector getBezierArc(Point me, Point c1, Point c2, Point them, Graphics g)
	{
			double step = 0.05;
			Vector out = new Vector();
			// points are generated from t = 0 up to 1
			for(int i = 0; i <= 20; i++)
			{
				double t = i*step;
				double h1 =  (1-t)*(1-t)*(1-t);
				double h2 = 3*t*(1-t)*(1-t);
				double h3 = 3*t*t*(1-t);
				double h4 =   t*t*t;
				double x = h1*me.x + h2*c1.x + h3*c2.x + h4*them.x;
				double y = h1*me.y + h2*c1.y + h3*c2.y + h4*them.y;
	
				out.addElement(new FPoint(x, y));
			}
			return out;
	}
}
