/*
 * Drives the game through Phone with its own loop running, so the test thread only polls shared
 * static state (GameView.screen, RaceScreen.state, GameView.loading) until each step lands. The
 * steps must run in order: start, FIRE from level select into level 1, a paint check of the race
 * overlay, FIRE to pause, a tap on Quit, then FIRE into a second race.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.renderedideas.platform.Bitmap;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * The game as it starts, with its own loop running: level select, the race, the pause panel's
 * Quit and a second race.
 */
public class StartTest
{

    /**
     * Polls up to 400 times at 25 ms, about ten seconds, then checks once more so a timeout fails
     * with the step's name.
     */
    private static void waitFor(String what, java.util.concurrent.Callable<Boolean> done) throws Exception
    {
        for (int i = 0; i < 400 && !done.call(); i++)
        {
            Thread.sleep(25);
        }
        assertTrue(what, done.call());
    }

    private static int pixel(Image image, int x, int y)
    {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Masks off alpha so pixels compare by RGB only.
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void startReachesTheRaceAndQuitComesBackToLevelSelect() throws Exception
    {
        Phone.start();
        waitFor("level select", () -> GameView.screen instanceof LevelSelectScreen);

        Phone.press(Canvas.FIRE);
        waitFor("race", () -> GameView.screen instanceof RaceScreen && RaceScreen.state == 101);
        assertEquals(1, MapLoader.levelNumber);

        // The pause icon at the top left and the wheel at the bottom right are drawn over the
        // background's colour.
        Image frame = Image.createImage(GameView.screenWidth, GameView.screenHeight);
        // The game loop is still running; this paint is done holding the view's monitor.
        synchronized (Phone.view)
        {
            GameView.screen.paint(frame.getGraphics());
        }
        int background = pixel(frame, GameView.screenWidth / 2, GameView.screenHeight / 2 + 30);
        assertNotEquals(background, pixel(frame, 4, 4));
        assertNotEquals(background, pixel(frame, GameView.screenWidth - 4, GameView.screenHeight - 4));

        Phone.press(Canvas.FIRE);
        waitFor("pause panel", () -> RaceScreen.state == 104 && !GameView.loading);
        Thread.sleep(500);
        Bitmap button = new Bitmap("images/PauseMenu/__pause_quit.png");
        // Quit is the third button: Util.percentY(10), then twice a button height plus
        // Util.percentY(5); e.g. 32 + 2 × (40 + 16) = 144.
        int quitY = (int) Util.percentY(10) + 2 * (button.getHeight() + (int) Util.percentY(5));
        Phone.view.pointerPressed(button.getWidth() / 2, quitY + button.getHeight() / 2);
        waitFor("level select again", () -> GameView.screen instanceof LevelSelectScreen);

        Phone.press(Canvas.FIRE);
        waitFor("second race", () -> GameView.screen instanceof RaceScreen && RaceScreen.state == 101);
    }
}
