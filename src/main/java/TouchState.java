/**
 * Holds the last touch position; state is 0 after press and -1 initially or after release.
 */
public class TouchState
{
	float posX;
	float posY;
	int state = -1;
	
	void release(float posX, float posY)
	{
		this.posX = posX;
		this.posY = posY;
		
		state = -1;
	}
	
	void press(float posX, float posY)
	{
		this.posX = posX;
		this.posY = posY;
		
		state = 0;
	}
}
