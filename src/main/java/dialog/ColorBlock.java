package dialog;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;

class ColorBlock extends Canvas{
        public Color color;
        public ColorBlock(){
            color = Color.white;
            setSize(40, 80);
        }
        public void update(Graphics g){
            paint(g);
        }
        public void paint(Graphics g){
            g.setColor(Color.black);
            g.drawRect(0, 0, 39, 79);
            g.setColor(color);
            g.fillRect(1, 1, 38, 78);
        }
}//ColorBlock
