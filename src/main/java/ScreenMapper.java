/**
 * Converts pixel coordinates to a centred, doubled scale and holds two fixed four-by-five tables.
 */
public class ScreenMapper
{
	public static short offsets[][] = new short[][]
	{
		{0, 32*2, 60*2, 167, 243},
		{0, 37*2, 135, 87*2, 124*2},
		{0, 135, 72*2, 165, 253},
		{0, 44*2, 65*2, 94*2, 249}
	};
	public static short ranges[][] = new short[][]
	{
		{81, 113, 144, 150, 150},
		{150, 150, 130, 110, 70},
		{402, 367, 362, 350, 350},
		{350, 350, 366, 376, 430}
	};
	
	public static float toScreenX(float x)
	{
		// x at half the screen width gives 0.84, and each full width adds 2.
		return (x / Globals.screenWidth - 0.5f) * 2 + 0.84f;
	}
	
	public static float toScreenY(float y)
	{
		// Y is flipped, so y of 0 gives 1 and the full height gives -1.
		return (y / Globals.screenHeight - 0.5f) * -2;
	}
}
