package dialog;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Panel;

class CCP extends Panel{
    Checkbox cb;
    public CCP(String text, boolean value, boolean enabled, CheckboxGroup cbg){
        setBackground(PrefsDialog.boxBack);
        cb = new Checkbox(text, value, cbg);
        cb.setEnabled(enabled);
        cb.setBackground(PrefsDialog.boxBack);
        add(cb);
    }
    public CCP(String text, boolean value, boolean enabled){
        setBackground(PrefsDialog.boxBack);
        cb = new Checkbox(text, value);
        cb.setEnabled(enabled);
        cb.setBackground(PrefsDialog.boxBack);
        add(cb);
    }
}//CCP
