/**
 * Turns a two-letter map code into a new piece bound to the board, choosing its subclass and
 * starting angle; any unknown code yields null.
 */
class PieceList {

    private Board board;

    public Piece makeNewPiece(String s)
    {
	Piece p;

	// Straight pieces get 0 or 90 and elbows get 0, 90, 180 or 270, depending on the code.
	if (s.equals("hz"))
	    p = new StraightPiece("hz",0.0f,board);
	else if (s.equals("vt"))
	    p = new StraightPiece("vt",90.0f,board);
	else if (s.equals("ul"))
	    p = new ElbowPiece("ul",0,board);
	else if (s.equals("ur"))
	    p = new ElbowPiece("ur",90,board);
	else if (s.equals("lr"))
	    p = new ElbowPiece("lr",180,board);
	else if (s.equals("ll"))
	    p = new ElbowPiece("ll",270,board);
	else if (s.equals("bp"))
	    p = new BlockerPiece("bp",board);
	else if (s.equals("sp"))
	    p = new StartPiece("sp",board);
	else if (s.equals("ep"))
	    p = new EndPiece("ep",board);
	else if (s.equals("fw"))
	    p = new FourWayPiece("fw",board);
	else if (s.equals("eq"))
	    p = new EncryptionPiece("eq",board);
	else if (s.equals("ic"))
	    p = new ICEPiece("ic",board);
	else
	    p = null;

	return p;
    }


    PieceList(Board b)
    {
	board = b;
    }
}
