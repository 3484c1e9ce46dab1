package com.renderedideas.platform;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image loaded from the game's resources, with the drawing helpers the screens use.
 */
public class Bitmap
{
    public Image image;

    /**
     * The path is taken from the resource root whether or not it starts with '/'.
     */
    public Bitmap(String path)
    {
        try
        {
            image = Image.createImage(path.startsWith("/") ? path : "/" + path);
        }
        catch (IOException e)
        {
            throw new RuntimeException("Cannot load " + path + ": " + e);
        }
    }

    public int getWidth()
    {
        return image.getWidth();
    }

    public int getHeight()
    {
        return image.getHeight();
    }

    public static void drawBitmap(Graphics g, Bitmap bitmap, int x, int y)
    {
        g.drawImage(bitmap.image, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public static void fillRect(Graphics g, int x, int y, int width, int height, int r, int gr, int b)
    {
        g.setColor(r, gr, b);
        g.fillRect(x, y, width, height);
    }

    public static void drawString(Graphics g, String text, int x, int y, int r, int gr, int b)
    {
        g.setColor(r, gr, b);
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
