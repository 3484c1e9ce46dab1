package unnamed;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

/**
 * An object placed by the map: it draws its model at its place, heading and scale.
 */
public class StaticProp extends GameObject
{

    // Per axis; the model is shared by every object placed with it.
    private final float[] scales;

    public StaticProp(float[] pos, float[] rot, float[] scale, Model model)
    {
        position = pos;
        rotation = rot;
        scales = scale;
        this.model = model;
        visible = true;
        transform = new Transform();
        bounds = new Rect();
        place();
    }

    /**
     * Builds the transform, and bounds around the position from the model's scaled size and
     * heading.
     */
    final void place()
    {
        transform.setIdentity();
        transform.postTranslate(position[0], position[1], position[2]);
        transform.postRotate(rotation[1], 0, 1, 0);
        transform.postRotate(rotation[0], 1, 0, 0);
        transform.postRotate(rotation[2], 0, 0, 1);
        transform.postScale(scales[0], scales[1], scales[2]);
        bounds.setAround(position[0], position[2], model.dimensions[0] * scales[0] / 2,
                model.dimensions[2] * scales[2] / 2, rotation[1]);
    }

    public void render(Graphics3D g3D)
    {
        model.render(g3D, transform);
    }

    public void update()
    {
    }

    public void onAnimationEnd()
    {
    }
}
