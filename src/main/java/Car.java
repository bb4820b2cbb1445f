public class Car {
	float posX,posY;
	float speed,lift;
	float distance;
	float slide;
	boolean airborne;
	int steer;
	int cooldown=0;
	int points;
	int lives;
	int level=0;
	int[] levelThresholds={0,1000,2000,5000};
	int[][] levelData={{1,1,1,2},{1,1,1,3},{1,1,1,4},{1,1,1,5}};
	GameScreen game;
	private int frameCounter=0;
	int hits=0;
	public Car(GameScreen game){
		this.game=game;
	}
	void start(float x,float y){
		// fall back to the last level whose threshold is zero
		if(levelThresholds[level]!=0){
			for(int i=levelThresholds.length-1;i>=0;i--){
				if(levelThresholds[i]==0){
					level=i;
					break;
				}
			}
		}
		posX=x; posY=y;
		speed=levelData[level][0];
		lift=levelData[level][1];
		points=(levelData[level][2]*10);
		lives=levelData[level][3];
		airborne=false;
		distance=0;
		steer=0;
		hits=0;
	}
	void update(){
		if(steer==1) posY-=0.03f;
		if(steer==2) posY+=0.03f;
		if(speed>0.0f) speed-=0.001f/(level+1);
		if(Globals.level==1) distance-=Globals.scrollSpeed*0.01f*1.2f;
		else distance-=Globals.scrollSpeed*0.01f/Globals.level;
		if(airborne && lift<=0.0f && Globals.scrollSpeed!=0.0f){
			airborne=false;
			Globals.scrollSpeed=-0.06f;
		}
		if(airborne){
			Globals.scrollSpeed=-0.17999999f;
			lift-=0.01f/(level+1);
			if(frameCounter % 100==0)game.playSound(1);
			frameCounter++;
		}
		else frameCounter=0;
	}
	void crash(){
		speed-=0.01f/(level+1);
		if(speed<0.0f) speed=0.0f;
		posY=0.0f;
		cooldown=20;
		lives--;
	}
	void reset(){
		posX=-0.5f;
		posY=0.0f;
		speed=0.0f;
		lift=0.0f;
		distance=0.0f;
		airborne=false;
		steer=0;
		cooldown=0;
		points=0;
		level=0;
		int[] threshold={0,1000,2000,5000};
		for(int i=0;i<levelThresholds.length;i++){
			levelThresholds[i]=threshold[i];
		}
		int[][] resetData={{1,1,1,2},{1,1,1,3},{1,1,1,4},{1,1,1,5}};
		for(int i=0;i<levelData.length;i++){
			for(int j=0;j<levelData[i].length;j++){
				levelData[i][j]=resetData[i][j];
			}
		}
	}
}
