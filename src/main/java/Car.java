/**
 * Tracks the player car's position, fuel, boost, ammunition and lives, with four levels whose
 * prices and stats rows share an index. start picks an owned level and loads its row, update runs
 * each frame and drives Globals.scrollSpeed while boosting, crash costs fuel and a life, and reset
 * copies defaults into the existing arrays.
 */
public class Car {
	float posX,posY;
	float fuel,boost;
	float distance;
	float slide;
	boolean boosting;
	int steer;
	int cooldown=0;
	int bullets;
	int lives;
	int level=0;
	int[] prices={0,1000,2000,5000};
	int[][] stats={{1,1,1,2},{1,1,1,3},{1,1,1,4},{1,1,1,5}};
	GameScreen game;
	private int frameCounter=0;
	int hits=0;
	public Car(GameScreen game){
		this.game=game;
	}
	void start(float x,float y){
		// fall back to the last car whose price is zero, one that is owned
		if(prices[level]!=0){
			for(int i=prices.length-1;i>=0;i--){
				if(prices[i]==0){
					level=i;
					break;
				}
			}
		}
		posX=x; posY=y;
		fuel=stats[level][0];
		boost=stats[level][1];
		bullets=(stats[level][2]*10);
		lives=stats[level][3];
		boosting=false;
		distance=0;
		steer=0;
		hits=0;
	}
	void update(){
		if(steer==1) posY-=0.03f;
		if(steer==2) posY+=0.03f;
		// Drain is divided by level+1, so with fuel 1 level 0 empties after about 1000 updates and
		// level 3 after about 4000.
		if(fuel>0.0f) fuel-=0.001f/(level+1);
		if(Globals.stage==1) distance-=Globals.scrollSpeed*0.01f*1.2f;
		else distance-=Globals.scrollSpeed*0.01f/Globals.stage;
		// Once boost is spent while scrolling, boosting ends and the scroll speed returns from
		// -0.18 to -0.06.
		if(boosting && boost<=0.0f && Globals.scrollSpeed!=0.0f){
			boosting=false;
			Globals.scrollSpeed=-0.06f;
		}
		if(boosting){
			Globals.scrollSpeed=-0.17999999f;
			boost-=0.01f/(level+1);
			if(frameCounter % 100==0)game.playSound(1);
			frameCounter++;
		}
		else frameCounter=0;
	}
	void crash(){
		fuel-=0.01f/(level+1);
		if(fuel<0.0f) fuel=0.0f;
		posY=0.0f;
		cooldown=20;
		lives--;
	}
	void reset(){
		posX=-0.5f;
		posY=0.0f;
		fuel=0.0f;
		boost=0.0f;
		distance=0.0f;
		boosting=false;
		steer=0;
		cooldown=0;
		bullets=0;
		level=0;
		int[] resetPrices={0,1000,2000,5000};
		for(int i=0;i<prices.length;i++){
			prices[i]=resetPrices[i];
		}
		int[][] resetData={{1,1,1,2},{1,1,1,3},{1,1,1,4},{1,1,1,5}};
		for(int i=0;i<stats.length;i++){
			for(int j=0;j<stats[i].length;j++){
				stats[i][j]=resetData[i][j];
			}
		}
	}
}
