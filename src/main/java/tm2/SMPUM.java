/*
 * Context menu for a super machine, shown 15 pixels right of and below it, with a single Edit
 * entry. Choosing Edit brings the frame of the owner reached through linkBack to the front.
 */
package tm2;

import java.awt.Point;

import brarelor.MyCanvas;
import brarelor.MyPopup;

class SMPUM extends MyPopup {

    private MyCanvas mc;

    private SuperMachine machine;

    public SMPUM(MyCanvas mcin, SuperMachine mach) {
        super(mcin);
        mc = mcin;
        machine = mach;
        addItem("Edit");
        mc.add(this);
        Point p = machine.getLocation();
        show(mc, p.x + 15, p.y + 15);
    }

    public void handleClosePopupEvent(int x, int y) {
        String s = getItem(x, y);
        if (s == null) {
            return;
        }
        if (s.equals("Edit")) {
            machine.linkBack.getOwner().myFrame.toFront();
        }
    }
}
