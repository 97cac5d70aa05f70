package tm2;

import dialog.ColorDialog;
import dialog.SaveChangeDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import brarelor.BigCounter;
import brarelor.EditEvent;
import brarelor.EditableListener;
import brarelor.FTA;
import brarelor.MyCanvas;
import brarelor.MyComponent;
import brarelor.PB;
import brarelor.Undo;
import brarelor.WarningDialog;

/** 
 * This is the main container of the program.
 **/

public class TMG extends MyCanvas implements Runnable, ItemListener, EditableListener {
  /**
   * The order must match the DFA..TM constants. save() writes typeNames[type] as "Type=..." and
   * readSetup parses it back.
   */
  public String typeNames[] = {"DFA","NFA","PDA","TM"};
 public static final int DFA = 0, NFA = 1, PDA = 2, TM = 3;



 //visual components of the turing machine
  public static String title = "Turing Kit v1.0 alpha";
  public  static String 
    defaultStartFile = "welcome.tmt",
    defaultColorFile = "default.pal";

 //settings for dialog box
  public static boolean 
    autoAppendText =  true, //have all new Instructions come with their initial textbox
    autoEditIns =  true, //open the instruction edit automatically when a new instruction is added
    autoEditText = true, //autoOpen text dialog when adding new text
    autoEditState = true, //open StateForm as soon as you drag a new state
    autoArrangeIns = true, // put all instructions if same class on one straight line
    autoArrangeStates = false, // automatically try and minimize crossing instructions
    autoRetractText = true, //try and move all text ansd sticks into a clean location
    autoReduceStates = true, //automatically render mimina state diagrams
    wildcardsOn = false, //are wildcards used when looking for an instruction
    copysOn = false; //is copies on

 //internal states the turing machine can be in
  private static volatile boolean
    isRunning = false; //is it in the middle of a run

  private static int
   speed;

  private static Tape
    tape = new Tape(); // representation of tape and inhavents of tape

  private static Ins //the instruction executed in the step before the current one
    lastIns = null;

  /**
   * Shared between the UI thread and the runner thread. start() replaces it, and run() compares
   * against it.
   */
  private static volatile Thread 
    tt = null;//thread that machine is currently running on

  public static PB 
     playButton = new PB(); //the toggle button that deals with play and pause

  private static int 
     type  = TM; //type of machine so the interpreter knows what it is doing


 //text representations of the current machine (maybe ought to be a changed by config later

  public static SS
      ss; //slider with the add/delete/move etc buttons

  private static BigCounter  
      counter = new BigCounter(0,10);  //counter on top right of program

  //main files that the program is loaded with

  private static String currentFilename = null; //one master file name in-order to know if either the lowest graph or the highest

  private static TMG 
     topLevelGraph; //main graph that that everything else runs from
              //maybe not a good idea to make this static but it seems to be used quite significantly

  private static char[]
   currentTape = new char[Tape.maxTapes]; //represent the current characters on the tape

//values of the current machine being in a step
 //should ideally be move to a sepereate class -- floating table of states

 //these are current values are sometimes null
  static  State currentState; //represents current running state
  static TMG currentMachine; //represents what child of tmg is running


 //maybe this should be in seperate class but it is easy to access like this
  static Ins currentIns;
  static boolean nfaAccepted; //some path of the NFA ended its input in an accepting state


 //display settings
  public static Font mainFont = new Font("Monospaced", Font.PLAIN, 14);
  public static Font instructionFont = new Font("Monospaced", Font.PLAIN, 14);



  public TMMB tmmb; //MENUBAR where other instruction could be inserted
  public TMG parent;  //who is the parent machine;

 //start location for machine
  public BubbleMarker startMarker = new BubbleMarker();

 //the texts storage for saving
  private java.util.Vector saveText;

  String indent = new String("   ");


public TMG(){this ( defaultStartFile );}


public TMG(Machine m){
super();
myFrame.setMenuBar( tmmb = new TMMB(this) );
currentState = null;
currentMachine = null;
currentIns = null;
myFrame.setMenuBar( tmmb = new TMMB(this) );
mbwm = tmmb;
SuperMachine sup =  new SuperMachine("Super", 100, 100,m);
addMC(sup);
addMC(startMarker);
minimizeCanvas();
		
myFrame.setLocation(100,100);
fullRepaint();      
}


/***********************************************************************************
 * Constructor                                                                     *
 * ------------                                                                     *
 * basic constructor for the the turing machine --- it sets up the main window     *
 * with the slider buttons, the play button, the counter and the tape, and then    *
 * loads the given file.                                                           *
 *                                                                                 *
 ***********************************************************************************/

  public TMG(String filename){

         ColorDialog.load(new String(defaultColorFile));
         // This must be set before setSize is called below, since setSize pads the top-level
         // window differently.
         topLevelGraph = this; //mark that this is the main window since there should be no more than one of these windows up
         myFrame.setMenuBar( tmmb = new TMMB(this) );
         mbwm = tmmb;
 	 setSize(300,200);			
	 ss = new SS(this);

         Panel top = new Panel();
         top.setBackground(Color.lightGray);
         top.setLayout(new FlowLayout(FlowLayout.CENTER,6,2));

         top.add(ss);
         top.add(playButton);
         top.add(counter);


		myFrame.add("North",top);
                myFrame.add("South",tape);
                
		setFont(new Font("Courier",Font.PLAIN,14));
		myFrame.show();

		//set up the start marker
		addMC(startMarker);
                 // Cleared before load() so that loading the start file does not ask to save.
                 editedSinceSave = false;

		
		load(filename); 
		myFrame.doLayout();
                minimizeCanvas();
                
                // The listener is attached only after loading, so the setup does not start a run.
                playButton.addItemListener(this);


}

/***********************************************************************************
 * setCurrentState                                                                 *
 * ----------------                                                                 *
 * sets the state the machine is in. For an NFA all the markers are replaced by    *
 * a single marker on the new state.                                               *
 *                                                                                 *
 ***********************************************************************************/



 public void setCurrentState(State  s) {
      editedSinceSave = true;
      currentState = s;
      nfaAccepted = false;
	  if(type == NFA){
        int i = 0;
        // Indices shift after each removal, so the first Marker is searched for again until none
        // is left. The NFA then restarts from a single marker.
        while( (i = firstInstanceOf( "tm2.Marker" ) ) >= 0){
          remove(getComp(i) );
        }
			addMC(new Marker("",s));
	  }
      topLevelGraph.repaintAllGraphs( );
 
  }



  /***********************************************************************************
   * setSize                                                                         *
   * --------                                                                        *
   * schedules this screen to be the given size                                      *
   *                                                                                 *
   ***********************************************************************************/
  public void setSize( int w, int h){

      int nw, nh;
      if(this == topLevelGraph)  nw = w + 14; else nw = w + 18; //whay does the frame appear to be diffent sizes
      // Window decorations are added to the canvas size. The top-level window also holds the
      // toolbar and 17 pixels per tape, so 2 tapes add 86 + 34.
      if(this == topLevelGraph) nh = h + 86 + Tape.getNumTapes() * 17; else  nh = h + 54;

      Dimension dim = getToolkit().getScreenSize();
      // The frame is never made larger than the screen, but the canvas still takes the full
      // requested size.
      nw = Math.min(nw,dim.width);
      nh = Math.min(nh,dim.height);

      myFrame.setSize(nw,nh);
      sp.setSize( w, h );
      super.setSize( w, h );
      myFrame.validate(); 

 }


 public State getStartState(){
   return (State)startMarker.getLink(0);

 }



  /*#************************************************************************************
   * getType()                                                                         *
   * ---------                                                                         *
   * returns an int to represent the type of machine currently being ran.              *
   *                                                                                   *
   * Types:                                                                            *
   * 0 -----  DFA                                                                      *
   * 1 -----  NFA                                                                      *
   * 2 -----  PDA                                                                      *
   * 3 -----  TM (normal turing machine)                                               *
   *                                                                                   *
   *************************************************************************************/

 public static int getType(){ return type; }

    
  public  Tape getTape(){return tape;}

 /***********************************************************************************
   * getMainGraph                                                                    *
   * ------------                                                                    *
   * you can find out the what the root of the directed graph is which represents    *
   * the current window                                                              *
   *                                                                                 *
   ***********************************************************************************/

   public static TMG getMainGraph(){return topLevelGraph;} 


   public static int getSpeed(){return speed;}

   public String getCurrentFilename(){	return currentFilename; }

/***********************************************************************************
* getUasedAlphabet                                                                *
* ----------------                                                                *
* this looks at all the characters that are defined in all the basic instructions *
* and returns a string of all the possible valid characters.                      *
*                                                                                 *
* it would be nice if the machine cached these values but there aspects that people* 
* can edit, move dragg drop etc, and this is easy to read  --- good OO practice   *
* (making data unexessable once it is no longer needed ...)                       *
*                                                                                 *
***********************************************************************************/
 public static String getUsedAlphabet(){
	StringBuffer sb, used;
	sb = new StringBuffer("");
       topLevelGraph.getUsedAlphabet(sb);
       // Assumes every read character is below 256. The result is sorted by character code with
       // duplicates removed, so reads "ba" and "a_" give "_ab".
       boolean seen[] = new boolean[256];
       for(int i = 0;i < sb.length(); i++) seen[sb.charAt(i)] = true;
       used = new StringBuffer("");
       for(int i = 0; i < 256 ; i ++) if(seen[i]) used.append((char)i);
       return new String(used);

  }


/***********************************************************************************
* getUsedAlphabet1                                                                *
* ----------------                                                                *
* helper function that collect all the strings through out the system.            *
*                                                                                 *
***********************************************************************************/

  private void  getUsedAlphabet(StringBuffer sb){
	for(int i = 0; i < myComps.size(); i++){
	   MyComponent mc = getComp(i);
	   if(mc instanceof Ins) for(int j = 0; j < Tape.getNumTapes(); j++) sb.append(((Ins)mc).getRead(j));
	   else	if(mc instanceof Machine && ! (mc instanceof SuperMachine)) ((TMG)((Machine)mc).getChild()).getUsedAlphabet(sb);
        }
 }

/***********************************************************************************
 * getSuper                                                                        *
 * --------                                                                        *
 * returns a pointer to the SuperMachine object associated with the TMG            *
 *                                                                                 *
 ***********************************************************************************/

 public SuperMachine getSuper(){
	int i = firstInstanceOf("tm2.SuperMachine");
	if(i<0) return null;
	return (SuperMachine)getComp(i);
 }





 /**********************************************************************************
 * snapAll()                                                                       *
 * ----------                                                                      *
 * routine which can be called by TMGPUM to make sure that all of the              *
 * states stay on the invisible grid. It also moves the components linked from     *
 * a state along with it.                                                          *
 *                                                                                 *
 **********************************************************************************/


 public void snapAll(){
   int step = MyCanvas.gridSize/2;
   for(int i = 0; i < myComps.size();i++){
     MyComponent  mc = getComp(i);
     if(mc instanceof State){
        Point from = mc.getCenter();
        //here we use the fact that this is done with ints and using gridSize/2
       int x = ((from.x + step)/MyCanvas.gridSize)*MyCanvas.gridSize;
       int y = ((from.y + step)/MyCanvas.gridSize)*MyCanvas.gridSize;

       int offx = from.x - x;
       int offy = from.y - y;
       // Components whose link 0 is this state are shifted by the same offset, so they keep their
       // position relative to it.
       for(int j=0; j<myComps.size(); j++){
	 MyComponent mc2;
	 if( (mc2 = getComp(j).getLink(0)) != null )
	 if(mc2 == mc ) getComp(j).translate(-offx, -offy);
       }
       mc.setCenter(x,y);
     }
   }
   fullRepaint();

}


 public void setCurrentFilename( String s){
    currentFilename = s;
  }

 public void resetCounter(){
	counter.setValue(0);
	counter.repaint();
 }



 /**********************************************************************************
 * addMC                                                                           *
 * -----                                                                           *
 * adds a component; the first plain state added becomes the start state           *
 *                                                                                 *
 **********************************************************************************/


  public MyComponent addMC(MyComponent mc){

   super.addMC(mc);
    // A state becomes the start state only when it is the single tm2.State present. Machine boxes
    // never do.
    if(mc instanceof State && !(mc instanceof Machine) )
      if(firstInstanceOf("tm2.State") == lastInstanceOf("tm2.State"))
	   startMarker.linkTo((State)mc);
    return mc;
  }


  public String askToSave(){
	SaveChangeDialog scd = new SaveChangeDialog(this);
	return scd.getAction();
  }

   /**********************************************************************************
   * makeNew(int)                                                                    *
   * -------------                                                                   *
   * starts a brand new document for the user to edit on                             *
   * this is not used to close documents but rather open new ones                    *
   *                                                                                 *
   **********************************************************************************/


  public void makeNew(int type){
        if(this == topLevelGraph && editedSinceSave){
		String s = askToSave();
		// If the save did not succeed, editedSinceSave is still true and the new document is not
		// started.
		if(s.equals("Yes")) { save(); if(editedSinceSave) return; }
		else if(s.equals("Cancel")) return;
	}
	closeAll();
	if(this == topLevelGraph){ //New in a sub-machine's window empties only that sub-machine
        TMG.type = type;
        // PDA documents are given two tapes, and all other types one. Sub-machine windows leave
        // the type and tape count as they are.
        if(TMG.type  == PDA) tape.setNumTapes(2);
        else tape.setNumTapes(1);
	resetCounter();
	currentFilename = "Untitled";
	myFrame.setTitle(title + "   " + typeNames[TMG.type] + " - " + currentFilename);
	}


	currentState = null;
	currentMachine = null;
	currentIns = null;

	//empty all the instructions
	removeAll();
	startMarker.removeAllLinks();

	setSize(getSize().width, getSize().height);



	fullRepaint();

	if(this==topLevelGraph)editedSinceSave   = false;

  }

/**********************************************************************************
 * load(String)                                                                    *
 * ------------                                                                    *
 * loads in file and builds TMG class with the correct information                 *
 *                                                                                 *
 **********************************************************************************/

  public void load(String filename){

  		if(editedSinceSave){
		String s = askToSave();
		if(s.equals("Yes")) { save(); if(editedSinceSave) return; }
		else if(s.equals("Cancel")) return;
	}


        resetCounter();
	currentState = null;
        currentMachine = null;
        currentIns = null;


        if(this == topLevelGraph) currentFilename = new String(filename);


	try (BufferedReader in = new BufferedReader(new InputStreamReader( new FileInputStream(filename)))) {

		String read = in.readLine();

		// The setup lines are read in a separate pass, because loadMachine11 re-reads the file
		// from the beginning for every section.
		if("Version=1.1".equals(read)){
			in.close();
			readSetup(filename);
	                loadMachine11(filename,"Machine");

		}
	       else{
                    System.out.println("File format not supported");
                }


               // Only the top-level graph resets the running state to its start state.
               if(this == topLevelGraph)setCurrentState((State)startMarker.getLink(0));
		repaint();

	} catch  (java.io.IOException e){
                 System.err.println(e);
                 return;
	}
        
        myFrame.setTitle(title + "   " + typeNames[type]+ " - "+currentFilename);
	editedSinceSave   = false;
}

/**********************************************************************************
 * readText                                                                        *
 * ---------                                                                       *
 * reads in all the texts and saves it into a java Vector class                    *
 *                                                                                 *
 **********************************************************************************/

    public void readText(String filename, String section){


	   String temp    = "x";
	   saveText = new java.util.Vector(4,4);



	try {

		    BufferedReader in = new BufferedReader(new InputStreamReader( new FileInputStream(filename)));
                    while( !( temp = in.readLine() ).startsWith( section + ":Text"  ) );

	  	    while(true){
                        if(( temp = in.readLine() ) == null) break;
                        if(temp.startsWith("End")) break;

                        // "Textbox" lines also start with "Text", so they have to be excluded
                        // here.
                        if(temp.startsWith("Text") && !temp.startsWith("Textbox")){
			 //read one text node into a Stringand add it back to the vector

                        String s = new String(temp.substring(4, temp.indexOf('=') + 1 ));
                        
     			int count = 0;
		      while(true) {
			temp = in.readLine();
                        if(count!=0) s  = s.concat( "\n" );
			s = s.concat(temp);
                        count++;
                        if(!s.endsWith("EndText")) continue;
			// s holds "<n>=" plus the lines read. The trailing "EndText" is 7 characters, plus the
			// newline before it when more than one line was read. For example "Text3=", "hello",
			// "EndText" gives "3=hello\nEndText", and cutting 8 characters leaves "3=hello".
			// "Text3=", "EndText" gives "3=EndText", and cutting 7 leaves "3=".
			saveText.addElement(s.substring(0,s.length() - (count == 1 ? 7 : 8)));
		        break;

			}//----- end reading a particular string

		      } //------end processing text
		    }
		    in.close();

	    } catch (java.io.IOException e){
                 System.err.println(e);
                  return;
	    }


   }


/**********************************************************************************
 * loadMachine11                                                                   *
 * ------------                                                                    *
 * This is the heart of the TMG class. It takes a section of the file and it loads *
 * it in.                                                                          *
 * This will be a little ugly but it is really the main parser so it has to be     *
 *                                                                                 *
 **********************************************************************************/

  public void loadMachine11(String filename, String section){
	if(debug)System.out.println("loading "+ section);
	readText(filename, section);
	String temp = "z";
	removeAll();
	// Only the first line starting with "Start"+section is used. "StartMachine->1" is also a
	// prefix of "StartMachine->10" and "StartMachine->1->0". Lookup stays correct only because
	// saveMachine writes a parent and lower-numbered siblings before those sections.
	try(BufferedReader in = new BufferedReader(new InputStreamReader( new FileInputStream(filename)))){
	    while( !( temp = in.readLine() ).startsWith( "Start" + section ) );

	    while(true){
	        temp = in.readLine();
		if(temp==null)break;
		temp =  temp.trim();
		if(debug) System.out.println(temp);
		if(temp.startsWith("End")) break;
		// Plain states are added in file order, and addMC links the start marker to the first one.
		// saveMachine always writes the start state first as State0, and that is how the start
		// state survives a save and reload.
		if(temp.startsWith("State") ){

                   if(debug) System.out.println("loading state");
		   State s = new State("",0,0, false);
		   StringTokenizer st = new StringTokenizer(temp.substring(temp.indexOf('=')+1), ",");
		   s.saveName = temp.substring(0,temp.indexOf('='));
			while(temp.charAt(5) == 0) {
			    startMarker.linkTo(s); break;}
		   while(st.hasMoreTokens()){
			String token = st.nextToken();
			if(debug)System.out.println("next token = "+token);
                        if(token.equals("accepting")) s.setAccepting(true);
                        else if (token.equals("rejecting")) s.setAccepting(false);
                        else if(token.startsWith("x")) s.setLocation(Integer.parseInt(token.substring(1)),s.getLocation().y);
                        else if(token.startsWith("y")) s.setLocation(s.getLocation().x,Integer.parseInt(token.substring(1)));
                        else if(token.startsWith("Text")) s.setText( getSaveText(token.substring(4)) );
		   }
		   addMC(s);
		   continue;
		}

		if(temp.startsWith("Machine") ){
                   
			if(debug) System.out.println("loading Machine");
			Machine s = new Machine("",0,0);
			StringTokenizer st = new StringTokenizer(temp.substring(temp.indexOf('=')+1), ",");

		        s.saveName = temp.substring(0,temp.indexOf('='));
		        // This rebuilds the same path saveMachine assigns. For "Machine2=..." in section
		        // "Machine" it gives "Machine->2", which is then used as the child's section name.
		        s.savePath = new String(section+"->"+temp.trim().substring(7,temp.indexOf('=')));

		        while(st.hasMoreTokens()){
				String token = st.nextToken();
				if(debug)System.out.println("next token = "+token);
				if(token.equals("accepting")) s.setAccepting(true);
				else if (token.equals("rejecting")) s.setAccepting(false);
				else if(token.startsWith("x")) s.setLocation(Integer.parseInt(token.substring(1)),s.getLocation().y);
				else if(token.startsWith("y")) s.setLocation(s.getLocation().x,Integer.parseInt(token.substring(1)));
				else if(token.startsWith("Text")) s.setText( getSaveText(token.substring(4)) );
		    }

		   addMCNF(s);
		   ((TMG)s.getChild()).loadMachine11(filename,s.savePath);
		   continue;
		}
 //------    Main Machine

		if(temp.startsWith("Super") ){

	            if(debug) System.out.println("loading Super");
	  	    MyComponent m  = getSuper();

		    StringTokenizer st = new StringTokenizer(temp.substring(temp.indexOf('=')+1), ",");

		    m.saveName = temp.substring(0,temp.indexOf('='));
                 while(st.hasMoreTokens()){
			String token = st.nextToken();
			if(debug)System.out.println("next token = "+token);
			if(token.startsWith("x")) m.setLocation(Integer.parseInt(token.substring(1)),m.getLocation().y);
			else if(token.startsWith("y")) m.setLocation(m.getLocation().x,Integer.parseInt(token.substring(1)));
			else if(token.startsWith("Text")) m.setText( getSaveText(token.substring(4)) );
		    }
		   continue;
		}

//----------      Instruction
		if( temp.startsWith("Instruction")){
		   StringTokenizer st = new StringTokenizer( temp.substring(temp.indexOf('=')+1), "," );
                   // getSaveName only finds components that are already loaded. saveMachine writes
                   // states and machines before instructions, and textboxes last, so every name an
                   // instruction or textbox refers to already exists.
                   State here = (State)getSaveName(st.nextToken());
   		   String read = st.nextToken();
		   String write = st.nextToken();
		   String dir = st.nextToken();
		   State there = (State)getSaveName(st.nextToken());

		   MyComponent i = new Ins( here, read, write, dir, there,0,0);
       		   i.saveName = temp.substring(0,temp.indexOf('='));

		   while(st.hasMoreTokens()){
			String token = st.nextToken();
			if(token.startsWith("x")) i.setLocation(Integer.parseInt(token.substring(1)),i.getLocation().y);
			else if(token.startsWith("y")) i.setLocation(i.getLocation().x,Integer.parseInt(token.substring(1)));
                         else if(token.equals("Line")) i.setArcType(MyComponent.LINE);
                         else if(token.startsWith("Bezier")) i.setArcType(MyComponent.BARC);
                         else if(token.startsWith("Hermite")) i.setArcType(MyComponent.HARC);
		   }
		   addMCNF(i);
		   continue;
		}
//-----------     Textbox (loadMachine)

		if( temp.startsWith("Textbox") ){   //------processing one instructions
		   StringTokenizer st = new StringTokenizer( temp.substring(temp.indexOf('=')+1), "," );

		   TMGFTA tb = new TMGFTA("",0,0,getGraphics());
		   tb.saveName = temp.substring(0,temp.indexOf('='));
		   boolean containsArc = false;
		   boolean boundText = false;

		   while(st.hasMoreTokens()){
			String token = st.nextToken();
			if(token.startsWith("x")) tb.setLocation(Integer.parseInt(token.substring(1)),tb.getLocation().y);
			else if(token.startsWith("y")) tb.setLocation(tb.getLocation().x,Integer.parseInt(token.substring(1)));
			else if(token.startsWith("Text")) {tb.setText( getSaveText(token.substring(4))); boundText = true;}
		        else {
				MyComponent c = getSaveName(token);
				if(c!=null) {
				if(debug)System.out.println("Linking to "+c.saveName);
				tb.addLink(c); containsArc = true;
                                 }
			}
		    }
		    // A box that has links but no stored text was saved as a type 2 box, so bind()
		    // restores that link-driven text.
		    if(containsArc && !boundText) {tb.bind(); if(debug) System.out.println("binding"); }//only automatically bind if no static text
		    addMCNF(tb);
		}

	    }


	   fixData();
	   fullRepaint();

          myFrame.setMenuBar( tmmb = new TMMB(this) );
          mbwm = tmmb;
          minimizeCanvas();
     	  fullRepaint();
	}catch(java.io.IOException e){
                 System.err.println(e);
                 return;
	}
    if(debug)System.out.println("end load 11");
}

/**********************************************************************************
 * getSaveName                                                                     *
 * -----------                                                                     *
 * Usually used to match strings from states with their corrosponding components   *
 **********************************************************************************/

public MyComponent getSaveName(String s){
  if(debug) System.out.println("getSaveName("+s+")");
  MyComponent i;
  if(debug) System.out.println("###="+myComps.size());
  for(int j = 0; j < myComps.size(); j++) {

     i = getComp(j);
     if(i.saveName == null ) System.out.println("temp was null");
     // Returns null when no component carries that name. Instructions loaded with that name then
     // have a null endpoint.
     if(i.saveName.equals(s)) return i;
  }
  System.out.println(s+" not found");
  return null;
}

/**********************************************************************************
 * getSaveText                                                                     *
 * -----------                                                                     *
 * Used to retrive value from the text vector for in-loading states instructions   *
 * and machines                                                                    *
 *                                                                                 *
 **********************************************************************************/


public String getSaveText(String number){
   if(debug) System.out.println( "search index = " + number   );
   for(int i = 0; i < saveText.size(); i++){
       String temp = (String)(saveText.elementAt(i));
       if(debug)System.out.println("looking at ="+temp);
       // The prefix includes '=', so looking up "1" does not match the entry for "12". The method
       // returns null when no entry has that number.
       if(temp.startsWith(number + "=")) return temp.substring(number.length() + 1);
   }
   return null;
}


/**********************************************************************************
 * readSetup                                                                       *
 * ---------                                                                       *
 * The major point of this function is to load certain global setting visible      *
 * such as wild cards being on or false or if blank arrows automatically begin     *
 * with some kind of text. The main difference between this and read text is       *
 * that this is made up of singles such as [ Wildcard = true;]                     *
 **********************************************************************************/

 public void readSetup(String filename){
	if(debug)System.out.println("start read setup");
	try{
		BufferedReader in = new BufferedReader(new InputStreamReader( new FileInputStream(filename)));

		String temp = " ";
		while(!(temp == null) ){ 
	           temp =  in.readLine();
		   if(temp!=null) temp = temp.trim();

		   if(temp != null){

		   // Each setting is one "Name=value" line. The scan runs until a "MainMachine" line or
		   // the end of the file, and unrecognised lines are ignored.
		   if(temp.equals("AutoAppendText=true")) autoAppendText=true;
		   else if(temp.equals("AutoAppendText=false")) autoAppendText=false;

		   else if(temp.equals("AutoEditIns=true")) autoEditIns=true;
		   else if(temp.equals("AutoEditIns=false")) autoEditIns=false;

		   else if(temp.equals("AutoEditText=true")) autoEditText=true;
		   else if(temp.equals("AutoEditText=false")) autoEditText=false;

		   else if(temp.equals("AutoEditState=true")) autoEditState=true;
		   else if(temp.equals("AutoEditState=false")) autoEditState=false;

		   else if(temp.equals("AutoArrangeIns=true")) autoArrangeIns=true;
		   else if(temp.equals("AutoArrangeIns=false")) autoArrangeIns=false;

		   else if(temp.equals("AutoArrangeStates=true")) autoArrangeStates=true;
		   else if(temp.equals("AutoArrangeStates=false")) autoArrangeStates=false;

                   else if(temp.equals("AutoRetractText=true")) autoRetractText=true;
		   else if(temp.equals("AutoRetractText=false")) autoRetractText=false;

		   else if(temp.equals("AutoReduceStates=true")) autoReduceStates=true;
		   else if(temp.equals("AutoReduceStates=false")) autoReduceStates=false;

                   else if(temp.equals("WildcardsOn=true")) wildcardsOn=true;
		   else if(temp.equals("WildcardsOn=false")) wildcardsOn=false;

	           else if(temp.equals("BoxesOn=true")) FTA.boxesOn=true;
		   else if(temp.equals("BoxesOn=false")) FTA.boxesOn=false;

		   else if(temp.equals("StateNamesOn=true")) TMGFTA.stateNamesOn = true;
		   else if(temp.equals("StateNamesOn=false")) TMGFTA.stateNamesOn = false;

		   else if(temp.equals("StateTextOn=true")) TMGFTA.stateTextOn=true;
		   else if(temp.equals("StateTextOn=false")) TMGFTA.stateTextOn=false;

                   else if(temp.equals("InstructionNamesOn=true")) TMGFTA.instructionNamesOn = true;
                   else if(temp.equals("InstructionNamesOn=false")) TMGFTA.instructionNamesOn = false;

                   else if(temp.equals("InstructionTextOn=true")) TMGFTA.instructionTextOn=true;
		   else if(temp.equals("InstructionTextOn=false")) TMGFTA.instructionTextOn=false;

		   else if(temp.equals("FreeTextOn=true")) TMGFTA.freeTextOn=true;
		   else if(temp.equals("FreeTextOn=false")) TMGFTA.freeTextOn=false;

		   else if(temp.equals("GridOn=true")) MyCanvas.gridOn=true;
		   else if(temp.equals("GridOn=false")) MyCanvas.gridOn=false;

		   else if(temp.equals("DefaultArcType=line")) MyComponent.defaultType = MyComponent.LINE;
		   else if(temp.equals("DefaultArcType=parabolic")) MyComponent.defaultType = MyComponent.BARC;
		   else if(temp.equals("DefaultArcType=quadratic")) MyComponent.defaultType = MyComponent.HARC;
		   else if(temp.equals("DefaultArcType=boxed")) MyComponent.defaultType = 4;
		   else if(temp.startsWith("DefaultArcType=")) MyComponent.defaultType = Integer.parseInt(temp.substring(15));

		   else if(temp.startsWith("InstructionGap")) Ins.gap = Integer.parseInt( temp.substring(15));


		   else if(temp.equals("Type=DFA")) type = DFA;
                   else if(temp.equals("Type=NFA")) type = NFA;
                   else if(temp.equals("Type=PFA") || temp.equals("Type=PDA")) type = PDA;
		   else if(temp.equals("Type=TM")) type = TM;

		   else if(temp.startsWith("NumberOfTapes")){
                        // 14 is the length of "NumberOfTapes=". The lines that follow use the same
                        // scheme: AlphabetMin/Max must be tested before the plain "Alphabet"
                        // prefix, and length()-5 drops the "<$$$>" marker that save() appends.
                        tape.setNumTapes(Integer.parseInt(temp.substring(14)));
                   }

		   else if(temp.startsWith("AlphabetMin")) Alphabet.setMin(Integer.parseInt(temp.substring(12)));
		   else if(temp.startsWith("AlphabetMax")) Alphabet.setMax(Integer.parseInt(temp.substring(12)));
		   else if(temp.startsWith("Alphabet")) Ins.alphabet.setAlphabet(temp.substring(9,temp.length()-5));
		   else if(temp.startsWith("Blank")) Alphabet.blank = temp.charAt(6);
		   else if(temp.startsWith("Wildcards")) Ins.alphabet.setWildcards(temp.substring(10,temp.length()-5));

		   else if(temp.equals("MainMachine")) break; // Main machine value
		   }
		}


		in.close();
	}catch(java.io.IOException e){
                 System.err.println(e);
                 return;
	 }

      if(debug) System.out.println("end read setup");

 }


/**********************************************************************************
 * save                                                                            *
 * ----                                                                            *
 * saves the machine under the current file name                                  *
 *                                                                                 *
 **********************************************************************************/

 public void save(){
  save( currentFilename );
 }


/**********************************************************************************
 * save                                                                            *
 * ----                                                                            *
 * writes the settings and then all the machines into the given file              *
 *                                                                                 *
 **********************************************************************************/


  public void save(String s){
	PrintWriter out;
	try {
			out = new PrintWriter(new FileOutputStream(s));

			// This line must stay first. load() accepts only files whose first line is exactly
			// "Version=1.1".
			out.println("Version=1.1");
			out.println("AutoAppendText="+autoAppendText);
			out.println("AutoEditIns="+autoEditIns);
			out.println("AutoEditText="+autoEditText);
                        out.println("AutoEditState="+autoEditState);
			out.println("AutoArrangeIns="+autoArrangeIns);
			out.println("AutoArrangeStates="+autoArrangeStates);
			out.println("AutoRetractText="+autoRetractText);
			out.println("AutoReduceStates="+autoReduceStates);
			out.println("WildcardsOn="+wildcardsOn);
                        
			out.println("BoxesOn="+FTA.boxesOn);
			out.println("StateNamesOn="+TMGFTA.stateNamesOn);
			out.println("StateTextOn="+TMGFTA.stateTextOn);
                        out.println("InstructionNamesOn="+TMGFTA.instructionNamesOn);
			out.println("InstructionTextOn="+TMGFTA.instructionTextOn);

			out.println("FreeTextOn="+TMGFTA.freeTextOn);
			out.println("GridOn="+MyCanvas.gridOn);
			out.println("DefaultArcType="+MyComponent.defaultType);
			out.println("InstructionGap="+Ins.gap);
			out.println("Type="+typeNames[type]);
			out.println("NumberOfTapes="+Tape.getNumTapes());
			out.println("AlphabetMin="+Alphabet.getMin());
			out.println("AlphabetMax="+Alphabet.getMax());
                        // The "<$$$>" marker follows values that may end in whitespace. readSetup
                        // trims each line, and without the marker a space blank or alphabet
                        // character would be lost. For example "Blank= <$$$>" keeps ' ' at index
                        // 6.
                        out.println("Alphabet="+Ins.alphabet.toString()+"<$$$>");
			out.println("Blank="+Alphabet.blank+"<$$$>");
			out.println("Wildcards="+Ins.alphabet.getWildcards()+"<$$$>");
			out.println("");

		       saveMachine(out,"Machine");

		      out.close();
		      // editedSinceSave is cleared only on success. makeNew, load and windowClosing call
		      // save() and then check this flag to learn whether the save failed, and they abort
		      // if it did.
		      editedSinceSave = false;
		      setCurrentFilename(s);
		      myFrame.setTitle(title + "   "  + typeNames[type] + " - "+s );
	} catch (java.io.IOException e){
                 System.err.println(e);
                 new WarningDialog(myFrame, "Save", "Not saved: " + e.getMessage());
                 return;
	}
    }
/**********************************************************************************
 * saveMachine                                                                     *
 * -----------                                                                     *
 * this function is reader cousion. It has sister load machine explained above.    *
 * It writes one section for this machine, then its texts, and then calls itself   *
 * for every child machine.                                                        *
 **********************************************************************************/

  public void saveMachine( PrintWriter out, String section){

	int
           stateNum = 0,
           insNum = 0,
           textboxNum = 0,
           machineNum = 0;

           // Text numbering restarts for each section. Each "<section>:Text" block holds only the
           // texts of that machine, and readText reloads it per section.
           saveText = new java.util.Vector(4,4);

           State s = (State)startMarker.getLink(0);
           SuperMachine t = getSuper();



	//------------Saving State
	 out.println("Start"+section);//saveMachine open
		if(t!=null){

			Point p = t.getLocation();
			t.saveName = new String("Super");
			   out.println(indent+t.saveName+"="+"x"+p.x+","+"y"+p.y+",Text"+saveText.size());
                           saveText.addElement(t.getText());

		}

	       if(s!=null) {

		   Point p = s.getLocation();
		   s.saveName = new String("State"+(stateNum));

		   String temp = new String(indent+s.saveName+"="+s.getAcceptingString()+
			   		  ","+"x"+p.x+","+"y"+p.y+",Text"+saveText.size());

                   saveText.addElement(s.getText());
		   out.println(temp);
		   stateNum++;

		}

		if(debug) System.out.println("SavingStates");

		for( int i = 0; i < myComps.size(); i++){
	            MyComponent c = getComp(i);
                    Point p = c.getLocation();

		    if( c instanceof State && c!=s && !(c instanceof Machine) && !(c instanceof SuperMachine)){

		        State ctemp = (State)c;
		        ctemp.saveName = new String( "State" + stateNum);


			 String temp = new String(indent+ctemp.saveName+"="+ctemp.getAcceptingString()+
					        ","+"x"+p.x+","+"y"+p.y);

			 // Only the start state (written above) always takes a text slot. Other states and
			 // machines get a ",Text<n>" token only when their text is not blank, so the indices
			 // in saveText stay dense.
			 if( !ctemp.getText().trim().equals("") ){       //---only aquire text count if
			     temp = temp.concat(",Text"+saveText.size());  //the state has text
			     saveText.addElement(ctemp.getText());
  		         }


			 out.println(temp);
			 stateNum++;

   		    }
		}

		if(debug) System.out.println("SavingMachines");

			for( int i = 0; i < myComps.size(); i++){
			    MyComponent c = getComp(i);
			    Point p = c.getLocation();


			    if( c instanceof Machine && c!=s && !(c instanceof SuperMachine)){
				Machine ctemp = (Machine)c;
				ctemp.saveName = new String("Machine" + machineNum);
				ctemp.savePath = new String(section+"->"+machineNum);
				               

				String temp =  new String(indent + "Machine" + machineNum + "="+
	                                    "x"+p.x+","+"y"+p.y);

				if (!ctemp.getText().trim().equals("")){
				   temp = temp.concat(",Text"+saveText.size());
				   saveText.addElement(ctemp.getText());
				}


			 out.println(temp);
			 machineNum++;

		}
	     }

//------------Saving Instructions
			if(debug) System.out.println("SavingInstructions");

		   for( int i = 0; i < myComps.size(); i++){
		        MyComponent c = getComp(i);
			Point p = c.getLocation();


		        if( c instanceof Ins ){
			   Ins ctemp = (Ins)c;
				  
			   ctemp.saveName = new String("Instruction"+insNum);

				
			   out.println(indent + ctemp.saveName + "=" +
			   			 ctemp.getFrom().saveName+","+
						 ctemp.getRead()+","+
						 ctemp.getWrite()+","+
						 ctemp.getDir()+","+
						 ctemp.getTo().saveName+","+
						 "x"+p.x+","+
						 "y"+p.y + ","+
                                                 ctemp.getArcName()
			   				 );

                        insNum++;
		        }
		    }

//------------Saving Texboxes

		if(debug) System.out.println("SavingTextboxes");
		for( int i = 0; i < myComps.size(); i++){
		   MyComponent c = getComp(i);
		   Point   p = c.getLocation();

		   if( c instanceof FTA ){
		     	  FTA ctemp = (FTA)c;
		          ctemp.saveName = new String("Textbox" + textboxNum);
			  String temp = new String(ctemp.saveName+"="+"x"+p.x+","+"y"+p.y);


			  for(int j =0; j<ctemp.links.size(); j++)  temp = temp.concat("," + ctemp.getLink(j).saveName);
                          // A textbox of type 2 takes its text from what it is linked to. No text
                          // is written for it, and on load the missing Text token is what makes it
                          // bind again.
                          if(ctemp.getType() != 2) {
			      temp = temp.concat(",Text"+saveText.size());
                              saveText.addElement(ctemp.getText());
                  	  }


			  out.println(indent + temp);
		          textboxNum++;
		    }
		}

	//-------Save text
		  out.println("End"+section);
		  out.println("");
		  out.println(section+":Text");

		  if(debug) System.out.println("SavingText");

	         for(int i = 0; i < saveText.size(); i++){
	             out.println("Text"+i+"=");

		     // StringTokenizer skips empty tokens, so blank lines inside a text are not written.
		     StringTokenizer st = new StringTokenizer( (String) saveText.elementAt(i), "\n" );
		     while( st.hasMoreTokens() ){
	    	      out.println( st.nextToken() );
		      }
		      out.println("EndText");
		  }

		 out.println("End"+section+":Text");
		 out.println("" );

		//-------Save Child Machines

	       for( int i = 0; i < myComps.size(); i++){
	            // Child sections are written only after this section and its text block are
	            // complete, and in child order. The prefix search at the start of loadMachine11
	            // depends on that order.
	            MyComponent c = getComp(i);


		    if( c instanceof Machine && c!=s && !(c instanceof SuperMachine)){

                        Machine ctemp = (Machine)c;
                        ((TMG)ctemp.getChild()).saveMachine(out,ctemp.savePath);

		    }
		}

  }



    public void organize(){
        editedSinceSave = true;
	if(autoArrangeIns) { arrangeIns(); retractInsText();}
        if(autoRetractText) retractAllText();
        fullRepaint();
 
   }

    public int countStates(){
  		int count = 0;
		for(int k = 0; k < myComps.size(); k++) if( getComp(k) instanceof State){ ((State)getComp(k)).index = count; count ++;}
		return count;
    }


 public void reduceStates(){
  }
 
 public void show(int count, int[][] ms){
                  
  	  for(int i = 0; i < count; i++){
              String s = new String( " " + i + "  ");
              for(int j = 0; j < count; j++) s = s.concat( "  " +ms[i][j]);
                         System.out.println(s);
	    }	  
          System.out.println("");
	  String s = new String("    ");
	  for(int i = 0; i < count; i++) s = s.concat( "  " + i);
        	System.out.println(s);
  }


   public void combine(State s1, State s2){
    //all incoming s2 are converted over to s1
    //and s2 is removed
	int  start = firstInstanceOf("tm2.Ins"),
             end = lastInstanceOf("tm2.Ins");

              // This assumes the Ins components are contiguous between the first and last index,
              // which sortByClass in fixData provides.
              for(int i = start; i <= end; i ++)

		if( getComp(i).getLink(1) == s2 ) {
			   ((Ins)getComp(i)).linkTo(s1);
		}
       remove( s2, new Undo("") );
   		 
       }



   public void arrangeIns(){
	float i = 0;
	Ins temp;
        int gap = Ins.gap;
  
        State fromLast = null, toLast = null;


	int start = firstInstanceOf("tm2.Ins"), end = lastInstanceOf("tm2.Ins");


	for(int k = start; k <= end; k++){
	  temp = (Ins)getComp(k);

	  MyComponent from = temp.getFrom();
	  MyComponent to   = temp.getTo();

	  // This relies on fixData's ordering to put instructions with the same endpoints next to each
	  // other. The first one of a group sits at offset gap, or at 0 when it is the only
	  // instruction between those two states in either direction.
	  if(! (from == fromLast && to == toLast) ){
        
                int total = 0;
                for(int m = start; m <= end; m++)
                if( ((Ins)getComp(m)).getFrom() == from && ((Ins)getComp(m)).getTo() == to ||
                     ((Ins)getComp(m)).getFrom() == to && ((Ins)getComp(m)).getTo() == from
                  ) total++;

                // total also counts instructions going the opposite way, so a lone A->B next to a
                // B->A is moved off the centre line as well.
                if( total == 1  ) i = 0;
                else  i = gap;
                
		fromLast = (State)from;
		toLast   = (State)to;
	  }else i += (float)gap;
          

	  if( to == from ){
                int total = 0;
                for(int m = start; m <= end; m++)
                if( ((Ins)getComp(m)).getFrom() == from && ((Ins)getComp(m)).getTo() == from ) total ++;

                int cx,cy;
		cx = to.getCenter().x;
		cy = to.getCenter().y;
                // Self-loops are spread evenly on a circle of radius 50 around the state. With
                // total = 2, i = gap and 2*gap give 180 and 360 degrees. A lone loop has i = 0 and
                // sits directly below the state.
                double angle = ((i/total)*360/gap)*Math.PI/180.0;
	        temp.setLocation( (int)(-50*Math.sin(angle)) + cx - temp.getSize().width/2,
                          (int)( 50*Math.cos(angle)) + cy - temp.getSize().height/2);

	  }
	  else{
              Point p1 = from.getCenter();
              Point p2 = to.getCenter();

              float  x1 = (float)p1.x;
              float  y1 = (float)p1.y;
              float  x2 = (float)p2.x;
              float  y2 = (float)p2.y;

              float ti = i;

              float tx,ty,r,theta;

            // Endpoints are swapped so that both directions are measured in the same frame with y2
            // >= y1. Negating the offset then puts A->B and B->A on opposite sides of the line.
            if(y2 < y1){
              tx = x2;
              ty = y2;
              x2 = x1;
              y2 = y1;
              x1 = tx;
              y1 = ty;

              ti = -ti;
            }


            r     = (float)Math.sqrt(  (y2 - y1)*(y2 - y1) + (x2 - x1)*(x2 - x1));

            // Nearly coincident states give no usable direction, and r is a divisor below, so the
            // instruction is placed on the first state.
            if(r < 10)
                temp.setLocation( (int) x1, (int) y1 );
            else{
                theta = (float)Math.acos((x2 - x1)/r);

                // The point is halfway along the line plus ti perpendicular to it. From (0,0) to
                // (100,0) with ti = 20: theta = 0, giving (50, 20).
                tx = (float) ( (r/2.0) * Math.cos(theta) - ti*Math.sin(theta) + x1 );
                ty = (float) ( (r/2.0) * Math.sin(theta) + ti*Math.cos(theta) + y1 );

		temp.setLocation((int)tx, (int)ty);
            }
	}
     }

   }


/* moves every bound textbox further out, trying all four sides at each
 * distance, until it no longer overlaps anything
 **/

  public void retractAllText(){ 
                 
      	int start = firstInstanceOf("tm2.TMGFTA"), end = lastInstanceOf("tm2.TMGFTA");
              
        for(int k = start; k <= end; k++){
	    TMGFTA f = (TMGFTA)getComp(k);

            // Only textboxes linked to a component are moved. Free text stays where it is.
            if(  f.getLink() == null ) continue;


	    int a = 0, side, dis = 0;

            // dis has no upper bound. It keeps growing until one of the four sides gives a spot
            // that does not intersect anything.
            while( a == 0){
		 for(side = 0; side < 4; side++){
		     f.retract( side, dis );
		       if(!intersects(f) ){
			 a = 1;
                         break;
		       }
    	          }
	        dis++;
            }
    }
  }

  public void retractInsText(){
 

  }


  public void paste(int x, int y){
	  editedSinceSave = true;
	  Undo u = new Undo("Paste");


          Vector copies = new Vector(4,4), originals = new Vector(4,4);


	  // copied must not be empty. Every copy is shifted by the offset that moves the first copied
	  // component to (x, y).
	  Point p = ((MyComponent)copied.elementAt(0)).getLocation();
	  int dx = x - p.x, dy = y - p.y;

	  //states first, then the instructions between them, then the text boxes on either
	  for(int pass = 0; pass < 3; pass++)
	    for(int i = 0; i < copied.size(); i++){
		MyComponent c = (MyComponent)copied.elementAt(i), n = null;
		Point q = c.getLocation();
		if(pass == 0 && c instanceof State && !(c instanceof Machine))
		    n = new State(c.getText(), q.x + dx, q.y + dy, ((State)c).getAccepting());
		else if(pass == 1 && c instanceof Ins){
		    Ins in = (Ins)c;
		    // pasted() maps an endpoint to its pasted copy. An instruction whose endpoint was not
		    // copied keeps pointing at the existing original state.
		    n = new Ins((State)pasted(in.getFrom(), originals, copies), in.getRead(), in.getWrite(), in.getDir(),
		                (State)pasted(in.getTo(), originals, copies), q.x + dx, q.y + dy);
		    n.setArcType(in.arcType);
		}
		else if(pass == 2 && c instanceof TMGFTA){
		    TMGFTA f = (TMGFTA)c;
		    if(f.getType() == 2) n = new TMGFTA(q.x + dx, q.y + dy, pasted(f.getLink(), originals, copies), null);
		    else{
		       n = new TMGFTA(f.getText(), q.x + dx, q.y + dy, null);
		       if(f.getLink() != null) ((TMGFTA)n).linkTo(pasted(f.getLink(), originals, copies));
		    }
		}
		if(n == null) continue;
		originals.addElement(c);
		copies.addElement(n);
		addMC(n);
	    }
  }

  //the copy of c when it was pasted, else c itself
  private MyComponent pasted(MyComponent c, Vector originals, Vector copies){
	// Originals and copies are parallel vectors, so the same index gives the copy.
	int i = originals.indexOf(c);
	return i < 0 ? c : (MyComponent)copies.elementAt(i);
  }

  /**********************************************************************************
 * fixData()                                                                       *
 * ---------                                                                       *
 * Sorts the components and records for every state the range of its outgoing     *
 * instructions, so that the machine can look them up when it runs.                *
 *                                                                                 *
 **********************************************************************************/

 protected void fixData(){
	if(debug)System.out.println("in TMG:fixData");


       // A machine with no linked start state gets one here before the indices are built, so that
       // getStartState can return it.
       if(startMarker.getLink(0) == null) startMarker.grabClosest(); 
	// Sorting by class must come first. Both the Ins range found next and the per-state start/end
	// indices stored below refer to positions in myComps after this sort.
	sortByClass();
	int start = firstInstanceOf("tm2.Ins"), end = lastInstanceOf("tm2.Ins");

	// Instructions are sorted by their destination first and then by their source. The loop below
	// needs every instruction leaving one state to sit in one contiguous block of indices, because
	// it records only the first and last index that match.
	sortByLinkText(start,end,1);
	sortByLinkText(start,end,0);
       
 	int j = 0;
	boolean found = false;
	for(int k = 0; k < myComps.size(); k++){
           found = false;
           if( getComp(k) instanceof State || getComp(k) instanceof Machine || getComp(k) instanceof SuperMachine)  {
		State s = (State)getComp(k);
                s.index = j++;
		// start = -1 and end = -2 give an empty range, so the loops in findPath and findPathsNFA
		// that run from start to end do nothing for a state with no outgoing instructions.
		s.start = -1;
		s.end = -2;

		for(int i = start; i <= end ; i++){
                        if( getComp(i).links.size()>0 && ((State)((Ins)getComp(i)).getLink(0)) == s) {
                          if(!found){ s.end = i; s.start =i;; found = true; } 
                          else s.end = i;
                        }
                }

           }
         }

        if(debug) for(int k = 0; k < myComps.size(); k++)
             if( getComp(k) instanceof State || getComp(k) instanceof Machine || getComp(k) instanceof SuperMachine) {
                 State s = (State)getComp(k);					  
		 if(debug) System.out.println("State "+s.index+" goes from "+s.start+" to "+s.end);
             }


    	if(debug)   for(int i = start; i <= end ; i++){ 				
	     Ins ins = (Ins)getComp(i);
             if(debug) System.out.println(ins.toString() +"   From " + ((State)ins.getLink(0)).index + "  to  " + ((State)ins.getLink(1)).index);
        }
	


 }



  /**********************************************************************************
   * repaintEverything()                                                             *
   * ------------------                                                              *
   * repaints all the graphs, the tape and the counter                               *
   *                                                                                 *
   **********************************************************************************/
 public void repaintEverything(){
   repaintAllGraphs();
   tape.update();
   counter.repaint();
 }

 public void paintMove(){
  Graphics g = currentMachine.getGraphics();
  if(g == null) return;



  Point  scrollPos = sp.getScrollPosition();
  Dimension scrollSize  = sp.getViewportSize();



  currentMachine.myFrame.setVisible(true);
  currentMachine.myFrame.show();

  // The previous instruction may belong to another machine's window, so it is repainted with its
  // own owner's graphics.
  Graphics lg = lastIns == null ? null : lastIns.getOwner().getGraphics();
  if(lg != null) { lastIns.paint(lg); lg.dispose(); }

  if(currentIns!=null) {
	hasBeenEdited = true;
	currentIns.paint(g);
	currentIns.getLink(0).paint(g);
	Point  p =  currentIns.getLink(1).getLocation();
        // When the destination is outside the visible viewport, the view is scrolled to centre on
        // it.
        boolean outsideLoc = p.x < scrollPos.x || p.y < scrollPos.y;
        if(outsideLoc || p.x > (scrollPos.x + scrollSize.width) || p.y > (scrollPos.y + scrollSize.height)) {
            sp.setScrollPosition( p.x - scrollSize.width/2,
                               p.y - scrollSize.height/2 );

        }
        currentIns.getLink(1).paint(g);

  }
  g.dispose();

 }

/*#**************************************************************************************
  * setSpeed(int)                                                                         *
  * --------------                                                                        *
  * A speed of 0 stops a running machine and switches the button back; start() then       *
  * takes single steps instead of giving the machine its own thread 'tt'.                 *
  *                                                                                       *
  *****************************************************************************************/

 public void setSpeed(int i){
        speed = i;
	// Speed 0 clears isRunning, which makes the loop in run() end after its current step.
	if(speed == 0){
	  isRunning = false;
	  if(playButton.getState() == 1) playButton.setState(2);
 	}
 }

 /******************************************************************************
  * start()                                                                    *
  * ----------                                                                 *
  *                                                                            *
  * At speed 0 this takes a single step, otherwise it runs the machine on its  *
  * own thread.                                                                *
  *                                                                            *
  *****************************************************************************/


    public void start(){

       if(debug && currentState == null) System.out.println("current state = null");
       
       // isRunning blocks a second runner thread. With no current state there is nothing to step.
       if(isRunning || currentState == null) return;

       currentMachine  = (TMG) currentState.getOwner();
       if(speed == 0)	{
         step();
         if(type == NFA) fullRepaint();
         else
              if(currentIns != null){
                  currentMachine.paintMove();
              }


	tape.update();
	counter.repaint();
	// After a single step the play button is put back to state 2, so each press takes exactly one
	// step at speed 0.
	playButton.setState(2);
         return;
        }

       isRunning = true;
       tt = new Thread(this);
       tt.start();


    }

 private void stop(){
       isRunning = false;
       if(playButton.getState() == 1) playButton.setState(2);
 }




/**********************************************************************************
 * run                                                                             *
 * ---                                                                             *
 * When speed is non-zero this method keeps stepping the machine on its own        *
 * thread; at the highest speeds the display is only updated now and then.         *
 **********************************************************************************/


  public void run(){
	// Besides isRunning, the loop also ends when tt no longer points at this thread, so a thread
	// replaced by a later start() stops on its own.
	while(isRunning && tt == Thread.currentThread()){
                 step();
		if(currentIns == null && type != NFA) { stop(); break; }
		// Speeds 13, 12 and 11 refresh the tape and counter only every 10000, 1000 and 100 steps.
		if(speed == 13) {
			if(counter.getValue() % 10000 == 0) {tape.update(); counter.paint(counter.getGraphics());}
		}
		else if(speed == 12) {
                        if(counter.getValue() % 1000  == 0) {tape.update(); counter.paint(counter.getGraphics());}
		}
                else if(speed == 11) {
                        if(counter.getValue() % 100   == 0) {tape.update(); counter.paint(counter.getGraphics());}
		}
		else if(speed < 11 ) {
                   if(type == NFA) fullRepaint ();
                   else currentMachine.paintMove();
		   tape.update(); counter.paint(counter.getGraphics()); 
                   // Below speed 11 every step is drawn, with a delay of 1000 - 100*speed ms.
                   // Speed 3 waits 700 ms, and speed 10 or more waits 0.
                   try{ Thread.sleep(1000 - Math.min(speed * 100,1000));}
                   catch(InterruptedException e){}
                } 
	}
	repaintEverything();
  }



/*************************************************************************************
 * step()                                                                            *
 * ------                                                                            *
 * This is the main processing method                                                *
 *                                                                                   *
 *                                                                                   *
 *************************************************************************************/

 public synchronized void step(){
      if(type == NFA) { stepNFA(); return; }
        
       currentTape = tape.read();

        // lastIns keeps the previous instruction so paintMove can repaint it without its
        // current-step look.
        lastIns = currentIns;
        currentIns = findPath();

        if (currentIns == null) {
         String s;
         if(currentState.getAccepting() )s = new String("String accepted.");
         else s = new String("String not accepted.");

         new WarningDialog(myFrame, "Halt", s);
         return;
        }
	currentIns.count++;
          // DFA and NFA instructions never write to the tape. Only TM and PDA write before moving.
          if( type == TM || type == PDA)  {
             char [] toWrite;
             if(wildcardsOn){
               int nt;
               toWrite = new char[nt = Tape.getNumTapes()];

                //a wildcard read and written keeps the character on the tape
                for(int i = 0; i < nt; i++)
                  if(currentIns.getRead(i) ==  Alphabet.wildcard &&  currentIns.getWrite(i) == Alphabet.wildcard)
                     toWrite[i] = currentTape[i]; else toWrite[i] = currentIns.getWrite(i);

                tape.write( toWrite );

            } else tape.write(currentIns);
          }
          tape.move(currentIns);


          // The new state is the instruction's destination (link 1). Link 0 is the state it
          // leaves.
          currentState = ( State ) currentIns.getLink(1);
	  if(debug) System.out.println("Steped into "+currentState.index);
          counter.adv();
 }



 public Vector getMarkers(){
   Vector v = new Vector();
	for(int i = 0; i < myComps.size(); i++)
  	if( getComp(i) instanceof Marker) v.addElement(getComp(i));
   return v;

 }

/**********************************************************************************
 * stepNFA()                                                                       *
 * ---------                                                                       *
 * this is needed because it takes several moves of a turing machine to process    *
 * one NFA move. Rather then invent the wheel again this seem the easiest way      *
 *                                                                                 *
 *                                                                                 *
 **********************************************************************************/

  public synchronized void stepNFA(){

        currentTape = tape.read();

        // The run halts only when no marker was alive at the start of this step. Otherwise every
        // marker has consumed one input character, and the tape moves right once for all of them.
        if( findPathsNFA() == 0 ){
	   String s;
	   if(nfaAccepted) s = new String("String accepted.");
	   else                             s = new String("String not accepted.");
	   new WarningDialog(myFrame, "Halt", s);
	   isRunning = false;
	  if(playButton.getState() == 1) playButton.setState(2);
	 return;
	}
   tape.move(Ins.RIGHT); counter.adv();
  }

/*****************************************************************************************
 * findPathsNFA (private)                                                                *
 * ----------------------                                                                *
 *                                                                                       *
 * This should not be used outside this class.                                           *
 *                                                                                       *
 * Moves every live marker along a matching instruction. When more than one instruction  *
 * matches, a new marker is added for each extra one; a marker with no match is killed.  *
 * Returns the number of markers that were alive.                                        *
 *                                                                                       *
 *****************************************************************************************/

  private int findPathsNFA(){
       int count = 0;
       // The marker list is taken before the loop, so markers spawned during this step are first
       // moved on the next step.
       Vector markers = getMarkers();



     for(int k = 0; k < markers.size(); k++){
       Marker m = (Marker)markers.elementAt(k);
       if(m.isAlive()) {
	  count++;

	  currentState = m.getState();
          if(currentState instanceof SuperMachine) currentState = ((SuperMachine)currentState).linkBack;
	  else if(currentState instanceof Machine) currentState = ((TMG)((Machine)currentState).getChild()).getSuper();

	  currentMachine  = (TMG) currentState.getOwner();
          int nt,t;
          Ins ins;
	   int matches = 0;
	    for(int i = currentState.start; i <= currentState.end; i++){
                int matchingTapes = 0;
                nt = Tape.getNumTapes();
                ins = (Ins)currentMachine.getComp(i);

		// A lambda read matches any character on that tape.
		for(t = 0; t < nt; t++) if ( ins.getRead(t) == currentTape[t] || ins.getRead(t) == Alphabet.lambda) matchingTapes++;

                if(matchingTapes == nt){
		   // The first match moves this marker, and each further match spawns a new marker with
		   // the same history. A single marker can therefore split into several.
		   if(matches > 0)  addMC(new Marker(m.getHistory(),    ins.getTo()  )) ;
  	           else {m.setState( ins); }
                   matches++;
                }
            }

	  // A marker with no match dies. If it dies on a blank in an accepting state, the whole NFA
	  // run counts as accepted.
	  if(matches == 0) { m.kill(); if(currentTape[0] == Alphabet.blank && currentState.getAccepting()) nfaAccepted = true; }
       }
     }



    return count;
  }


/**********************************************************************************
 * findPath()                                                                      *
 * ---------                                                                       *
 * A simple grapth traverse method. This is pretty much the main guts of the       *
 * simulation. An exact match wins; otherwise, if wildcards are on, the matching   *
 * instruction with the highest wildcard weight is used.                           *
 *                                                                                 *
 **********************************************************************************/



  private Ins findPath(){
       if(currentState==null) return null;

	// Execution passes straight through machine boxes. Entering a Machine jumps to its child's
	// start state, and reaching a SuperMachine returns to linkBack.
	if(currentState instanceof SuperMachine){
           if(debug) System.out.println("in SuperMachine");
           currentState = ((SuperMachine)currentState).linkBack;
        }
	else if(currentState instanceof Machine){
           if(debug) System.out.println("in Machine");
           currentState = ((TMG)((Machine)currentState).getChild()).getStartState();
        }

	if(debug && currentState == null) System.out.println("null------------State");

	currentMachine  = (TMG) currentState.getOwner();
	int i, j, nt, count;
       	Ins best = null, ins;
	// Starting at -1 lets an instruction with wildcard weight 0 still be chosen. Because the
	// comparison below is strict, the earliest instruction wins when weights are equal.
	int weight=-1,newWeight;


if(debug) System.out.println("for(int i="+currentState.start+";i<="+currentState.end+";i++)");
if(debug) System.out.println("currentState = " + currentState.getClass());

	  // The first instruction whose reads match every tape exactly wins. Wildcards are considered
	  // only when there is no exact match.
	  for(i = currentState.start; i <= currentState.end; i++){

		count = 0;
                nt = Tape.getNumTapes();
                ins = (Ins)currentMachine.getComp(i);

 		for(j = 0; j < nt; j++) {
                   if(debug)  System.out.println("comparing " + ins.getRead(j)+" and "+ currentTape[j]);

                   if(ins.getRead(j) ==  currentTape[j]) count++;

		}

                if(count == nt) return ins;

	}
	


	if(wildcardsOn){	// that means  to check also for wildcards
		for(i = currentState.start; i <= currentState.end; i++){
                  count = 0;
                  nt  = Tape.getNumTapes();
                  ins = (Ins)currentMachine.getComp(i);
			  for(j = 0; j < nt; j++)
				if(ins.getRead(j) == currentTape[j] ||
				   ins.getRead(j) == Alphabet.wildcard) count++;
                        if(count == nt) {
  
                          newWeight = ins.getWildcardWeight();

			  //the highest weight wins

			   if( newWeight > weight ){ weight = newWeight; best = ins; }
                       }
		}
	 }
         return best;
  }



/**********************************************************************************
 * FIND                                                                         *
 * ----                                                                         *
 * finds a state in the graph that has the label specified.                        *
 *                                                                                 *
 **********************************************************************************/



  public State find(String s){

	for(int i = 0; i < myComps.size(); i++) if(getComp(i) instanceof State && getComp(i).getText().equals(s)) return (State)getComp(i);
	return null;

    }






 public boolean changeIns( Ins i, char[] tapeChange){
   editedSinceSave = true;
   if(type == NFA) return true;

   int end = lastInstanceOf("tm2.Ins"), start = firstInstanceOf("tm2.Ins");

   // Another instruction from the same state that already reads these characters makes the change
   // ambiguous, so the change is refused. An NFA allows such duplicates, which is why it returned
   // true above.
   for(int k = start; k <= end; k++)
     if( getComp(k) != i && getComp(k).getLink(0) == i.getLink(0) )//same state
       if(  ( (Ins)getComp(k) ).matchReads(tapeChange) )   return false;
  return true;

}



 public void mouseClicked(MouseEvent e){
    editedSinceSave = true;

    if(closedPopup) {closedPopup = false; return;} //if is click to close the window




    if(editMode == NORMAL){
       pick = locateMC( e.getX(), e.getY());
       if( pick != null ) pick.createPopupMenu(this);
       else{
            new TMGPUM(this, e.getX(), e.getY() );
        }
    }
    else if(editMode == ADD_ARC_PHASE_ONE){
        //this is a new instruction starting at the picked state
        pick = (Ins)addMC( new Ins((State)pick, "?????", "?????", "RRRRR", (State)pick, e.getX(), e.getY() )  );
        if(autoAppendText){
                FTA f = new TMGFTA(0 ,0 , pick, getGraphics());
                f.retract(0);
		addMC(f);
        }
        fullRepaint();
        editMode = ADD_ARC_PHASE_TWO;
    }
    else if(editMode == ADD_ARC_PHASE_TWO){

	    //this links the new instruction to the state that was clicked
	    MyComponent other = locateMC( e.getX(), e.getY() );
            // A click on anything other than a state keeps ADD_ARC_PHASE_TWO active, so the next
            // click can still choose the destination.
            if(other instanceof State == false ) return;
            ((Ins)pick).linkTo( (State)other);
            if(autoEditIns) ((Ins)pick).createDialog( this );
	    fullRepaint();
	    editMode = NORMAL;
    }
    else if(editMode == BINDING){
	    MyComponent other = locateMC( e.getX(), e.getY() );
	    if(other instanceof State || other instanceof Ins){
	         ((TMGFTA)pick).linkTo( other);
                 
	 	 fullRepaint();
		 editMode = NORMAL;
	    }
    }
    else if(editMode == PASTING){
	 paste(e.getX(), e.getY());
	 editMode = NORMAL;
	 fullRepaint();
    }
}



  public void itemStateChanged(ItemEvent e){
    editedSinceSave = true;
    if(e.getStateChange() == ItemEvent.SELECTED){
        //the chances are that you...
        // a.might be running a new instance of the thread
        //b.producing a new speed condition
	  start();
    }else{

	isRunning = false;
        if(playButton.getState() == 1) playButton.setState(2);

    }
  }

 public void itemEdited(EditEvent e){
      editedSinceSave = true;
      if(e.getType() == 0) fullRepaint();
      else if(e.getType() == 2){ remove((MyComponent)e.getItem());}
      else if(e.getType() == 1) editMode = BINDING;
 }


 public void windowClosing(WindowEvent e) {
       if(this == topLevelGraph){

          if( editedSinceSave  ){
           String s = askToSave();
	       if(s.equals("Cancel")) return;
	       // The program exits only when the save succeeded. A failed save keeps the window open.
	       if(s.equals("Yes")) { save(); if(editedSinceSave) return; System.exit(0); }
	       if(s.equals("No")) System.exit(0);
	  }
         System.exit(0);
    }

    // Sub-machine windows are only hidden. Closing them never ends the program.
    myFrame.setVisible(false);;
 }


}
