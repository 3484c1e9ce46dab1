package unnamed;

/**
 * A car that drives straight along its heading.
 */
public final class TrafficCar extends StaticProp
{

    public String name;

    //speed is in map units a second.
    public TrafficCar(float[] pos, float[] rot, float[] scale, Model model, float speed)
    {
        super(pos, rot, scale, model);
        this.speed = speed;
    }

    public void update()
    {
        float step = speed * RaceScreen.deltaTime;
        position[0] += MathUtil.sin(rotation[1]) * step;
        position[2] += MathUtil.cos(rotation[1]) * step;
        place();
    }
}
