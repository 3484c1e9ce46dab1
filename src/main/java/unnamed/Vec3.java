package unnamed;

/**
 * Operations on three-component vectors held in float arrays.
 */
public final class Vec3
{

    public static float[] create(float x, float y, float z)
    {
        return new float[] { x, y, z };
    }

    public static void copy(float[] src, float[] dst)
    {
        System.arraycopy(src, 0, dst, 0, 3);
    }

    //Scales v in place, each axis by its own factor.
    public static void scale(float sx, float sy, float sz, float[] v)
    {
        v[0] *= sx;
        v[1] *= sy;
        v[2] *= sz;
    }

    //Returns a new vector, v times s.
    public static float[] scaled(float s, float[] v)
    {
        return create(v[0] * s, v[1] * s, v[2] * s);
    }

    public static void subtract(float[] a, float[] b, float[] out)
    {
        out[0] = a[0] - b[0];
        out[1] = a[1] - b[1];
        out[2] = a[2] - b[2];
    }

    public static float length(float[] v)
    {
        return (float) Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
    }
}
