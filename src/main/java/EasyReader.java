/*
 * Reads whitespace-separated words and whole numbers from a text file and counts the lines read so
 * far. Past the end of the file readWord gives an empty word. A file that can't be opened or read,
 * or a number that isn't one, is reported with the file's name and line and ends the program with
 * status 1.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

class EasyReader {
    private String fileName;
    private BufferedReader in;
    private StringTokenizer words;
    private int lineNum;

    public String readWord() {
	try {
	    while (!words.hasMoreTokens()) {
		String line = in.readLine();
		if (line == null)
		    return "";
		lineNum++;
		words = new StringTokenizer(line);
	    }
	} catch (IOException e) {
	    fail("it can't be read: "+e.getMessage());
	}
	return words.nextToken();
    }

    public int readInt() {
	String word = readWord();
	try {
	    return Integer.parseInt(word);
	} catch (NumberFormatException e) {
	    fail("'"+word+"' isn't a whole number");
	    return 0;
	}
    }

    public int getLineNum() { return lineNum; }

    private void fail(String why) {
	System.out.println("On line "+lineNum+" of file '"+fileName+"', "+why);
	System.exit(1);
    }

    EasyReader(String f) {
	fileName = f;
	words = new StringTokenizer("");
	lineNum = 0;
	try {
	    in = new BufferedReader(new FileReader(f));
	} catch (IOException e) {
	    System.out.println("Can't open file '"+f+"'");
	    System.exit(1);
	}
    }
}
