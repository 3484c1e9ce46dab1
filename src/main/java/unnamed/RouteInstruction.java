/*
 * Holds one route step, its coordinates and text, plus direction symbols and a park flag derived
 * from keywords in that text, and static helpers that test for blank strings and cut a platform
 * string at its first ';' after any '/'.
 */
package unnamed;

public class RouteInstruction {

    float[] coordinates;
    String text;
    String primaryDirection;
    String secondaryDirection;
    boolean parkNearby;

    public RouteInstruction(float[] coordinates, String text) {
        this.coordinates = coordinates;
        this.text = text;
        primaryDirection = directionFor(text.toLowerCase());
        // On this second call primaryDirection is already set, so its keyword is skipped and the
        // next one in the order left, right, straight, u turn is taken. For example, "left then
        // right" gives "@" then "$", and "left" alone gives null.
        secondaryDirection = directionFor(text.toLowerCase());
        parkNearby = text.toLowerCase().indexOf("park") != -1;
    }

    private String directionFor(String text) {
        // Matching is by substring on lower-cased text, so "leftover" also counts as left.
        if (text.indexOf("left") != -1 && !"@".equals(primaryDirection)) {
            return "@";
        }
        if (text.indexOf("right") != -1 && !"$".equals(primaryDirection)) {
            return "$";
        }
        if (text.indexOf("straight") != -1 && !"#".equals(primaryDirection)) {
            return "#";
        }
        if (text.indexOf("u turn") != -1 && !"%".equals(primaryDirection)) {
            return "%";
        }
        return null;
    }

    public static boolean isBlank(String name) {
        if (name == null || name.trim().length() == 0) {
            return true;
        }
        return false;
    }

    public static String parsePlatform(String platform) {
        if (isBlank(platform)) {
            throw new IllegalArgumentException("Platform must not be emoty.");
        } else {
            int i = platform.indexOf('/');
            if (i != -1) {
                // The result of this call is discarded; the text before '/' stays in place.
                platform.substring(0, i);
                // The ';' search starts at the '/', so "a/b;c" becomes "a/b" and "a;b" becomes
                // "a".
                i = platform.indexOf(';', i);
                if (i != -1) {
                    platform = platform.substring(0, i);
                }
            } else {
                i = platform.indexOf(';');
                if (i != -1) {
                    platform = platform.substring(0, i);
                }
            }
        }
        return platform;
    }

    private RouteInstruction() {

    }

}
