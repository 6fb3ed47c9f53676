package app.util;

/**
 * String helpers for the Java side.
 */
public final class Strings {

    private Strings() {
    }

    /** Joins the two texts; a null one reads as "null", as string concatenation does. */
    public static String concat(String first, Object second) {
        return String.valueOf(first) + second;
    }
}
