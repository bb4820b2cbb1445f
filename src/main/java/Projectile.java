/**
 * Moves a point in coordinates from -1 to 1 with y pointing up. setTarget places the point there
 * and takes the angle between the fixed point (0.74, 0.68) and the target in pixels; the velocity
 * is 0.06 cos and -0.1 sin of that angle. move adds the velocity on each call.
 */
public class Projectile
{
    float x = -100.f;
    float y = -100.f;
    float velocityX = 0;
    float velocityY = 0;

    void setTarget(float tx, float ty)
    {
        x = tx;
        y = ty;

        velocityX = toScreenX(x) - toScreenX(0.74f);
        velocityY = toScreenY(y) - toScreenY(0.68f);

        double angle = Globals.atan2(-velocityX, -velocityY);

        velocityX = 0.06F * (float)Math.cos(angle);
        velocityY = -0.1F * (float)Math.sin(angle) ;
    }

    void move()
    {
        x += velocityX;
        y += velocityY;
    }

    float toScreenX(float x)
    {
        return (x + 1.0F) * 0.5F * Globals.screenWidth;
    }

    float toScreenY(float y)
    {
        return (1.0F - y) * 0.5F * Globals.screenHeight;
    }

}
