package unnamed;

/**
 * What MapLoader works out for the level it loads.
 */
final class LevelSettings
{

    //In seconds.
    int timeLimit;
}
