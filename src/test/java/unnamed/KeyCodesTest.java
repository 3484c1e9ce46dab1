/*
 * Drives GameView's key handling during a race and checks the state each key leaves behind. Each
 * test starts a fresh level-1 race from a phone started once for the class. The tests cover
 * direction flags, gear and camera keys, pause keys, and cursor movement, which applies only while
 * a panel is up.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The phone's keys, as GameView turns them into the game's codes and the race acts on them.
 */
public class KeyCodesTest
{

    @BeforeClass
    public static void startPhone() throws Exception
    {
        Phone.startStopped();
    }

    @Test
    public void directionKeysDriveBrakeAndSteerWhileHeld()
    {
        Phone.race(1);
        Phone.press(Canvas.UP);
        assertTrue(RaceScreen.accelHeld);
        Phone.press(Canvas.DOWN);
        assertTrue(RaceScreen.busController.braking);
        Phone.press(Canvas.RIGHT);
        assertTrue(RaceScreen.rightHeld);
        Phone.releaseKey(Canvas.RIGHT);
        Phone.press(Canvas.LEFT);
        assertTrue(RaceScreen.leftHeld);

        Phone.releaseKey(Canvas.UP);
        Phone.releaseKey(Canvas.DOWN);
        Phone.releaseKey(Canvas.LEFT);
        assertFalse(RaceScreen.accelHeld || RaceScreen.busController.braking || RaceScreen.leftHeld || RaceScreen.rightHeld);
    }

    @Test
    public void poundSwitchesTheGearAndStarTurnsTheCameraRound()
    {
        Phone.race(1);
        Phone.view.keyPressed(Canvas.KEY_POUND);
        assertEquals(1, BusController.pumpLevel);

        // Each STAR press turns the camera 90 degrees: 90, 180, 270, then back to 0. Only at 180
        // does cameraBehind report true.
        int[] angles = { 90, 180, 270, 0 };
        for (int i = 0; i < angles.length; i++)
        {
            Phone.view.keyPressed(Canvas.KEY_STAR);
            assertEquals(angles[i], RaceScreen.camera.angle);
            assertEquals(angles[i] == 180, RaceScreen.cameraBehind);
        }
    }

    @Test
    public void fireAndSoftKeysPauseAndOtherKeysDoNothing()
    {
        // FIRE is passed as the device's code for that game action, while -6 and -7 are raw key
        // codes. Each key is tried in a new race, because a pause changes the state that the next
        // key would be tested from.
        int[] pauseKeys = { Phone.view.getKeyCode(Canvas.FIRE), -6, -7 };
        for (int i = 0; i < pauseKeys.length; i++)
        {
            Phone.race(1);
            // KEY_NUM0 has no action, so the race stays running in state 101.
            Phone.view.keyPressed(Canvas.KEY_NUM0);
            assertEquals(101, RaceScreen.state);
            Phone.view.keyPressed(pauseKeys[i]);
            assertEquals(104, RaceScreen.state);
        }
    }

    @Test
    public void directionKeysMoveTheCursorOnlyWhileAnOverlayIsUp()
    {
        Phone.race(1);
        int x = GameView.cursor.x, y = GameView.cursor.y;
        // With no overlay up, RIGHT steers and leaves the cursor where it was.
        Phone.press(Canvas.RIGHT);
        Phone.releaseKey(Canvas.RIGHT);
        assertEquals(x, GameView.cursor.x);

        // FIRE pauses the race. One frame later the panel is up, so each direction now moves the
        // cursor 8 pixels.
        Phone.press(Canvas.FIRE);
        Phone.frames(1);
        Phone.press(Canvas.RIGHT);
        Phone.press(Canvas.DOWN);
        assertEquals(x + 8, GameView.cursor.x);
        assertEquals(y + 8, GameView.cursor.y);

        // Quit: the level select has no overlay.
        Util.changeScreen(302);
        // RIGHT on the level select leaves the cursor 8 pixels right, where the pause panel left
        // it.
        Phone.press(Canvas.RIGHT);
        assertEquals(x + 8, GameView.cursor.x);
    }
}
