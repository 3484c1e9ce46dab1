/*
 * Starts the game: the first startApp creates the GameView, whose constructor starts the game
 * thread, and each start makes it the current display; destroyApp stops it. The static instance
 * lets other classes reach the MIDlet, and both multitouch flags start false.
 */
package com.renderedideas.platform;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameView;

/**
 * The MIDlet the phone starts: it shows the game's view.
 */
public class GameMIDlet extends MIDlet
{
    public static GameMIDlet instance;

    public boolean isMultitouchEnabled = false;
    public boolean isSecondaryMultitouchEnabled = false;

    private GameView view;

    public GameMIDlet()
    {
        instance = this;
    }

    protected void startApp()
    {
        // MIDP calls startApp again after a pause, so the view is built only once.
        if (view == null)
        {
            view = new GameView();
        }
        Display.getDisplay(this).setCurrent(view);
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
        view.stop();
    }

    //True where the screen reports pointer events.
    public boolean isTouchSupported()
    {
        return view.hasPointerEvents();
    }

    public void disableMultitouch()
    {
        isMultitouchEnabled = false;
        isSecondaryMultitouchEnabled = false;
    }
}
