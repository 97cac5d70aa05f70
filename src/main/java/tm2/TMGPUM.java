/*
 * Builds its four items, attaches itself to the canvas and shows itself at the click point as soon
 * as it is constructed. When it closes, the chosen item creates a state, machine or text box at
 * the stored click point, or snaps everything to the grid.
 */
package tm2;

import brarelor.MyPopup;

/** The popup for a click on an empty part of the canvas. */
class TMGPUM extends MyPopup {

    private TMG tmg;

    private int px, py;

    public TMGPUM(TMG t, int x, int y) {
        super(t);
        tmg = t;
        px = x;
        py = y;
        addItem("Add state");
        addItem("Add machine");
        addItem("Add text");
        addItem("Snap all to grid");
        tmg.add(this);
        show(tmg, x, y);
    }

    public void handleClosePopupEvent(int x, int y) {
        String s = getItem(x, y);
        if (s == null) {
            return;
        }
        if (s.equals("Add state") || s.equals("Add machine")) {
            State st;
            if (s.equals("Add state")) {
                st = new State("", px, py, false);
            } else {
                st = new Machine("", px, py);
            }
            // The constructor places the corner at the click point; setCenter then moves the shape
            // around it.
            st.setCenter(px, py);
            tmg.addMC(st);
            if (TMG.autoAppendText) {
                TMGFTA f = new TMGFTA(0, 0, st, tmg.getGraphics());
                f.retract(0);
                tmg.addMC(f);
            }
            // The dialog opens only after the state, and any text box for it, are on the canvas.
            if (TMG.autoEditState) {
                st.createDialog(tmg);
            }
        } else if (s.equals("Add text")) {
            TMGFTA f = new TMGFTA("", px, py, tmg.getGraphics());
            tmg.addMC(f);
            if (TMG.autoEditText) {
                f.createDialog(tmg);
            }
        } else if (s.equals("Snap all to grid")) {
            tmg.snapAll();
        }
    }
}
