public class Splash
{
	float targetX = -100;
	float targetY = -100;
	float age;
	float fade;
	
	void advance()
	{
		if (age < 2.5)
		{
			age += 0.3f;
		}
		else
		{
			targetY = -100;
			targetX = -100;
		}
		
		fade -= 0.05f;
	}
	
	void reset(float posX, float posY)
	{
		age = 0.1f;
		targetX = posX;
		targetY = posY;
		fade = 1;
	}
}
