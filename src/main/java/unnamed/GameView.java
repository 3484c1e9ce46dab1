package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's Canvas. It runs the game loop on its own thread, turns the device's keys into the
 * game's key codes and hands every event to the current screen.
 */
public final class GameView extends Canvas implements Runnable
{

    public static int screenWidth, screenHeight;
    public static boolean liteMode = false, loading = false, overlayActive = false;
    // Where FIRE presses an overlay's button on a phone without touch.
    public static Point cursor = new Point();
    static Screen screen;

    private static final long FRAME_MILLIS = 33;
    private static final int CURSOR_STEP = 8;

    private final LightFlasher lightFlasher = new LightFlasher();
    private volatile boolean running = true;

    public GameView()
    {
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        cursor = new Point(screenWidth / 2, screenHeight / 2);
        screen = new LevelSelectScreen();
        new Thread(this).start();
    }

    /**
     * Releases the current screen and makes next the current one, with no overlay up.
     */
    static void show(Screen next)
    {
        if (screen != null)
        {
            screen.release();
        }
        overlayActive = false;
        screen = next;
    }

    /**
     * Each frame updates the current screen with the seconds since the last frame, then waits for
     * its paint.
     */
    public void run()
    {
        long last = System.currentTimeMillis();
        while (running)
        {
            long now = System.currentTimeMillis();
            synchronized (this)
            {
                screen.update((now - last) / 1000.0F);
            }
            last = now;
            repaint();
            serviceRepaints();
            try
            {
                Thread.sleep(Math.max(1, FRAME_MILLIS - (System.currentTimeMillis() - now)));
            }
            catch (InterruptedException e)
            {
                //keep running
            }
        }
    }

    public void stop()
    {
        running = false;
        screen.onStop();
    }

    protected synchronized void paint(Graphics g)
    {
        screen.paint(g);
        if (overlayActive)
        {
            g.setColor(255, 0, 0);
            g.drawLine(cursor.x - 4, cursor.y, cursor.x + 4, cursor.y);
            g.drawLine(cursor.x, cursor.y - 4, cursor.x, cursor.y + 4);
        }
    }

    /**
     * RIGHT 117, LEFT 116, UP 114, DOWN 115, FIRE 103, the soft keys 101 and 102, '#' 106 and
     * '*' 110; 0 for any other key.
     */
    int gameKey(int keyCode)
    {
        if (keyCode == KEY_POUND)
        {
            return 106;
        }
        if (keyCode == KEY_STAR)
        {
            return 110;
        }
        // The left and right soft keys.
        if (keyCode == -6)
        {
            return 101;
        }
        if (keyCode == -7)
        {
            return 102;
        }
        int action;
        try
        {
            action = getGameAction(keyCode);
        }
        catch (IllegalArgumentException e)
        {
            return 0;
        }
        switch (action)
        {
            case RIGHT:
                return 117;
            case LEFT:
                return 116;
            case UP:
                return 114;
            case DOWN:
                return 115;
            case FIRE:
                return 103;
            default:
                return 0;
        }
    }

    //While an overlay is up, the direction keys move the cursor within the screen.
    private void moveCursor(int code)
    {
        if (!overlayActive)
        {
            return;
        }
        if (code == 117 || code == 116)
        {
            cursor.x = Math.max(0, Math.min(screenWidth - 1, cursor.x + (code == 117 ? CURSOR_STEP : -CURSOR_STEP)));
        }
        else if (code == 115 || code == 114)
        {
            cursor.y = Math.max(0, Math.min(screenHeight - 1, cursor.y + (code == 115 ? CURSOR_STEP : -CURSOR_STEP)));
        }
    }

    protected synchronized void keyPressed(int keyCode)
    {
        int code = gameKey(keyCode);
        moveCursor(code);
        if (code != 0)
        {
            screen.keyPressed(code);
        }
    }

    protected synchronized void keyRepeated(int keyCode)
    {
        moveCursor(gameKey(keyCode));
    }

    protected synchronized void keyReleased(int keyCode)
    {
        int code = gameKey(keyCode);
        if (code != 0)
        {
            screen.keyReleased(code);
        }
    }

    protected synchronized void pointerPressed(int x, int y)
    {
        screen.pointerPressed(0, x, y);
    }

    protected synchronized void pointerReleased(int x, int y)
    {
        screen.pointerReleased(x, y);
    }

    protected synchronized void pointerDragged(int x, int y)
    {
        screen.pointerDragged(0, x, y);
    }

    //The backlight stays on while the game is shown.
    protected synchronized void showNotify()
    {
        lightFlasher.startFlashing();
        screen.onStart();
    }

    protected synchronized void hideNotify()
    {
        lightFlasher.stopFlashing();
        screen.onPause();
    }
}
