package dialog;

import java.awt.Label;
import java.awt.Panel;

import brarelor.UpDownCounter;

class PMP extends Panel{
    UpDownCounter u;
    public PMP(String s, int min, int max, int def){
        setBackground(PrefsDialog.boxBack);
        add(new Label(s));
        u = new UpDownCounter(min, max);
        u.setValue(def);
        add(u);
    }
}//PMP
