/*
 * Context menu for a state, shown 15 pixels right of and below it. Add instruction switches the
 * canvas into the first arc-adding phase, Accepting flips the state's accepting flag, Current
 * makes it TMG's current state, and Delete removes it from the canvas.
 */
package tm2;

import java.awt.Point;

import brarelor.MyCanvas;
import brarelor.MyPopup;

class SPUM extends MyPopup {

    private MyCanvas mc;

    private State st;

    public SPUM(MyCanvas mcin, State sin) {
        super(mcin);
        mc = mcin;
        st = sin;
        addItem("Add instruction");
        addItem("Accepting");
        addItem("Current");
        addItem("Delete");
        mc.add(this);
        Point p = st.getLocation();
        show(mc, p.x + 15, p.y + 15);
    }

    public void handleClosePopupEvent(int x, int y) {
        String s = getItem(x, y);
        if (s == null) {
            return;
        }
        if (s.equals("Add instruction")) {
            mc.editMode = MyCanvas.ADD_ARC_PHASE_ONE;
        } else if (s.equals("Delete")) {
            mc.remove(st);
        } else if (s.equals("Accepting")) {
            // Each choice toggles the flag, so choosing it twice restores the old setting.
            st.setAccepting(!st.getAccepting());
        } else if (s.equals("Current")) {
            ((TMG) mc).setCurrentState(st);
        }
    }
}
