/*
 * Checks the MathUtil rules that driving uses: angle folding and trigonometry in degrees, stepping
 * toward a goal, and a point-in-polygon test that depends on winding. It also checks how
 * RouteInstruction turns message text into direction symbols and a park flag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The angle, approach and polygon rules that driving rests on.
 */
public class MathUtilTest
{

    @Test
    public void anglesFoldIntoWholeDegreesOfOneTurn()
    {
        // Angles fold into 0 up to but not including 360: 725 becomes 5, -30 becomes 330, and -360
        // becomes 0.
        assertEquals(5, MathUtil.normalizeAngle(725), 0);
        assertEquals(330, MathUtil.normalizeAngle(-30), 0);
        assertEquals(0, MathUtil.normalizeAngle(-360), 0);
        assertEquals(-MathUtil.sin(20), MathUtil.sin(200), 1e-6);
        assertEquals(-1, MathUtil.cos(180), 1e-6);
        // sin(45.9) equals sin(45) exactly, so the fraction of a degree is dropped before the
        // lookup.
        assertEquals(MathUtil.sin(45), MathUtil.sin(45.9F), 0);

        // Turning +z by 90 degrees gives +x, the heading the bus and the cars drive along.
        assertEquals(1, MathUtil.rotateX(0, 0, 0, 1, 90), 1e-6);
        assertEquals(0, MathUtil.rotateY(0, 0, 0, 1, 90), 1e-6);
    }

    @Test
    public void approachStepsTowardTheGoalWithoutOvershooting()
    {
        // Each call moves at most rate toward the goal, so 0 becomes 3 and 10 becomes 7. From 9
        // the step lands on 10, not 12, and the same holds going negative.
        assertEquals(3, MathUtil.approach(0, 10, 3), 0);
        assertEquals(7, MathUtil.approach(10, 0, 3), 0);
        assertEquals(10, MathUtil.approach(9, 10, 3), 0);
        assertEquals(-10, MathUtil.approach(-9, -10, 3), 0);
    }

    @Test
    public void onlyPointsStrictlyInsideACounterClockwisePolygonAreInside()
    {
        // The corners are listed counterclockwise, with y pointing up.
        Point[] square = { new Point(0, 0), new Point(10, 0), new Point(10, 10), new Point(0, 10) };
        assertTrue(MathUtil.isInsidePolygon(new Point(5, 5), square));
        // (10, 5) lies on the right edge, and an edge point counts as outside.
        assertFalse(MathUtil.isInsidePolygon(new Point(10, 5), square));
        assertFalse(MathUtil.isInsidePolygon(new Point(15, 5), square));

        Point[] clockwise = { square[3], square[2], square[1], square[0] };
        // The same square listed in reverse puts even its centre outside, so the winding order
        // matters.
        assertFalse(MathUtil.isInsidePolygon(new Point(5, 5), clockwise));
    }

    @Test
    public void messageTextGivesItsDirectionSymbols()
    {
        // The first direction word gives the primary symbol and the second gives the secondary.
        // Upper-case LEFT still matches, and with no "park" in the text, parkNearby stays false.
        RouteInstruction both = new RouteInstruction(new float[3], "Go right then LEFT");
        assertEquals("@", both.primaryDirection);
        assertEquals("$", both.secondaryDirection);
        assertFalse(both.parkNearby);

        // "u turn" gives "%" with no second direction, and "park" sets parkNearby.
        RouteInstruction uTurn = new RouteInstruction(new float[3], "Make a u turn then park");
        assertEquals("%", uTurn.primaryDirection);
        assertEquals(null, uTurn.secondaryDirection);
        assertTrue(uTurn.parkNearby);

        assertEquals("#", new RouteInstruction(new float[3], "Straight on").primaryDirection);
        // Text with no direction word gives a null symbol.
        assertEquals(null, new RouteInstruction(new float[3], "Stop").primaryDirection);
    }
}
