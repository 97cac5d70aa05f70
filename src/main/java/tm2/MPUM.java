/*
 * Context menu for a nested machine on the canvas, shown 15 pixels right of and below it. Edit
 * shows the frame of the machine's child, Add instruction switches the canvas into the first
 * arc-adding phase, Current makes it TMG's current state, and Delete removes it from the canvas.
 */
package tm2;

import java.awt.Point;

import brarelor.MyCanvas;
import brarelor.MyPopup;

class MPUM extends MyPopup {

    private MyCanvas mc;

    private Machine machine;

    public MPUM(MyCanvas mcin, Machine mach) {
        super(mcin);
        mc = mcin;
        machine = mach;
        addItem("Edit");
        addItem("Add instruction");
        addItem("Current");
        addItem("Delete");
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
            machine.getChild().myFrame.show();
        } else if (s.equals("Add instruction")) {
            // Only the mode field changes here; nothing is repainted.
            mc.editMode = MyCanvas.ADD_ARC_PHASE_ONE;
        } else if (s.equals("Delete")) {
            mc.remove(machine);
        } else if (s.equals("Current")) {
            ((TMG) mc).setCurrentState(machine);
        }
    }
}
