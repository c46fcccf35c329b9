/*
 * Loads the game's tile and sprite pictures once, when the object is built, from JPEG files in a
 * relative graphics folder, and hands them out through getters. The ball, start and exit sprites
 * are animated, and each keeps a frame counter that its getter advances on every call. Because the
 * counters live in this object, all callers sharing one instance advance the same animation. The
 * seven pipe shapes each hold five state images, picked by an index.
 */
import java.awt.Image;
import java.awt.Toolkit;

public class gfxLibrary
{
	 Image theBall[];
	 /**
	  * Index of the ball frame returned last, or -1 before the first call.
	  */
	 int ballcounter;
	 Image exit[];
	 /**
	  * Start and exit frames use the same numbering but each has its own counter, so the two
	  * animations advance separately.
	  */
	 int exitcounter;
	 Image start[];
	 int startcounter;
	 Image blocker;
	 Image fourWay[];
	 Image upperLeft[];
	 Image upperRight[];
	 Image lowerLeft[];
	 Image lowerRight[];
	 Image vertical[];
	 Image horizontal[];
	 Image ice;
	 Image encrypted;
	 
	// Each call advances to the next animation frame, wrapping around at the end
	public Image getBallImage()
	{
		// The counter is raised before the bound check, so after frame 19 it reaches 20, resets to
		// 0, and frame 0 is returned. The cycle is therefore frames 0 through 19.
		ballcounter++;
		if (ballcounter > 19)
		{
	  		ballcounter = 0;
		}
		return theBall[ballcounter];
	}

	public Image getExitImage()
	{
		exitcounter++;
		// The counter wraps once it passes 18, so this getter returns frames 0 through 18 in turn.
		if (exitcounter > 18)
		{
			exitcounter = 0;
		}
		return exit[exitcounter];
	}

	public Image getStartImage()
	{
		startcounter++;
		// Uses the same wrap rule as the exit getter but keeps a separate counter.
		if (startcounter > 18)
		{
			startcounter = 0;
		}
		return start[startcounter];
	}

	public Image getBlockerImage()
	{
		return blocker;
	}

	public Image getEncryptedImage()
	{
		return encrypted;
	}

	public Image getICEImage()
	{
		return ice;
	}

	// Index selects the state: 0 default, 1 select, 2 code yellow, 3 code red, 4 ice
	public Image getFourWayImage(int i)
	{
		// An index outside 0 to 4 throws ArrayIndexOutOfBoundsException. The other six shape
		// getters take the same index order, because the constructor fills every shape array with
		// the same five suffixes in the same sequence.
		return fourWay[i];
	}

	public Image getUpperLeftImage(int i)
	{
		return upperLeft[i];
	}

	public Image getUpperRightImage(int i)
	{
		return upperRight[i];
	}

	public Image getLowerLeftImage(int i)
	{
		return lowerLeft[i];
	}

	public Image getLowerRightImage(int i)
	{
		return lowerRight[i];
	}

	public Image getVerticalImage(int i)
	{
		return vertical[i];
	}

	public Image getHorizontalImage(int i)
	{
		return horizontal[i];
	}

	gfxLibrary() {

		// Toolkit.createImage returns at once and reads the file later, when the image is drawn or
		// measured, so a missing file is not reported here. The paths are resolved against the
		// working directory.
		Toolkit tk = Toolkit.getDefaultToolkit();
		
		theBall = new Image[20];

		for (int i = 0 ; i < theBall.length; i++) {
			// The file number equals the array index; for example, index 7 loads virus7.jpg.
			theBall[i] = tk.createImage("graphics//virus//virus"+Integer.toString(i)+".jpg");
		}

		// Counters start before the first frame so the first call returns frame 0
		ballcounter = -1;

		exit = new Image[19];
		start = new Image[19];

		// One loop fills both arrays because they have the same length.
		for (int i = 0 ; i < exit.length; i++) {
			exit[i] = tk.createImage("graphics//ep//ep_default"+Integer.toString(i)+".jpg");
			start[i] = tk.createImage("graphics//sp//sp_default"+Integer.toString(i)+".jpg");
		}

		startcounter = -1;
		exitcounter = -1;

		blocker = tk.createImage("graphics//bp//blocker_default.jpg");
		encrypted = tk.createImage("graphics//encrypted//encrypted.jpg");
		ice = tk.createImage("graphics//ice//ice.jpg");

		fourWay = new Image[5];
		fourWay[0] = tk.createImage("graphics//fw//fourway_default.jpg");
		fourWay[1] = tk.createImage("graphics//fw//fourway_select.jpg");
		fourWay[2] = tk.createImage("graphics//fw//fourway_codeyellow.jpg");
		fourWay[3] = tk.createImage("graphics//fw//fourway_codered.jpg");
		fourWay[4] = tk.createImage("graphics//fw//fourway_ice.jpg");

		upperLeft = new Image[5];
		upperLeft[0] = tk.createImage("graphics//ul//ul_default.jpg");
		upperLeft[1] = tk.createImage("graphics//ul//ul_select.jpg");
		upperLeft[2] = tk.createImage("graphics//ul//ul_codeyellow.jpg");
		upperLeft[3] = tk.createImage("graphics//ul//ul_codered.jpg");
		upperLeft[4] = tk.createImage("graphics//ul//ul_ice.jpg");

		upperRight = new Image[5];
		upperRight[0] = tk.createImage("graphics//ur//ur_default.jpg");
		upperRight[1] = tk.createImage("graphics//ur//ur_select.jpg");
		upperRight[2] = tk.createImage("graphics//ur//ur_codeyellow.jpg");
		upperRight[3] = tk.createImage("graphics//ur//ur_codered.jpg");
		upperRight[4] = tk.createImage("graphics//ur//ur_ice.jpg");

		lowerLeft = new Image[5];
		lowerLeft[0] = tk.createImage("graphics//ll//ll_default.jpg");
		lowerLeft[1] = tk.createImage("graphics//ll//ll_select.jpg");
		lowerLeft[2] = tk.createImage("graphics//ll//ll_codeyellow.jpg");
		lowerLeft[3] = tk.createImage("graphics//ll//ll_codered.jpg");
		lowerLeft[4] = tk.createImage("graphics//ll//ll_ice.jpg");

		lowerRight = new Image[5];
		lowerRight[0] = tk.createImage("graphics//lr//lr_default.jpg");
		lowerRight[1] = tk.createImage("graphics//lr//lr_select.jpg");
		lowerRight[2] = tk.createImage("graphics//lr//lr_codeyellow.jpg");
		lowerRight[3] = tk.createImage("graphics//lr//lr_codered.jpg");
		lowerRight[4] = tk.createImage("graphics//lr//lr_ice.jpg");

		vertical = new Image[5];
		vertical[0] = tk.createImage("graphics//vt//vt_default.jpg");
		vertical[1] = tk.createImage("graphics//vt//vt_select.jpg");
		vertical[2] = tk.createImage("graphics//vt//vt_codeyellow.jpg");
		vertical[3] = tk.createImage("graphics//vt//vt_codered.jpg");
		vertical[4] = tk.createImage("graphics//vt//vt_ice.jpg");

		horizontal = new Image[5];
		horizontal[0] = tk.createImage("graphics//hz//hz_default.jpg");
		horizontal[1] = tk.createImage("graphics//hz//hz_select.jpg");
		horizontal[2] = tk.createImage("graphics//hz//hz_codeyellow.jpg");
		horizontal[3] = tk.createImage("graphics//hz//hz_codered.jpg");
		horizontal[4] = tk.createImage("graphics//hz//hz_ice.jpg");
	}
}
