package brarelor;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
A button drawn on a canvas: state 1 is pressed, 2 is up.
A sticky button toggles on each press, another one is up again on release.
Every change of state is sent to the item listeners.*/
public class ArrowButton extends Canvas implements ItemSelectable, MouseListener
{
	public int state = 2;
	public int dir;
	public boolean isSticky = false;
	private ItemListener listener;

	public ArrowButton()
	{
		this(0);
	}
	public ArrowButton(int dir)
	{
		super();
		this.dir = dir;
		addMouseListener(this);
	}
	public int getDirection()
	{
		return dir;
	}
	public int getState()
	{
		return state;
	}
	public void setState(int s)
	{
		if(s == state) return;
		state = s;
		repaint();
		if(listener != null)
			listener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this,
				state == 1 ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
	}
	public void addItemListener(ItemListener l)
	{
		listener = AWTEventMulticaster.add(listener, l);
	}
	public void removeItemListener(ItemListener l)
	{
		listener = AWTEventMulticaster.remove(listener, l);
	}
	public Object[] getSelectedObjects()
	{
		return state == 1 ? new Object[] {this} : null;
	}
	public Dimension getPreferredSize()
	{
		return new Dimension(17, 17);
	}
	public void mousePressed(MouseEvent e)
	{
		if(isSticky && state == 1) setState(2);
		else setState(1);
	}
	public void mouseReleased(MouseEvent e)
	{
		if(!isSticky) setState(2);
	}
	public void mouseClicked(MouseEvent e)
	{
	}
	public void mouseEntered(MouseEvent e)
	{
	}
	public void mouseExited(MouseEvent e)
	{
	}
}
