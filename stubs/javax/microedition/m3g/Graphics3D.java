/*
 * Stand-in for M3G (JSR 184), the phone's 3D renderer, which no registry serves. It holds only
 * what this game calls; Graphics3D.clear fills the bound lcdui Graphics with the background's colour and draws no 3D.
 */
package javax.microedition.m3g;

import javax.microedition.lcdui.Graphics;

public class Graphics3D
{
    private static Graphics3D instance;
    private Graphics target;
    private int viewportX, viewportY, viewportWidth, viewportHeight;

    private Graphics3D()
    {
    }

    public static Graphics3D getInstance()
    {
        if (instance == null)
        {
            instance = new Graphics3D();
        }
        return instance;
    }

    public void bindTarget(Object target, boolean depthBuffer, int hints)
    {
        this.target = (Graphics) target;
    }

    public void releaseTarget()
    {
        target = null;
    }

    public void setViewport(int x, int y, int width, int height)
    {
        viewportX = x;
        viewportY = y;
        viewportWidth = width;
        viewportHeight = height;
    }

    public void setCamera(Camera camera, Transform transform)
    {
    }

    public int addLight(Light light, Transform transform)
    {
        return 0;
    }

    public void clear(Background background)
    {
        target.setColor(background == null ? 0 : background.color & 0xFFFFFF);
        target.fillRect(viewportX, viewportY, viewportWidth, viewportHeight);
    }

    public void render(VertexBuffer vertices, IndexBuffer triangles, Appearance appearance, Transform transform)
    {
    }
}
