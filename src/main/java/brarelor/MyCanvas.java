/*
 * Holds an ordered Vector of MyComponents on a drawing surface that sits in a GSP scroll pane
 * inside its own Frame. A component may own a child canvas, which forms a tree that save, cascade,
 * openAll, closeAll and repaintAllGraphs walk recursively. Painting goes through an off-screen
 * buffer that is rebuilt only when hasBeenEdited is set. The mouse handlers drive editMode: NORMAL
 * picks and drags components, BOXING stretches the boxRunner selection, PASTING outlines the
 * paste, and other modes draw a line from pick. Deletions cascade to linked components and are
 * collected in an Undo. The history keeps at most ten.
 */
package brarelor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.ScrollPane;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.Vector;

//-----------------------------------------------------------------------------
public class MyCanvas extends MyComponent implements WindowListener,
														 MouseListener, MouseMotionListener
{
	/**
	 * These statics are shared by every canvas. graph fills the background and grid colours the
	 * grid lines, and both start black.
	 */
	static public Color graph=new Color(0,0,0),grid=new Color(0,0,0);
	public static int gridSize=16;
	public static boolean debug=false,gridOn=false,snapToGridOn=false,
		dragLinksTo=true;
	private static final int maxUndos=10;

	public static final int NORMAL=0,ADD_ARC_PHASE_ONE=1,
		ADD_ARC_PHASE_TWO=2,BINDING=3,BOXING=4,PASTING=5;
	/**
	 * mouseMoved in PASTING mode reads element 0, so this must hold at least one component then.
	 */
	public static Vector copied;

	public Vector undos=new Vector();
	protected MyPopup mpum;
	/**
	 * Must be set before any selection, because copy, selectAll, mouseDragged and mousePressed
	 * call it unguarded.
	 */
	protected MenuBarWithEditMenu mbwm;
	public int editMode;
	protected MyComponent pick;
	protected BoxRunner boxRunner=new BoxRunner();
	public Frame myFrame=new Frame();
	protected ScrollPane sp=new GSP();
	protected Vector myComps=new Vector(10,10);
	protected Dimension lastSize=new Dimension(100,100);
	protected Image buffer;
	/**
	 * hasBeenEdited starts true so the first paint draws the whole buffer.
	 */
	protected boolean closedPopup=false, hasBeenEdited=true;
	public boolean editedSinceSave=false;

	MyCanvasMover mcm;
	public int lastTime;
	Image background;
	boolean backgroundOn=false;

	public MyCanvas()
	{
		super();
		sp.add(this);
		myFrame.setLayout(new BorderLayout());
		myFrame.add("Center", sp);
		myFrame.addWindowListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		mcm=new MyCanvasMover(this);
	}

	/**
	 * Bounces each component by its travel. If the next step would cross a canvas edge, that axis
	 * is negated first. Example: x=90, travel 5, width 10, canvas 100 gives 105>100, so travelx
	 * becomes -5 and x becomes 85. The canvas then paints at once.
	 */
	public void moveComps()
	{
		Dimension osize=getSize();
		for(int t=0;t<myComps.size();t++)
		{
			MyComponent o=getComp(t);
			Dimension size=o.getSize();
			Point loc=o.getLocation();
			Point travel=o.getTravel();

			if(loc.x+travel.x+size.width>osize.width || loc.x+travel.x<0)
				o.travelx=-o.travelx;
			if(loc.y+travel.y+size.height>osize.height || loc.y+travel.y<0)
				o.travely=-o.travely;
			o.setLocation(loc.x+o.travelx, loc.y+o.travely);
		}
		hasBeenEdited=true;
		paint(this.getGraphics());
	}
/*------------------------------------------------------------------*\
  |* saving a myCanvas is a matter of saving each of the MyComponents
  |* it consists of
  \*------------------------------------------------------------------*/

   public void save(PrintWriter pw)
   {
	  // Output is a component section with child canvases nested right after their owners, a links
	  // section, and an end marker.
	  pw.println("<START>");

	  for(int t=0;t<myComps.size();t++)
	  {
		 MyComponent o=(MyComponent)myComps.elementAt(t);
		 pw.println(o.toString());
		 if(o.myChild!=null)
			o.myChild.save(pw);
	  }
	  pw.println("<LINKS>");
	  for(int t=0;t<myComps.size();t++)
	  {
		 MyComponent o=(MyComponent)myComps.elementAt(t);
		// Each link line is the component's index followed by its links' indexes, all
		// ';'-terminated. For example, "2;0;5;". A link outside this canvas gives -1. Indexes
		// follow list order, so reordering changes the file.
		String s=new String(t+";");
		 for(int i=0;i<o.links.size();i++)
		 {
			   s=new String(s+myComps.indexOf(o.links.elementAt(i)) + ";");
		 }
		 pw.println(s);
	  }
	  pw.println("<END>");
   }

	public MyComponent createFromString(String line)
	{
		return null;
	}

   /**
    * Visible child frames at one level share offset l%400, and their children get l+25. Starting
    * at 25, children land at (25,25) and grandchildren at (50,50). A value of 400 wraps to 0.
    */
   public void cascade(int l)
   {
	  for(int t=0;t<myComps.size();t++)
	  {
		 MyComponent o=(MyComponent)myComps.elementAt(t);
		 if(o.myChild!=null)
		 {
			if(o.myChild.myFrame.isVisible())
			{
			   o.myChild.myFrame.setLocation(l%400,l%400);
			   o.myChild.myFrame.toFront();
			}
			o.myChild.cascade(l+25);
		 }
	  }
   }

	/**
	 * Matches the runtime class's fully qualified name. Returns -1 when nothing matches, while
	 * lastInstanceOf returns -2.
	 */
	public int firstInstanceOf(String n)
	{
		for(int i=0;i<myComps.size();i++)
			if(getComp(i).getClass().getName().equals(n)) return i;
		return -1;
	}

	public int lastInstanceOf(String n)
	{
		for(int i=myComps.size()-1;i>=0;i--)
			if(getComp(i).getClass().getName().equals(n)) return i;
		return -2;
	}

	/**
	 * Bubble sort by class name that swaps only strictly greater pairs, so each class keeps its
	 * relative order.
	 */
	public void sortByClass()
	{
		for(int i=0;i<myComps.size()-1;i++)
		{
			for(int j=0;j<myComps.size()-i-1;j++)
			{
				MyComponent a=getComp(j);
				MyComponent b=getComp(j+1);

				if(a.getClass().getName().compareTo(b.getClass().getName())>0)
				{
					myComps.setElementAt(b, j);
					myComps.setElementAt(a, j+1);
				}
			}
		}
	}

	/**
	 * Bubble sort over inclusive indexes start..finish by the text of link lnk. Nothing is sorted
	 * if finish is past the end. A pair is swapped only when both members have at least lnk+2
	 * links, so lnk=0 needs two links each.
	 */
	public void sortByLinkText(int start, int finish, int lnk)
	{
		if(debug) System.out.println("Sorting from "+start+" to "+finish+" on link "+lnk);
		if(finish>=myComps.size()) return;
		for(int i=start;i<=finish-1;i++)
		{
			for(int j=start;j<=finish-(i-start)-1;j++)
			{
				MyComponent a=getComp(j);
				MyComponent b=getComp(j+1);
				if(debug) System.out.println("Comparing "+j+" and "+(j+1));
				if(lnk<a.links.size()-1 && lnk<b.links.size()-1 &&
					a.getLink(lnk).toString().compareTo(b.getLink(lnk).
							toString())>0)
				{
					myComps.setElementAt(b, j);
					myComps.setElementAt(a, j+1);
				}
			}
		}
	}

   public void openAll()
   {
	  for(int t=0;t<myComps.size();t++)
	  {
		 MyComponent o=getComp(t);
		 if(o.myChild!=null)
		 {
			o.myChild.myFrame.setVisible(true);
			o.myChild.openAll();
		 }
	  }
	  // The cascade from the top call runs last, so it sets the final positions after the
	  // children's own cascades.
	  cascade(25);
   }

   public void closeAll()
   {
	   if(debug) System.out.println("in MyCanvas:closeAll()");
	  for(int t=0;t<myComps.size();t++)
	  {
		 MyComponent o=(MyComponent)myComps.elementAt(t);
		 if(o.myChild!=null)
		 {
			o.myChild.myFrame.setVisible(false);
			o.myChild.closeAll();
		 }
	  }
   }

   /**
    * Shifts every component so the bounding box's top-left sits at (50,50), then sizes the canvas
    * to the box plus 100, with a minimum of 200. Example: x spanning 300..500 gives offx=250 and
    * width 300. An empty canvas becomes 200x200.
    */
   public void minimizeCanvas()
   {
	  int maxx=10,maxy=10,minx=4000,miny=4000;
	  for(int t=0;t<myComps.size();t++)
	  {
		 MyComponent o=(MyComponent)myComps.elementAt(t);
		 Point loc=o.getLocation();
		 Dimension size=o.getSize();
		 if(loc.x+size.width>maxx) maxx=loc.x+size.width;
		 if(loc.y+size.height>maxy) maxy=loc.y+size.height;
		 if(loc.x<minx) minx=loc.x;
		 if(loc.y<miny) miny=loc.y;
	  }
	  int offx=minx-50, offy=miny-50;
	  for(int t=0;t<myComps.size();t++)
	  {
		 MyComponent o=(MyComponent)myComps.elementAt(t);
		 Point loc=o.getLocation();
		 o.setLocation(loc.x-offx,loc.y-offy);
	  }
	  setSize(Math.max(maxx-minx+100,200),Math.max(maxy-miny+100,200));
   }

   /**
    * Returns the component objects themselves that intersect the selection box, or null when no
    * box is running.
    */
   public Vector copy()
   {
	  if(!boxRunner.isRunning) return null;

	  Vector v=new Vector(4,4);
	  for(int t=0;t<myComps.size();t++)
	  {
		 MyComponent o=getComp(t);
		 if(o.intersects(boxRunner))
			v.addElement(o);
	  }
	  mbwm.enableEditMenu();
	  return v;
   }

   public void selectAll()
   {
	  boxRunner.setLocation(0,0);
	  boxRunner.setSize(getSize().width, getSize().height);
	  if(!boxRunner.isRunning) boxRunner.start(getGraphics());
	  mbwm.enableEditMenu();
   }

   public void addUndo(Undo o)
   {
	  undos.addElement(o);
	  if(undos.size()>maxUndos) undos.removeElementAt(0);
   }

	/**
	 * Keeps only non-removable components. It records no undo, hides no child frames and does not
	 * repaint.
	 */
	public void removeAll()
	{
		editedSinceSave=true;
		Vector v=new Vector(4,4);
		for(int t=0;t<myComps.size();t++)
		{
			MyComponent o=getComp(t);
			if(!o.isRemovable)
				v.addElement(o);
		}
		myComps=	v;
	}

   public void remove(MyComponent o)
   {
	   editedSinceSave=true;
	   if(debug) System.out.println("in MyCanvas:remove()");
		 Undo u=new Undo("Delete State");
		remove(o, u);
		addUndo(u);
	}

   /**
    * Matches by identity. Dependents are removed through removeAttached before o is added, so they
    * enter the Undo ahead of o.
    */
   public void remove(MyComponent o, Undo u)
   {
	   editedSinceSave=true;
	   if(debug) System.out.println("in MyCanvas:remove2()");
	   for(int t=0;t<myComps.size();t++)
	   {
		   MyComponent c=getComp(t);
		   if(c==o)
		   {
			   if(c.myChild!=null)
			   {
				   c.myChild.closeAll();
				   c.myChild.myFrame.setVisible(false);
			   }
			   myComps.removeElement(c);
			   removeAttached(c, u);
			   u.addElement(c);
			   t=0;
		   }
	   }
	   fixData();
	   fullRepaint();
   }

	protected void fixData()
	{ // hook for subclasses
	}

   /**
    * Non-removable components linked to oo stay and call grabClosest. Removable ones are removed
    * recursively into the same Undo, and the scan restarts because indexes shift.
    */
   private void removeAttached(MyComponent oo, Undo u)
   {
	   editedSinceSave=true;
	   if(debug) System.out.println("in MyCanvas:removeAttached()");
	  if(debug) System.out.println("mc = "+oo.getClass());
	  for(int t=0;t<myComps.size();t++)
	  {
		 MyComponent o=getComp(t);
		 if(o.isLinkedTo(oo))
		 {
			if(!o.isRemovable)
			   o.grabClosest();
			else
			{
			   remove(o, u);
			   t=-1; // restart the scan, the list has changed
			}
		 }
	  }
   }

   /**
    * Removes every removable component touching the selection box into one Undo. The Undo is not
    * pushed onto the history here.
    */
   public Undo delete()
   {
	   editedSinceSave=true;
	  if(!boxRunner.isRunning) return null;

	  Undo u=new Undo("Delete");

	  for(int t=0;t<myComps.size();t++)
	  {
		 MyComponent o=getComp(t);
		 if(o.isRemovable && o.intersects(boxRunner))
		 {
			remove(o, u);
			t=-1; // restart the scan, the list has changed
		 }
	  }
	  return u;
   }

   /**
    * Uses straight-line distance from each component's top-left corner. The first of equal
    * distances wins, and the result is null when no component has that class.
    */
   public MyComponent getClosest(String name, int x, int y)
   {
	  double sd=Double.MAX_VALUE;
	  MyComponent closest=null;
	  Point loc;
	  for(int t=0;t<myComps.size();t++)
	  {
		 MyComponent o=getComp(t);
		 if(o.getClass().getName().equals(name))
		 {
			loc=o.getLocation();
			double td=Math.sqrt((loc.x-x)*(loc.x-x)+(loc.y-y)*(loc.y-y));
			if(td<sd)
			{
			   sd=td;
			   closest=o;
			}
		 }
	  }
	  return closest;
   }

	public boolean intersects(MyComponent comp)
	{
		for(int t=0;t<myComps.size();t++)
		{
			MyComponent o=getComp(t);
			// The identity check keeps comp from matching itself.
			if(o.intersects(comp) && o!=comp)
				return true;
		}
		return false;
	}

   /**
    * Same as addMC except fixData is not called.
    */
   protected MyComponent addMCNF(MyComponent mc)
   {
	  editedSinceSave=true;
	  myComps.addElement(mc);
	  mc.parent=this;
	  if(debug && mc.parent==null) System.out.println("mc.parent=null");
	  return mc;
   }

   public MyComponent addMC(MyComponent mc)
   {
	  editedSinceSave=true;
	  myComps.addElement(mc);
	  mc.parent=this;
	  if(debug && mc.parent==null) System.out.println("mc.parent=null");
	  fixData();
	  return mc;
   }

   /**
    * getText must not return null for components of the named class, or equals throws.
    */
   public MyComponent find(String name, String txt)
   {
	  for(int t=0;t<myComps.size();t++)
		 if(getComp(t).getClass().getName().equals(name) && getComp(t).getText().equals(txt))
			return getComp(t);
	  return null;
   }

   /**
    * The popup is tested first so it captures clicks over components. Among overlapping
    * components, the earliest in the list wins even though later ones are painted on top.
    */
   public MyComponent locateMC(int x, int y)
   {
	  if(mpum!=null)
	  if(mpum.isInside(x,y))
		 return mpum;

	  for(int t=0;t<myComps.size();t++)
	  {
		 MyComponent o=getComp(t);
		 if(o.isVisible() && o.isInside(x,y))
		 {
			return o;
		 }
	  }
	  return null;
   }

   public void print()
   {
	  PrintJob pj = getToolkit().getPrintJob(myFrame, "test", new Properties());
	  if(pj==null) return;
	  Graphics gg = pj.getGraphics();
	  hasBeenEdited=true;
	  if(gg==null) System.out.println("gg=====null");
	  gg.setColor(Color.black);
	  // Prints the buffer as last painted, not a fresh render. A null print job means the user
	  // cancelled.
	  gg.drawImage(buffer, 0,0, this);
	  gg.dispose();
	  pj.end();
   }

   public void fullRepaint()
   {
	  hasBeenEdited=true;
	  repaint();
   }

   public void update(Graphics g)
   {
	  paint(g);
   }

   public void repaintAllGraphs()
   {
	   fullRepaint();
	   for(int t=0;t<myComps.size();t++)
	   {
		MyComponent o=(MyComponent)myComps.elementAt(t);
		if(o.myChild!=null)
			o.myChild.repaintAllGraphs();
	   }
   }

   /**
    * A size change reallocates the buffer, one pixel larger each way, and forces a full redraw.
    * Otherwise the old buffer is reused and only the popup is drawn over it.
    */
   public void paint(Graphics g)
   {
	  if(g==null) return;

	  Graphics gg=null;

	  Dimension  d=getSize();
	  if(backgroundOn && background==null)
		  background=getToolkit().getImage("theweb.gif");

	  if(buffer==null || d.width!=lastSize.width ||
		 d.height!=lastSize.height)
	  {
		 hasBeenEdited=true;
		 buffer=createImage(d.width+1,d.height+1);
	  }
	  lastSize=d;
	  gg=buffer.getGraphics();

	  if(hasBeenEdited==true)
	  {
		  gg.setColor(graph);
		  if(backgroundOn && background!=null)
			gg.drawImage(background,0,0,this);
		else
			 gg.fillRect(0,0,d.width,d.height);

		 if(gridOn)
		 {
			 gg.setColor(grid);
			 // With gridSize 16 and width 50, vertical lines fall at x=0, 16, 32 and 48.
			 for(int t=0;t<d.width;t+=gridSize)
				 gg.drawLine(t,0,t,d.height);
			 for(int t=0;t<d.height;t+=gridSize)
				 gg.drawLine(0,t,d.width,t);
		 }

		gg.setColor(Color.black);
		gg.drawRect(0,0,d.width-1,d.height-1);

		// Links are drawn in a pass before all components so lines lie beneath them.
		for(int t=0;t<myComps.size();t++)
		{
		  MyComponent o=getComp(t);
			o.paintLink(gg);
		}

		for(int t=0;t<myComps.size();t++)
		{
		  MyComponent o=getComp(t);
			o.paint(gg);
		}
	  }

	  if(mpum!=null)
		  mpum.paint(gg);

	  g.drawImage(buffer, 0,0,this);
	  // Clearing the flag lets later paints reuse the buffer until an edit sets it again.
	  hasBeenEdited=false;
   }

   public void setEditMode(int i)
   {
	  editMode=i;
   }

   public MyComponent getComp(int t)
   {
	  if(t<0 || t>=myComps.size()) return null;
	  return (MyComponent)myComps.elementAt(t);
   }

   public void add(MyPopup me)
   {
	  mpum=me;
   }

   /**
    * Reporting the current size lets the scroll pane scroll over whatever setSize last gave, as
    * minimizeCanvas does.
    */
   public Dimension getPreferredSize()
   {
	  return new Dimension(getSize().width, getSize().height);
   }

   public Dimension getMinimumSize()
   {
	  return getPreferredSize();
   }

   /**
    * gridSize is static, so this changes the grid for every canvas.
    */
   public void setGridSize(int i)
   {
	  editedSinceSave=true;
	  gridSize=i;
   }

   public int getGridSize()
   {
	  return gridSize;
   }

/*------------------------------------------------------------------*\
  |*
  |* Mouse Motion Methods - Implemented
  |*
  \*------------------------------------------------------------------*/

   public void mouseMoved(MouseEvent e)
   {
	  lastTime=0;
      if(mpum!=null)
         mpum.highlight(e.getX(), e.getY());
	  if(editMode==PASTING)
	  {
	  Graphics gg=getGraphics();
	  Dimension size=((MyComponent)copied.elementAt(0)).getSize();
	  // Painting the buffer first erases the previous outline or line before the new one is drawn.
	  paint(gg);
	  gg.setColor(Color.black);
	  gg.drawRect(e.getX(), e.getY(), size.width, size.height);
	  gg.dispose();
	  }
	  else if(editMode!=NORMAL)
	  {
		 Graphics gg=getGraphics();
		 paint(gg);
		 gg.setColor(Color.black);
		 // In these modes pick must be non-null.
		 gg.drawLine(pick.getCenter().x, pick.getCenter().y, e.getX(), e.getY());
		 gg.dispose();
	  }
   }

   public void mouseDragged(MouseEvent e)
   {
	   editedSinceSave=true;
		if(editMode==NORMAL)
		{
			if(pick!=null)
			{
				int dx=pick.getSize().width/2;
				int dy=pick.getSize().height/2;

				// Centres pick on the pointer, then clamps its top-left between 0 and 20 pixels
				// short of the far edge.
				int x=Math.min(Math.max(e.getX()-dx, 0), getSize().width-20);
				int y=Math.min(Math.max(e.getY()-dy,0), getSize().height-20);

				int i=gridSize/2;
				if(snapToGridOn)
				{
					// Rounds the centre to the nearest grid line. Example: gridSize 16, dx 10, x
					// 25 gives (25+10+8)/16*16-10 = 22, which puts the centre at 32.
					x=(x+dx+i)/gridSize*gridSize-dx;
					y=(y+dy+i)/gridSize*gridSize-dy;
				}

				Point p=pick.getLocation();
				int nx=p.x-x;
				int ny=p.y-y;
				// Components whose first link is pick move by the same delta, so they follow it.
				for(int t=0;t<myComps.size();t++)
				{
					MyComponent oi=getComp(t).getLink(0);
					if(oi!=null && oi==pick)
						getComp(t).translate(-nx, -ny);
				}
				pick.setLocation(x,y);
				fullRepaint();
			}
			else
			{
				boxRunner.setLocation(e.getX(), e.getY());
				boxRunner.setSize(0,0);
				editMode=BOXING;
				repaint();
				boxRunner.start(getGraphics());
		mbwm.enableEditMenu();
			}
		}
	  else
		  if(editMode==BOXING)
		  {
			 Point p=boxRunner.getLocation();
			 // The size can be negative when the pointer moves up or left of the start.
			 boxRunner.setSize(e.getX()-p.x, e.getY()-p.y);
			 repaint();
		  }
   }

/*------------------------------------------------------------------*\
  |*
  |* Mouse Methods - Implemented
  |*
  \*------------------------------------------------------------------*/
   public void mouseClicked(MouseEvent e)
   {
   }
	public void mousePressed( MouseEvent e )
	{
		// An open popup takes the whole press: its handler gets the coordinates, the popup is
		// dropped, and nothing is picked.
		if(mpum!=null)
		{
			mpum.handleClosePopupEvent(e.getX(), e.getY());
			closedPopup=true;
			mpum=null;
		}
		else if(editMode==NORMAL)
			pick=locateMC(e.getX(),e.getY());

		// Any press ends a running selection and disables the edit menu.
		if(boxRunner.isRunning==true)
		{
			boxRunner.stop();
			mbwm.disableEditMenu();
			}
			fullRepaint();
	}

   public void mouseReleased(MouseEvent e)
   {
		// pick is not cleared here, so it keeps the last pressed component until the next NORMAL
		// press.
		if(pick!=null)
		pick.grabClosest();
	  if(editMode==BOXING)
		 editMode=NORMAL;
   }

   public void mouseEntered(MouseEvent e)
   {
   }

   public void mouseExited(MouseEvent e)
   {
	   // Leaving the canvas discards the popup without running its handler.
	   mpum=null;
	   fullRepaint();
	}

/*------------------------------------------------------------------*\
  |*
  |* Window Events - implemented
  |*
  \*------------------------------------------------------------------*/

	public void windowOpened(WindowEvent e)
	{
	}

	/**
	 * Closing requests are ignored here, so this listener neither hides nor disposes the frame.
	 */
	public void windowClosing(WindowEvent e)
	{
	}

	public void windowClosed(WindowEvent e)
	{
	}

	public void windowIconified(WindowEvent e)
	{
	}

	public void windowDeiconified(WindowEvent e)
	{
	}

	public void windowActivated(WindowEvent e)
	{
	}

	public void windowDeactivated(WindowEvent e)
	{
	}
}
