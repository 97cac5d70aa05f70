/*
 * Context menu for one instruction on the canvas, shown 15 pixels right of and below it. The
 * chosen entry opens the instruction's editor dialog, switches the canvas into the second
 * arc-adding phase, sets how the arc is drawn, or removes the instruction. After any chosen entry
 * the canvas is fully repainted.
 */
package tm2;

import dialog.InsDialog;

import java.awt.Point;

import brarelor.MyCanvas;
import brarelor.MyComponent;
import brarelor.MyPopup;

class IPUM extends MyPopup {

    private Ins ins;

    public IPUM(MyCanvas pa, Ins owner) {
        super(pa);
        ins = owner;
        addItem("Edit");
        addItem("Link to");
        addItem("Line");
        // Links 0 and 1 are the source and target; when they are the same state the arc is a loop,
        // so Loop is offered instead of the two curves.
        if (ins.links.elementAt(0) != ins.links.elementAt(1)) {
            addItem("Bezier Curve");
            addItem("Hermite Curve");
        } else {
            addItem("Loop");
        }
        addItem("Delete");
        pa.add(this);
        Point p = ins.getLocation();
        show(pa, p.x + 15, p.y + 15);
    }

    public void handleClosePopupEvent(int x, int y) {
        String s = getItem(x, y);
        if (s == null) {
            // A click on no entry returns here, so nothing is repainted.
            return;
        }
        if (s.equals("Edit")) {
            (new InsDialog(parent, ins)).setVisible(true);
        } else if (s.equals("Link to")) {
            parent.setEditMode(MyCanvas.ADD_ARC_PHASE_TWO);
        } else if (s.equals("Delete")) {
            parent.remove(ins);
        } else if (s.equals("Line")) {
            ins.arcType = MyComponent.LINE;
        } else if (s.equals("Bezier Curve")) {
            ins.arcType = MyComponent.BARC;
        } else if (s.equals("Hermite Curve")) {
            ins.arcType = MyComponent.HARC;
        } else if (s.equals("Loop")) {
            // A loop is drawn with the same Hermite arc type.
            ins.arcType = MyComponent.HARC;
        }
        parent.fullRepaint();
    }
}
