/*
 * Checks the menus and the garage from the first start: what is loaded, navigation by keys, the
 * message box for a car that costs too much, and saving upgrades. All tests share the one game
 * that Phone.start launches in this JVM.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest
{
	@Test
	public void aFirstRunGoesFromTheTitleToTheMenuWithEverythingLoaded()
	{
		GameScreen game = Phone.start();
		// A fresh start has no best score and no coins, so the title follows the splash.
		assertEquals(2, Phone.firstScreen);
		assertNotNull(game.roadImages[11]);
		assertNotNull(game.uCarScaledImages[3][0]);
		assertNotNull(game.car);
		assertEquals(Player.PREFETCHED, game.players[8].getState());
		Phone.menu();
		assertEquals(3, Globals.screen);
	}

	@Test
	public void theMenuOpensAboutAndHighScoreAndTheSoftKeysComeBack()
	{
		Phone.menu();
		Phone.press(Canvas.UP);
		Phone.press(Canvas.FIRE);
		assertEquals(7, Globals.screen);
		Phone.key(-6);
		assertEquals(3, Globals.screen);
		Phone.press(Canvas.UP);
		Phone.press(Canvas.FIRE);
		assertEquals(10, Globals.screen);
		Phone.key(-7);
		assertEquals(3, Globals.screen);
	}

	@Test
	public void aCarDearerThanTheCoinsBringsTheMessageBoxAndAKeyClosesIt()
	{
		GameScreen game = Phone.menu();
		Phone.press(Canvas.FIRE);
		assertEquals(4, Globals.screen);
		Phone.serially(() ->
		{
			game.coins = 999;
			game.car.level = 0;
		});
		Phone.press(Canvas.DOWN);
		Phone.press(Canvas.FIRE);
		assertEquals(15, Globals.screen);
		assertEquals("You don't have enough coins.", game.label);
		assertEquals(999, game.coins);
		Phone.press(Canvas.LEFT);
		assertEquals(4, Globals.screen);
	}

	@Test
	public void anUpgradeIsWrittenToTheRecordsAndReadBack()
	{
		GameScreen game = Phone.menu();
		Phone.press(Canvas.FIRE);
		Phone.serially(() ->
		{
			game.coins = 100;
			game.car.level = 0;
		});
		Phone.press(Canvas.FIRE);
		assertTrue(game.buyingMode);
		Phone.press(Canvas.DOWN);
		Phone.press(Canvas.FIRE);
		// 100 coins minus the price 1 × 53 × 1 leave 47, and record 10 now holds the new value 2.
		assertEquals(47, game.coins);
		assertEquals(2, game.scoreStore.readScore(10));

		// The value in memory is spoiled first, so only re-reading the records can bring 2 back.
		game.car.stats[0][1] = 1;
		game.scoreStore.initRecords(25);
		game.loadProgress();
		assertEquals(2, game.car.stats[0][1]);
	}
}
