package unnamed;

/**
 * The ids the game's sounds are added and played under.
 */
final class SoundId
{

    static final int ambient = 0, brakes = 1, crashSmall = 2, easeStop = 3, engine = 4, idle = 5, keyStart = 6;
}
