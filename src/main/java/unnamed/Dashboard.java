package unnamed;

import com.renderedideas.platform.Bitmap;
import com.renderedideas.platform.GameMIDlet;

import javax.microedition.lcdui.Graphics;

/**
 * The bus's controls on the screen: the steering wheel, and the buttons on a touch screen. The
 * layout fits RaceScreen.pointerPressed's regions: release at the bottom left with brake to its
 * right and pump above it, camera at the top right, the wheel at the bottom right.
 */
public final class Dashboard
{

    // -500 (full left) to 500 (full right).
    public int steering;
    public boolean touchControls;
    // 0 shown, 1 suspended while a panel is up.
    public int state;
    public Point wheelPos, leftButtonPos, rightButtonPos, releaseButtonPos, brakeButtonPos, pumpButtonPos, cameraButtonPos;
    public int wheelWidth, wheelHeight, releaseButtonWidth, brakeButtonWidth, cameraButtonHeight;
    public Bitmap leftButton, rightButton;
    private Bitmap wheel, releaseButton, brakeButton, pumpButton, cameraButton;
    // Shown once the level has placed the bus.
    private boolean active;
    private int pumpLevel;

    public Dashboard()
    {
        touchControls = GameMIDlet.instance.isTouchSupported();
        wheel = new Bitmap("images/Dashboard/wheel.png");
        releaseButton = new Bitmap("images/Dashboard/release.png");
        brakeButton = new Bitmap("images/Dashboard/brake.png");
        pumpButton = new Bitmap("images/Dashboard/pump.png");
        cameraButton = new Bitmap("images/Dashboard/camera.png");
        leftButton = new Bitmap("images/Dashboard/left.png");
        rightButton = new Bitmap("images/Dashboard/right.png");

        int width = GameView.screenWidth, height = GameView.screenHeight;
        releaseButtonWidth = releaseButton.getWidth();
        releaseButtonPos = new Point(0, height - releaseButton.getHeight());
        brakeButtonWidth = brakeButton.getWidth();
        brakeButtonPos = new Point(releaseButtonWidth, height - brakeButton.getHeight());
        pumpButtonPos = new Point(0, releaseButtonPos.y - pumpButton.getHeight());
        cameraButtonHeight = cameraButton.getHeight();
        cameraButtonPos = new Point(width - cameraButton.getWidth(), 0);
        wheelWidth = wheel.getWidth();
        wheelHeight = wheel.getHeight();
        wheelPos = new Point(width - wheelWidth, height - wheelHeight);
        // The left and right button positions are their centres, above the wheel's two sides.
        leftButtonPos = new Point(wheelPos.x + leftButton.getWidth() / 2, wheelPos.y - leftButton.getHeight() / 2);
        rightButtonPos = new Point(width - rightButton.getWidth() / 2, wheelPos.y - rightButton.getHeight() / 2);
    }

    public void paint(Graphics g)
    {
        if (!active || state != 0)
        {
            return;
        }
        Bitmap.drawBitmap(g, wheel, wheelPos.x, wheelPos.y);
        // A spoke shows the wheel's turn: 400 steering units are a quarter turn.
        int centreX = wheelPos.x + wheelWidth / 2, centreY = wheelPos.y + wheelHeight / 2;
        float angle = steering * 90 / 400.0F;
        g.setColor(0, 0, 0);
        g.drawLine(centreX, centreY, centreX + (int) (MathUtil.sin(angle) * wheelWidth / 2),
                centreY - (int) (MathUtil.cos(angle) * wheelHeight / 2));
        if (touchControls)
        {
            Bitmap.drawBitmap(g, releaseButton, releaseButtonPos.x, releaseButtonPos.y);
            Bitmap.drawBitmap(g, brakeButton, brakeButtonPos.x, brakeButtonPos.y);
            Bitmap.drawBitmap(g, pumpButton, pumpButtonPos.x, pumpButtonPos.y);
            Bitmap.drawBitmap(g, cameraButton, cameraButtonPos.x, cameraButtonPos.y);
            if (!RaceScreen.touchWheelEnabled)
            {
                Bitmap.drawBitmap(g, leftButton, leftButtonPos.x - leftButton.getWidth() / 2, leftButtonPos.y - leftButton.getHeight() / 2);
                Bitmap.drawBitmap(g, rightButton, rightButtonPos.x - rightButton.getWidth() / 2, rightButtonPos.y - rightButton.getHeight() / 2);
            }
        }
        // The gear: D forward, R reverse.
        Util.font.drawString(pumpLevel == 0 ? "D" : "R", g, pumpButtonPos.x + 2, pumpButtonPos.y + 2);
    }

    //Centres the wheel and shows the dashboard again after a panel.
    public void reset()
    {
        steering = 0;
        state = 0;
    }

    public void suspend()
    {
        state = 1;
    }

    public void release()
    {
        wheel = releaseButton = brakeButton = pumpButton = cameraButton = leftButton = rightButton = null;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public void setPump(int level)
    {
        pumpLevel = level;
    }
}
