package tm2;

import dialog.InsDialog;

import java.awt.Point;

import brarelor.MyCanvas;
import brarelor.MyPopup;

class IPUM extends MyPopup {

    private Ins ins;

    public IPUM(MyCanvas pa, Ins owner) {
        super(pa);
        ins = owner;
        addItem("Edit");
        addItem("Link to");
        addItem("Line");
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
            return;
        }
        if (s.equals("Edit")) {
            (new InsDialog(parent, ins)).setVisible(true);
        } else if (s.equals("Link to")) {
            parent.setEditMode(2);
        } else if (s.equals("Delete")) {
            parent.remove(ins);
        } else if (s.equals("Line")) {
            ins.arcType = 1;
        } else if (s.equals("Bezier Curve")) {
            ins.arcType = 2;
        } else if (s.equals("Hermite Curve")) {
            ins.arcType = 3;
        } else if (s.equals("Loop")) {
            ins.arcType = 3;
        }
        parent.fullRepaint();
    }
}
