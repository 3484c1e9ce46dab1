package unnamed;

/**
 * Shared boxed Integer constants; code405 is the same object as code405Cache.
 */
public final class EventCodes
{

    public static final Integer code402 = new Integer(402);
    public static final Integer code403 = new Integer(403);
    public static final Integer code404 = new Integer(404);
    private static Integer code405Cache = new Integer(405);
    public static final Integer code405 = code405Cache;

    public static final Integer code408 = new Integer(408);
    public static final Integer code409 = new Integer(409);
    public static final Integer code410 = new Integer(410);
}
