package com.renderedideas.platform;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The font the screens write with: the phone's bold proportional font, in black.
 */
public class GameFont
{
    private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    public void drawString(String text, Graphics g, int x, int y)
    {
        g.setFont(font);
        g.setColor(0, 0, 0);
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public int getHeight()
    {
        return font.getHeight();
    }

    public int stringWidth(String text)
    {
        return font.stringWidth(text);
    }
}
