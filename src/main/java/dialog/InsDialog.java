package dialog;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import brarelor.MyCanvas;
import brarelor.WarningDialog;

import tm2.Alphabet;
import tm2.Ins;
import tm2.TMG;
import tm2.Tape;

public class InsDialog extends Dialog implements ActionListener, ItemListener{
    Choice [] directions = new Choice[Tape.getNumTapes()];
    Choice [] reads = new Choice[Tape.getNumTapes()];
    Choice [] writes = new Choice[Tape.getNumTapes()];

    Ins ins;

    public InsDialog(MyCanvas m, Ins in){
        super(m.myFrame, "Instruction", true);
        ins = in;
        setSize(300, (Tape.getNumTapes()+3)*40);
        setResizable(false);
        Point loc = m.getLocation();
        Dimension size = m.getSize();
        String alpha = Ins.alphabet.getAlphabet();
        setLocation(loc.x+size.width/2-150, loc.y+size.height/2-(Tape.getNumTapes()+2)*20);
        setLayout(new GridLayout(Tape.getNumTapes()+2, 1, 5, 5));

        int typ = TMG.getType();

        Container cont = new Panel();
        cont.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        cont.add(new Label("Tape"));
        cont.add(new Label("Read"));
        if(typ == TMG.TM || typ == TMG.PDA){
            cont.add(new Label("Write"));
            cont.add(new Label("Direction"));
        }

        add(cont);

        for(int i=0; i<Tape.getNumTapes(); i++){
            cont = new Panel();

            reads[i] = new Choice();
            for(int j=0; j<alpha.length(); j++)
                reads[i].add(String.valueOf(alpha.charAt(j)));
            reads[i].select(String.valueOf(ins.getRead(i)));

            writes[i] = new Choice();
            for(int j=0; j<alpha.length(); j++)
                writes[i].add(String.valueOf(alpha.charAt(j)));
            writes[i].select(String.valueOf(ins.getWrite(i)));

            directions[i] = new Choice();
            directions[i].add("Right");
            directions[i].add("Stay");
            // the first tape of a multi-tape machine cannot move left
            if(typ != TMG.PDA || i != 0)
                directions[i].add("Left");
            if(ins.getDirection(i) == 'R')
                directions[i].select("Right");
            else if(ins.getDirection(i) == 'L')
                directions[i].select("Left");
            else
                directions[i].select("Stay");


            cont.add(new Label(Integer.toString(i+1)));
                cont.add(reads[i]);
            if(typ == TMG.TM || typ == TMG.PDA){
                cont.add(writes[i]);
                cont.add(directions[i]);
            }

            add(cont);
        }

        if(typ == TMG.PDA){
            writes[0].setEnabled(false);
            reads[0].addItemListener(this);
            writes[1].addItemListener(this);
            directions[1].addItemListener(this);
        }

        cont = new Panel();
        Button b = new Button("Ok");
        b.addActionListener(this);
        cont.add(b);
        b = new Button("Cancel");
        b.addActionListener(this);
        cont.add(b);
        add(cont);

    }
    public void itemStateChanged(ItemEvent e){
        writes[0].select(reads[0].getSelectedItem());
        if(directions[1].getSelectedItem().equals("Left")){
            writes[1].select(String.valueOf(Alphabet.blank));
            writes[1].setEnabled(false);
        }
        else
            writes[1].setEnabled(true);
    }
    public void actionPerformed(ActionEvent e){
        Object source = e.getSource();

        char c[] = new char[Tape.maxTapes];
        if(!(source instanceof Button))
            return;
        String buttonLabel = ((Button) source).getLabel();
        if (buttonLabel.equals("Ok")){
            for(int i = 0; i<Tape.getNumTapes(); i++){
                c[i] = reads[i].getSelectedItem().charAt(0);
            }

            if(!((TMG) ins.getOwner()).changeIns(ins, c)){
                new WarningDialog(ins.getOwner().myFrame, "",
                    "This is not a non-deterministic machine");
                return;
            }

            for(int i = 0; i<Tape.getNumTapes(); i++){
                ins.setRead(i, c[i]);
                ins.setWrite(i, writes[i].getSelectedItem().charAt(0));
                ins.setDirection(i, directions[i].getSelectedItem().charAt(0));
            }

            ins.getOwner().fullRepaint();

            dispose();
            return;
        }
        else if (buttonLabel.equals("Cancel"))
            dispose();
    }
}//InsDialog
