package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renderedideas.platform.Bitmap;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The buttons of the pause, level-clear and game-over panels, and the race's touch controls.
 */
public class PanelsTest
{

    private static int buttonHeight;

    @BeforeClass
    public static void startPhone() throws Exception
    {
        Phone.startStopped();
        buttonHeight = new Bitmap("images/PauseMenu/__pause_quit.png").getHeight();
    }

    /**
     * Taps the row'th button of the panel once it has slid in: the pause panel's stand at the left
     * from 10% of the height, the others at the right from 20%, each a button and 5% apart.
     */
    private static void tap(int row)
    {
        Phone.frames(20);
        boolean pause = RaceScreen.state == 104;
        int y = (int) Util.percentY(pause ? 10 : 20) + row * (buttonHeight + (int) Util.percentY(5)) + buttonHeight / 2;
        Phone.view.pointerPressed(pause ? 5 : GameView.screenWidth - 5, y);
        Phone.frames(20);
    }

    private static void playUntil(int state)
    {
        for (int i = 0; i < 300 && RaceScreen.state != state; i++)
        {
            Phone.frames(1);
        }
        assertEquals(state, RaceScreen.state);
    }

    //Drives to the rectangle's centre less the distance the brakes take from full speed.
    private static void park()
    {
        Rect goal = (Rect) World.parkingRects.elementAt(0);
        Phone.driveTo((goal.y1 + goal.y2) / 2 - 1.3F);
        Phone.press(Canvas.DOWN);
        playUntil(102);
        Phone.releaseKey(Canvas.DOWN);
    }

    //Backs into the wall behind the start.
    private static void crash()
    {
        Phone.view.keyPressed(Canvas.KEY_POUND);
        Phone.press(Canvas.UP);
        playUntil(103);
        Phone.releaseKey(Canvas.UP);
    }

    @Test
    public void pauseResumesRestartsAndQuits()
    {
        Phone.race(1);
        Phone.press(Canvas.UP);
        Phone.frames(30);
        Phone.releaseKey(Canvas.UP);

        Phone.press(Canvas.FIRE);
        tap(0);
        assertEquals(101, RaceScreen.state);
        assertTrue(RaceScreen.busController.position[2] > 2);

        Phone.press(Canvas.FIRE);
        tap(1);
        playUntil(101);
        assertEquals(0, RaceScreen.busController.position[2], 0);

        // The cursor and FIRE press the button under it.
        Phone.press(Canvas.FIRE);
        Phone.frames(20);
        GameView.cursor.x = 5;
        GameView.cursor.y = (int) Util.percentY(10) + 2 * (buttonHeight + (int) Util.percentY(5)) + 2;
        Phone.press(Canvas.FIRE);
        Phone.frames(2);
        assertTrue(GameView.screen instanceof LevelSelectScreen);
    }

    @Test
    public void levelClearOpensTheNextLevelOrRestartsThisOne()
    {
        Phone.race(1);
        park();
        tap(0);
        playUntil(101);
        assertEquals(2, MapLoader.levelNumber);
        assertEquals(0, RaceScreen.busController.position[2], 0);

        park();
        tap(1);
        playUntil(101);
        assertEquals(2, MapLoader.levelNumber);
        assertEquals(0, RaceScreen.busController.position[2], 0);
    }

    @Test
    public void gameOverRestartsOrLeavesForTheLevelSelect()
    {
        for (int row = 0; row < 3; row++)
        {
            Phone.race(1);
            crash();
            tap(row);
            if (row == 1)
            {
                playUntil(101);
                assertTrue(BusController.running);
            }
            else
            {
                assertTrue(GameView.screen instanceof LevelSelectScreen);
            }
        }
    }

    @Test
    public void touchButtonsDriveBrakePumpTurnTheCameraAndDragSteers()
    {
        Phone.race(1);
        Dashboard dash = RaceScreen.dashboard;
        assertTrue(dash.touchControls);
        int bottom = GameView.screenHeight - 2;

        Phone.view.pointerPressed(2, bottom);
        assertTrue(RaceScreen.accelHeld);
        Phone.view.pointerReleased(2, bottom);
        assertFalse(RaceScreen.accelHeld);

        Phone.view.pointerPressed(dash.brakeButtonPos.x + 2, bottom);
        assertTrue(RaceScreen.busController.braking);
        Phone.view.pointerPressed(2, dash.pumpButtonPos.y + 2);
        assertEquals(1, BusController.pumpLevel);
        Phone.view.pointerPressed(GameView.screenWidth - 2, 2);
        assertEquals(90, RaceScreen.camera.angle);

        // Dragging down and to the right above the wheel's centre turns it clockwise.
        int x = dash.wheelPos.x + dash.wheelWidth - 4, y = dash.wheelPos.y + 2;
        Phone.view.pointerPressed(x, y);
        Phone.view.pointerDragged(x + 3, y + 4);
        assertEquals(7, dash.steering);
        Phone.view.pointerReleased(x + 3, y + 4);
        assertFalse(RaceScreen.draggingWheel);
    }
}
