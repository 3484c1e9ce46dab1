package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Driving the bus in the race, and the three ends of a level: crash, parked and time up.
 */
public class DrivingTest
{

    @BeforeClass
    public static void startPhone() throws Exception
    {
        Phone.startStopped();
    }

    private static float[] bus()
    {
        return RaceScreen.busController.position;
    }

    @Test
    public void upDrivesForwardAndRightTurnsTheBusToTheRight()
    {
        Phone.race(1);
        Phone.press(Canvas.UP);
        Phone.frames(45);
        assertEquals(0, bus()[0], 0);
        assertTrue(bus()[2] > 4);

        Phone.press(Canvas.RIGHT);
        Phone.frames(20);
        assertTrue(RaceScreen.busController.heading < 0);
        assertTrue(bus()[0] < 0);
    }

    @Test
    public void inReverseUpBacksTheBusAndDownBrakesIt()
    {
        Phone.race(1);
        Phone.view.keyPressed(Canvas.KEY_POUND);
        Phone.press(Canvas.UP);
        Phone.frames(20);
        float z = bus()[2];
        assertTrue(z < 0);

        Phone.releaseKey(Canvas.UP);
        Phone.press(Canvas.DOWN);
        Phone.frames(15);
        z = bus()[2];
        Phone.frames(5);
        assertEquals(z, bus()[2], 0);
    }

    @Test
    public void aWallAPostOrACarInTheWayCrashesTheBus()
    {
        // A wall across the road: a corner of the bus goes into it.
        Phone.race(1);
        Phone.driveTo(100);
        assertEquals(103, RaceScreen.state);
        assertFalse(BusController.running);

        // A post narrower than the bus: only the post's corners go into the bus.
        Phone.race(1);
        Rect post = new Rect();
        post.set(-0.2F, 0.2F, 8, 8.4F);
        World.collisionRects.add(post);
        Phone.driveTo(100);
        assertEquals(103, RaceScreen.state);
        assertTrue(bus()[2] < 4);

        // A car standing in the road.
        Phone.race(1);
        World.objects.add(new TrafficCar(Vec3.create(0, 0, 15), new float[3], Vec3.create(0.75F, 0.75F, 0.75F),
                new Model("car_1", null, null, null, null, null, false), 0));
        Phone.driveTo(100);
        assertEquals(103, RaceScreen.state);
        assertTrue(bus()[2] < 15);
    }

    @Test
    public void stoppingInTheWhiteRectangleClearsTheLevelButDrivingThroughItDoesNot()
    {
        // Level 1's rectangle is 14 long about z 34, and the bus 9.9 long.
        Phone.race(1);
        Phone.driveTo(33);
        assertEquals(101, RaceScreen.state);
        Phone.press(Canvas.DOWN);
        Phone.frames(30);
        assertEquals(102, RaceScreen.state);
    }

    @Test
    public void runningOutOfTimeEndsTheLevel()
    {
        Phone.race(1);
        Phone.frames(MapLoader.timeLimit * 30 - 3);
        assertEquals(101, RaceScreen.state);
        Phone.frames(5);
        assertEquals(103, RaceScreen.state);
    }

    @Test
    public void theMessageShowsUntilTheBusReachesIt()
    {
        Phone.race(1);
        assertEquals(1, World.waypoints.size());
        Phone.driveTo(10);
        assertEquals(1, World.waypoints.size());
        Phone.driveTo(13);
        assertEquals(0, World.waypoints.size());
    }
}
