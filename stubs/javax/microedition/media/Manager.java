/*
 * Stand-in for the phone's audio device, which MicroEmulator lacks: its own Manager
 * gives no player for "audio/amr". This one reads the AMR clip and hands back a
 * silent player that keeps the clip's length (20 ms for each AMR frame).
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

public final class Manager
{
    /** Speech bytes after the one-byte header of each AMR-NB frame type. */
    private static final int[] FRAME_BYTES = {12, 13, 15, 17, 19, 20, 26, 31, 5, 6, 5, 5, 0, 0, 0, 0};

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException
    {
        // A null stream gives MediaException here; MMAPI throws IllegalArgumentException.
        if (stream == null)
        {
            throw new MediaException("no clip for " + type);
        }
        int frames = 0;
        stream.skip(6); // "#!AMR\n"
        int header;
        while ((header = stream.read()) >= 0)
        {
            stream.skip(FRAME_BYTES[(header >> 3) & 0x0F]);
            frames++;
        }
        stream.close();
        return new SilentPlayer(type, frames * 20L);
    }
}
