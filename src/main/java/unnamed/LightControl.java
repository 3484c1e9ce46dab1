package unnamed;

/**
 * Base of the classes that drive the phone's backlight.
 */
public abstract class LightControl
{
}
