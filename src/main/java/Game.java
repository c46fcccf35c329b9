/**
 * Runs the game: it loads a map (the first argument, or initialBoard.map), then builds the board,
 * the status window and the drawing tablet at 90 pixels per cell. It polls for keys until the goal
 * is reached or time runs out. Between key presses it steps the ball while the ball is moving, and
 * at the end it plays a win or lose sound.
 */
class Game
{
    public static void main(String args[])
    {
	Tablet t;
	Board myBoard;
	PieceList pList;
	StatusWindow status;
	sfxLibrary sfx;
	gfxLibrary gfx;
	String mapFile="";

	/* see if we are opening an alternate map */
	if (args.length > 0)
	    mapFile = args[0];
	else
	    mapFile = "initialBoard.map";

	/* object constructors */
	sfx = new sfxLibrary();
	gfx = new gfxLibrary();
	myBoard = new Board(sfx,gfx);
	pList = new PieceList(myBoard);

	/* construct the maze */
	myBoard.readBoard(mapFile,pList);
	/* Draw the window */
	status = new StatusWindow(myBoard,
				  myBoard.getXdim()*90);
	t = new Tablet(myBoard.getXdim()*90,
		       myBoard.getYdim()*90,
		       myBoard);
	t.loadGFX();
	myBoard.resetBallPos();

	/* master loop begins */
	int TimeToDie = 0;
	char inputChar;
	while ((!myBoard.goalReached)&&
	       (!status.timeUp()))
	{
	    /* keep looping until a key has been pressed, or we have
	       reached the exit, or we run out of time */
	    do {
		inputChar = t.readCharWithoutBlocking();
		// A zero char means no key was waiting.
		if (inputChar == (char)0) {
		    if (myBoard.ballMoving) {
			myBoard.moveBall();
			t.repaint();
			sfx.playClick();
			status.addGarbage();
			status.updateMSElapsed();
		    } else {
			t.repaint();
		    }
		    /* wait for a moment before polling again */
		    try {
			// Sleeping 30 ms between polls paces the ball's steps and repaints.
			Thread.sleep(30);
		    } catch (Exception e) {
		    }
		}
	    } while ((inputChar == (char)0)&&
		     (!myBoard.goalReached)&&
		     (!status.timeUp()));

	    /* check if that was a control key */
	    switch (inputChar) {
	      case 'g':
		// 'g' toggles the ball; the clock resets only when the ball starts.
		myBoard.ballMoving = !myBoard.ballMoving;
		if (myBoard.ballMoving)
		    status.resetClock();
		break;
	      case 'r':
		status.useReverse();
		break;
	      case '+':
	      case '=':
		status.useAccel();
		break;
	      case '-':
	      case '_':
		status.useDecel();
		break;
	      case 'q':
		// 'q' quits at once, skipping the closing sound.
		System.exit(1);
		break;
	      default:
		break;
	    }

	}

	/* game is over, play the closing tune */

	if (myBoard.goalReached)
	    myBoard.sounds.playYouWin();
	else
	    sfx.playYouLose();

    }  /* end of main */
}
