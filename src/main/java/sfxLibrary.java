/*
 * Loads the game's sound effects once, when the object is built, from WAV files in a relative
 * sounds folder, and plays them on request with javax.sound.sampled. Each effect is one clip that
 * is started again from its beginning on every call. An effect whose file or audio line can't be
 * had, as on a machine without a sound device, stays silent instead of failing.
 */
import java.io.File;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

public class sfxLibrary
{
	 Clip click;
	 Clip youWin;
	 Clip youLose;
	 Clip rebound;
	 Clip swap;
	 Clip rotate;
	 Clip security;
	 Clip encrypt;
	 Clip ice;

	// Restarts the clip from its first frame, cutting off any play still under way
	void play(Clip c)
	{
		if (c != null)
		{
			c.stop();
			c.setFramePosition(0);
			c.start();
		}
	}

	public void playClick() { play(click); }
	public void playYouWin() { play(youWin); }
	public void playYouLose() { play(youLose); }
	public void playRebound() { play(rebound); }
	public void playSwap() { play(swap); }
	public void playRotate() { play(rotate); }
	public void playSecurity() { play(security); }
	public void playEncrypt() { play(encrypt); }
	public void playICE() { play(ice); }

	// The path is resolved against the working directory; null means the effect is silent
	Clip load(String fileName)
	{
		try {
			Clip c = AudioSystem.getClip();
			c.open(AudioSystem.getAudioInputStream(new File(fileName)));
			return c;
		} catch (Exception e) {
			return null;
		}
	}

	sfxLibrary() {
		click = load("sounds//click.wav");
		youWin = load("sounds//youwin.wav");
		youLose = load("sounds//youlose.wav");
		rebound = load("sounds//rebound.wav");
		swap = load("sounds//swap.wav");
		rotate = load("sounds//rotate.wav");
		security = load("sounds//security.wav");
		encrypt = load("sounds//encrypt.wav");
		ice = load("sounds//ice.wav");
	}
}
