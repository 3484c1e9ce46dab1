package unnamed;

import com.renderedideas.platform.GameMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts MicroEmulator's phone headless with the game's MIDlet, as its Headless launcher does,
 * and runs the game's frames for the tests.
 */
final class Phone
{

    static GameView view;
    static Graphics graphics;

    static void start() throws Exception
    {
        Headless.main(new String[] { "--appclassloader", "system", GameMIDlet.class.getName() });
        for (int i = 0; i < 200 && view == null; i++)
        {
            Thread.sleep(25);
            if (GameMIDlet.instance != null && Display.getDisplay(GameMIDlet.instance).getCurrent() instanceof GameView)
            {
                view = (GameView) Display.getDisplay(GameMIDlet.instance).getCurrent();
            }
        }
    }

    //The game loop stops, so each test runs the frames itself, 30 a second.
    static void startStopped() throws Exception
    {
        start();
        view.stop();
        Thread.sleep(100);
        graphics = Image.createImage(GameView.screenWidth, GameView.screenHeight).getGraphics();
    }

    static void frames(int count)
    {
        for (int i = 0; i < count; i++)
        {
            GameView.screen.update(1 / 30.0F);
            GameView.screen.paint(graphics);
        }
    }

    //Opens the race on the level and runs it until the first frame of play.
    static RaceScreen race(int level)
    {
        MapLoader.levelNumber = level;
        RaceScreen race = new RaceScreen();
        GameView.show(race);
        for (int i = 0; i < 300 && RaceScreen.state != 101; i++)
        {
            frames(1);
        }
        frames(1);
        return race;
    }

    //Holds UP until the bus is at z along the road or the race leaves play.
    static void driveTo(float z)
    {
        press(Canvas.UP);
        for (int i = 0; i < 600 && RaceScreen.busController.position[2] < z && RaceScreen.state == 101; i++)
        {
            frames(1);
        }
        releaseKey(Canvas.UP);
    }

    //Presses the key that the phone has for the game action.
    static void press(int gameAction)
    {
        view.keyPressed(view.getKeyCode(gameAction));
    }

    static void releaseKey(int gameAction)
    {
        view.keyReleased(view.getKeyCode(gameAction));
    }
}
