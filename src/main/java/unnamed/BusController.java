package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

/**
 * Drives the bus from RaceScreen's throttle and steering, and ends the level when it crashes,
 * parks or runs out of time.
 */
public final class BusController
{

    public static boolean running, inputLocked;
    // 0 drives forward, 1 in reverse.
    public static int pumpLevel;

    public float[] position = new float[3];
    public Model model;
    public Appearance appearance;
    public boolean braking;
    // Degrees about the vertical axis; 0 faces +z.
    float heading;
    private float speed, elapsed;
    private final Transform transform = new Transform();

    // Map units a second at a speed of 1.
    private static final float SPEED_SCALE = 10;
    // Degrees a second that a full turn of the wheel gives at a speed of 1, before damping.
    private static final float TURN_RATE = 160;
    // Below this speed the bus counts as stopped.
    private static final float STOPPED = 0.05F;
    // The polygon test works in whole points, so map units are taken in hundredths.
    private static final float POINTS_PER_UNIT = 100;
    private static final int CRASHED = 0, TIME_UP = 1;

    /**
     * The bus stands at pos facing rot[1], stopped and in the forward gear. The model already
     * holds the scale.
     */
    public void setup(float[] pos, float[] rot, float[] scale, Model model)
    {
        position = pos;
        heading = rot[1];
        this.model = model;
        appearance = model.appearances[0];
        speed = 0;
        elapsed = 0;
        braking = false;
        pumpLevel = 0;
        running = true;
        inputLocked = false;
        RaceScreen.dashboard.setPump(pumpLevel);
        RaceScreen.dashboard.setActive(true);
    }

    /**
     * The time left counts from MapLoader.timeLimit, which the load works out after the bus is
     * placed.
     */
    public void update()
    {
        if (!running)
        {
            return;
        }
        float deltaTime = RaceScreen.deltaTime;
        if (braking)
        {
            speed = MathUtil.approach(speed, 0, RaceScreen.brakeDecel / SPEED_SCALE * deltaTime);
        }
        else
        {
            speed = RaceScreen.throttle * RaceScreen.speedLimit;
        }
        // Steering to the right (positive) turns toward -x, and reversing turns the other way.
        heading -= RaceScreen.steerAngle * speed * RaceScreen.steerDamping * TURN_RATE * deltaTime;
        move(deltaTime);
        elapsed += deltaTime;

        float[][] corners = footprint();
        if (crashed(corners))
        {
            Sounds.play(SoundId.crashSmall);
            gameOver(CRASHED);
        }
        else if (Math.abs(speed) < STOPPED && parked(corners))
        {
            inputLocked = true;
            Sounds.play(SoundId.easeStop);
            RaceScreen.instance.showLevelClear();
        }
        else if (elapsed >= MapLoader.timeLimit)
        {
            gameOver(TIME_UP);
        }
    }

    private void move(float deltaTime)
    {
        float step = speed * SPEED_SCALE * deltaTime;
        position[0] += MathUtil.sin(heading) * step;
        position[2] += MathUtil.cos(heading) * step;
    }

    private void gameOver(int message)
    {
        running = false;
        RaceScreen.instance.showGameOver(message);
    }

    /**
     * The corners of the bus on the ground as {x, z}, in order round its edge, counter-clockwise
     * with z up.
     */
    float[][] footprint()
    {
        float halfWidth = model.dimensions[0] / 2, halfLength = model.dimensions[2] / 2;
        float[][] corners = { { -halfWidth, -halfLength }, { halfWidth, -halfLength }, { halfWidth, halfLength },
                { -halfWidth, halfLength } };
        for (int i = 0; i < 4; i++)
        {
            float x = position[0] + corners[i][0], z = position[2] + corners[i][1];
            corners[i][0] = MathUtil.rotateX(position[0], position[2], x, z, heading);
            corners[i][1] = MathUtil.rotateY(position[0], position[2], x, z, heading);
        }
        return corners;
    }

    //A collision rect or a traffic car overlaps the bus.
    private boolean crashed(float[][] corners)
    {
        Point[] polygon = new Point[4];
        for (int i = 0; i < 4; i++)
        {
            polygon[i] = new Point(corners[i][0] * POINTS_PER_UNIT, corners[i][1] * POINTS_PER_UNIT);
        }
        for (int i = 0; i < World.collisionRects.size(); i++)
        {
            if (overlaps((Rect) World.collisionRects.elementAt(i), corners, polygon))
            {
                return true;
            }
        }
        for (int i = 0; i < World.objects.size(); i++)
        {
            Object object = World.objects.elementAt(i);
            if (object instanceof TrafficCar && overlaps(((TrafficCar) object).bounds, corners, polygon))
            {
                return true;
            }
        }
        return false;
    }

    //A corner of the bus is in the rect, or a corner of the rect is in the bus.
    private static boolean overlaps(Rect rect, float[][] corners, Point[] polygon)
    {
        float[][] rectCorners = { { rect.x1, rect.y1 }, { rect.x2, rect.y1 }, { rect.x2, rect.y2 }, { rect.x1, rect.y2 } };
        for (int i = 0; i < 4; i++)
        {
            if (rect.contains(corners[i][0], corners[i][1])
                    || MathUtil.isInsidePolygon(new Point(rectCorners[i][0] * POINTS_PER_UNIT, rectCorners[i][1] * POINTS_PER_UNIT), polygon))
            {
                return true;
            }
        }
        return false;
    }

    //All four corners of the bus are in one parking rect.
    private static boolean parked(float[][] corners)
    {
        for (int i = 0; i < World.parkingRects.size(); i++)
        {
            Rect rect = (Rect) World.parkingRects.elementAt(i);
            int inside = 0;
            for (int j = 0; j < 4; j++)
            {
                if (rect.contains(corners[j][0], corners[j][1]))
                {
                    inside++;
                }
            }
            if (inside == 4)
            {
                return true;
            }
        }
        return false;
    }

    //Under the level-clear panel the bus rolls to a stop.
    public static void coast()
    {
        BusController bus = RaceScreen.busController;
        bus.speed = MathUtil.approach(bus.speed, 0, RaceScreen.brakeDecel / SPEED_SCALE * RaceScreen.deltaTime);
        bus.move(RaceScreen.deltaTime);
    }

    public void brake()
    {
        braking = true;
        Sounds.play(SoundId.brakes);
    }

    //Drives in the gear the pump set; RaceScreen clears the held flags when the key is let go.
    public void release()
    {
        if (pumpLevel == 0)
        {
            RaceScreen.accelHeld = true;
        }
        else
        {
            RaceScreen.brakeHeld = true;
        }
    }

    //Switches between the forward and the reverse gear.
    public static void pump()
    {
        pumpLevel = 1 - pumpLevel;
    }

    public void render(Graphics3D g3D)
    {
        transform.setIdentity();
        transform.postTranslate(position[0], position[1], position[2]);
        transform.postRotate(heading, 0, 1, 0);
        model.render(g3D, transform);
    }

    //The whole seconds left, at the top of the screen.
    public void paint(Graphics g)
    {
        String text = "TIME " + (int) Math.ceil(Math.max(0, MapLoader.timeLimit - elapsed));
        Util.font.drawString(text, g, GameView.screenWidth / 2 - Util.font.stringWidth(text) / 2, 2);
    }
}
