/*
 * Stand-in for M3G (JSR 184), the phone's 3D renderer, which no registry serves. It holds only
 * what this game calls and draws no 3D.
 */
package javax.microedition.m3g;

public class Background
{
    public static final int BORDER = 32;

    int color;

    public void setColor(int argb)
    {
        color = argb;
    }

    public void setImage(Image2D image)
    {
    }

    public void setCrop(int x, int y, int width, int height)
    {
    }

    public void setImageMode(int modeX, int modeY)
    {
    }
}
