/*
 * Float helpers that work in degrees. Sine and cosine come from 91-entry tables filled once at
 * class load and extended to the full circle through normalizeAngle and quarter-turn identities.
 * Alongside these are interpolation, stepping toward a value, rotation about an origin, a
 * convex-polygon containment test, and the one-row growth that FrameAnimation.addSequence uses for
 * its jagged arrays.
 */
package unnamed;

import com.renderedideas.platform.AnimationFrame;

public final class MathUtil
{

    /**
     * Index i holds the value for i whole degrees, covering 0 to 90 inclusive.
     */
    private static float[] sinTable = new float[91],
            cosTable = new float[91],
            tanTable = new float[91];

    static
    {
        for (int i = 0; i <= 90; i++)
        {
            MathUtil.sinTable[i] = (float) Math.sin(Math.toRadians(i));
            MathUtil.cosTable[i] = (float) Math.cos(Math.toRadians(i));
            MathUtil.tanTable[i] = (float) Math.tan(Math.toRadians(i));
        }
    }

//Returns a copy of the array with one extra row. The contents of the previous array are retained.
    public static AnimationFrame[][] expandFrameRows(AnimationFrame[][] oldArray, int length)
    {
        // The result has exactly one more row than oldArray, and its new last row is null for
        // addSequence to fill. The existing rows are copied by reference.
        AnimationFrame[][] newArray = new AnimationFrame[oldArray.length + 1][];
        System.arraycopy(oldArray, 0, newArray, 0, oldArray.length);
        return newArray;

    }

//Returns a copy of the array with one extra row. The contents of the previous array are retained.
    public static int[][] expandIntRows(int[][] oldArray, int length)
    {
        // Same growth for the per-frame duration rows, so they stay parallel with the frame rows.
        int[][] newArray = new int[oldArray.length + 1][];
        System.arraycopy(oldArray, 0, newArray, 0, oldArray.length);
        return newArray;

    }

    /**
     * mu 0 gives start and mu 1 gives end, e.g. lerp(10, 20, 0.25) = 12.5. Values of mu outside 0
     * to 1 extrapolate.
     */
    public static float lerp(float start, float end, float mu)
    {
        return (start + mu * (end - start));
    }

    /**
     * The angle is wrapped into [0, 360), angles above 90 use sin(a) = cos(a − 90), and the int
     * index drops any fraction. Example: sin(450) wraps to 90 and gives 1; sin(200) becomes
     * cos(110), then −sin(20).
     */
    public static float sin(float angle)
    {
        angle = normalizeAngle(angle);

        //Now, angle is between 0-90
        if (angle > 90)
        {
            return cos(angle - 90);
        }
        else
        {
            return sinTable[(int) angle];
        }
    }

    /**
     * Above 90 this uses cos(a) = −sin(a − 90). For example, cos(180) becomes −sin(90) = −1, and
     * cos(270) becomes −sin(180), then −cos(90), which is about 0.
     */
    public static float cos(float angle)
    {
        angle = normalizeAngle(angle);

        //Now, angle is between 0-90
        if (angle > 90)
        {
            return -sin(angle - 90);
        }
        else
        {
            return cosTable[(int) angle];
        }

    }

//Returns the given percentage of a value.
    public static int percentOf(int integer, int percentage)
    {
        // Integer division truncates, e.g. percentOf(7, 50) = 3. A large product can overflow int
        // before the division.
        return (integer * percentage) / 100;
    }

    /**
     * Maps any angle into [0, 360): 725 gives 5, −30 gives 330, and −360 first becomes 360 and is
     * then set to 0.
     */
    public static float normalizeAngle(float angle)
    {
        if (angle >= 360)
        {
            angle -= ((int) (angle / 360)) * 360;
        }

//Check for -ve angles.
        if (angle < 0)
        {
            angle += (360 * ((int) ((-angle / 360) + 1)));

            if (angle == 360)
            {
                angle = 0;
            }
        }

        return angle;
    }

    /**
     * Moves target one step of speed toward current and clamps so it never passes it. Example:
     * approach(0, 10, 3) = 3 and approach(9, 10, 3) = 10.
     */
    public static float approach(float target, float current, float speed)
    {
        if (target == current)
        {
            return target;
        }

        int dir = 1;

        if (current < target)
        {
            dir = -1;
        }

        target = target + (dir * speed);

        if ((dir == 1 && target >= current) || (dir == -1 && target <= current))
        {
            target = current;
        }

        return target;
    }

    /**
     * Counts the edges that have v strictly on their left, where the cross product is > 0, and
     * returns true only if every edge does. That means strictly inside a convex polygon listed
     * counter-clockwise in y-up axes. Points on an edge, or vertices listed clockwise, give false,
     * and an empty array gives true.
     */
    public static boolean isInsidePolygon(Point v, Point[] verts)
    {
        int n = 0;
        int i, j;

        for (i = 0, j = verts.length - 1; i < verts.length; j = i++)
        {
            if (((verts[i].x - verts[j].x) * (v.y - verts[j].y)
                    - (verts[i].y - verts[j].y) * (v.x - verts[j].x)) > 0)
            {
                ++n;
            }
        }
        if (n == verts.length)
        {
            return true;
        }

        return false;
    }

    /**
     * Rotation by angle degrees through the table sin and cos. Origin (0,0), point (1,0) and angle
     * 90 give x ≈ 0 here and y = −1 from rotateY, a clockwise turn with y up.
     */
    public static float rotateX(float originX, float originY, float pointX, float pointY, float angle)
    {
        return originX + (pointX - originX) * MathUtil.cos(angle) + (pointY - originY) * MathUtil.sin(angle);
    }

    public static float rotateY(float originX, float originY, float pointX, float pointY, float angle)
    {
        return originY - (pointX - originX) * MathUtil.sin(angle) + (pointY - originY) * MathUtil.cos(angle);
    }

    //Shifts each character down by 131.
    public static String decodeString(String encoded)
    {
        String str = "";

        for (int i = 0; i < encoded.length(); ++i)
        {
            int byteVal = encoded.charAt(i);
            byteVal -= 131;
            str = str + (char) byteVal;
        }

        return str;
    }
}
