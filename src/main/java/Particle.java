/**
 * Holds a position and an active flag; setPosition moves it and deactivates it.
 */
public class Particle
{
    float x,y;
    boolean active;

    void setPosition(float x, float y)
    {
        this.x = x;
        this.y = y;
        active = false;
    }
}
