/*
 * Shows a modal message box owned by the given frame, with the message in the upper row and an Ok
 * button in the lower one. Because the dialog is modal and made visible at the end of its
 * constructor, constructing it blocks the caller until Ok disposes it.
 */
package brarelor;

import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class WarningDialog extends Dialog implements ActionListener {

    	public WarningDialog(Frame owner,String title,String message) {
    		super(owner,title,true);
    		setSize(300,100);
    		setResizable(false);
    		setLocation(200,200);
    		this.setLayout(new GridLayout(2,1,10,10));
    		Container p = new Panel();
    		p.setLayout(new FlowLayout(FlowLayout.CENTER,0,0));
    		p.add(new Label(message));
    		this.add(p);
    		p = new Panel();
    		p.setLayout(new FlowLayout(FlowLayout.CENTER,0,0));
    		Button b = new Button("    Ok    ");
    		b.addActionListener(this);
    		p.add(b);
    		this.add(p);
    		setVisible(true);
    	}
    	
    	public void actionPerformed(ActionEvent a) {
    		// The button is recognized by its padded label, so this text must match the one given
    		// in the constructor.
    		if ( (a.getSource() instanceof Button) &&
    		     ( ((Button)a.getSource()).getLabel().equals("    Ok    ") ) ) {
    			this.dispose();
    		}
    	}
    	
    }
