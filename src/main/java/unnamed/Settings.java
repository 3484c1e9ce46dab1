package unnamed;

/**
 * The player's settings: 10, 20 or 30 each.
 */
final class Settings
{

    static int difficulty = 20, timeMode = 20;
}
