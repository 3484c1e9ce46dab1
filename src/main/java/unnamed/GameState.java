/*
 * Static game-wide fields: two int countdowns and a flag, starting zero and false.
 */
package unnamed;

final class GameState
{

    static int accelerationCountdown, initialAccelerationCountdown;
    static boolean stopReached;
}
