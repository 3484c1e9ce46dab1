/*
 * Holds seven boxed Integer constants, each created once at class load, so every use shares the
 * same Integer instance.
 */
package unnamed;

/**
 * Shared boxed Integer constants.
 */
public final class EventCodes
{

    public static final Integer code402 = new Integer(402);
    public static final Integer code403 = new Integer(403);
    public static final Integer code404 = new Integer(404);
    public static final Integer code405 = new Integer(405);

    public static final Integer code408 = new Integer(408);
    public static final Integer code409 = new Integer(409);
    public static final Integer code410 = new Integer(410);
}
