/*
 * Checks that taps reach the buttons recorded in the last drawn frame; each test waits for
 * Phone.nextFrame before tapping.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TouchTest
{
	@Test
	public void aTapOnAMenuButtonOpensItsScreenAndBackReturns()
	{
		Phone.menu();
		Phone.nextFrame();
		Phone.tap(320, 220); // about
		assertEquals(7, Globals.screen);
		Phone.nextFrame();
		Phone.tap(40, 330); // back
		assertEquals(3, Globals.screen);
	}

	@Test
	public void inARaceAHeldHintSteersAndTheReleaseStops()
	{
		GameScreen game = Phone.race();
		Car car = game.car;
		Phone.nextFrame();
		// A press with no release keeps the up key held.
		Phone.serially(() -> game.pointerPressed(40, 230)); // the up hint
		Phone.waitFor("the car to move up", () -> car.posY > 0.2f);
		Phone.serially(() -> game.pointerReleased(40, 230));
		assertEquals(0, car.steer);
	}
}
