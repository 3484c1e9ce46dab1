/*
 * Holds one static flag, shown, which starts false.
 */
package unnamed;

final class Banner
{

    static boolean shown;
}
