/**
 * A tile set to a position and kind, with one shared twelve-entry durations table.
 */
public class Tile
{
	public static int durations[] = {30, 1, 5, 1, 5, 1, 1, 1, 1, 20, 20, 20};
	float posX;
	float posY;
	int kind;
	
	void set(float posX, float posY, int kind)
	{
		this.posX = posX;
		this.posY = posY;
		this.kind = kind;
	}
}
