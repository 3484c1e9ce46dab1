package unnamed;

import com.renderedideas.platform.ObjectList;

import java.io.InputStreamReader;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

/**
 * A model read from "/models/<id>.obj": its "v" and "f" lines, faces split into triangles.
 */
public final class Model
{

    public Appearance[] appearances;
    // Size of the bounding box along x, y and z.
    public float[] dimensions = new float[3];
    private VertexBuffer vertices;
    private TriangleStripArray triangles;

    /**
     * Each vertex becomes (v + offset) * scale; a null offset or scale leaves it as read. texture,
     * material and animation are not read: every model of the game is a plain shape and every
     * caller passes null. isPlayer marks the bus, which reads its file like the others.
     */
    public Model(String id, String texture, String material, float[] offset, float[] scale, String animation, boolean isPlayer)
    {
        ObjectList points = new ObjectList();
        ObjectList indices = new ObjectList();
        try
        {
            InputStreamReader isr = new InputStreamReader(Model.class.getResourceAsStream("/models/" + id + ".obj"));
            String line;
            while ((line = MapLoader.readLine(isr)) != null)
            {
                String[] fields = MapLoader.splitString(line.trim(), " ");
                if (fields[0].equals("v"))
                {
                    for (int i = 0; i < 3; i++)
                    {
                        float value = Float.parseFloat(fields[i + 1]);
                        value += offset == null ? 0 : offset[i];
                        points.add(new Float(value * (scale == null ? 1 : scale[i])));
                    }
                }
                else if (fields[0].equals("f"))
                {
                    // A face of n corners is the fan of n - 2 triangles around its first corner.
                    for (int i = 3; i < fields.length; i++)
                    {
                        indices.add(vertexIndex(fields[1]));
                        indices.add(vertexIndex(fields[i - 1]));
                        indices.add(vertexIndex(fields[i]));
                    }
                }
            }
            isr.close();
        }
        catch (Exception e)
        {
            throw new RuntimeException("Cannot load model " + id + ": " + e);
        }
        build(points, indices);
    }

    //"7", "7/2" and "7/2/5" all name vertex 7, counted from 1.
    private static Integer vertexIndex(String field)
    {
        int slash = field.indexOf('/');
        return new Integer(Integer.parseInt(slash == -1 ? field : field.substring(0, slash)) - 1);
    }

    /**
     * Sets the dimensions and the M3G geometry. Positions are stored as shorts scaled to fit the
     * largest coordinate.
     */
    private void build(ObjectList points, ObjectList indices)
    {
        int count = points.size() / 3;
        float largest = 0;
        for (int axis = 0; axis < 3; axis++)
        {
            float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
            for (int i = axis; i < points.size(); i += 3)
            {
                float value = ((Float) points.elementAt(i)).floatValue();
                min = Math.min(min, value);
                max = Math.max(max, value);
                largest = Math.max(largest, Math.abs(value));
            }
            dimensions[axis] = max - min;
        }

        float step = largest == 0 ? 1 : largest / Short.MAX_VALUE;
        short[] positions = new short[points.size()];
        for (int i = 0; i < positions.length; i++)
        {
            positions[i] = (short) Math.floor(((Float) points.elementAt(i)).floatValue() / step + 0.5);
        }
        VertexArray array = new VertexArray(count, 3, 2);
        array.set(0, count, positions);
        vertices = new VertexBuffer();
        vertices.setPositions(array, step, null);

        int[] triangleIndices = new int[indices.size()];
        int[] stripLengths = new int[indices.size() / 3];
        for (int i = 0; i < triangleIndices.length; i++)
        {
            triangleIndices[i] = ((Integer) indices.elementAt(i)).intValue();
        }
        for (int i = 0; i < stripLengths.length; i++)
        {
            stripLengths[i] = 3;
        }
        triangles = new TriangleStripArray(triangleIndices, stripLengths);

        appearances = new Appearance[] { new Appearance() };
        appearances[0].setPolygonMode(new PolygonMode());
    }

    public void render(Graphics3D g3D, Transform transform)
    {
        g3D.render(vertices, triangles, appearances[0], transform);
    }
}
