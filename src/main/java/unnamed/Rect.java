package unnamed;

/**
 * An axis-aligned rectangle on the ground: x1 to x2 across x and y1 to y2 across z.
 */
public final class Rect
{

    public float x1, x2, y1, y2;
    public String name;

    public void set(float x1, float x2, float y1, float y2)
    {
        this.x1 = x1;
        this.x2 = x2;
        this.y1 = y1;
        this.y2 = y2;
    }

    /**
     * Sets the box around (x, z) that holds a rectangle of the given half extents turned angle
     * degrees about the vertical axis.
     */
    public void setAround(float x, float z, float halfWidth, float halfDepth, float angle)
    {
        float cos = Math.abs(MathUtil.cos(angle)), sin = Math.abs(MathUtil.sin(angle));
        set(x - halfWidth * cos - halfDepth * sin, x + halfWidth * cos + halfDepth * sin,
                z - halfDepth * cos - halfWidth * sin, z + halfDepth * cos + halfWidth * sin);
    }

    //Points on the edge are inside.
    public boolean contains(float x, float y)
    {
        return x >= x1 && x <= x2 && y >= y1 && y <= y2;
    }

    public String toString()
    {
        return name + " x: " + x1 + " to " + x2 + ", z: " + y1 + " to " + y2;
    }
}
