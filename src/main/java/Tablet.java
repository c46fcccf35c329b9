/*
 * Creates the main game window, whose panel paints the Board, collects typed keys in a five-slot
 * ring buffer and turns mouse clicks into selecting, rotating and swapping tiles. The constructor
 * sets the static Piece.pieceWidth and pieceHeight by dividing the pixel size by the board's
 * dimensions, and the mouse handler uses them to map a click to a cell. A first click on a movable
 * tile highlights it. Clicking that tile again rotates it, and clicking another cell swaps the
 * tile there when that cell is empty or movable. The nested classes are static and reach Tablet's
 * state through an explicit outer reference.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Tablet
{
   // swing stuff
   private JFrame frame;
   private DrawingPanel drawingPanel;
   private KeyLogger keyLogger;
   private MouseHandler mouseHandler;

   private Board board;
   private int initialMouseX; 
   private int initialMouseY; 
   private Piece pieceBeingAltered;

   /**
    * Draws every image onto the panel at the origin so that each is loaded before play starts;
    * this needs the panel to be showing, because getGraphics returns null for a component that is
    * not displayable.
    */
   public void loadGFX()
   {
      Graphics g = drawingPanel.getGraphics();
      for(int i = 0; i < 40; i++){// drawn repeatedly to force the images to load
	 g.drawImage(board.graphics.getBallImage(),0, 0, null);
	 g.drawImage(board.graphics.getExitImage(),0, 0, null);
	 g.drawImage(board.graphics.getStartImage(),0, 0, null);
      }
      g.drawImage(board.graphics.getBlockerImage(),0, 0, null);
      g.drawImage(board.graphics.getICEImage(),0, 0, null);
      g.drawImage(board.graphics.getBlockerImage(),0, 0, null);
      
      // Indices 0 to 4 cover the five tile states that StraightPiece.draw selects from.
      for(int i = 0; i < 5; i++){
	 g.drawImage(board.graphics.getVerticalImage(i),0, 0, null);
	 g.drawImage(board.graphics.getHorizontalImage(i),0, 0, null);
	 g.drawImage(board.graphics.getUpperLeftImage(i),0, 0, null);
	 g.drawImage(board.graphics.getUpperRightImage(i),0, 0, null);
	 g.drawImage(board.graphics.getLowerLeftImage(i),0, 0, null);
	 g.drawImage(board.graphics.getLowerRightImage(i),0, 0, null);   
      }
   }

   void repaint ()
   {
      drawingPanel.repaint();
   }
 
   /**
    * Blocks until a key is available.
    */
   public char readChar()
   {
      return keyLogger.getNextKey();
   }

   /**
    * Returns the char 0 when no key is waiting.
    */
   public char readCharWithoutBlocking()
   {
      return keyLogger.getNextKeyWithoutBlocking();
   }


   static class DrawingPanel extends JPanel
   {
      private final Tablet outer; // to get our board

      protected void paintComponent (Graphics g)
      {
	 super.paintComponent(g);
	 // All painting is delegated to the board.
	 outer.board.draw (g);
      }

      DrawingPanel (Tablet t)
      {
	 super();
	 outer = t;
	 // The mouse listener is on the panel, so click coordinates are relative to the tile grid's
	 // origin.
	 addMouseListener(new MouseHandler(outer));
      }
   }

   static class ComponentHandler extends ComponentAdapter
   {
      private final Tablet outer;

      public void componentResized (ComponentEvent ev)
      {
      }
	 
      ComponentHandler (Tablet t)
      {
	 super();
	 outer = t;
      }
   }


   static class KeyLogger extends KeyAdapter
   {
      private final Tablet outer;

      /**
       * This is a ring buffer: head is the oldest unread key and next is the slot to write. When
       * head equals next the buffer could be either full or empty, so the two flags tell these
       * cases apart.
       */
      final int logSize;
      char [] log;
      int head; 
      int next;
      boolean isFull;
      boolean isEmpty;

      public synchronized void keyTyped (KeyEvent e)
      {
	 char newKey = e.getKeyChar ();

	 // keys typed while the log is full are dropped
	 if (!isFull)
	 {
	    log [next++] = newKey;
	    if (next >= logSize)
	       next = 0;
	    if (next == head)
	       isFull = true;
	    isEmpty = false;
	 }
      }

      public synchronized char getNextKey ()
      {
	 // Polls every 100 ms until keyTyped, on the event thread, adds a key; wait gives up the lock
	 // meanwhile, and interruptions are ignored.
	 while (isEmpty)
	    try { wait (100); }
	    catch (Exception e) {}

	 char retval = log [head++];
	 if (head >= logSize)
	    head = 0;
	 // Taking a key always frees a slot, and the buffer is empty once head catches up with next.
	 isFull = false;
	 if (head == next)
	    isEmpty = true;
	 return retval;
      }
      
      public synchronized char getNextKeyWithoutBlocking()
      {
	 if (isEmpty) 
	    return 0;
	 else
	 {
	    char retval = log [head++];
	    if (head >= logSize)
	       head = 0;
	    isFull = false;
	    if (head == next)
	       isEmpty = true;
	    return retval;
	 }
      } 

      KeyLogger (Tablet t)
      {
	 super();
	 outer = t;
	 logSize = 5;
	 log = new char [logSize];
	 head = 0;
	 next = 0;
	 isFull = false;
	 isEmpty = true;
      }
   }

   static class MouseHandler extends MouseAdapter
   {
      private final Tablet outer;

      public void mousePressed(MouseEvent ev) 
      { 
	 outer.initialMouseX = ev.getX();
	 outer.initialMouseY = ev.getY();

	// make sure we aren't out in no man's land and that the ball is moving
	if(outer.board.ballMoving &&
	   outer.initialMouseX / Piece.pieceWidth < outer.board.getXdim() &&
	   outer.initialMouseY / Piece.pieceHeight < outer.board.getYdim())
	{
	   int x = (int)(outer.initialMouseX / Piece.pieceWidth);
	   int y = (int)(outer.initialMouseY / Piece.pieceHeight);

	   Piece p = outer.board.getPiece(x, y); // the piece at the x, y position

	   // When nothing is selected, an immovable tile is treated as empty, so it can never become
	   // the selection.
	   if(p != null && outer.pieceBeingAltered == null && !p.movable)
	      p = null;
	
	   if(p != null && outer.pieceBeingAltered == null){ 
	      // if p isn't being altered and there isn't anything being altered.
	      p.selectHighlight = true;
	      outer.pieceBeingAltered = p;
	   }
	   else if(p == outer.pieceBeingAltered && p != null) // rotate the piece.
	   {
	      outer.board.rotateTile(outer.pieceBeingAltered);
	      outer.pieceBeingAltered.selectHighlight = false;
	      outer.pieceBeingAltered = null;
	   }
	   else if(outer.pieceBeingAltered != null) // p isn't the piece at x, y or nothing could be there.
	   {
	      if(p == null) // there's no piece to overwrite.
	      {
		 outer.board.swapTile(outer.pieceBeingAltered, x, y);
	      }
	      else if(p.movable){
		 outer.board.swapTile(outer.pieceBeingAltered, x, y);
	      }
	      
	      outer.pieceBeingAltered.selectHighlight = false;
	      outer.pieceBeingAltered = null;
	   }   
	}
      } 
      MouseHandler(Tablet outer) { this.outer = outer; }
   }

   Tablet (int width, int height, Board board)
   {
      this.board = board;
      // These sizes are static, so every Piece shares them; for example, 500 pixels over 10
      // columns gives 50.
      Piece.pieceWidth = width / board.getXdim();
      Piece.pieceHeight = height / board.getYdim();

      drawingPanel = new DrawingPanel (this);
      drawingPanel.setPreferredSize (new Dimension (width, height));
      drawingPanel.setBackground (Color.black);
      drawingPanel.setForeground (Color.black);

      frame = new JFrame ();
      frame.setBackground(Color.black);
      frame.setForeground(Color.black);
      keyLogger = new KeyLogger (this);
      // Keys are heard on the frame itself, which is why the frame requests focus.
      frame.addKeyListener (keyLogger);
      drawingPanel.addComponentListener (new ComponentHandler (this));
      frame.getContentPane ().add (drawingPanel);
      frame.pack ();
      frame.requestFocus ();
      frame.setVisible (true);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setResizable (false);
      frame.setTitle ("GhostHack: V1.0");
   }
}
