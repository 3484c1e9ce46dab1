package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renderedideas.platform.GameMIDlet;

import java.io.File;
import java.io.FileWriter;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * MapLoader building the world of a race from its map, and the level's time limit.
 */
public class MapLoaderTest
{

    @BeforeClass
    public static void startPhone() throws Exception
    {
        Phone.startStopped();
    }

    private static void assertRect(float x1, float x2, float z1, float z2, Object rect)
    {
        assertEquals(x1, ((Rect) rect).x1, 0.01F);
        assertEquals(x2, ((Rect) rect).x2, 0.01F);
        assertEquals(z1, ((Rect) rect).y1, 0.01F);
        assertEquals(z2, ((Rect) rect).y2, 0.01F);
    }

    @Test
    public void mapBecomesTheWorld()
    {
        Phone.race(4);

        // Four road pieces and the parking rect; the player is the bus.
        assertEquals(5, World.objects.size());
        assertEquals(6, World.collisionRects.size());
        assertEquals("wall_outer", ((Rect) World.collisionRects.elementAt(0)).name);
        assertRect(-8.5F, -7.5F, -10, 40.5F, World.collisionRects.elementAt(0));

        // The parking model is 4.4 by 14, turned 90 degrees at (32, 32).
        assertEquals(1, World.parkingRects.size());
        assertRect(25, 39, 29.8F, 34.2F, World.parkingRects.elementAt(0));

        assertEquals(1, World.waypoints.size());
        RouteInstruction message = (RouteInstruction) World.waypoints.elementAt(0);
        assertEquals("Turn left then park", message.text);
        assertEquals(12, message.coordinates[2], 0);

        // The bus stands at the map's place, its model 8 long scaled by 0.35 and 3.533.
        assertEquals(0, RaceScreen.busController.position[2], 0);
        assertEquals(8 * 0.35F * 3.533F, RaceScreen.busController.model.dimensions[2], 0.01F);
    }

    @Test
    public void mapWithABadNumberKeepsWhatCameBeforeAndStillGetsItsTimeLimit() throws Exception
    {
        Phone.race(1);
        // Maps on the test classpath come before the game's, so this one stands for map 7.
        File map = new File(MapLoaderTest.class.getResource("/").toURI().getPath(), "maps/map7.map");
        map.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(map);
        writer.write("objects: player,road_straight,car_1,parking_rect\n"
                + "road_straight.1\nposition: (0,0,10)\nrotation: (0,0,0)\nscale: (1,1,1)\n"
                + "car_1\nposition: (4,0,20)\nrotation: (0,0,0)\nscale: (1,1,1)\nattributes: (s=fast)\n"
                + "parking_rect\nposition: (0,0,30)\nrotation: (0,0,0)\nscale: (1,1,1)\n");
        writer.close();
        try
        {
            MapLoader.levelNumber = 7;
            MapLoader.loadLevel();
        }
        finally
        {
            map.delete();
        }
        assertEquals(1, World.objects.size());
        assertTrue(World.objects.elementAt(0) instanceof StaticProp);
        assertEquals(0, World.parkingRects.size());
        assertEquals(19, MapLoader.timeLimit);
    }

    /**
     * Level 4 has 15 seconds; timeMode 20 adds half, and so do touch controls and a phone without
     * multitouch, each rounding down.
     */
    @Test
    public void timeLimitFollowsTheModeTouchAndMultitouch()
    {
        Phone.race(4);
        // The last case is the game's own: timeMode 20, touch and no multitouch.
        int[][] cases = { { 20, 0, 1, 22 }, { 10, 0, 1, 15 }, { 30, 1, 1, 22 }, { 10, 0, 0, 22 }, { 20, 1, 0, 49 } };
        for (int i = 0; i < cases.length; i++)
        {
            Settings.timeMode = cases[i][0];
            RaceScreen.dashboard.touchControls = cases[i][1] == 1;
            GameMIDlet.instance.isMultitouchEnabled = cases[i][2] == 1;
            MapLoader.loadLevel();
            assertEquals("case " + i, cases[i][3], MapLoader.timeLimit);
        }
    }

    @Test
    public void nextLevelHoldsOnlyItsOwnGoalAndMessages()
    {
        Phone.race(1);
        World.waypoints.addElement(new RouteInstruction(new float[] { 0, 0, 40 }, "Stale"));
        MapLoader.levelNumber = 2;
        MapLoader.loadLevel();
        assertEquals(1, World.parkingRects.size());
        assertRect(-2.2F, 2.2F, 25, 39, World.parkingRects.elementAt(0));
        assertEquals(1, World.waypoints.size());
        assertEquals("Go straight and park", ((RouteInstruction) World.waypoints.elementAt(0)).text);
    }
}
