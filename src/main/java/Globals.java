/**
 * Shared mutable game state used across classes: stage, scroll speed, screen size and offsets, a
 * shared random source, current and previous screen, plus an angle helper.
 */
public class Globals
{
	public static int stage = 1;
	public static float scrollSpeed = -0.06f;
	
	public static boolean running = true;
	
	static int screenWidth;
	static int screenHeight;
	
	static float offsetX;
	static float offsetY;
	
	public static java.util.Random random = new java.util.Random();
	public static int screen;
	public static int previousScreen;
	/**
	 * Takes x first; when x is zero it returns plus or minus pi/2 by the sign of y, with y of zero
	 * giving pi/2.
	 */
	public static double atan2(double x, double y)
	{
		if (x == 0.0)
		{
			return (y >= 0.0) ? Math.PI / 2.0 : -Math.PI / 2.0;
		}
		else if (x > 0.0)
		{
			return ArcTangent.atan(y / x);
		}
		else
		{
			// Negative x adds pi to the quotient's arctangent.
			return Math.PI + ArcTangent.atan(y / x);
		}
	}
}
