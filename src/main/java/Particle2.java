/**
 * A particle given a position and random spin, drift, wobble and a colour index from 0 to 9;
 * update drains its life and shifts it by half the global scroll speed.
 */
public class Particle2
{
	float posX;
	float posY;
	float spinSpeed;
	float drift;
	float wobble;
	float life;
	int colorIndex;
	
	void init(float posX, float posY)
	{
		this.posX = posX;
		this.posY = posY;
		spinSpeed = Globals.random.nextFloat();
		drift = Globals.random.nextFloat();
		wobble = Globals.random.nextFloat();
		colorIndex = Globals.random.nextInt(10);
	}
	
	void update()
	{
		life -= 0.09f;
		posX += Globals.scrollSpeed * 0.5f;
		
		// Below 0.3 life, posX is pinned at -3 on every later update.
		if (life < 0.3f)
		{
			posX = -3;
		}
	}
	
	void copyFrom(Particle2 p)
	{
		posX = p.posX;
		posY = p.posY;
		spinSpeed = p.spinSpeed;
		drift = p.drift;
		wobble = p.wobble;
		// The copy always starts at full life rather than the source's, and init never sets life.
		life = 1;
		colorIndex = p.colorIndex;
	}
}
