package unnamed;

import com.renderedideas.platform.Bitmap;
import com.renderedideas.platform.GameFont;
import com.renderedideas.platform.GameMIDlet;

import javax.microedition.lcdui.Display;

/**
 * Helpers shared by the screens.
 */
public final class Util
{

    public static GameFont font = new GameFont();
    public static boolean soundEnabled = true;

    //Returns the given percentage of the screen width.
    public static float percentX(float percent)
    {
        return GameView.screenWidth * percent / 100;
    }

    //Returns the given percentage of the screen height.
    public static float percentY(float percent)
    {
        return GameView.screenHeight * percent / 100;
    }

    /**
     * Ids 302 (quit), 303 (messages) and 305 (maps) all open the level select, the program's
     * only other screen.
     */
    public static void changeScreen(int id)
    {
        GameView.show(new LevelSelectScreen());
    }

    //A short vibration when a button is pressed.
    public static void buttonFeedback()
    {
        Display.getDisplay(GameMIDlet.instance).vibrate(50);
    }

    public static boolean isTouched(Bitmap bitmap, Point pos, int x, int y)
    {
        return x >= pos.x && x < pos.x + bitmap.getWidth() && y >= pos.y && y < pos.y + bitmap.getHeight();
    }
}
