/*
 * A compact AWT spinner: a plus button, a numeric display and a minus button, laid out left to
 * right. Pressing a button sets the step direction and starts a background thread. That thread
 * keeps stepping the value while it stays within min and max, shortening its pause each pass so
 * that holding the button speeds it up; releasing the button stops the loop. Every change goes
 * through setValue, which repaints the display and notifies each registered SettingListener, so
 * listeners hear about every auto-repeat step.
 */
package brarelor;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

//== class UpDownCounter =============================================

public class UpDownCounter extends Panel implements Runnable, ItemListener,
        SettingItem {

    //== static constants ================================================
    // ---- class members ----
    public final static int UP = 1;

    public final static int DOWN = -1;

    // == fields ==========================================================
    private volatile boolean isRunning;

    // setting event stuff
    private Vector listeners = new Vector(4, 4);

    //some fields
    private int dir;

    /**
     * The constructor forces min to at least 0 and falls back to 0..100 when min exceeds max.
     */
    private int min;

    private int max;

    /**
     * Only the thread held here keeps looping, so a new start() makes any older thread leave its
     * loop on its next check.
     */
    private volatile Thread tt;

    SmallCounter display;

    PlusMinusButton plusButton;

    PlusMinusButton minusButton;

    //	====================================================================
    public UpDownCounter(int min, int max) {
        this.min = min;
        this.max = max;
        if (this.min < 0) {
            this.min = 0;
        }
        // Example: min 20, max 10 becomes 0..100; min -5, max 50 becomes 0..50.
        if (this.min > this.max) {
            this.min = 0;
            this.max = 100;
        }
        // Width is six pixels per digit of max, plus 8, plus 32; max 100 gives 3*6+8+32 = 58
        // pixels wide by 16 high.
        setSize(Integer.toString(this.max).length() * 6 + 8 + 32, 16);

        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        plusButton = new PlusMinusButton(PlusMinusButton.PLUS);
        plusButton.addItemListener(this);
        add(plusButton);

        // The display starts at min and is sized to the digit count of max.
        display = new SmallCounter(this.min, Integer.toString(this.max).length());
        add(display);

        minusButton = new PlusMinusButton(PlusMinusButton.MINUS);
        minusButton.addItemListener(this);
        add(minusButton);
    }

    public void setColors(Color button, Color buttonSign, Color text,
            Color textBack) {
        plusButton.button = button;
        minusButton.button = button;

        plusButton.buttonSign = buttonSign;
        minusButton.buttonSign = buttonSign;

        display.setColors(textBack, text);
    }

    /**
     * No range check is done here; only run keeps the value within min and max, and the event
     * fires on every call.
     */
    public void setValue(int v) {
        display.num = v;
        display.repaint();
        fireEvent();
    }

    public int getValue() {
        return display.num;
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void start() {
        isRunning = true;
        tt = new Thread(this);
        tt.start();
    }

    public void stop() {
        // Only clears the flag, without interrupting, so the thread exits after its current sleep.
        isRunning = false;
        display.repaint();
    }

    public void run() {
        // Starting delay in ms; each pass removes a fifth of it (400, 320, 256, 205, ...) until
        // integer division leaves it stuck at 4.
        int extraDelay = 400;
        while (isRunning && tt == Thread.currentThread()) {
            // Subtract some delay
            if (extraDelay > 0) {
                extraDelay -= (extraDelay / 5);
            }

            // Increment
            if (display.num + dir <= max && display.num + dir >= min) {
                setValue(display.num + dir);
            }
            display.repaint();
            try {
                // Wider ranges pause less: a range of 1000 gives 1000/200 = 5, so the steady pause
                // is 4+5-5 = 4 ms, while a range of 100 subtracts 0 and gives 9 ms.
                Thread.sleep(extraDelay + 5
                        - Math.min((max - min) / 200, 5));
            } catch (InterruptedException e) {
            }
        }
    }

    //  settingItem
    public int getSetting() {
        return getValue();
    }

    public void addSettingListener(SettingListener l) {
        listeners.addElement(l);
    }

    public void removeSettingListener(SettingListener l) {
        listeners.removeElement(l);
    }

    protected void fireEvent() {
        // Each listener gets its own SettingEvent, with this counter passed as both arguments.
        for (int i = 0; i < listeners.size(); i++) {
            ((SettingListener) listeners.elementAt(i))
                    .settingChanged(new SettingEvent(this, this));
        }
    }

    // ItemListener to catch plus/minus button changes
    public void itemStateChanged(ItemEvent e) {
        Object src = e.getItem();
        // Only items that are PlusMinusButtons count; selection means pressed, and any other state
        // change means released.
        if (src instanceof PlusMinusButton) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                if (((PlusMinusButton) src).getDirection() == PlusMinusButton.PLUS) {
                    dir = UP;
                } else {
                    dir = DOWN;
                }
                // Each press starts a new thread, which takes over from any earlier one through
                // the tt check in run.
                start();
            } else {
                stop();
            }
        }
    }
}
