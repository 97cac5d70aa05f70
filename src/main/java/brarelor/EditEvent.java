package brarelor;

/**
Event object for an edited item: type 0 repaint, 1 start linking, 2 remove the item*/
public class EditEvent
{
	Object item;
	int type;
	public EditEvent(Object item, int type)
	{
		this.item = item;
		this.type = type;
	}
	public Object getItem()
	{
		return item;
	}
	public int getType()
	{
		return type;
	}
}
