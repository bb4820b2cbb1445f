/*
 * Runs whole races through the headless phone: steering, shooting, crashes, pause, a loss from
 * running out of fuel with saved records, a win that raises the stage, and collecting coins while
 * sounds are busy. Each test changes the game only inside Phone.serially, so no frame runs halfway
 * through a change, and then waits for frames to act on it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import org.junit.Test;

public class RaceTest
{
	@Test
	public void keysSteerAndShootTrafficCostsALifeAndPauseKeepsTheRace()
	{
		GameScreen game = Phone.race();
		Car car = game.car;
		Phone.serially(() ->
		{
			game.screens.spawnDelay = Integer.MAX_VALUE; // only the traffic that the test places
			for (int i = 0; i < game.trafficCars.length; i++)
			{
				// An x of -3 is below the -1.3 limit, so runRace neither moves these cars nor lets
				// them collide.
				game.trafficCars[i].posX = -3;
			}
			game.keyPressed(game.getKeyCode(Canvas.UP));
		});
		Phone.waitFor("the car to move up", () -> car.posY > 0.2f);
		Phone.serially(() -> game.keyPressed(game.getKeyCode(Canvas.DOWN)));
		Phone.waitFor("the car to move down", () -> car.posY < -0.2f);
		// Key 0 is also what a pointer release sends, and it must bring steer back to 0.
		Phone.serially(() -> game.keyReleased(0));
		assertEquals(0, car.steer);

		int bullets = car.bullets;
		// The car placed 0.8 ahead in the same lane is reached by the shot at 0.05 per frame.
		Phone.serially(() -> game.trafficCars[0].init(car.posX + 0.8f, car.posY));
		Phone.press(Canvas.RIGHT);
		assertEquals(bullets - 1, car.bullets);
		Phone.waitFor("the bullet to blow up the car ahead", () -> car.hits == 1);
		// The blast state stops at blastFrames.length, so equality means the blast is over.
		Phone.waitFor("the blast to burn out", () -> game.shots[0].state == game.blastFrames.length);

		int lives = car.lives;
		Phone.serially(() ->
		{
			// Cooldown is cleared so the crash check is not skipped while the car is still
			// blinking.
			car.cooldown = 0;
			game.trafficCars[0].init(car.posX + 0.3f, car.posY);
		});
		Phone.waitFor("the traffic car to crash into ours", () -> car.lives < lives);

		Phone.key(-7);
		assertEquals(13, Globals.screen);
		float distance = car.distance;
		// Two paused frames with unchanged distance show that runRace did not run.
		Phone.nextFrame();
		assertEquals(distance, car.distance, 0f);
		Phone.press(Canvas.RIGHT);
		Phone.press(Canvas.FIRE);
		assertEquals(5, Globals.screen);
		Phone.waitFor("the same race to go on", () -> car.distance > distance);
	}

	@Test
	public void runningOutOfFuelEndsTheRaceAndSavesTheBestScoreAndTheCoins()
	{
		GameScreen game = Phone.race();
		Phone.serially(() ->
		{
			game.coins = 42;
			// An offset of 5000 alone scores 50, and hits only add to it; fuel at 0.1 stays above
			// the 0.05 limit for a few frames.
			game.scrollOffset = 5000;
			game.car.fuel = 0.1f;
		});
		Phone.waitFor("game over", () -> Globals.screen == 9);
		assertTrue(game.screens.newBest);
		assertTrue(game.bestScore >= 50);
		assertEquals(game.bestScore, game.scoreStore.readScore(0));
		assertEquals(game.coins, game.scoreStore.readScore(1));

		int best = game.bestScore;
		Phone.press(Canvas.FIRE);
		assertEquals(5, Globals.screen);
		// Choice 3, set by endRace, picks retry, and the new race starts from offset 0.
		assertEquals(0, game.scrollOffset);
		// The offset was reset, so this score falls below the stored 50 and leaves record 0 alone.
		Phone.serially(() -> game.car.fuel = 0.06f);
		Phone.waitFor("the second game over", () -> Globals.screen == 9);
		assertFalse(game.screens.newBest);
		assertEquals(best, game.scoreStore.readScore(0));
	}

	@Test
	public void aRacePastTheFinishIsWonAndNextRaisesTheStage()
	{
		GameScreen game = Phone.race();
		int stage = Globals.stage;
		// Just under the 1.8 limit, so the win comes within a few frames.
		Phone.serially(() -> game.car.distance = 1.79f);
		Phone.waitFor("the race to be won", () -> Globals.screen == 12);
		Phone.press(Canvas.FIRE);
		assertEquals(4, Globals.screen);
		Phone.key(-7);
		Phone.waitFor("the next race", () -> Globals.screen == 5 && game.phase == 1);
		// The first frame of the next race raises the stage once.
		assertEquals(stage + 1, Globals.stage);
	}

	@Test
	public void aCoinTakenWhileThreeCoinSoundsPlayStillFliesToTheCoinBox() throws Exception
	{
		GameScreen game = Phone.race();
		Car car = game.car;
		byte[] clip = new byte[6 + 60000]; // a six-byte header and 20 minutes of silent AMR frames
		Arrays.fill(clip, (byte) 0x7C);
		Player[] sounds = game.players.clone();
		for (int i : new int[] {3, 7, 8})
		{
			// Clips this long keep slots 3, 7 and 8 playing for the whole test.
			game.players[i] = Manager.createPlayer(new ByteArrayInputStream(clip), "audio/amr");
		}
		Phone.serially(() ->
		{
			for (int i = 0; i < game.roadCoins.length; i++)
			{
				// Four coins sit on the car, and the rest are parked at x 5, away from it.
				game.roadCoins[i].setPosition(i < 4 ? car.posX : 5, car.posY);
			}
		});
		try
		{
			Phone.waitFor("four coins flying to the coin box",
				() -> Arrays.stream(game.flyingCoins).filter(coin -> coin.x > -1.5f).count() == 4);
		}
		finally
		{
			// The original players are restored so later tests in this JVM use them.
			game.stopSounds();
			game.players = sounds;
		}
	}
}
