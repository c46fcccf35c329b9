/*
 * Builds a fixed-size side window that shows a scrolling text area, counters for three limited
 * power-ups and the remaining time, and it also keeps the game clock. Each use method spends one
 * charge, updates its label and then either changes the ball's per-step distance on the shared
 * Board or reverses the ball, appending a random message to the text area. updateMSElapsed must be
 * called repeatedly after resetClock has set the start time. On each new whole second it refreshes
 * the countdown, ends speed boosts that are more than four seconds old and asks the board to
 * update its security list.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class StatusWindow extends JFrame implements ActionListener {

   private JLabel reverse, slowDown, speedUp, time;
   private JTextArea theText;
   private int currentSecond;
   /**
    * msAtStart is the wall-clock reference and msElapsed is the time since it; the two timers hold
    * the msElapsed value at which a boost began, or -1 while no such boost is active.
    */
   private long msAtStart, msElapsed, slowDownTimer, speedUpTimer;
   private int numSpeedUps, numSlowDowns, numReverses;
   private Board board;
   /**
    * Every component is added to this frame, which is the window that gets sized, positioned and
    * shown.
    */
   private JFrame frame = new JFrame();

   public void addGarbage(){
      // add garbage to the info box
      int num = (int)(10*Math.random());
      String str = theText.getText();
      // Once the text passes 850 characters it is cleared and the colour goes back to the default
      // green, which keeps the area from growing without bound.
      if(str.length() > 850){
	 theText.setForeground(new Color(50,197,91));
	 str = "";
      }
      if (num == 0){
	 theText.setText(str +="10101");
      }
      else if (num == 1){
	 theText.setText(str += "1");
      }
      else if (num == 2){
	 theText.setText(str += "0");
      }
      else if (num == 3){
	 theText.setText(str += "00");
      }
      else if (num == 4){
	 theText.setText(str += "01");
      }
      else if (num == 5){
	 theText.setText(str += "10");
      }
      else if (num == 6){
	 theText.setText(str += "11");
      }
      else if (num == 7){
	 theText.setText(str += "010");
      }
      else if (num == 8){
	 theText.setText(str += "101");
      }
      else if (num == 9){
	 theText.setText(str += "110");
      }
   }

   public void useAccel(){
      // With no charges left the call does nothing at all.
      if(numSpeedUps > 0){
	 numSpeedUps--;
	 // Records when the boost began so that updateMSElapsed can end it after four seconds.
	 speedUpTimer = msElapsed;
	 speedUp.setText("Accelerators: " + numSpeedUps);
	 // 10.0 is five times the normal distance of 2.0 that updateMSElapsed restores when the boost
	 // expires.
	 board.ballState.distance = 10.0f;
      
	 int num = (int)(4*Math.random());
	 String str = theText.getText();
	 if(str.length() > 700) str = "";

	 if(num == 0)
	    theText.setText(str += "Accelerator function Access 2.100.103.406.1 engaged at port 1975");
	 else if(num == 1)
	    theText.setText(str += "System Bore triplex engaged. Accelerating to 3x92312xJ9 for 13.9 marks");
	 else if(num == 2)
	    theText.setText(str += "accelerating 10AC0CE10L10ER01A1T01OR1 E1N0G1A1011GE01D1 now");
	 else if(num == 3)
	    theText.setText(str += "|||| A<<3L3R4T0R A<+!V3 ||||");

	 theText.setForeground(new Color(50,91,200));
      }
   }

   public void useDecel(){
      if(numSlowDowns > 0){
	 numSlowDowns--;
	 slowDownTimer = msElapsed;
	 slowDown.setText("Decelerators: " + numSlowDowns);
	 // 0.2 is one tenth of the normal 2.0; it lasts for the same four-second window as an
	 // accelerator.
	 board.ballState.distance = 0.2f;
	 theText.setForeground(new Color(197,91,50));
	 int num = (int)(4*Math.random());
	 String str = theText.getText();
	 if(str.length() > 700) str = "";
	 if(num == 0)
	    theText.setText(str += "Setting Caution Mode active on port 3579. Restricting Type 89b Packets");
	 else if(num == 1)
	    theText.setText(str += "System Bore slowed by User Request. CODE 282-377-856-781-203");
	 else if(num == 2)
	    theText.setText(str += "speed-down 0D10EC10E01L01L01E0R1A1T11OR E1N0G1A1011GE01D1 now");
	 else if(num == 3)
	    theText.setText(str += "|||| |)ecCE|_Ler4tor 4CtiV3 ||||");
      }
   }
   public void useReverse(){
      if(numReverses > 0){
	 // A reverse has no timer: the board flips the ball's direction at once and nothing has to be
	 // undone later.
	 numReverses--;
	 reverse.setText("Reverses: " + numReverses);
	 board.reverseBallDir();
	 theText.setForeground(new Color(197,191,50));
	 int num = (int)(4*Math.random());
	 String str = theText.getText();
	 if(str.length() > 700) str = "";
	 if(num == 0)
	    theText.setText(str += "Stack 112b override. System Bore altered by new vector(-systat,-sysdistance,-sysip)");
	 else if(num == 1)
	    theText.setText(str += "Reverse Protocol Initiated; extricating retreat path from maze sector 123.71.837.40");
	 else if(num == 2)
	    theText.setText(str += "reversing R0e10ve010r10s0e 01U0s1e0d1 now");
	 else if(num == 3)
	    theText.setText(str += "|||| R3\\/3rs3 E|\\|G4G3d!! ||||");
      }
   }
   
   public void resetClock()
   {
      // Moves the start back by the time already counted. For example, if msElapsed is 5000, the
      // next update measures 5000 ms plus whatever passes after this call, so any time before it
      // is skipped.
      msAtStart = System.currentTimeMillis() - msElapsed;
   }
   
   public int getCurrentSecond()
   {
      return currentSecond;
   }
   
   public boolean timeUp()
   {
      // Becomes true once the whole-second count reaches the board's limit and stays true after
      // that.
      return (currentSecond >= board.maxSecondsAllowed);
   }
   
   public void updateMSElapsed()
   {
      msElapsed = System.currentTimeMillis() - msAtStart; 
      int newSec = (int)(msElapsed/1000);
      // The rest of the method runs only when a new whole second begins. For example, msElapsed
      // 3999 gives second 3 and 4000 gives second 4.
      if(newSec > currentSecond){
	 currentSecond = (int)(msElapsed/1000);
	 // A boost ends only at a second boundary after more than 4000 ms. If it started at 2500, it
	 // ends at the first new second with msElapsed above 6500, which is second 7. Normal speed
	 // comes back only if the other boost is not still running.
	 if(slowDownTimer != -1 && slowDownTimer + 4000 < msElapsed){
	    if(speedUpTimer == -1)board.ballState.distance = 2.0f;
	    slowDownTimer = -1;
	 }
	 if(speedUpTimer != -1 && speedUpTimer + 4000 < msElapsed){
	    if(slowDownTimer == -1)board.ballState.distance = 2.0f;
	    speedUpTimer = -1;
	 }
	 // updated the display
	 time.setText("Time Remaining: " + Integer.toString(board.maxSecondsAllowed - currentSecond));
	 // The board's security list is updated once per elapsed second.
	 board.updateSecurityList();
	 // isEntering on a straight tile sets distance to 0; once that tile's security count reaches
	 // zero, the stalled ball is restarted at normal speed.
	 if(board.getPiece(board.currentCellX, board.currentCellY).securityCount <= 0 && 
	    board.ballState.distance == 0.0f)
	    board.ballState.distance = 2.0f;
      }
   }

   /**
    * Required by ActionListener; no action events are handled here.
    */
   public void actionPerformed(ActionEvent e)
   {	
   }

   
   // constructor
   public StatusWindow(Board b, int boardX0)
   {
      frame.setTitle("GhostHack Dataline Output");
      frame.setSize(280,400);   
      board = b;
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      addWindowListener(new WindowDestroyer());
      
      Container contentPane = frame.getContentPane();
      contentPane.setLayout(new BorderLayout());
      contentPane.setBackground(Color.black);
      
      // panels
      JPanel p1, p2, p3, p5;
      JPanel[] p4;
      p1 = new JPanel();  // for the main text decor
      p1.setLayout(new FlowLayout());
      p1.setBackground(Color.black);

      p2 = new JPanel();  // for the vertical border
      p2.setLayout(new FlowLayout());// just for the image        
      p2.setBackground(Color.black); 
      p5 = new JPanel();  // for the second vertical border
      p5.setLayout(new FlowLayout());// just for the image        
      p5.setBackground(Color.black); 
 
      p3 = new JPanel(); // for the counter labels
      p3.setLayout(new FlowLayout());
      p3.setBackground(Color.black);        
      
      p4 = new JPanel[4];
      // Only two columns are filled, each a 2x1 grid: p4[0] holds accelerators over reverses and
      // p4[1] holds decelerators over time.
      for(int i = 0; i < 2; i++){
	 p4[i] = new JPanel();   // two counter labels per column
	 p4[i].setLayout(new GridLayout(2,1));
	 p4[i].setBackground(Color.black); 
      }

      // add labels
      JLabel title, leftBorder, rightBorder;
      
      title = new JLabel();
      leftBorder = new JLabel();
      rightBorder = new JLabel();
      
      speedUp = new JLabel("Accelerators: 3");
      slowDown = new JLabel("Decelerators: 3");
      reverse = new JLabel("Reverses: 3");
      time = new JLabel("Time Remaining: " + Integer.toString(board.maxSecondsAllowed));
      // These counts must match the "3" already written into the label texts above.
      numSpeedUps = 3;
      numSlowDowns = 3;
      numReverses = 3;
      // -1 means no boost is running, which updateMSElapsed relies on.
      slowDownTimer = -1;
      speedUpTimer = -1;

 
      // Image files are looked up by relative path from the working directory.
      title.setIcon( new ImageIcon("graphics//gui//title.jpg"));
      leftBorder.setIcon(new ImageIcon("graphics//gui//border_left.jpg"));
      rightBorder.setIcon(new ImageIcon("graphics//gui//border_right.jpg"));
      speedUp.setIcon(new ImageIcon("graphics//gui//speedUp.jpg"));
      slowDown.setIcon(new ImageIcon("graphics//gui//speedDown.jpg"));
      reverse.setIcon(new ImageIcon("graphics//gui//reverse.jpg"));
     time.setIcon(new ImageIcon("graphics//gui//time.jpg"));
      
      // add labels to panels
      p1.add(title);
      p4[0].add(speedUp);
      p4[1].add(slowDown);
      p4[0].add(reverse);
      p4[1].add(time);

      p3.add(p4[0]);
      p3.add(p4[1]);
      p2.add(leftBorder);
      p5.add(rightBorder);
      // add panels to content pane
      contentPane.add(p1,BorderLayout.NORTH);
      contentPane.add(p2,BorderLayout.WEST);
      contentPane.add(p5,BorderLayout.EAST);
      contentPane.add(p3,BorderLayout.SOUTH);// add center: text area
     
      // The area is 8 rows by 15 columns, and line wrap keeps long messages inside its width.
      theText = new JTextArea(8,15);
      theText.setBackground(Color.black);
      theText.setForeground(new Color(50,197,91));
      theText.setLineWrap(true);
      contentPane.add(theText,BorderLayout.CENTER);
      // msAtStart is set only by resetClock, so resetClock has to run before the first
      // updateMSElapsed.
      msElapsed = 0;
      
      // The x offset places this window 8 pixels to the right of the given board position.
      frame.setBounds(boardX0 + 8, 0, 280, 400);
      frame.setResizable(false);
      // pack resizes the window to its components' preferred size and keeps the position set
      // above.
      frame.pack();
      frame.setVisible(true);
     
   }  
}
