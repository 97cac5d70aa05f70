package dialog;

import java.awt.Label;
import java.awt.Panel;

class LP extends Panel{
    public LP(String s){
        setBackground(PrefsDialog.boxBack);
        Label l = new Label(s);
        l.setBackground(PrefsDialog.boxBack);
        add(l);
    }
}//LP
