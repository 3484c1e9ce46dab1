/*
 * Tests a BusStopScene's FrameAnimation and its playerNearby flag. The tests do not sleep: they
 * wind the animation's clock back so that each advance call sees time as having passed. The tests
 * step frames, repeat counts and sequences through advance and play. A last test runs scene
 * updates with GameState.stopReached off and then on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renderedideas.platform.AnimationFrame;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The character's walk at the bus stop, through its frames as FrameAnimation plays them.
 */
public class BusStopSceneTest
{

    @BeforeClass
    public static void screen()
    {
        // Sets a screen size before any scene is built, because BusStopScene may lay itself out
        // from GameView's size.
        GameView.screenWidth = 176;
        GameView.screenHeight = 220;
    }

    //Moves the clock of the last frame back, as if that many milliseconds had passed.
    private static void wait(FrameAnimation animation, int millis)
    {
        // Moving lastFrameTime earlier looks the same to advance as real elapsed time, so the
        // tests run without delay.
        animation.lastFrameTime -= millis;
    }

    @Test
    public void fourFramesOf175MillisecondsAdvanceOneAtATime()
    {
        FrameAnimation animation = new BusStopScene().animation;
        assertEquals(175, animation.frameDurations[0][3]);

        // No time has passed yet, so this advance stays on the first frame.
        animation.advance();
        assertEquals(0, animation.frameIndex);
        // 176 ms is just over the 175 ms frame, so the next advance moves one frame.
        wait(animation, 176);
        animation.advance();
        assertEquals(1, animation.getFrameId());
        // Even after 5000 ms, advance moves only one frame, from id 1 to id 2, and skips none.
        wait(animation, 5000);
        animation.advance();
        assertEquals(2, animation.getFrameId());
        assertEquals(0, animation.getFrameSlot());
    }

    @Test
    public void aSequenceRepeatsItsCountThenHoldsItsLastFrame()
    {
        FrameAnimation animation = new BusStopScene().animation;
        // Plays sequence 0 with a count of 2. Each group of four 176 ms advances goes once through
        // its four frames.
        animation.play(0, true, 2);
        for (int i = 0; i < 4; i++)
        {
            wait(animation, 176);
            animation.advance();
        }
        // After one pass the index has wrapped back to 0, because one repeat is still left.
        assertEquals(0, animation.frameIndex);
        for (int i = 0; i < 4; i++)
        {
            wait(animation, 176);
            animation.advance();
        }
        // After the second pass the count is used up, so the animation stays on index 3, the last
        // frame.
        assertEquals(3, animation.frameIndex);
    }

    @Test
    public void playStartsTheSequenceItIsGiven()
    {
        FrameAnimation animation = new BusStopScene().animation;
        AnimationFrame frame = new AnimationFrame();
        frame.id = 9;
        // The new sequence is added after sequence 0, so play(1, ...) selects it, and its single
        // frame's id shows at once.
        animation.addSequence(new AnimationFrame[] {frame}, 100);
        animation.play(1, true, -1);
        assertEquals(9, animation.getFrameId());
    }

    @Test
    public void playerIsNearbyOnceTheStopIsReachedAndTheCharacterPassesMidScreen()
    {
        BusStopScene scene = new BusStopScene();
        GameState.stopReached = false;
        for (int i = 0; i < 40; i++)
        {
            scene.update();
        }
        // With the stop not reached, 40 updates never set the flag.
        assertFalse(BusStopScene.playerNearby);

        scene = new BusStopScene();
        GameState.stopReached = true;
        for (int i = 0; i < 30; i++)
        {
            scene.update();
        }
        // With the stop reached, the flag is still off after 30 updates and comes on with the
        // 31st.
        assertFalse(BusStopScene.playerNearby);
        scene.update();
        assertTrue(BusStopScene.playerNearby);
    }
}
