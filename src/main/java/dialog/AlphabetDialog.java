package dialog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import brarelor.CharacterSelector;

import tm2.Alphabet;
import tm2.Ins;
import tm2.TMG;

public class AlphabetDialog extends Dialog implements ActionListener, ItemListener{
    TMG tmg;
    CharacterSelector blank, wildcard, copy, lambda;
    Panel p1, p2, p3, p4, p5, p6;
    Label lc, cs;
    Button b;

    public AlphabetDialog(TMG t){
        super(t.myFrame, "Alphabet", true);
        tmg = t;
        setResizable(false);
        setLayout(new BorderLayout(4, 4));
        setLocation(10, 10);

        Ins.alphabet.updateCheckboxes();
        String alpha = Ins.alphabet.getAlphabet();

        setSize(600, (int)Math.sqrt(Alphabet.ap.getComponentCount())*24+200);

        p1 = new Panel();
        p1.setSize(600, 24);
        p1.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
        String buttons[] = {"Select characters", "Select digits", "Select used",
                            "Select all", "Unselect all", "Apply", "Ok", "Cancel"};
        for(int i=0; i<8; i++){
            b = new Button(buttons[i]);
            b.addActionListener(this);
            p1.add(b);
        }

        p2 = new Panel();
        p2.setSize(600, 16);
        p2.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

        blank = new CharacterSelector(alpha);
        copy = new CharacterSelector(alpha);
        wildcard = new CharacterSelector(alpha);
        lambda = new CharacterSelector(alpha);


        blank.setSelected(Alphabet.blank);
        copy.setSelected(Alphabet.copy);
        wildcard.setSelected(Alphabet.wildcard);
        lambda.setSelected(Alphabet.lambda);

        p2.add(new Label("Blank"));
        p2.add(blank);
        if(TMG.copysOn){
            p2.add(new Label("   "));
            p2.add(new Label("Copy"));
            p2.add(copy);
        }
        if(TMG.wildcardsOn){
            p2.add(new Label("   "));
            p2.add(new Label("Wildcard"));
            p2.add(wildcard);
        }
        if(TMG.getType()==TMG.NFA){
            p2.add(new Label("   "));
            p2.add(new Label("Lambda"));
            p2.add(lambda);
        }

        p4 = new Panel();
        p4.setSize(600, 16);
        p4.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        p4.add(new Label("Current used -> "+TMG.getUsedAlphabet()));

        p3 = new Panel();
        p3.setSize(600, 16);
        p3.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        lc = new Label("Current alphabet ->  "+alpha);
        p3.add(BorderLayout.CENTER, lc);

        p6 = new Panel();
        p6.setSize(600, 16);
        p6.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        cs = new Label("Current selected -> "+Ins.alphabet.getSelected());
        p6.add(BorderLayout.CENTER, cs);

        p5 = new Panel();
        p5.setSize(600, 72);
        p5.setLayout(new GridLayout(5, 1, 0, 0));
        p5.add(p4);
        p5.add(p3);
        p5.add(p6);
        p5.add(p2);
        p5.add(p1);

        add(BorderLayout.CENTER, Alphabet.ap);
        add(BorderLayout.SOUTH, p5);

        Ins.alphabet.addItemListener(this);
        this.setVisible(true);
        Ins.alphabet.removeItemListener(this);
    }
    public void itemStateChanged(ItemEvent e) {
        cs.setText("Current selected -> "+Ins.alphabet.getSelected());
        p6.doLayout();
        String s = Ins.alphabet.getSelected();
        blank.setChars(s);
        wildcard.setChars(s);
        copy.setChars(s);
        lambda.setChars(s);
    }

    public void actionPerformed(ActionEvent e){
        // which button was pressed
        Object source = e.getSource();
        if(!(source instanceof Button))
            return;

        String buttonLabel = ((Button) source).getLabel();

        if (buttonLabel.equals("Cancel"))
            dispose();
        else if(buttonLabel.equals("Apply") || buttonLabel.equals("Ok")){
            Ins.alphabet.apply();

            String alpha;
            alpha = Ins.alphabet.getAlphabet();
            blank.setChars(alpha);
            wildcard.setChars(alpha);
            copy.setChars(alpha);
            lambda.setChars(alpha);
            lc.setText("Current alphabet ->  "+alpha);
            p3.doLayout();
            Alphabet.blank = blank.getSelected();
            Alphabet.copy = copy.getSelected();
            Alphabet.wildcard = wildcard.getSelected();
            Alphabet.lambda = lambda.getSelected();

            if(buttonLabel.equals("Ok"))
                dispose();
        }
        else if(buttonLabel.equals("Select characters"))
          Ins.alphabet.selectCharacters();
        else if(buttonLabel.equals("Select digits"))
          Ins.alphabet.selectDigits();
        else if(buttonLabel.equals("Select all"))
          Ins.alphabet.setAll(true);
        else if(buttonLabel.equals("Select used"))
          Ins.alphabet.selectUsed();
        else if(buttonLabel.equals("Unselect all"))
          Ins.alphabet.setAll(false);

        // set label and redraw selected string
        cs.setText("Current selected -> "+Ins.alphabet.getSelected());
        p6.doLayout();

    }
}
