/*
 * Runs the game's full-screen canvas. The constructor records the screen size, builds the screens
 * object and the score store, then loads images, object pools, saved progress and sounds. A
 * background thread repaints about every 25 ms, and paint draws through an off-screen buffer by
 * handing the work to the screens object. Key presses are routed by Globals.screen to per-screen
 * handlers that move menuIndex, change screens, buy cars and upgrades, or steer, fire and boost
 * the car, while pointer events go straight to the screens object. Progress lives in numbered
 * score records: loadProgress reads them into savedValues and the car's prices and stats, and
 * purchases write them back.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class GameScreen extends Canvas implements Runnable
{
      /**
       * Numbered records as loadProgress reads them: 0 is the best score, 1 the coins, 2 to 5 the
       * car purchase marks, 6 to 17 the upgrade stats and 19 the boost.
       */
      ScoreStore scoreStore; 

    /**
     * Set in the constructor before loading starts; the handlers and loadProgress reach the car,
     * shots and finish flag through it.
     */
    static GameScreen instance;
    MIDlet midlet;
     /**
      * Result of the last platformRequest call made by openUrl.
      */
     boolean platformRequested = false;
    /** Draws the screens and runs the race. */
    RecordStore2 screens = null;
    /**
     * Created on the first paint at the size stored in Globals, then reused every frame.
     */
    private Image offscreenBuffer;
    /**
     * Highlighted entry, whose range depends on the screen: 1 to 3 on screens 3, 9, 12 and 13, 2
     * to 3 on screen 2, and 6 to 8 while buying upgrades.
     */
    int menuIndex = 1;
    /**
     * Cache of records 2 to 17 at indices 0 to 15; resetProgress zeroes all 20 entries and writes
     * each one as record i.
     */
    int[] savedValues = new int[20];
    
      /**
       * Indexed by sound. Players 3, 7 and 8 all hold the same coin clip, so up to three coin
       * sounds can overlap; see playSoundOrSecondary.
       */
      protected Player[] players;
    String label = " ";

    Image[] roadImages;
    Image[][] oppCarImages;
  /**
   * One image per player car, plus a copy scaled to 70 percent.
   */
  Image[][] uCarImages,uCarScaledImages;
  Image[] blastFrames;
  Image []coinFrames;
  Image[] fontFrames;
  Image [ ]upgradeIcons;
  Image[] boxBackgrounds;
  Image[] pickupIcons;
  Image[] shopBackgrounds;
 Image backButton,publisherLogo;
  Image[] keyHints;
  Image gunIcon,goliImage,fuelBoostImage,boostIcon;
  Image scoreBox,coinBox,arrowImage,highBar,scoreImage;
  Image coinText,splashImage,continueText,aboutButton,highScoreButton,playButton,upgradeText;
  Image carButton,carButtonSelected;
  Image coinsImage,backImage,buyImage;
  Image valueBox;
  Image gameOverText,newScoreText,bestScoreText;
  Image gameWin,moreButton,menuButton,retryButton;
  Image shopButton;
  Image nextButton,congratulationsImage;
  
  Image playAgainButton;
  Image carSelectImage;
  Image pauseScreen,gunImage,coconutTree,gameOverBackground;
  Image smokeImage;
  Image aboutText,pauseButton,exitButton;

  /**
   * Fixed pools created once in loadImages; resetGame only re-initialises them for each race.
   */
  Tile [] roadTiles;
  Particle2[] trafficCars;
  Particle2 [] wrecks;
  Car car;
  /**
   * Shot slots. A slot counts as free once its x leaves plus or minus 1.1 or its state reaches the
   * blast frame count.
   */
  TouchState[] shots ;
  Particle[]roadCoins;
  Projectile[] flyingCoins ;
  Particle finishFlag;
  Splash[] smokePuffs;


  /**
   * True while the upgrade screen is choosing among the three upgrade rows rather than among cars.
   */
  boolean buyingMode;
 /**
  * Set by any key press and cleared by a pointer press.
  */
 boolean keyDown;
  /**
   * Tiles left before the road image index advances; roadIndex selects the current entry of
   * Tile.durations and wraps around.
   */
  int roadCounter ;
  int roadIndex;
  /**
   * Coin balance, loaded from record 1 and spent in handleUpgradeKeys.
   */
  int coins=0;

 

  int scrollOffset = 0;
  int bestScore = 0;
  /**
   * Count of road coins placed; laneOffset is re-rolled on every tenth coin.
   */
  int coinsLaid = 0;
  /**
   * resetGame sets timer back to 50 and phase back to 0.
   */
  int timer= 50;
  int phase = 0;
  /**
   * Lane of the current coin group, between -0.5 and 0.5.
   */
  float laneOffset = 0;
  /**
   * Creates and initialises the game canvas.
   * @param midlet the midlet
   */
  public GameScreen( MIDlet midlet )
  {
     // instance must be set before loadImages, because loadProgress reaches the car through it.
     this.midlet = midlet;
    instance = this;
    setFullScreenMode( true );
    Globals.screenWidth = getWidth();
    Globals.screenHeight = getHeight();
    // The offsets start out equal to the screen size.
    Globals.offsetX = Globals.screenWidth;
    Globals.offsetY = Globals.screenHeight;
    try
    {
      // screens and scoreStore must exist before loadImages, because loadProgress calls
      // screens.scaleDistance and reads scoreStore.
      screens= new RecordStore2( this );

      scoreStore= new ScoreStore();
    loadImages( );

    loadSounds();

    // Screen 0 is selected only if no exception escaped the load calls; otherwise Globals.screen
    // keeps its previous value.
    Globals.screen = 0;

    }catch(Exception e){}
  }

  void loadImages()
  {
    // loadImage returns null for a missing file, so that field stays null and loading continues.
    // Any other exception ends loading at that point, which skips the pools and progress built
    // further down.
    try
	    {
                backButton=loadImage("backbtn.png");
                aboutText=loadImage("abouttxt.png");
                smokeImage=loadImage("smoke.png");
                gameOverBackground=loadImage("gameover.jpg");
                gunImage=loadImage("gun0.png");
                coconutTree=loadImage("coconuttree.png");
                pauseScreen=loadImage("game_pause.png");
                carSelectImage=loadImage("csel.png");
                playAgainButton=loadImage("playagain.png");
                moreButton=loadImage("more.png");
                congratulationsImage=loadImage("congratulations.png");
                nextButton=loadImage("next_btn.png");
                goliImage=loadImage("goli.png");
                menuButton=loadImage("menu.png");
                retryButton=loadImage("retry-119.png");
                shopButton=loadImage("shop_btn.png");
                gameWin=loadImage("game_win.png");
                bestScoreText=loadImage("bestscore_text.png");
                newScoreText=loadImage("newscore_text.png");
                gameOverText=loadImage("gameover.png");

                valueBox=loadImage("valuebox.png");

                boxBackgrounds=new Image[2];
                boxBackgrounds[0]=loadImage("value_graybox.png");
                boxBackgrounds[1]=loadImage("value_whitebox.png");

                pickupIcons=new Image[3];
                pickupIcons[0]=loadImage("fueltank.png");
                pickupIcons[1]=loadImage("bost.png");
                pickupIcons[2]=loadImage("gun.png");

                buyImage=loadImage("buy.png");

                upgradeIcons=new Image[4];
                upgradeIcons[0]=loadImage("fuel.png");
                upgradeIcons[1]=loadImage("Canvas_176.png");
                upgradeIcons[2]=loadImage("bullet.png");
                upgradeIcons[3]=loadImage("damage.png");

                upgradeText=loadImage("Upgrade_text.png");

                carButton=loadImage("car_btn.png");
                carButtonSelected=loadImage("car_btn_select.png");

                coinsImage=loadImage("coins.png");
                backImage=loadImage("back.png");


                shopBackgrounds=new Image[2];
                shopBackgrounds[0]=loadImage("shopcar_bg.png");
                shopBackgrounds[1]=loadImage("graybtn.png");

                continueText=loadImage("continue_text.png");
                aboutButton=loadImage("about.png");
                highScoreButton=loadImage("highscore.png");
                playButton=loadImage("play.png");
                splashImage=loadImage("splash.png");

                fuelBoostImage=loadImage("fuel_boost.png");

                keyHints=new Image[2];
                keyHints[0]=loadImage("up_downkey.png");
                // The second hint is the first image mirrored and rotated 180 degrees rather than
                // a separate file.
                keyHints[1]=this.flipImage( keyHints[0], Sprite.TRANS_MIRROR_ROT180 );

                gunIcon=loadImage("gun_GP.png");
                boostIcon=loadImage("boost_GP.png");
                scoreBox=loadImage("scorebox_GP.png");
                coinBox=loadImage("coinbox_GP.png");
                scoreImage=loadImage("score.png");
                coinText=loadImage("coin_text.png");
                arrowImage=loadImage("arow.png");
                highBar=loadImage("hightbar0.png");
                // Widened by 10 percent with the height unchanged, so a 100-pixel bar becomes 110
                // pixels wide.
                highBar= scaleImage( highBar, 1.1f,1.0);

                publisherLogo=loadImage("hututugames.png");
                pauseButton=loadImage("pause.png");
                exitButton=loadImage("exit.png");

                // Loads the files road0.png to road11.png.
                roadImages = new Image[ 12 ];
                for ( int i = 0; i < roadImages.length; i++ )
                    
                {
                    roadImages[ i ] = loadImage( "road" + i + ".png" );
                }

                Image blast= loadImage("blast.png");
                // The blast strip is cut into 13 equal frames. For a 1300-pixel strip, frame i
                // starts at x = i*100 and is 100 wide; rounding down can leave a few columns at
                // the right unused.
                blastFrames= new Image[13];

                for(int i=0;i<blastFrames.length;i++)
                {
                    blastFrames[i]= Image.createImage(blast,i*blast.getWidth()/blastFrames.length,0,blast.getWidth()/blastFrames.length,blast.getHeight(),Sprite.TRANS_NONE);
                }

                Image coin= loadImage("coin.png");
                // The coin spin strip is sliced the same way into 10 frames.
                coinFrames= new Image[10];

                for(int i=0;i<coinFrames.length;i++)
                {
                    coinFrames[i]= Image.createImage(coin,i*coin.getWidth()/coinFrames.length,0,coin.getWidth()/coinFrames.length,coin.getHeight(),Sprite.TRANS_NONE);
                }

                // Ten opponent models, each a pair: i=0 loads oppcar1 and oppcar2, and i=9 loads
                // oppcar19 and oppcar20. The second image of each pair is recoloured with random
                // red, green and blue values from 0 to 254, so the colours change on every launch.
                oppCarImages = new Image[ 10][2];
                for ( int i = 0; i < oppCarImages.length; i++ )
                {
                    oppCarImages[ i][0] = loadImage( "oppcar" + ( (i *2)+ 1) + ".png" );
                     Image resImage=loadImage( "oppcar" + ( (i *2)+ 2) + ".png" );
                     oppCarImages[ i][1] = tintImage(
                                                   resImage, Globals.random.nextInt(1000)%255, Globals.random.nextInt(1000)%255, Globals.random.nextInt(1000)%255);
                }

                // Four player cars, uCar1 to uCar4, each with a copy scaled to 70 percent in both
                // directions.
                uCarImages= new Image[4][1];
                uCarScaledImages= new Image[4][1];
                for ( int i = 0; i < uCarImages.length; i++ )
                {
                   
                    uCarImages[ i][0] = loadImage( "uCar" + ( i + 1) + ".png" );
                    uCarScaledImages[ i][0]=
                     scaleImage(uCarImages[ i][0],0.7f,0.7f);
                  
                   
                }

                loadFont();

                // These pool sizes fix how many tiles, traffic cars, wrecks, shots, road coins,
                // flying coins and smoke puffs can exist at once.
                roadTiles = new Tile[ 10];
                for ( int i = 0; i < roadTiles.length; i++ )
                {
                    roadTiles[ i ] = new Tile();
                }
                 trafficCars  = new Particle2[ 8];
                for ( int i = 0; i < trafficCars.length; i++ )
                {
                    trafficCars[ i ] = new Particle2();
                } 
                  wrecks  = new Particle2[ 3];
                for ( int i = 0; i < wrecks.length; i++ )
                {
                    wrecks[ i ] = new Particle2();
                }

                shots  = new TouchState[20];
                for ( int i = 0; i < shots.length; i++ )
                {
                    shots[ i ] = new TouchState();
                }

                roadCoins  = new Particle[20];
                for ( int i = 0; i < roadCoins.length; i++ )
                {
                    roadCoins[ i ] = new Particle();
                }
                flyingCoins  = new Projectile[8];
                for ( int i = 0; i < flyingCoins.length; i++ )
                {
                    flyingCoins[ i ] = new Projectile();
                }

                // The car must exist before loadProgress, which runs next and writes its boost,
                // prices and stats.
                car =
                    new Car(this);

                 finishFlag  = new Particle();

                smokePuffs  = new Splash[5];
                for ( int i = 0; i < smokePuffs.length; i++ )
                {
                    smokePuffs[ i ] = new Splash();
                }

                loadProgress(); 

                // Called with 25 only after loadProgress has already read the records.
                scoreStore.initRecords(25);

	    }
	    catch( Exception ex ){
	    }
  }

  void loadFont()
  {
      // Cuts fontstrip.png into ten equal-width frames, sliced the same way as the blast strip.
      fontFrames= new Image[10];
      Image font= loadImage("fontstrip.png");

      for(int i=0;i<fontFrames.length;i++)
      {
                    fontFrames[i]= Image.createImage(font,i*font.getWidth()/fontFrames.length, 0, font.getWidth()/fontFrames.length, font.getHeight(),0);
      }
  }

  /**
   * Restores the pools, the car and the scroll state for a new race. It is called when -7 is
   * pressed on the upgrade screen and when option 3 is chosen on end screen 9.
   */
  void resetGame()
  {
      // Sounds still playing from the previous race are stopped first.
      stopSounds();
    coinsLaid=0;
roadIndex=0;
  roadCounter = 0;
       // roadCounter holds how many tiles use the current road index, and each placed tile
       // decrements it.
       roadCounter = Tile.durations[roadIndex];
        for ( int i = 0; i < roadTiles.length; i++  )
          {
              // Tiles are laid from x = -1 rightwards, spaced by the scaled road width minus 5. If
              // durations[0] were 3, tiles 0 to 2 would get index 0 and tile 3 index 1.
              roadTiles[ i ].set( i * screens.scaleDistance( roadImages[ 0].getWidth() - 5) - 1.f, 0, roadIndex );
              roadCounter--;
                if ( roadCounter <= 0 )
                {
                    roadIndex++;
                    // The modulo makes the road pattern repeat after the last duration.
                    roadIndex %= Tile.durations.length;
                    roadCounter = Tile.durations[ roadIndex ];
                }
          }
        for ( int i = 0; i < trafficCars.length; i++)
        {
            // Every traffic car gets -1.5 as its first argument and a random second argument in
            // [-0.5, 0.5); wrecks all get -3 and 0.
            trafficCars[i].init(-1.5F, Globals.random.nextFloat()-0.5F);
        }
        for ( int i = 0; i < wrecks.length; i++)
        {
            wrecks[i].init(-3.0F, 0.0F);
        }

        for ( int i = 0; i < shots.length; i++ )
        {
            // Each slot is released far away at (100,100), through the same call handleGameKeys
            // uses to fire from the car.
            shots[i].release(100,100);
        }

        for(int i=0;i<roadCoins.length;i++)
        {
            // Coins are spaced 0.2 apart, from x 0 to 3.8. laneOffset is re-rolled after coins 0
            // and 10, so coins 1 to 10 share one lane and 11 to 19 another, while coin 0 keeps the
            // lane left from before.
            roadCoins[i].setPosition( i*0.2f,laneOffset);

            if(coinsLaid%10==0)
            {
                laneOffset = (-0.5f+Globals.random.nextFloat());
            }

            coinsLaid++;
        }

        // -2.f/4 is -0.5.
        car.start(-2.f/4,0);
        scrollOffset=0;
        // -0.06 is the normal scroll speed; keyReleased restores it when a boost ends.
        Globals.scrollSpeed = -0.06F;

        timer= 50 ;
        phase = 0;
        // Zeroed so the previous race's value does not carry over.
        screens.spawnDelay=0;
        System.out.println("In GameREsetttttt"+car.fuel);
  }

  void resetProgress()
  {
   // Resets the car, goes to stage 1 and screen 3, and writes 0 to records 0 through 19, which
   // include the best score and coins that loadProgress reads.
   car.reset();
        Globals.stage = 1;
        Globals.screen= 3;
        for(int i=0;i<savedValues.length;i++)
        {
      savedValues[i]= 0;
      instance.saveValue(0,i);
        }
  }
  /**
   * Loads all required media.
   */
  public void loadSounds()
  {
    try
    {

      // The players are not created in index order, but every slot from 0 to 8 is filled.
      players  = new Player[9];
      players[0] = Manager.createPlayer( getClass().getResourceAsStream( "/bg.amr" ), "audio/amr" );
      players[1] = Manager.createPlayer( getClass().getResourceAsStream( "/boost.amr" ), "audio/amr" );
      players[2] = Manager.createPlayer( getClass().getResourceAsStream( "/carcrash.amr" ), "audio/amr" );
      players[4] = Manager.createPlayer( getClass().getResourceAsStream( "/gameover.amr" ), "audio/amr" );
      players[5] = Manager.createPlayer( getClass().getResourceAsStream( "/horn.amr" ), "audio/amr" );
      players[6] = Manager.createPlayer( getClass().getResourceAsStream( "/lowfule.amr" ), "audio/amr" );
      players[3] = Manager.createPlayer( getClass().getResourceAsStream( "/coin.amr" ), "audio/amr" );
      players[7] = Manager.createPlayer( getClass().getResourceAsStream( "/coin.amr" ), "audio/amr" );
      players[8] = Manager.createPlayer( getClass().getResourceAsStream( "/coin.amr" ), "audio/amr" );

      // A failure in createPlayer, prefetch or realize ends setup at that point, leaving the later
      // players unprepared.
      for ( int i = 0; i < players.length; i++ )
      {
        players[  i ].prefetch();
        players[  i ].realize();
      }
    }catch( MediaException mex ){}
    catch( IOException ioe ){}
  }

  public void playSound( int i )
  {
    // Each play asks for garbage collection first. Playback is skipped unless Globals.running is
    // true, and a MediaException is ignored.
    System.gc();
    try
    {
      if (Globals.running)
      {
        players[ i ].start();
      }
    }catch(MediaException mex){}
  }

  public void playSoundIfIdle( int i )
  {
    System.gc();
    try
    {
      // Unlike playSound, a clip already in the STARTED state is left alone rather than started
      // again.
      if (
          Globals.running && players[ i ].getState() != Player.STARTED )
      {
        players[ i ].start();
      }
    }catch(MediaException mex){}
  }

  /**
   * Spreads coin sounds over three players. If player i is busy it tries 7, then 8, then plays 3
   * only if that one is idle; when all are busy the sound is dropped. The fallback chain is fixed
   * whatever i is.
   */
  public void playSoundOrSecondary( int i )
  {
    System.gc();
    try
    {
      if (
          Globals.running )
      {
        if ( players[ i ].getState() != Player.STARTED )
        {
          players[ i ].start();
        }
        else{
          playSoundOrTertiary( 7 );

        }
      }
    }catch(MediaException mex){}
  }

  /**
   * Second link of the chain: plays player i if idle, otherwise hands over to player 8.
   */
  public void playSoundOrTertiary( int i )
  {
    System.gc();
    try
    {
      if (
          Globals.running )
      {
        if ( players[ i ].getState() != Player.STARTED )
        {
          players[ i ].start();
        }
        else{
          playSoundOrCoin( 8 );
        }
      }
    }catch(MediaException mex){}
  }

  /**
   * Last link: plays player i if idle, otherwise plays player 3 only if it is idle.
   */
  public void playSoundOrCoin( int i )
  {
    System.gc();
    try
    {
      if (
          Globals.running )
      {
        if ( players[ i ].getState() != Player.STARTED )
        {
          players[ i ].start();
        }
        else{
          playSoundIfIdle( 3);

        }
      }
    }catch(MediaException mex){}
  }

  public void stopSounds()
  {
    try
    {
      // Stops every player. The first MediaException ends the loop, so later players keep playing.
      for ( int i = 0; i < players.length; i++ )
      {
        players[  i ].stop();
      }
    }catch(MediaException mex){}
  }

  /**
   * Processes pointer key events. Triggers appropriate behaviour based on current
   * game mode.
   * @param x the x screen coordinate
   * @param y the y screen coordinate
   */
  public void pointerPressed( int x, int y )
  {

    keyDown = false;
     // All pointer handling goes to the screens object, with 0 for a press, 1 for a drag and 2 for
     // a release.
     screens.pointerEvent( 0, x, y );
  }

    /**
   * Touch screen pointer press drag behaviour.
   * @param x the x location, in pixels, of the touch event relative to the upper left corner of the device's display.
   * @param y the y location, in pixels, of the touch event relative to the upper left corner of the device's display.
   */
  protected void pointerDragged(  int x, int y  )
  {
    screens.pointerEvent( 1, x, y );

  }


     /**
      * Pointer event release handling
      * @param x the x location, in pixels, of the touch event relative to the upper left corner of the device's display.
      * @param y the y location, in pixels, of the touch event relative to the upper left corner of the device's display.
      */
    
  public void pointerReleased( int x, int y )
  {
     screens.pointerEvent( 2, x, y );
  }

   /**
   * Processes key released events. Triggers appropriate behaviour based on current
   * game mode.
   * @param keyCode the key code
   */

  public void keyReleased( int keyCode )
  {
      // Any key release stops steering; a running boost ends and the scroll speed returns to its
      // normal -0.06.
      instance.car.steer= 0;
      if(instance.car.boosting)
      {
           instance.car.boosting= false;
           Globals.scrollSpeed= -0.06F;
      }
  }

    /**
   * Processes key pressed events. Triggers appropriate behaviour based on current
   * game mode.
   * @param keyCode the key code
   */
  public void keyPressed( int keyCode )
  {
      keyDown = true;
      // The game action is taken before the raw key switch and is passed to the per-screen handler
      // below.
      int action = getGameAction(keyCode);

 // Raw codes -7 and -6 are handled first, by screen. The second switch then dispatches on
 // Globals.screen as it now stands, so a screen changed here also receives the same key's game
 // action.
 switch(keyCode)
 {
      case -7:
          switch (Globals.screen )
          {
              case 3://Exit

                exitGame();
                break;

              case 5:
              {
                  // -7 during a race (screen 5) pauses: it moves to screen 13, stops sounds and
                  // starts the pause menu at entry 1.
                  Globals.screen = 13;
                  stopSounds();
                  menuIndex = 1;
              }
              break;

              case 4:
                // On the upgrade screen, -7 starts a race.
                Globals.screen = 5;
                resetGame();
                break;

             // Screens 7 and 10 both return to menu screen 3.
             case 7:

             case 10:
                Globals.screen = 3;
                break;
                
              case 1:
              case 2:
                default:
                    break;
          }

        break;

      case -6:
          switch (Globals.screen )
          {

              case 4:
              {
                  // On the upgrade screen, -6 first leaves buying mode and goes back to choosing a
                  // car; a second press returns to menu screen 3.
                  if(instance.buyingMode)
                  {

                      instance.buyingMode=false;
                      menuIndex=0;

                  }
                  else
                  {
                      Globals.screen = 3;
                      menuIndex = 1;
                  }
              }

              break;


              case 7:

              case 10:
                Globals.screen = 3;
                break;

              case 1:
              case 2:
                break;
          }

          default:
    }

    // Screens 1, 6, 7, 8, 10 and 11 ignore game actions.
    switch (Globals.screen )
    {

        case 2:
            handleMainMenuKeys(action);
            break;


        case 3:
            handleMenuKeys(action);
            break;


        case 4:
             handleUpgradeKeys(action);
            break;

        case 5:
            handleGameKeys(action);
            break;

        case 9:
        case 12:
            handleEndKeys(action);
            break;

        case 13:
            handlePauseKeys(action);
            break;

        case 15:
            handleMessageKeys(action);
            break;

        case 1:
        case 8:
        case 6:
        case 7:
        case 10:
        case 11:
            break;
    }




 
  }

    /**
   * Renders the current screen through an off-screen buffer. This method is
   * called each frame.
   * @param g the graphics context
   */
  public void paint( Graphics g )
  {


   if (offscreenBuffer == null)
   {
    // Created once on the first frame and reused afterwards.
    offscreenBuffer = Image.createImage(Globals.screenWidth,Globals.screenHeight);
   }

  
   Graphics gc = offscreenBuffer.getGraphics();
   gc.setColor(0,0,0);
   // Cleared to black each frame so nothing from the previous frame shows wherever screens paints
   // nothing.
   gc.fillRect(0,0,getWidth(),getHeight());

   screens.paint(gc);

   // Only the finished frame is copied to the display, so a half-drawn frame is never shown.
   g.drawImage(offscreenBuffer,0,0,0);

   Runtime.getRuntime().gc();


  }

  /**
   * The game loop thread.
   */
  public void run()
  {
    // Loops forever, requesting a repaint about every 25 ms, which gives at most about 40 frames a
    // second; an interrupt only skips to the next pass.
    while ( true )
    {
      try
      {
        Thread.sleep( 25 );
        repaint();
        Runtime.getRuntime().gc();
      }
      catch ( InterruptedException e ){}
    }
  }

  /**
   * Menu screen 3: UP and DOWN cycle menuIndex over 1 to 3 with wrap-around, and FIRE opens the
   * upgrade screen 4, screen 10 or screen 7.
   */
  void handleMenuKeys(int action )
  {

    switch( action )
    {



      case UP:
          menuIndex--;
          if(menuIndex<1)
          {
              menuIndex=3;
          }
          break;

      case DOWN:
          menuIndex++;
          if(menuIndex>3)
          {
              menuIndex=1;
          }

          break;

      case FIRE:
          switch(menuIndex)
          {
              case 1:
              {
                  Globals.screen=4;
              }
              break;

              case 2:
              {
                  Globals.screen=10;
              }
              break;

              case 3:
              {
                  Globals.screen=7;
              }
              break;
          }
          break;
    }
  }

  /**
   * Upgrade screen 4 has two modes. Outside buying mode, UP and DOWN cycle the car level over 0 to
   * 3; in buying mode they cycle rows 6 to 8. FIRE acts on menuIndex: rows 6 to 8 buy one step of
   * stat 0, 1 or 2 for the selected car, and any other value works on the car itself.
   */
  void handleUpgradeKeys(int action )
  {


      switch( action )
      {

           case UP:
          if(!instance.buyingMode)
          {
            instance.car.level--;
            if(instance.car.level<0)
            {
                instance.car.level= 3;
            }

           }
                      else
           {
                         // Wraps within rows 6 to 8: going below 6 lands on 8.
                         menuIndex--;
                      if(menuIndex<6)
                      {
                          menuIndex= 8;
                      }
           }

           break;

            case DOWN:
            if(!instance.buyingMode)
            {
            instance.car.level++;
            if(instance.car.level>3)
            {
                instance.car.level= 0;
            }
            }
            else
            {
                menuIndex++;
                if(menuIndex>8)
                {
                    menuIndex= 6;
                }
            }
            break;

      case FIRE:
          int expense = 0;
          switch(menuIndex)
          {
              case 6:
              {

                  // The next step costs the current stat times 53 times (level+1); at level 2 with
                  // stat 3 that is 3*53*3 = 477 coins. A stat stops at 6.
                  expense= instance.car.stats[instance.car.level][0]*(53*(instance.car.level+1));
                    if(instance.car.stats[instance.car.level][0]<6)
                    {
                                    if(instance.coins>= expense)
                                    {
                                         instance.coins-= expense;
                                         instance.car.stats[instance.car.level][0]+=1;

                                         // Stat 0 of car level L is saved as record 6+L, which
                                         // loadProgress reads back into stats[L][0].
                                         instance.saveValue(instance.car.stats[instance.car.level][0], 6+instance.car.level);

                                    }
                                    else
                                    {
                                        screens.showMessage("You don't have enough coins.");
                                    }
                      }
            }


            
              break;

              case 7:
              {

                  expense= instance.car.stats[instance.car.level][1]*(53*(instance.car.level+1));
                  if(instance.car.stats[instance.car.level][1]<6)
                    {
                                    if(instance.coins>= expense)
                                    {
                                         instance.coins-= expense;
                                         instance.car.stats[instance.car.level][1]+=1;
                                         // Stat 1 is saved in records 10 to 13, one per car level.
                                         instance.saveValue(instance.car.stats[instance.car.level][1], 10+instance.car.level);

                                    }
                                    else
                                    {
                                        screens.showMessage("You don't have enough coins.");
                                    }
                      }
              }


           
              break;
              
              case 8:
              {

                  expense= instance.car.stats[instance.car.level][2]*(53*(instance.car.level+1));
                  if(instance.car.stats[instance.car.level][2]<6)
                    {
                                    if(instance.coins>= expense)
                                    {
                                         instance.coins-= expense;
                                         instance.car.stats[instance.car.level][2]+=1;
                                         // Stat 2 is saved in records 14 to 17, one per car level.
                                         instance.saveValue(instance.car.stats[instance.car.level][2], 14+instance.car.level);

                                    }
                                    else
                                    {
                                        screens.showMessage("You don't have enough coins.");
                                    }
                      }
              }


         
              break;
      
              default:
                  System.out.println("In Default      ");
                  // A non-zero price means the car is not yet owned. Buying deducts the price,
                  // sets it to 0 and stores the amount paid as record 2+level, which loadProgress
                  // later compares with the price to mark the car as owned.
                  if(instance.car.prices[instance.car.level]!= 0)
                  {
                       if(instance.coins>= instance.car.prices[instance.car.level])
                       {
                                    instance.coins-= instance.car.prices[instance.car.level];
                            int price=   instance.car.prices[instance.car.level];
                          instance.car.prices[instance.car.level] = 0;
                          instance.saveValue(price,2+instance.car.level);
                          System.out.println("Prize===========    "+(price));

                       }
                       else
                       {
                            screens.showMessage("You don't have enough coins.");
                       }
                  }
                  else 
                  {
                      // An owned car opens buying mode on the first upgrade row.
                      instance.buyingMode= true;
                      menuIndex= 6;
                  }
      }
          break;
    }
  }


 

    /**
     * Pause screen 13: LEFT and RIGHT cycle over 1 to 3. FIRE goes to upgrades, resumes the race
     * on screen 5 without a reset, or passes a web address to the platform.
     */
    void handlePauseKeys( int action )
  {

    switch( action )
    {
    
      case LEFT:
          menuIndex--;
          if(menuIndex<1)
          {
              menuIndex=3;
          }
          break;

      case RIGHT:
          menuIndex++;
          if(menuIndex>3)
          {
              menuIndex=1;
          }
          break;

      case FIRE:
          switch(menuIndex)
          {
              case 1:
              {
                  Globals.screen=4;
              }
              break;

              case 2:
              {
                  Globals.screen=5;
                  
              }
              break;

              case 3:
              {
                  instance.openUrl("http://store.ovi.com/publisher/Sample%20Studio/");
              }
          }
        break;

    }
  }
    
    /**
     * Screen 2 cycles menuIndex over 2 and 3 only. FIRE on 2 wipes progress and enters the menu
     * through resetProgress; FIRE on 3 passes a web address to the platform.
     */
    void handleMainMenuKeys( int action )
  {

    switch( action )
    {

      case LEFT:

          menuIndex--;
          if(menuIndex<2)
          {
              menuIndex=3;
          }
          break;

      case RIGHT:
          menuIndex++;
          if(menuIndex>3)
          {
              menuIndex=2;
          }
          break;

      case FIRE:
          switch(menuIndex)
          {
              case 2:
              {
                  instance.resetProgress();
                  menuIndex=1;
              }

              break;

              case 3:
              {
                 instance.openUrl("http://store.ovi.com/publisher/Sample%20Studio/");
              }
              break;
          }
        break;

    }
  }

    /**
     * Shared by end screens 9 and 12. Option 1 goes to upgrades and option 2 to the menu. Option 3
     * depends on the screen: on 12 it goes to upgrades and activates the finish flag, and on 9 it
     * restarts the race at once.
     */
    void handleEndKeys(int action)
    {
    switch (action)
    {


        case LEFT:
            menuIndex--;
            if (menuIndex < 1)
            {
                menuIndex = 3;
            }
            break;

        case RIGHT:
            menuIndex++;
            if (menuIndex > 3)
            {
                menuIndex = 1;
            }
            break;

        case FIRE:
            switch (menuIndex)
            {
                case 1:
                    Globals.screen=4;
                    instance.buyingMode= false;
                    break;
                    
                case 2:
                    Globals.screen=3;
                    menuIndex=1;
                                   
                    break;

                case 3:
                {
                    if(Globals.screen== 12)
                    {
                        Globals.screen=4;
                        instance.buyingMode = false;
                        instance.finishFlag.active= true;
                    }
                    else
                    {
                        Globals.screen=5;
                        instance.resetGame();
                    }
                  }
                   break;
            }
            break;
    }
  }

  


  /**
   * In-race actions: UP sets steer to 2, DOWN sets it to 1, FIRE starts a boost, and RIGHT clears
   * steering and fires one bullet if any remain.
   */
  void handleGameKeys( int action )
  {
        System.out.println("Keycode==========  "+action);

        switch( action )
        {


         case UP:
          instance.car.steer= 2;
            break;

            // fires a shot from the first free shot slot
            case RIGHT:
                instance.car.steer= 0;
                    for(int i= 0;i< instance.shots.length&& instance.car.bullets>0;i++)
                  {
                      // A slot can be reused once its shot has left the x range -1.1 to 1.1 or its
                      // state has passed the last of the blast frames. Only the first such slot is
                      // used, so each press fires at most one bullet; with no free slot, no bullet
                      // is fired or spent.
                      if(instance.shots[i].posX<-1.1||instance.shots[i].posX>1.1f||
                             instance.shots[i].state>= instance.blastFrames.length)
                      {
                          // The shot starts 0.06 ahead of the car.
                          instance.shots[i].release (instance.car.posX+0.06f,instance.car.posY);
                          screens.fire();
                          instance.car.bullets--;

                           break;
                          
                      }
                  }
                    break;

       case DOWN:
          instance.car.steer= 1;
            break;

                case FIRE:
                        instance.car.boosting= true;
                        break;

      default:

        }
        
        // Checked after every action, so a boost is cancelled at once when fuel is under 0.05,
        // distance is over 1.8 or no lives are left.
        if(instance.car.fuel<0.05f|| instance.car.distance>1.8f ||instance.car.lives <=0)
        {
            instance.car.boosting= false;
        }
         
  }
  
  void handleMessageKeys( int action )
  {
    // Any key closes the message and returns to the screen stored in Globals.previousScreen.
    Globals.screen=Globals.previousScreen;
  }

  Image loadImage( String name )
  {
    try
    {
      // Resources are read from the root of the jar; any failure returns null instead of throwing,
      // so callers must expect null.
      return Image.createImage( "/" + name );
    }
    catch( Exception ex )
    {
      return null;
    }
  }


  Image flipImage(Image image, int transform)
  {
    try
    {
      // Returns a copy of the whole image with the Sprite transform applied, or null on failure.
      return Image.createImage(image, 0, 0, image.getWidth(), image.getHeight(), transform );
    }
    catch( Exception ex )
    {
      return null;
    }
  }

  /**
   * Opens a specific URL.
   * @param url the URL
   */
  public void openUrl( String url )
  {
    try
    {
      // The result of platformRequest is kept in platformRequested; exceptions are ignored.
      platformRequested = midlet.platformRequest( url );
    }catch( Exception ex ){}
  }



  /**
   * Nearest-neighbour resize by the factors dbWidth and dbHeight, keeping alpha. Factors above 1
   * repeat source pixels and factors below 1 skip them.
   */
  public static Image scaleImage(Image srcImg, double dbWidth, double dbHeight)
    {
   	 
    	// Getting source image size
		int srcWidth = srcImg.getWidth();
		int srcHeight = srcImg.getHeight();
		// size of the scaled image
		int destWidth = (int) (dbWidth * srcWidth);
		int destHeight = (int) (dbHeight * srcHeight);
		
		int[] RGBinputPix = new int[srcHeight * srcWidth];
		
		//grabing all pixcels in RGB (InputPix) int eg. (0xFF88CCEE) unsigned int 
		srcImg.getRGB(RGBinputPix, 0, srcWidth, 0, 0,srcWidth, srcHeight);

		//creating new array to accommodate the scaled image pixels
		int[] RGBOutputPix = new int[destWidth* destHeight];
		
		// nearest-neighbour scaling stepped with integer error terms
		int LineSkip = srcHeight / destHeight * srcWidth - srcWidth;
		// Vertical stepping mirrors the horizontal stepping. Each output row advances
		// srcHeight/destHeight source rows, where LineSkip adds the whole rows beyond the one the
		// row loop already crossed, plus one more row whenever the accumulated remainder reaches
		// destHeight.
		int RemainderDw = srcHeight % destHeight;
		// Each output pixel moves QuotientX source pixels, plus one more when the remainder sum
		// reaches destWidth. Scaling 10 pixels to 7 gives QuotientX 1 and RemainderX 3, so source
		// columns 0,1,2,4,5,7,8 are taken and the row advances exactly 10.
		int QuotientX = srcWidth / destWidth;
		int RemainderX = srcWidth % destWidth;
		int DestOffset = 0;
		int InIndex = 0;
		int ErrorInY = 0;
			
		for (int OutY = destHeight; OutY > 0; OutY--) {
			int ErrorInX = 0;// error in X should start from zero for every new line 
			for (int OutX = destWidth; OutX > 0; OutX--) {
				RGBOutputPix[DestOffset++] = RGBinputPix[InIndex];// destination pixel is getting here thru its offset
				InIndex += QuotientX;
				ErrorInX += RemainderX;
				if (ErrorInX >= destWidth) {
					ErrorInX -= destWidth;
					InIndex++;
				}
			}
			// After a row, InIndex has moved exactly srcWidth, because destWidth*QuotientX plus
			// the carried steps equals srcWidth; LineSkip then starts counting from the next
			// source row.
			InIndex += LineSkip;
			ErrorInY += RemainderDw;			
			if (ErrorInY >= destHeight) {
				ErrorInY -= destHeight;
				InIndex += srcWidth;
			}
		}
		
		// true keeps the alpha channel of the source pixels.
		Image destImg = Image.createRGBImage(RGBOutputPix, destWidth, destHeight, true);
		return destImg;
    }

    /**
     * Produces a solid-colour silhouette: every pixel keeps its alpha but takes the colour
     * (r,g,b). For example, 0x80123456 with (10,20,30) becomes 0x800A141E.
     */
    public Image tintImage(Image image, int r, int g, int b) {

   int[] arr = new int[image.getWidth() * image.getHeight()];
   image.getRGB(arr, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight()); // picks up all the pixels of the image in to the array

   for(int i= 0;i<arr.length;i++) {
    int oldColor = arr[i];         // 0xAARRGGBB format

    int a = (oldColor & 0xff000000) >> 24;  // extract the alpha value
    int iR = (oldColor & 0x00ff0000) >> 16; // extract the red value
    int iG = (oldColor & 0x0000ff00) >> 8;  // extract the green value
    int iB = oldColor & 0x000000ff;         // extract the blue value

     // keep the alpha, replace the colour with the given one
     iR=r;
     iG=g;
     iB=b;
    arr[i] = (a << 24) + (iR << 16) + (iG << 8) + iB; // compose the a,r,g,b values in to 0xAARRGGBB format

   }

   Image newsprite = Image.createRGBImage(arr, image.getWidth(), image.getHeight(), true);
   return newsprite; //return the tinted image

  }

        protected void hideNotify()
        {
             // When the canvas is hidden mid-race it pauses the same way the -7 key does: screen
             // 13, sounds stopped and menuIndex reset to 1.
             if(Globals.screen == 5)
                {
                     Globals.screen= 13;
                     stopSounds();
                    menuIndex = 1;
                }
        }
        
        protected void showNotify()
        {

        
        }

        void exitGame()
        {
            // Ends the MIDlet through notifyDestroyed.
            midlet.notifyDestroyed();
        }

        void loadProgress()
        {
            // Records 0 and 1 hold the best score and the coins.
            bestScore= scoreStore.readScore(0);
	    coins= scoreStore.readScore(1);
            // The boost from record 19 is scaled only when it is positive, so 0 stays 0.
            instance.car.boost = scoreStore.readScore(19);
            if(instance.car.boost > 0)
            {
                instance.car.boost = screens.scaleDistance(instance.car.boost);
            }
            for(int i= 0;i < 4; i++)
            {
            savedValues[i]= scoreStore.readScore(2+i);
            System.out.println("     "+instance.car.prices[i]+"       "+savedValues[i]);
                // A car counts as owned when its stored record equals its price; the price is then
                // cleared to 0, which handleUpgradeKeys treats as owned.
                if(instance.car.prices[i]== savedValues[i])
                {
                    instance.car.prices[i]= 0;
                }
            }

           for(int i= 4;i <8; i++)
            {
            savedValues[i]= scoreStore.readScore(2+i);
                // Only positive records overwrite stats, so stats that were never saved keep the
                // car's defaults. Indices 4 to 7 read records 6 to 9 into stat 0 of cars 0 to 3.
                if(savedValues[i]>0)
                 {
                 instance.car.stats[i-4][0]= savedValues[i];
            }
           }

           for(int i= 8;i <12; i++)
            {
            savedValues[i]= scoreStore.readScore(2+i);
                // Records 10 to 13 go into stat 1.
                if(savedValues[i]>0)
                 {
                 instance.car.stats[i-8][1]= savedValues[i];
            }
           }

           for(int i= 12;i <16; i++)
            {
            // Records 14 to 17 go into stat 2.
            savedValues[i]= scoreStore.readScore(2+i);
                if(savedValues[i]>0)
                 {
                 instance.car.stats[i-12][2]= savedValues[i];
            }
           }
        }
        void saveValue(int value, int recordId)
        {
           // Writes straight through to the score store, with recordId as the record number.
           scoreStore.writeScore(value, recordId);
        }

         

}
