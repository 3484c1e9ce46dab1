/*
 * Walks a character rightward by 3 screen units on each update while a repeating frame animation
 * advances. It sets the static playerNearby flag whenever the stop has been reached and the
 * character is past the screen's midpoint. Rendering does nothing here.
 */
package unnamed;

import com.renderedideas.platform.AnimationFrame;

import javax.microedition.m3g.Graphics3D;

public final class BusStopScene extends GameObject
{

    public static boolean playerNearby;

    public BusStopScene()
    {
        playerNearby = false;
        animation = new FrameAnimation(this);

        // addSequence splits the 700 evenly across the frames that were loaded, so each frame gets
        // 700 divided by the frame count.
        animation.addSequence(AnimationFrame.load("busStopScene/character_3"), 700);
        animation.play(0, true, -1);

        characterPosition = new Point(0, GameView.screenHeight * 0.74F);

    }

    public final void update()
    {
        // Example: on a 240-wide screen, x reaches 120 after 40 updates from 0. From then on the
        // flag follows GameState.stopReached.
        if (GameState.stopReached && characterPosition.x >= GameView.screenWidth * 0.5)
        {
            playerNearby = true;
        }
        else
        {
            playerNearby = false;
        }

        characterPosition.x += 3;

        animation.advance();
    }

    public final void render(Graphics3D g3D)
    {
    }

    public final void onAnimationEnd()
    {
    }

    //Position of the walking character.
    Point characterPosition;
}//BusStopScene class
