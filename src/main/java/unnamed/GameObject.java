package unnamed;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

/**
 * Base for world and scene objects. FrameAnimation calls onAnimationEnd when its repeat count runs
 * out. position and rotation hold three components each.
 */
public abstract class GameObject
{

    //Calls the specific rendering routine.
    public abstract void render(Graphics3D g3D);

    //Implements the updating related operation.
    public abstract void update();

    //Notifies the implementing class of an end of animation event.
    public abstract void onAnimationEnd();
    public Rect bounds;
    public Transform transform;
    public Model model;
    public boolean visible;
    public int timer;
    public int stage;
    public FrameAnimation animation;
    public float[] position = new float[3];
    public float[] rotation = new float[3];
    public float scale;
    public int layer;
    public float speed;
}
