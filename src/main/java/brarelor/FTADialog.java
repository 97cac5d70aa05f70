/*
 * Shows a modal text editor for an FTA, filled with its current text and placed at the sum of the
 * host component's and the FTA's locations. Ok writes the edited text back and calls
 * fta.fireEvent(0). Cancel keeps the old text. Both dispose the dialog.
 */
package brarelor;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//-----------------------------------------------------------------------------
class FTADialog extends Dialog  implements ActionListener
{
	TextArea ta;
	FTA fta;
	Component comp;
	
	public FTADialog(Component comp, FTA fta)
	{
		// The component's grandparent must be a Frame, or this cast throws ClassCastException.
		super((Frame)comp.getParent().getParent(), "Text",
			  true);

		this.fta=fta;
		this.comp=comp;
		setSize(300,130);
		Point c=this.comp.getLocation();
		Point f=this.fta.getLocation();
		setLocation(c.x+f.x, c.y+f.y);
		setLayout(new BorderLayout());
		ta=new TextArea(fta.getText(), 40, 3);
		add("Center",ta);

		Container p=new Panel();
		Button b=new Button("Ok");
		b.addActionListener(this);
		p.add(b);
		b=new Button("Cancel");
		b.addActionListener(this);
		p.add(b);
		add("South",p);
	}

	public void actionPerformed( ActionEvent e )
	{
		Object src=e.getSource();
		if(src instanceof Button)
		{
			// Buttons are told apart by label, so these strings must match the ones used in the
			// constructor.
			String l=((Button)src).getLabel();
			if(l.equals("Ok"))
			{
				fta.setText(ta.getText());
				fta.fireEvent(0);
				this.dispose();
			}
			else if(l.equals("Cancel"))
			{
				this.dispose();
			}
		}
	}
}
