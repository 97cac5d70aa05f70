package tm2;

import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Popup menu for editing a tape position or placing the read/write head on it*/
class TPUM extends PopupMenu implements ActionListener {
	TL tl;

	/** Creates and adds the menu items, draws the menu on the screen near the 
	 * current pick location */
	public TPUM(TL t) {
		super();
		tl = t;
		MenuItem mi;
		mi = new MenuItem("Edit");
		mi.addActionListener(this);
		add(mi);
		mi = new MenuItem("Place head");
		mi.addActionListener(this);
		add(mi);
		// The popup is added to the tape component before showing, since a popup is shown over its
		// parent. The offset of 15 places it right of the pick point.
		tl.add(this);
		show(tl, tl.tw.pickx + 15, tl.tw.picky);
	}
	
	/** Alters either the selected or the head tape position based on
	 * the menu item selected*/
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o instanceof MenuItem) {
			String s = ((MenuItem) o).getLabel();
			// Any label other than Edit moves the head.
			if (s.equals("Edit")) tl.selected = tl.tw.pick;
			else tl.head = tl.tw.pick;
			tl.update();
		}
	}
}
