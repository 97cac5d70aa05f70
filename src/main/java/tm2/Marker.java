/*
 * A pin that sits above a State to show where a run currently is, filled green while alive and red
 * after kill. Its link at index 0 is the state it marks, and addLink drops that link before adding
 * the new one. Following an instruction through setState(Ins) appends that instruction's read
 * symbols to the history and moves the pin above the target state.
 */
package tm2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import brarelor.MyComponent;

// == class Marker =========================================================
public class Marker extends MyComponent {

    public static Color color = Color.green;

    public static Color deadColor = Color.red;

    public static Color textColor = Color.black;

    /**
     * Static, so the setter and getter affect every marker; setState(Ins) records history
     * regardless of it.
     */
    public static boolean historyOn = true;

    /**
     * Grows by one character per active tape per step: two tapes reading "ab" then "b " give "abb
     * ".
     */
    private StringBuffer history;

    private boolean alive;

    public Marker(String name) {
        super(name, 0, 0);
        alive = true;
        history = new StringBuffer("");
    }

    public Marker(String name, State state) {
        super(name, 0, 0);
        alive = true;
        history = new StringBuffer("");
        // At 15 by 34, paint uses the top 20 pixels for the body and the lower 14 for the point.
        setSize(15, 34);
        setState(state);
    }

    public void setState(Ins link) {
        for (int i = 0; i < Tape.getNumTapes(); i++) {
            history.append(link.getRead(i));
        }
        setState(link.getTo());
    }

    public void addLink(MyComponent t) {
        removeLink(getLink(0));
        super.addLink(t);
    }

    public State getState() {
        return (State) getLink(0);
    }

    private void setState(State state) {
        addLink(state);
        Dimension d = getSize();
        // The marker is centered on the state and sits 4 pixels above its top edge: a state
        // centered at x 100 with its top at 50 puts a 15 by 34 marker at (93, 12).
        setLocation(state.getCenter().x - d.width / 2, state.getLocation().y
                - d.height - 4);
    }

    public boolean isAlive() {
        return alive;
    }

    public void kill() {
        alive = false;
    }

    public String getHistory() {
        return history.toString();
    }

    public void setHistoryOn(boolean b) {
        historyOn = b;
    }

    public boolean getHistoryOn() {
        return historyOn;
    }

    public void paint(Graphics g) {
        if (g == null) return;
        Point p = getLocation();
        Point pc = getCenter();
        Dimension d = getSize();

        if (alive) {
            g.setColor(color);
        } else {
            g.setColor(deadColor);
        }
        g.fillRect(p.x, p.y, d.width - 1, d.height - 14);

        // Fills a triangle row by row, 26 pixels wide at the top and narrowing by two each row
        // down to the tip.
        for (int i = 0; i < 14; i++) {
            g.drawLine(pc.x - 13 + i, p.y + d.height - 14 + i, pc.x + 13 - i,
                    p.y + d.height - 14 + i);
        }

        g.setColor(Color.black);
        g.drawLine(p.x, p.y, p.x, p.y + d.height - 14);
        g.drawLine(p.x + d.width - 1, p.y, p.x + d.width - 1, p.y + d.height
                - 14);
        g.drawLine(p.x, p.y, p.x + d.width - 1, p.y);

        // Outlines the triangle, plus the parts of its top edge that stick out past the body.
        g.drawLine(pc.x - 13, p.y + d.height - 14, pc.x, p.y + d.height - 1);
        g.drawLine(pc.x + 13, p.y + d.height - 14, pc.x, p.y + d.height - 1);
        g.drawLine(pc.x + 13, p.y + d.height - 14, p.x + d.width - 1, p.y
                + d.height - 14);
        g.drawLine(pc.x - 13, p.y + d.height - 14, p.x, p.y + d.height - 14);
    }
}
