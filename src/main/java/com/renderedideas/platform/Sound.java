package com.renderedideas.platform;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * A WAV clip played through MIDP's media Manager. A clip that cannot be loaded stays silent.
 */
public class Sound
{
    public int id;
    private Player player;

    /**
     * loops is the number of times the clip plays; -1 plays it until it is stopped.
     */
    public Sound(int id, String path, int volume, int loops)
    {
        this.id = id;
        try
        {
            player = Manager.createPlayer(getClass().getResourceAsStream(path), "audio/x-wav");
            player.realize();
            player.prefetch();
            player.setLoopCount(loops);
            VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
            if (control != null)
            {
                control.setLevel(volume);
            }
        }
        catch (Exception e)
        {
            System.out.println("Sound " + path + " is silent: " + e);
            player = null;
        }
    }

    public void play()
    {
        try
        {
            if (player != null && !isPlaying())
            {
                player.start();
            }
        }
        catch (Exception e)
        {
            System.out.println(e);
        }
    }

    public void stop()
    {
        try
        {
            if (player != null)
            {
                player.stop();
            }
        }
        catch (Exception e)
        {
            System.out.println(e);
        }
    }

    //Winds the clip back to its start.
    public void rewind()
    {
        try
        {
            if (player != null)
            {
                player.setMediaTime(0);
            }
        }
        catch (Exception e)
        {
            System.out.println(e);
        }
    }

    public boolean isPlaying()
    {
        return player != null && player.getState() == Player.STARTED;
    }
}
