package unnamed;

import com.renderedideas.platform.ObjectList;

import javax.microedition.m3g.Graphics3D;

/**
 * What the current level holds. MapLoader fills the lists; RaceScreen renders and updates them.
 */
public final class World
{

    public static ObjectList objects = new ObjectList();
    public static ObjectList collisionRects = new ObjectList();
    public static ObjectList parkingRects = new ObjectList();
    // The map's messages, shown as the bus nears them.
    public static ObjectList waypoints = new ObjectList();
    public static ObjectList models = new ObjectList();
    public static ObjectList scene;
    public static ItemContainer messageQueue;

    /**
     * RaceScreen.release drops the scene and the message queue, so each race sets them up again.
     */
    public World()
    {
        scene = new ObjectList();
        messageQueue = new ItemContainer();
    }

    public static void render(Graphics3D g3D)
    {
        for (int i = 0; i < objects.size(); i++)
        {
            GameObject object = (GameObject) objects.elementAt(i);
            if (object.visible)
            {
                object.render(g3D);
            }
        }
    }

    public void update()
    {
        for (int i = 0; i < objects.size(); i++)
        {
            ((GameObject) objects.elementAt(i)).update();
        }
    }
}
