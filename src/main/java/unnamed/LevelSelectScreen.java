package unnamed;

import com.renderedideas.platform.Bitmap;

import javax.microedition.lcdui.Graphics;

/**
 * Picks the level to drive. LEFT and RIGHT, or a tap on either side, change it within 1 to 30;
 * FIRE, or a tap in the middle, starts the race on it.
 */
final class LevelSelectScreen extends Screen
{

    private int level = MapLoader.levelNumber;

    public void update(float deltaSecs)
    {
    }

    public void paint(Graphics g)
    {
        Bitmap.fillRect(g, 0, 0, GameView.screenWidth, GameView.screenHeight, 214, 214, 213);
        String text = "< LEVEL " + level + " >";
        Util.font.drawString(text, g, GameView.screenWidth / 2 - Util.font.stringWidth(text) / 2,
                GameView.screenHeight / 2 - Util.font.getHeight() / 2);
    }

    public void keyPressed(int keyCode)
    {
        if (keyCode == 116)
        {
            select(level - 1);
        }
        else if (keyCode == 117)
        {
            select(level + 1);
        }
        else if (keyCode == 103)
        {
            start();
        }
    }

    public void pointerPressed(int pointerId, int screenX, int screenY)
    {
        if (screenX < GameView.screenWidth / 3)
        {
            select(level - 1);
        }
        else if (screenX >= GameView.screenWidth * 2 / 3)
        {
            select(level + 1);
        }
        else
        {
            start();
        }
    }

    private void select(int next)
    {
        level = Math.max(1, Math.min(30, next));
    }

    private void start()
    {
        MapLoader.levelNumber = level;
        GameView.show(new RaceScreen());
    }
}
