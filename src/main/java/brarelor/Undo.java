package brarelor;

import java.util.Vector;

/**
A struct to hold undo data
*/

public class Undo extends Vector
{
	private String type;
	public Undo(String t)
	{
		super(10, 10);
		type = new String(t);
	}
	public String getType()
	{
		return new String(type);
	}
}
