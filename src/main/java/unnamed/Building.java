/*
 * A StaticProp made from position, rotation, scale and model, adding nothing.
 */
package unnamed;

public final class Building extends StaticProp
{

    public Building(float[] pos, float[] rot, float[] scale, Model model)
    {
        super(pos, rot, scale, model);
    }
}
