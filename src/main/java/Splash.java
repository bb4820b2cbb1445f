/**
 * A splash restarted at a point by reset and aged by advance.
 */
public class Splash
{
	float x = -100;
	float y = -100;
	float age;
	float fade;
	
	void advance()
	{
		// Age grows by 0.3 per call until it reaches 2.5, then the splash parks at -100.
		if (age < 2.5)
		{
			age += 0.3f;
		}
		else
		{
			y = -100;
			x = -100;
		}
		
		fade -= 0.05f;
	}
	
	void reset(float posX, float posY)
	{
		age = 0.1f;
		x = posX;
		y = posY;
		fade = 1;
	}
}
