/*
 * Stand-in for M3G (JSR 184), the phone's 3D renderer, which no registry serves. It holds only
 * what this game calls and draws no 3D.
 */
package javax.microedition.m3g;

public class Light
{
    public static final int AMBIENT = 128;

    public void setMode(int mode)
    {
    }

    public void setColor(int rgb)
    {
    }

    public void setIntensity(float intensity)
    {
    }
}
