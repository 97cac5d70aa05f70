package brarelor;

/**
Listener for the edits of the items of a canvas*/
public interface EditableListener
{
	public void itemEdited(EditEvent e);
}
