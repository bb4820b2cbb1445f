/*
 * Stand-in for a played clip of the phone's audio device (see Manager): it makes no
 * sound, but goes through the Player states, and a started clip ends by itself
 * (back to PREFETCHED) once its length has passed.
 */
package javax.microedition.media;

import org.microemu.midp.media.BasicPlayer;

class SilentPlayer extends BasicPlayer
{
    private final String type;
    private final long length;
    private long end;

    SilentPlayer(String type, long length)
    {
        this.type = type;
        this.length = length;
    }

    public void realize()
    {
        if (getState() == UNREALIZED)
        {
            setState(REALIZED);
        }
    }

    public void prefetch()
    {
        if (getState() < PREFETCHED)
        {
            setState(PREFETCHED);
        }
    }

    public synchronized void start()
    {
        if (getState() != STARTED)
        {
            end = System.currentTimeMillis() + length;
            setState(STARTED);
        }
    }

    public synchronized void stop()
    {
        if (getState() == STARTED)
        {
            setState(PREFETCHED);
        }
    }

    public synchronized int getState()
    {
        if (super.getState() == STARTED && System.currentTimeMillis() >= end)
        {
            setState(PREFETCHED);
        }
        return super.getState();
    }

    public String getContentType()
    {
        return type;
    }

    public void close()
    {
        setState(CLOSED);
    }

    public Control getControl(String name)
    {
        return null;
    }

    public Control[] getControls()
    {
        return new Control[0];
    }
}
