/*
 * Runs the game as a MIDlet: the first startApp creates GameScreen, shows it and starts its
 * thread, and pauseApp moves screen 5 to screen 13 and stops sounds.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class TrafficRacing extends MIDlet{
	public boolean started;
	GameScreen game;
	public void startApp(){
		try{
			if(!started){
				game=new GameScreen(this);
				Display.getDisplay(this).setCurrent(game);
				Thread t=new Thread(game);
				t.start();
				started=true;
			}
		} catch(Exception e){}
	}
	protected void pauseApp(){
		try{
			if(Globals.screen==5){
				Globals.screen=13;
				game.stopSounds();
			}
		}catch(Exception e){}
	}
	protected void destroyApp(boolean unconditional){}
}
