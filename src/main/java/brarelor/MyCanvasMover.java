/*
 * Runs a background thread that counts idle seconds in the canvas's shared lastTime field. Once
 * the count passes sleepDelay, it saves every component's location and calls moveComps until
 * lastTime reads zero again. It then puts each component back and repaints. isMoving is true only
 * during that moving phase.
 */
package brarelor;

import java.awt.Point;
import java.io.IOException;
import java.util.Vector;

class MyCanvasMover implements Runnable
{
	MyCanvas mc;
	protected boolean isRunning;
	public boolean isMoving;
	protected volatile Thread tt;
	protected int sleepDelay;

	public MyCanvasMover(MyCanvas m)
	{
		isRunning = false;
		isMoving = false;
		mc = m;
		// Each pass of run adds one and sleeps about a second, so 3600 means roughly an hour
		// without lastTime being reset.
		sleepDelay = 3600;
		start();
	}
	public void start()
	{
		if(isRunning) stop();
		tt = new Thread(this);
		tt.start();
	}
	public void stop()
	{
		isRunning = false;
	}
	public void run()
	{
		isRunning = true;
		mc.lastTime = 0;
		// The loop ends when stop clears isRunning or when start gives tt a new thread, so at most
		// one mover loop keeps counting.
		while(isRunning && tt == Thread.currentThread())
		{
			mc.lastTime++;
			if(mc.lastTime > sleepDelay) 
			{
				Vector v = new Vector();
				for(int i = 0; i < mc.myComps.size(); i++)
					v.addElement(mc.getComp(i).getLocation());
				isMoving = true;
				while(mc.lastTime != 0)
					mc.moveComps();
				isMoving = false;
				for(int i = 0; i < mc.myComps.size(); i++)
				{
					Point p = (Point)v.elementAt(i);
					mc.getComp(i).setLocation(p.x, p.y);
				}
				mc.fullRepaint();	
			}
			try
			{Thread.sleep(1000);}catch(InterruptedException t){}
		}
	}
	protected void finalize() throws IOException
	{stop();}
}
