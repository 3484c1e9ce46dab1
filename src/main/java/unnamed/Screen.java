package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One screen of the game. GameView hands the current screen each frame's update and paint and
 * every key and pointer event; the events a screen does not use are ignored here.
 */
public abstract class Screen
{

    public abstract void update(float deltaSecs);

    public abstract void paint(Graphics g);

    public void keyPressed(int keyCode)
    {
    }

    public void keyReleased(int keyCode)
    {
    }

    public void pointerPressed(int pointerId, int screenX, int screenY)
    {
    }

    public void pointerReleased(int screenX, int screenY)
    {
    }

    public void pointerDragged(int pointerId, int screenX, int screenY)
    {
    }

    public void onStart()
    {
    }

    public void onPause()
    {
    }

    public void onStop()
    {
    }

    //Drops what the screen holds when the next screen opens.
    public void release()
    {
    }
}
