package brarelor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/**
The selection box of a canvas: while it runs, its own thread draws the box again and again.
Its location is where the drag started; a drag up or left still gives a box of positive size.*/
public class BoxRunner extends MyComponent implements Runnable
{
	public volatile boolean isRunning = false;
	private Graphics g;
	private Thread tt;
	private int ax, ay;

	public void setLocation(int nx, int ny)
	{
		ax = nx;
		ay = ny;
		super.setLocation(nx, ny);
	}
	public Point getLocation()
	{
		return new Point(ax, ay);
	}
	public void setSize(int w, int h)
	{
		// A drag left or up gives a negative w or h, so the box starts on the far side of the drag
		// origin. For example, ax = 50 and w = -20 put it at x = 30 with width 20, while
		// getLocation still gives 50.
		super.setLocation(Math.min(ax, ax + w), Math.min(ay, ay + h));
		super.setSize(Math.abs(w), Math.abs(h));
	}
	public void start(Graphics g)
	{
		this.g = g;
		isRunning = true;
		tt = new Thread(this);
		tt.start();
	}
	public void stop()
	{
		isRunning = false;
	}
	public void run()
	{
		// Calling start again makes a new thread, and the identity check ends the old one's loop.
		while(isRunning && tt == Thread.currentThread())
		{
			if(g != null)
			{
				g.setColor(Color.black);
				g.drawRect(x, y, width, height);
			}
			try{ Thread.sleep(200); } catch(InterruptedException e){}
		}
	}
}
