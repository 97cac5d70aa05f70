package dialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;

class BorderPanel extends Panel{
    public void paint(Graphics g){
      super.paint(g);
        // Draw panel borders
        for(int i=0; i<getComponentCount(); i++){
            int r=20;
            Component panel = getComponent(i);
            Dimension d = panel.getSize();
            d.width+=8;
            d.height+=8;
            Point pos = panel.getLocation();
            pos.x-=4;
            pos.y-=4;
            Color backgroundShadeC = PrefsDialog.boxBack.darker();
            g.setColor(Color.black);
            g.fillRoundRect(pos.x-4, pos.y-4, d.width+7, d.height+7, r, r);
            g.setColor(backgroundShadeC.darker().darker());
            g.fillRoundRect(pos.x-3, pos.y-3, d.width+5, d.height+5, r, r);
            g.setColor(backgroundShadeC.darker());
            g.fillRoundRect(pos.x-2, pos.y-2, d.width+3, d.height+3, r, r);
            g.setColor(backgroundShadeC);
            g.fillRoundRect(pos.x-1, pos.y-1, d.width+1, d.height+1, r, r);
            g.setColor(PrefsDialog.boxBack);
            g.fillRoundRect(pos.x, pos.y, d.width-1, d.height-1, r, r);
        }
    }
}//BorderPanel
