package unnamed;

import com.renderedideas.platform.Sound;
import com.renderedideas.platform.SoundPool;

/**
 * Plays the sounds in the pool by id. An id that was not added plays nothing, and once an id is
 * added again the later sound is the one played.
 */
final class Sounds
{

    static SoundPool pool;

    static void add(int id, int volume, String path, int loops)
    {
        pool.add(new Sound(id, path, volume, loops));
    }

    private static Sound find(int id)
    {
        for (int i = pool == null ? -1 : pool.size() - 1; i >= 0; i--)
        {
            Sound sound = (Sound) pool.elementAt(i);
            if (sound.id == id)
            {
                return sound;
            }
        }
        return null;
    }

    static void play(int id)
    {
        Sound sound = find(id);
        if (sound != null)
        {
            sound.play();
        }
    }

    static void stop(int id)
    {
        Sound sound = find(id);
        if (sound != null)
        {
            sound.stop();
        }
    }

    //Winds the sound back to its start.
    static void reset(int id)
    {
        Sound sound = find(id);
        if (sound != null)
        {
            sound.rewind();
        }
    }

    static boolean isPlaying(int id)
    {
        Sound sound = find(id);
        return sound != null && sound.isPlaying();
    }

    static void stopAll()
    {
        for (int i = 0; pool != null && i < pool.size(); i++)
        {
            ((Sound) pool.elementAt(i)).stop();
        }
    }
}
