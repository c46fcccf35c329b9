/*
 * Checks StatusWindow's power-ups and clock against a Board with a 60-second or 2-second limit.
 * The clock tests wait in real time with Thread.sleep.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StatusWindowTest {

    @Test
    public void powerUpsSpendThreeAndRefuseTheFourth() throws Exception {
	Board b = BoardFixture.load("2 1 60", "sp ep");
	StatusWindow s = new StatusWindow(b, 180);
	// Only three reverses take effect: 1 becomes -1, then 1, then -1, and the fourth call leaves
	// -1.
	for (int i = 0; i < 4; i++)
	    s.useReverse();
	assertEquals(-1.0f, b.ballState.vx, 0);
	// Accel sets the distance from 2 to 10, and decel sets it to 0.2.
	Runnable[] boosts = { s::useAccel, s::useDecel };
	float[] boosted = { 10.0f, 0.2f };
	for (int k = 0; k < 2; k++) {
	    // three uses change the distance, the fourth leaves it alone
	    for (int i = 0; i < 4; i++) {
		b.ballState.distance = 2.0f;
		boosts[k].run();
		assertEquals(i < 3 ? boosted[k] : 2.0f, b.ballState.distance, 0);
	    }
	}
    }

    @Test
    public void boostExpiresAfterFourSeconds() throws Exception {
	Board b = BoardFixture.load("2 1 60", "sp ep");
	StatusWindow s = new StatusWindow(b, 180);
	s.resetClock();
	s.useAccel();
	// The boost is still active at second 3 and is back to 2 by second 5.
	while (s.getCurrentSecond() < 5) {
	    if (s.getCurrentSecond() == 3)
		assertEquals(10.0f, b.ballState.distance, 0);
	    s.updateMSElapsed();
	    Thread.sleep(20);
	}
	assertEquals(2.0f, b.ballState.distance, 0);
    }

    @Test
    public void clockRunsOutAtTheMapsLimit() throws Exception {
	Board b = BoardFixture.load("2 1 2", "sp ep");
	StatusWindow s = new StatusWindow(b, 180);
	long start = System.currentTimeMillis();
	s.resetClock();
	// The 5-second wall-clock cap ends the loop if the clock never runs out.
	while (!s.timeUp() && System.currentTimeMillis() - start < 5000) {
	    s.updateMSElapsed();
	    if (s.getCurrentSecond() < 2)
		assertFalse(s.timeUp());
	    Thread.sleep(20);
	}
	assertTrue(s.timeUp());
	assertEquals(2, s.getCurrentSecond());
	// At least 2000 ms of real time must have passed before timeUp.
	assertTrue(System.currentTimeMillis() - start >= 2000);
    }
}
