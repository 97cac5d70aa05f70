import java.applet.Applet;

import tm2.TMG;

public class Main extends Applet{
    public Main(){
          new TMG();
    }
    public static void main(String[] args){
        if(args.length!=0)
          new TMG(args[0]);
        else
          new TMG();
    }
}
