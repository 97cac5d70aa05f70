package dialog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tm2.Machine;
import tm2.TMG;

public class MachineDialog extends Dialog implements ActionListener{

    TextArea ta;
    TMG tmg;
    Machine mach;

    public MachineDialog(TMG t, Machine m){
        super(t.myFrame, "State", true);
        mach = m;
        tmg = t;
        setSize(300, 130);
        setResizable(false);
        Point loc1 = tmg.getLocation();
        Point loc2 = mach.getLocation();
        setLocation(loc1.x+loc2.x, loc1.y+loc2.y);
        setLayout(new BorderLayout());

        ta = new TextArea(m.getText(), 40, 3);
        add(BorderLayout.CENTER, ta);

        Container cont = new Panel();
        Button b = new Button("Ok");
        b.addActionListener(this);
        cont.add(b);
        b = new Button("Cancel");
        b.addActionListener(this);
        cont.add(b);
        add(BorderLayout.SOUTH, cont);

    }
    public void actionPerformed(ActionEvent e){
        // which button was pressed
        Object source = e.getSource();
        if(!(source instanceof Button))
            return;

        String buttonLabel = ((Button) source).getLabel();

        if (buttonLabel.equals("Ok")){
            if(tmg.find(ta.getText()) == null || tmg.find(ta.getText()) == mach){
                mach.setText(ta.getText());
                tmg.fullRepaint();
                dispose();
            }
            return;
        }
        if (buttonLabel.equals("Cancel"))
            dispose();
    }
}//MachineDialog
