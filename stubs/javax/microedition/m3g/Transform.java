/*
 * Stand-in for M3G (JSR 184), the phone's 3D renderer, which no registry serves. It holds only
 * what this game calls; it keeps no matrix and draws no 3D.
 */
package javax.microedition.m3g;

public class Transform
{
    public void setIdentity()
    {
    }

    public void postTranslate(float tx, float ty, float tz)
    {
    }

    public void postRotate(float angle, float ax, float ay, float az)
    {
    }

    public void postScale(float sx, float sy, float sz)
    {
    }
}
