/*
 * A straight track tile, either horizontal (rotation 0) or vertical (90), that draws itself, moves
 * the ball along its single axis and acts as a security trap. The four entry flags mark which
 * sides are open, and rotate switches the orientation and these flags together. Entering an armed
 * tile that is not ICEd stops the ball, and leaving a tile re-arms it with count 5 and registers
 * it with the board.
 */
import java.awt.Graphics;

class StraightPiece extends Piece
{
   private float rotation;
   Board board;

   public void draw(Graphics g){
      BoundingBox bb = getBoundingBox();
      // Image index follows a fixed priority for both orientations: selection highlight 1, ICE 4,
      // security above 1 gives 3, exactly 1 gives 2, and otherwise 0.
      if(rotation == 0)
      {
	 if(selectHighlight){
	    g.drawImage(board.graphics.getHorizontalImage(1),bb.x0, bb.y0, null);
	 }
	 else if(ICEd){
	    g.drawImage(board.graphics.getHorizontalImage(4),bb.x0, bb.y0, null);
	 }
	 else if(securityCount > 1){
	    g.drawImage(board.graphics.getHorizontalImage(3),bb.x0, bb.y0, null);	    
	 }
	 else if(securityCount == 1){
	    g.drawImage(board.graphics.getHorizontalImage(2),bb.x0, bb.y0, null);
	 }
	 else
	    g.drawImage(board.graphics.getHorizontalImage(0),bb.x0, bb.y0, null);
      }
      else
      {
	 if(selectHighlight){
            g.drawImage(board.graphics.getVerticalImage(1),bb.x0, bb.y0, null);
	 }
	 else if(ICEd){
	    g.drawImage(board.graphics.getVerticalImage(4),bb.x0, bb.y0, null);
	 }
	 else if(securityCount > 1){
            g.drawImage(board.graphics.getVerticalImage(3),bb.x0, bb.y0, null);
	 }
	 else if(securityCount == 1){
            g.drawImage(board.graphics.getVerticalImage(2),bb.x0, bb.y0, null);
	 }
         else	
	    g.drawImage(board.graphics.getVerticalImage(0),bb.x0, bb.y0, null);
      }
   }

   protected void isEntering()
   {
      // An ICEd or disarmed tile lets the ball pass; a stopped ball is restarted by StatusWindow
      // once securityCount reaches zero.
      if(securityCount > 0 && !ICEd){
	 board.sounds.playSecurity();
	 board.ballState.distance = 0.0f;
      }
   }
   
   protected void isExiting()
   {
      securityCount = 5;
      board.addSecurityTile(this);
   }
 
   protected float moveBall(PosAndDist pos, float displacement)
   {
      // This is the part of the displacement that goes past the tile's edge, which is handed back
      // so it can be used on the next tile. For example, with x1 100, x 95 and a displacement of
      // 8, x is clamped to 100 and 3 is returned.
      float remainingDist = 0.0f;

      BoundingBox bb = getBoundingBox();
 
      if(rotation == 0)  // moving horizontally
      {
	 // Direction comes only from the velocity sign, so a vx of 0 is treated as moving left (and a
	 // vy of 0 as moving up).
	 if(pos.vx > 0)
	 {
	    pos.x += displacement;
	    if(pos.x > bb.x1)
	    {
	       remainingDist = pos.x - bb.x1;
	       pos.x = bb.x1;
	    }
	 }
	 else 
	 {
	    pos.x -= displacement;
	    if(pos.x < bb.x0)
	    {
	       remainingDist = bb.x0 - pos.x;
	       pos.x = bb.x0;
	    }
	 }
      }
      else
      {
	 if(pos.vy > 0)
	 {
	    pos.y += displacement;
	    if(pos.y > bb.y1)
	    {
	       remainingDist = pos.y - bb.y1;
	       pos.y = bb.y1;
	    }
	 }
	 else 
	 {
	    pos.y -= displacement;
	    if(pos.y < bb.y0)
	    {
	       remainingDist = bb.y0 - pos.y;
	       pos.y = bb.y0;
	    }
	 }
      }
      return remainingDist;
   }

   protected void rotate()
   {
    
      // The check uses name rather than rotation, so both must be kept in step. Vertical opens
      // entries 0 and 2, and horizontal opens entries 1 and 3.
      if(name.equals("hz"))  // if moving horizontally
      {
	 name = "vt";
	 rotation = 90;
	 entry[0] = true;
	 entry[1] = false;
	 entry[2] = true;
	 entry[3] = false;
      }
      else  // moving vertically
      {
	 name = "hz";
	 rotation = 0;
	 entry[0] = false;
	 entry[1] = true;
	 entry[2] = false;
	 entry[3] = true;
      }
   }

   StraightPiece(String name, float rotation, Board b)
   {
      super(name);
      board = b;
      // Any angle other than 0 or 90 prints a message and ends the program.
      if(rotation != 0.0 && rotation != 90.0)
      {
	 System.out.println("StraightPiece: only 0 and 90 degree rotations allowed, not "
	    + rotation);
	 System.exit(1);
      }
      this.rotation = rotation;

      if(rotation == 0)
      {
	 entry[0] = false;
	 entry[1] = true;
	 entry[2] = false;
	 entry[3] = true;
      }
      else 
      {
	 entry[0] = true;
	 entry[1] = false;
	 entry[2] = true;
	 entry[3] = false;
      }
   }
}
