/*
 * Builds a popup menu for one FTA whose items depend on fta.getType(), makes it the canvas's
 * current popup, and shows it 15 pixels right of and below the FTA. When the canvas forwards the
 * closing click, the chosen label is dispatched to the matching FTA call, and most calls are
 * followed by fta.fireEvent(0).
 */
package brarelor;

import java.awt.FileDialog;
import java.awt.Point;

//-----------------------------------------------------------------------------
class FTAPUM extends MyPopup
{
	private FTA fta;
	private MyCanvas comp;

	public FTAPUM(MyCanvas comp, FTA fta)
	{
		super(comp);
		this.comp=comp;
		this.fta=fta;
		addItem("Edit");
		// Type 2 gets no Load. Type 0 gets none of Top through the bind item. Type 1 gets Bind
		// text, and other nonzero types get Unbind text.
		if(this.fta.getType()!=2)  addItem("Load");
		addItem("Link");
		if(this.fta.getType()!=0)
		{
			addItem("Top");
			addItem("Bottom");
			addItem("Left");
			addItem("Right");
			addItem("Unlink");
			if(this.fta.getType()==1)
				addItem("Bind text");
			else
				addItem("Unbind text");
		}

		addItem("Delete");
		// Through MyCanvas.add this popup replaces any earlier one, so the canvas routes its next
		// press here.
		comp.add(this);
		Point p=this.fta.getLocation();
		show(this.comp, p.x+15, p.y+15);
	}

	public void handleClosePopupEvent(int x, int y)
	{
		String item=getItem(x,y);

		if(item==null) return;
		if(item.equals("Edit"))
		{
			fta.createDialog(comp);
			return;
		}
		else if(item.equals("Load"))
		{
			FileDialog fd = new FileDialog(comp.myFrame,
										   "Load Text", FileDialog.LOAD);
			fd.setFile("*.*");
			fd.show();
			String name=fd.getFile();
			fd.dispose();
			// The file dialog leaves the name null when the user cancels.
			if(name!=null)
				fta.loadText(fd.getDirectory()+name);
		}
		else if(item.equals("Top"))
		{
			fta.retract(0);
			fta.fireEvent(0);
		}
		else if(item.equals("Bottom"))
		{
			fta.retract(1);
			fta.fireEvent(0);
		}
		else if(item.equals("Right"))
		{
			fta.retract(2);
			fta.fireEvent(0);
		}
		else if(item.equals("Left"))
		{
			fta.retract(3);
			fta.fireEvent(0);
		}
		else if(item.equals("Unlink"))
		{
			fta.unlink();
			fta.fireEvent(0);
		}
		else if(item.equals("Link"))
		{
			// Link only switches the owner into BINDING mode and fires no event.
			fta.getOwner().editMode=MyCanvas.BINDING;
			return;
		}
		else if(item.equals("Bind text"))
		{
			fta.bind();
			fta.fireEvent(0);
		}
		else if(item.equals("Unbind text"))
		{
			fta.unbind();
			fta.fireEvent(0);
		}
		else if(item.equals("Delete"))
		{
			comp.remove(fta);
		}
	}
}
