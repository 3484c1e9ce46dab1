package unnamed;

/**
 * A point on the screen, in whole pixels.
 */
public final class Point
{

    public int x, y;

    public Point()
    {
    }

    public Point(float x, float y)
    {
        this.x = (int) x;
        this.y = (int) y;
    }

    /**
     * Moves from toward to by at most rate pixels on each axis, landing on it exactly, and returns
     * from.
     */
    public static Point lerp(Point from, Point to, float rate)
    {
        from.x = (int) MathUtil.approach(from.x, to.x, rate);
        from.y = (int) MathUtil.approach(from.y, to.y, rate);
        return from;
    }
}
