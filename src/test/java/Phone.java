import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.Assert;
import org.microemu.app.Headless;

/**
 * The MIDlet started in MicroEmulator's headless mode in this JVM, driven as a player
 * would: keys and pointer events reach GameScreen.instance on the phone's event thread,
 * between the frames that GameScreen's own thread asks for.
 */
public class Phone
{
	static GameScreen game;
	/** The screen that followed the splash. */
	static int firstScreen;

	/** Starts the game once and waits until the splash has passed. */
	static GameScreen start()
	{
		if (game == null)
		{
			// Runs the game once per JVM on a 640 by 360 screen; every test then shares its state.
			Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "640", "360", "TrafficRacing"});
			waitFor("the title or the menu", () -> Globals.screen == 2 || Globals.screen == 3);
			firstScreen = Globals.screen;
			game = GameScreen.instance;
		}
		return game;
	}

	/** Brings the game to the menu, its first entry chosen. */
	static GameScreen menu()
	{
		start();
		if (Globals.screen == 2)
		{
			press(Canvas.FIRE); // the title's "play"
		}
		// Set on the event thread so no key or frame sees one change without the other.
		serially(() ->
		{
			Globals.screen = 3;
			game.menuIndex = 1;
		});
		return game;
	}

	/** Goes from the menu through the garage into a race. */
	static GameScreen race()
	{
		menu();
		press(Canvas.FIRE);
		// -7 is the garage's play button.
		key(-7);
		waitFor("the race to run", () -> Globals.screen == 5 && game.phase == 1);
		return game;
	}

	/** Waits until the frame being drawn and the next one are done, so taps meet the buttons of the screen. */
	static void nextFrame()
	{
		int frame = game.screens.frame;
		// The frame being drawn may have begun before a change; one more full frame has the new
		// screen's buttons.
		waitFor("a frame", () -> game.screens.frame > frame + 1);
	}

	static void waitFor(String what, BooleanSupplier condition)
	{
		long deadline = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > deadline)
			{
				// Throws, so a stuck test fails after 60 seconds.
				Assert.fail("waited in vain for " + what);
			}
			try
			{
				Thread.sleep(10);
			}
			catch (InterruptedException e)
			{
				throw new RuntimeException(e);
			}
		}
	}

	/** Runs on the phone's event thread and returns once it has run. */
	static void serially(Runnable action)
	{
		CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(game.midlet).callSerially(() ->
		{
			action.run();
			done.countDown();
		});
		try
		{
			done.await();
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
	}

	/** Presses and releases the key of a game action (Canvas.UP, FIRE, ...). */
	static void press(int action)
	{
		key(game.getKeyCode(action));
	}

	/** Presses and releases a key code, such as the soft keys -6 and -7. */
	static void key(int keyCode)
	{
		serially(() ->
		{
			game.keyPressed(keyCode);
			game.keyReleased(keyCode);
		});
	}

	static void tap(int x, int y)
	{
		serially(() ->
		{
			game.pointerPressed(x, y);
			game.pointerReleased(x, y);
		});
	}
}
