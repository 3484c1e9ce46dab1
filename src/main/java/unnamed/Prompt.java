/*
 * Holds one static flag, shown, which starts false until code sets it.
 */
package unnamed;

final class Prompt
{

    static boolean shown;
}
