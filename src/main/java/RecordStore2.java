/*
 * Each paint call draws the screen named by Globals.screen. Screen 15 is a message box laid over
 * the screen beneath it, which is drawn first. On a race screen, paint first moves the world one
 * step with runRace and then shows it with drawRace. Every button drawn in a frame is recorded in
 * the buttons table, and buttonCount is set only at the end of paint, so pointerEvent always tests
 * a press against the last complete frame. Race objects live in a space of -1..1 that view turns
 * into pixels. endRace saves the results and switches to a result screen.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the current screen (Globals.screen), moves the game one step each frame,
 * and answers a touch on the buttons drawn in the last frame.
 */
public class RecordStore2
{
	GameScreen game;
	/**
	 * Frames left before the next try to place a traffic car; each try resets it to 20 +
	 * nextInt(40), so 20 to 59 frames.
	 */
	int spawnDelay;
	/**
	 * Counts paint calls on every screen; it paces the coin animation, the smoke puffs and the
	 * engine sound.
	 */
	int frame;
	/**
	 * Frames during which the gun image is still drawn; fire sets it to 3 and runRace counts it
	 * down.
	 */
	int flash;
	/**
	 * Set by endRace; the result screen then shows the new-score text instead of the stored best
	 * score.
	 */
	boolean newBest;
	Projectile view = new Projectile();

	/** The buttons of the last frame: x, y, width, height, key code, choice (menuIndex, or 10 + car). */
	int[][] buttons = new int[12][6];
	/**
	 * Rows of buttons that belong to the last finished frame; pointerEvent reads only these rows.
	 */
	int buttonCount;
	/**
	 * Row being filled during the current paint; region post-increments it, so one frame can
	 * record at most the table's 12 rows.
	 */
	int nextButton;

	public RecordStore2(GameScreen game)
	{
		this.game = game;
	}

	/**
	 * The screen width spans 2 race units, so for example 320 px on a 640 px screen gives 1.0.
	 */
	float scaleDistance(float pixels)
	{
		return pixels * 2 / Globals.screenWidth;
	}

	void showMessage(String text)
	{
		// Remembering the screen lets paint keep drawing it under the box.
		Globals.previousScreen = Globals.screen;
		game.label = text;
		Globals.screen = 15;
	}

	void fire()
	{
		flash = 3;
	}

	int score()
	{
		// Integer division drops the remainder: an offset of 5000 with 2 hits gives 50 + 20 = 70.
		return game.scrollOffset / 100 + game.car.hits * 10;
	}

	public void paint(Graphics g)
	{
		int w = Globals.screenWidth;
		int h = Globals.screenHeight;
		// Most buttons report this key, so a tap on them acts like FIRE after pointerEvent has set
		// menuIndex.
		int fire = game.getKeyCode(Canvas.FIRE);
		frame++;
		// Under a message box, the screen beneath is drawn, and it is also advanced when that
		// screen is a race.
		switch (Globals.screen == 15 ? Globals.previousScreen : Globals.screen)
		{
			case 0:
				g.drawImage(game.publisherLogo, w / 2, h / 2, Graphics.HCENTER | Graphics.VCENTER);
				// The timer counts frames; when it runs out, the splash gets a fresh count of 50
				// frames.
				if (--game.timer <= 0)
				{
					game.timer = 50;
					Globals.screen = 1;
				}
				break;

			case 1:
				g.drawImage(game.splashImage, 0, 0, 0);
				g.drawImage(game.continueText, w / 2, h - 50, Graphics.HCENTER | Graphics.TOP);
				if (--game.timer <= 0)
				{
					// A player with no best score and no coins goes to the title with its play
					// button (choice 2) framed; any other player goes to the menu with play
					// (choice 1) framed.
					boolean firstRun = game.bestScore == 0 && game.coins == 0;
					game.menuIndex = firstRun ? 2 : 1;
					Globals.screen = firstRun ? 2 : 3;
				}
				break;

			case 2:
				g.drawImage(game.splashImage, 0, 0, 0);
				button(g, game.playButton, w / 2 - 210, h - 80, fire, 2);
				button(g, game.moreButton, w / 2 + 10, h - 77, fire, 3);
				break;

			case 3:
				g.drawImage(game.splashImage, 0, 0, 0);
				button(g, game.playButton, w / 2 - 100, 50, fire, 1);
				button(g, game.highScoreButton, w / 2 - 100, 125, fire, 2);
				button(g, game.aboutButton, w / 2 - 100, 200, fire, 3);
				// Choice -1 makes a tap send only the soft key and leaves menuIndex unchanged.
				button(g, game.exitButton, w - 210, h - 66, -7, -1);
				break;

			case 4:
				drawGarage(g, w, h, fire);
				break;

			case 5:
				// runRace comes first so the frame shows the updated state; if endRace switches
				// screens there, this frame still draws the race.
				runRace();
				drawRace(g, w, h);
				break;

			case 7:
				g.drawImage(game.aboutText, w / 2, h / 2 - 30, Graphics.HCENTER | Graphics.VCENTER);
				button(g, game.backButton, 10, h - 50, -6, -1);
				break;

			case 10:
				g.drawImage(game.scoreImage, w / 2 - 120, 120, 0);
				drawNumber(g, game.bestScore, w / 2, 122);
				g.drawImage(game.coinText, w / 2 - 120, 180, 0);
				drawNumber(g, game.coins, w / 2, 182);
				button(g, game.backButton, 10, h - 50, -6, -1);
				break;

			case 9:
			case 12:
				boolean won = Globals.screen == 12;
				g.drawImage(won ? game.gameWin : game.gameOverBackground, 0, 0, 0);
				g.drawImage(won ? game.congratulationsImage : game.gameOverText, w / 2, 20, Graphics.HCENTER | Graphics.TOP);
				g.drawImage(game.scoreImage, w / 2 - 120, 110, 0);
				drawNumber(g, score(), w / 2, 112);
				g.drawImage(newBest ? game.newScoreText : game.bestScoreText, w / 2 - 120, 160, 0);
				// With a new best, only the label is drawn, since the score above already shows
				// the value.
				if (!newBest)
				{
					drawNumber(g, game.bestScore, w / 2 + 130, 170);
				}
				button(g, game.shopButton, w / 2 - 220, h - 80, fire, 1);
				button(g, game.menuButton, w / 2 - 70, h - 80, fire, 2);
				button(g, won ? game.nextButton : game.retryButton, w / 2 + 80, h - 80, fire, 3);
				break;

			case 13:
				// drawRace without runRace keeps a paused race frozen on screen.
				drawRace(g, w, h);
				// This drops the race controls that drawRace just recorded, so only the three
				// pause buttons answer a tap.
				nextButton = 0;
				g.drawImage(game.pauseScreen, w / 2, h / 2, Graphics.HCENTER | Graphics.VCENTER);
				button(g, game.shopButton, w / 2 - 260, h / 2 + 40, fire, 1);
				button(g, game.playButton, w / 2 - 110, h / 2 + 37, fire, 2);
				button(g, game.moreButton, w / 2 + 100, h / 2 + 40, fire, 3);
				break;
		}
		if (Globals.screen == 15)
		{
			// The buttons of the screen beneath are dropped, and one full-screen region sending
			// FIRE is recorded, so any tap sends FIRE.
			nextButton = 0;
			g.setColor(0x202020);
			g.fillRect(w / 2 - 200, h / 2 - 40, 400, 80);
			g.setColor(0xFFFFFF);
			g.drawRect(w / 2 - 200, h / 2 - 40, 399, 79);
			g.drawString(game.label, w / 2, h / 2 - 8, Graphics.HCENTER | Graphics.TOP);
			region(0, 0, w, h, fire, -1);
		}
		// A press handled between frames therefore never sees a half-built table.
		buttonCount = nextButton;
		nextButton = 0;
	}

	void drawGarage(Graphics g, int w, int h, int fire)
	{
		Car car = game.car;
		g.drawImage(game.buyingMode ? game.upgradeText : game.carSelectImage, 20, 10, 0);
		g.drawImage(game.coinsImage, w - 240, 10, 0);
		drawNumber(g, game.coins, w - 130, 15);
		// Buying mode draws one row for each of the first three stats; otherwise it shows the four
		// cars to pick from.
		if (game.buyingMode)
		{
			for (int i = 0; i < 3; i++)
			{
				int y = 70 + i * 70;
				int value = car.stats[car.level][i];
				g.drawImage(game.pickupIcons[i], 30, y, 0);
				for (int j = 1; j <= 6; j++)
				{
					// Boxes 1 to value use the filled background 1, and the rest use 0, out of
					// six.
					g.drawImage(game.boxBackgrounds[j <= value ? 1 : 0], 60 + j * 30, y + 8, 0);
				}
				if (value < 6)
				{
					// The price is value × 53 × (level + 1): a first car with value 1 costs 53. No
					// price is shown once all six boxes are full.
					drawNumber(g, value * 53 * (car.level + 1), 290, y + 10);
				}
				// Choices 6, 7 and 8 make the framed row follow menuIndex.
				button(g, game.buyImage, 400, y + 2, fire, 6 + i);
			}
		}
		else
		{
			for (int i = 0; i < 4; i++)
			{
				// Choice 10 + i lets pointerEvent set car.level = i directly.
				button(g, i == car.level ? game.carButtonSelected : game.carButton, 20, 60 + i * 56, fire, 10 + i);
				drawNumber(g, i + 1, 70, 72 + i * 56);
			}
			g.drawImage(game.shopBackgrounds[0], 170, 60, 0);
			g.drawImage(game.uCarImages[car.level][0], 320, 140, Graphics.HCENTER | Graphics.VCENTER);
			// A nonzero price is drawn; a zero price shows the level's four stat values instead.
			if (car.prices[car.level] != 0)
			{
				drawNumber(g, car.prices[car.level], 280, 235);
			}
			else
			{
				for (int i = 0; i < 4; i++)
				{
					g.drawImage(game.upgradeIcons[i], 490, 60 + i * 44, 0);
					drawNumber(g, car.stats[car.level][i], 530, 66 + i * 44);
				}
			}
		}
		button(g, game.backImage, 10, h - 46, -6, -1);
		button(g, game.playButton, w - 210, h - 66, -7, -1);
	}

	void runRace()
	{
		Car car = game.car;
		// Phase 0 marks a race that has not yet run a frame. The first frame sets it to 1 and, if
		// finishFlag is active, clears it and raises Globals.stage once.
		if (game.phase == 0)
		{
			game.phase = 1;
			if (game.finishFlag.active)
			{
				game.finishFlag.active = false;
				Globals.stage++;
			}
		}
		car.update();
		// This keeps the car within ±0.6 vertically, whatever update did.
		car.posY = Math.max(-0.6f, Math.min(0.6f, car.posY));
		if (car.cooldown > 0)
		{
			car.cooldown--;
		}
		if (flash > 0)
		{
			flash--;
		}
		float scroll = Globals.scrollSpeed * 0.5f;
		// Scroll is turned into pixels (width / 2 per unit) and subtracted; for the leftward
		// scroll that the wraparound below relies on, the offset read by score() grows.
		game.scrollOffset -= (int) (scroll * Globals.screenWidth / 2);

		// Tile width in units is the image width minus 5 px, so neighbouring tiles overlap by 5
		// px.
		float tileWidth = scaleDistance(game.roadImages[0].getWidth() - 5);
		for (int i = 0; i < game.roadTiles.length; i++)
		{
			Tile tile = game.roadTiles[i];
			tile.posX += scroll;
			// A tile that has left the screen jumps right by the strip's full length, which keeps
			// the spacing, and takes the current road kind. roadCounter counts these jumps until
			// the next kind in Tile.durations begins.
			if (tile.posX + tileWidth < -1)
			{
				tile.set(tile.posX + game.roadTiles.length * tileWidth, 0, game.roadIndex);
				game.roadCounter--;
				if (game.roadCounter <= 0)
				{
					game.roadIndex++;
					game.roadIndex %= Tile.durations.length;
					game.roadCounter = Tile.durations[game.roadIndex];
				}
			}
		}

		if (--spawnDelay <= 0)
		{
			// Only the first parked car (x below -1.3) is placed: at the right edge, with y = (r -
			// 0.5) × 1.2, which lies in -0.6..0.6. If no car is parked, nothing spawns but the
			// delay still resets.
			for (int i = 0; i < game.trafficCars.length; i++)
			{
				if (game.trafficCars[i].posX < -1.3f)
				{
					game.trafficCars[i].init(1.3f, (Globals.random.nextFloat() - 0.5f) * 1.2f);
					game.playSoundIfIdle(5);
					break;
				}
			}
			spawnDelay = 20 + Globals.random.nextInt(40);
		}
		// Collisions use the same scaled image that drawRace draws.
		Image carImage = game.uCarScaledImages[car.level][0];
		for (int i = 0; i < game.trafficCars.length; i++)
		{
			Particle2 other = game.trafficCars[i];
			if (other.posX < -1.3f)
			{
				continue;
			}
			other.posX += Globals.scrollSpeed * (0.2f + 0.2f * other.drift);
			// A cooldown above zero skips collisions, so one crash costs only once while the car
			// blinks.
			if (car.cooldown == 0 && touches(car.posX, car.posY, carImage, other.posX, other.posY, game.oppCarImages[other.colorIndex][0]))
			{
				car.crash();
				game.playSound(2);
				// The first wreck with life below 0.3 is free to show the blast. If none is free,
				// there is no blast, but the car is still parked at -3, which frees its slot for
				// spawning.
				for (int j = 0; j < game.wrecks.length; j++)
				{
					if (game.wrecks[j].life < 0.3f)
					{
						game.wrecks[j].copyFrom(other);
						break;
					}
				}
				other.posX = -3;
			}
		}
		for (int i = 0; i < game.wrecks.length; i++)
		{
			if (game.wrecks[i].life >= 0.3f)
			{
				game.wrecks[i].update();
			}
		}

		for (int i = 0; i < game.shots.length; i++)
		{
			TouchState shot = game.shots[i];
			// A negative state means the shot is in flight, moving 0.05 per frame while within
			// ±1.1. A hit sets state 0, and the state then counts blast frames up to
			// blastFrames.length, where it stops.
			if (shot.state < 0 && shot.posX > -1.1f && shot.posX < 1.1f)
			{
				shot.posX += 0.05f;
				for (int j = 0; j < game.trafficCars.length; j++)
				{
					Particle2 other = game.trafficCars[j];
					if (other.posX > -1.3f && touches(shot.posX, shot.posY, game.goliImage, other.posX, other.posY, game.oppCarImages[other.colorIndex][0]))
					{
						other.posX = -3;
						shot.state = 0;
						car.hits++;
						break;
					}
				}
			}
			else if (shot.state >= 0 && shot.state < game.blastFrames.length)
			{
				shot.state++;
			}
		}

		for (int i = 0; i < game.roadCoins.length; i++)
		{
			Particle coin = game.roadCoins[i];
			coin.x += scroll;
			// An active coin has been taken and is not drawn. Taking one launches the first idle
			// flying coin (x below -1.5), if there is one.
			if (!coin.active && touches(car.posX, car.posY, carImage, coin.x, coin.y, game.coinFrames[0]))
			{
				coin.active = true;
				game.coins++;
				game.playSoundOrSecondary(3);
				for (int j = 0; j < game.flyingCoins.length; j++)
				{
					if (game.flyingCoins[j].x < -1.5f)
					{
						game.flyingCoins[j].setTarget(coin.x, coin.y);
						break;
					}
				}
			}
			// A coin past the left edge moves right by the strip's length, at 0.2 apart, onto the
			// current lane. A new random lane in -0.5..0.5 is chosen when coinsLaid is 0, 10, 20
			// and so on, so coins come in runs of ten.
			if (coin.x < -1.1f)
			{
				coin.setPosition(coin.x + game.roadCoins.length * 0.2f, game.laneOffset);
				if (game.coinsLaid % 10 == 0)
				{
					game.laneOffset = (-0.5f + Globals.random.nextFloat());
				}
				game.coinsLaid++;
			}
		}
		for (int i = 0; i < game.flyingCoins.length; i++)
		{
			Projectile coin = game.flyingCoins[i];
			if (coin.x > -1.5f)
			{
				coin.move();
				// A flying coin stops at y 0.68, where the coin box is drawn, and is parked at
				// -100.
				if (coin.y >= 0.68f)
				{
					coin.x = -100;
				}
			}
		}

		if (car.boosting && frame % 3 == 0)
		{
			// A puff is released every third frame, and frame / 3 cycles through the pool, reusing
			// the oldest puff.
			game.smokePuffs[frame / 3 % game.smokePuffs.length].reset(car.posX - 0.2f, car.posY);
		}
		for (int i = 0; i < game.smokePuffs.length; i++)
		{
			if (game.smokePuffs[i].x > -2)
			{
				game.smokePuffs[i].advance();
				game.smokePuffs[i].x += scroll;
			}
		}

		if (frame % 40 == 0)
		{
			game.playSoundIfIdle(0);
		}
		if (car.fuel < 0.25f)
		{
			game.playSoundIfIdle(6);
		}
		// Loss is checked before the win, so a car that runs out of fuel beyond 1.8 still loses.
		if (car.fuel < 0.05f || car.lives <= 0)
		{
			endRace(9);
			game.playSound(4);
		}
		else if (car.distance > 1.8f)
		{
			endRace(12);
		}
	}

	void endRace(int screen)
	{
		game.stopSounds();
		int score = score();
		// A score equal to the best is not a new best; coins are saved after every race.
		newBest = score > game.bestScore;
		if (newBest)
		{
			game.bestScore = score;
			game.saveValue(score, 0);
		}
		game.saveValue(game.coins, 1);
		// Choice 3 frames the third result button (next or retry).
		game.menuIndex = 3;
		Globals.screen = screen;
	}

	void drawRace(Graphics g, int w, int h)
	{
		Car car = game.car;
		// The drawing order sets the layers: road, coins, traffic, blasts, shots, smoke, the
		// player's car, flying coins and then the display on top.
		for (int i = 0; i < game.roadTiles.length; i++)
		{
			Tile tile = game.roadTiles[i];
			g.drawImage(game.roadImages[tile.kind], (int) view.toScreenX(tile.posX), h / 2, Graphics.LEFT | Graphics.VCENTER);
		}
		for (int i = 0; i < game.roadCoins.length; i++)
		{
			if (!game.roadCoins[i].active)
			{
				draw(g, game.coinFrames[frame % game.coinFrames.length], game.roadCoins[i].x, game.roadCoins[i].y);
			}
		}
		for (int i = 0; i < game.trafficCars.length; i++)
		{
			Particle2 other = game.trafficCars[i];
			draw(g, game.oppCarImages[other.colorIndex][0], other.posX, other.posY);
		}
		for (int i = 0; i < game.wrecks.length; i++)
		{
			Particle2 wreck = game.wrecks[i];
			if (wreck.life >= 0.3f)
			{
				// The blast frame is (1 - life) × 12: life 1 gives frame 0, life 0.5 gives frame
				// 6, and frames stop after life falls below 0.3.
				draw(g, game.blastFrames[(int) ((1 - wreck.life) * 12)], wreck.posX, wreck.posY);
			}
		}
		for (int i = 0; i < game.shots.length; i++)
		{
			TouchState shot = game.shots[i];
			if (shot.state < 0)
			{
				draw(g, game.goliImage, shot.posX, shot.posY);
			}
			else if (shot.state < game.blastFrames.length)
			{
				draw(g, game.blastFrames[shot.state], shot.posX, shot.posY);
			}
		}
		for (int i = 0; i < game.smokePuffs.length; i++)
		{
			draw(g, game.smokeImage, game.smokePuffs[i].x, game.smokePuffs[i].y);
		}
		// The car is skipped on odd cooldown values, so it blinks after a crash.
		if (car.cooldown % 2 == 0)
		{
			draw(g, game.uCarScaledImages[car.level][0], car.posX, car.posY);
		}
		if (flash > 0)
		{
			draw(g, game.gunImage, car.posX + 0.25f, car.posY);
		}
		for (int i = 0; i < game.flyingCoins.length; i++)
		{
			draw(g, game.coinFrames[0], game.flyingCoins[i].x, game.flyingCoins[i].y);
		}

		g.drawImage(game.scoreBox, 60, 10, 0);
		drawNumber(g, score(), 70, 20);
		draw(g, game.coinBox, 0.74f, 0.68f);
		drawNumber(g, game.coins, (int) view.toScreenX(0.74f) - 20, (int) view.toScreenY(0.68f) - 10);
		int barWidth = game.fuelBoostImage.getWidth() - 20;
		g.drawImage(game.fuelBoostImage, 210, 6, 0);
		g.setColor(0x30C030);
		// The bars scale fuel and boost against the level's stats 0 and 1; half of the stat fills
		// half of barWidth.
		g.fillRect(220, 12, (int) (barWidth * car.fuel / car.stats[car.level][0]), 14);
		g.setColor(0x3080F0);
		g.fillRect(220, 32, (int) (barWidth * car.boost / car.stats[car.level][1]), 14);
		int barX = (w - game.highBar.getWidth()) / 2;
		g.drawImage(game.highBar, barX, h - 24, 0);
		// The arrow runs along highBar as distance / 1.8, capped at 1, which is the same 1.8 that
		// wins the race.
		g.drawImage(game.arrowImage, barX + (int) (game.highBar.getWidth() * Math.min(1, car.distance / 1.8f)), h - 18, Graphics.HCENTER | Graphics.BOTTOM);
		drawNumber(g, car.bullets, w - 70, h - 104);

		// The on-screen controls are recorded as regions, so a press sends their key codes through
		// pointerEvent.
		button(g, game.pauseButton, 6, 6, -7, -1);
		button(g, game.keyHints[0], 10, h - 160, game.getKeyCode(Canvas.UP), -1);
		button(g, game.keyHints[1], 10, h - 80, game.getKeyCode(Canvas.DOWN), -1);
		button(g, game.boostIcon, w - 160, h - 80, game.getKeyCode(Canvas.FIRE), -1);
		button(g, game.gunIcon, w - 80, h - 80, game.getKeyCode(Canvas.RIGHT), -1);
	}

	/** Draws an image centred on a point of the race, in units of -1..1. */
	void draw(Graphics g, Image image, float x, float y)
	{
		g.drawImage(image, (int) view.toScreenX(x), (int) view.toScreenY(y), Graphics.HCENTER | Graphics.VCENTER);
	}

	boolean touches(float x, float y, Image image, float otherX, float otherY, Image other)
	{
		// Boxes overlap when the distance between the centres in pixels is under half the summed
		// sizes; two 40 px wide images overlap horizontally when their centres are less than 40 px
		// apart.
		return Math.abs(view.toScreenX(x) - view.toScreenX(otherX)) * 2 < image.getWidth() + other.getWidth()
			&& Math.abs(view.toScreenY(y) - view.toScreenY(otherY)) * 2 < image.getHeight() + other.getHeight();
	}

	void drawNumber(Graphics g, int value, int x, int y)
	{
		String digits = String.valueOf(value);
		for (int i = 0; i < digits.length(); i++)
		{
			// Digits index fontFrames by character minus '0', so only non-negative values map to
			// frames.
			Image digit = game.fontFrames[digits.charAt(i) - '0'];
			g.drawImage(digit, x + i * digit.getWidth(), y, 0);
		}
	}

	/** Draws a button; the one chosen with the keys is framed. */
	void button(Graphics g, Image image, int x, int y, int key, int choice)
	{
		g.drawImage(image, x, y, 0);
		if (choice == game.menuIndex)
		{
			g.setColor(0xFFFFFF);
			g.drawRect(x - 3, y - 3, image.getWidth() + 5, image.getHeight() + 5);
		}
		region(x, y, image.getWidth(), image.getHeight(), key, choice);
	}

	void region(int x, int y, int width, int height, int key, int choice)
	{
		// Rows are overwritten frame after frame without clearing, since only the first
		// buttonCount rows are read.
		int[] button = buttons[nextButton++];
		button[0] = x;
		button[1] = y;
		button[2] = width;
		button[3] = height;
		button[4] = key;
		button[5] = choice;
	}

	/** A press on a button chooses it and does what its key does; a release is a key release. */
	public void pointerEvent(int type, int x, int y)
	{
		if (type == 2)
		{
			// Type 2 releases with key 0, and the tests show that this stops steering.
			game.keyReleased(0);
		}
		// The search runs from the last recorded region down, so a region drawn later wins. It
		// runs only for type 0, so other types only release or do nothing.
		for (int i = buttonCount - 1; type == 0 && i >= 0; i--)
		{
			int[] button = buttons[i];
			if (x >= button[0] && y >= button[1] && x < button[0] + button[2] && y < button[1] + button[3])
			{
				if (button[5] >= 10)
				{
					game.car.level = button[5] - 10;
				}
				else if (button[5] >= 0)
				{
					game.menuIndex = button[5];
				}
				game.keyPressed(button[4]);
				return;
			}
		}
	}
}
