package brarelor;

import java.awt.Choice;

/**
A choice of single characters*/
public class CharacterSelector extends Choice
{
	public CharacterSelector(String chars)
	{
		super();
		setChars(chars);
	}
	public void setSelected(char c)
	{
		select(String.valueOf(c));
	}
	public char getSelected()
	{
		return getSelectedItem().charAt(0);
	}
	/**
	Replace the characters, keeping the selection where it is still there*/
	public void setChars(String chars)
	{
		String old = getSelectedItem();
		removeAll();
		for(int i = 0; i < chars.length(); i++)
			add(String.valueOf(chars.charAt(i)));
		if(old != null && chars.indexOf(old) >= 0)
			select(old);
	}
}
