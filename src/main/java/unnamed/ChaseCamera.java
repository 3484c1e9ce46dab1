package unnamed;

import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Transform;

/**
 * Follows the bus from behind, above it and looking down at it. angle turns it round the bus in
 * 90 degree steps.
 */
public final class ChaseCamera
{

    public static Transform transform = new Transform();
    public Camera camera = new Camera();
    public int angle;
    // 0 until the first update, which puts the camera straight in its place; later updates ease it.
    public int state;
    private final float[] eye = new float[3];

    private static final float DISTANCE = 14, HEIGHT = 6, PITCH = 20, EASE = 0.2F;

    public ChaseCamera()
    {
        camera.setPerspective(60, (float) GameView.screenWidth / GameView.screenHeight, 1, 1000);
    }

    public void update()
    {
        BusController bus = RaceScreen.busController;
        float around = bus.heading + angle;
        float[] target = Vec3.create(bus.position[0] - MathUtil.sin(around) * DISTANCE, bus.position[1] + HEIGHT,
                bus.position[2] - MathUtil.cos(around) * DISTANCE);
        for (int i = 0; i < 3; i++)
        {
            eye[i] = state == 0 ? target[i] : MathUtil.lerp(eye[i], target[i], EASE);
        }
        state = 1;

        transform.setIdentity();
        transform.postTranslate(eye[0], eye[1], eye[2]);
        transform.postRotate(around + 180, 0, 1, 0);
        transform.postRotate(-PITCH, 1, 0, 0);
    }
}
