/*
 * Translates f constants to switch case numbers, ascii to 1 and utf to 2; a constant missing at
 * run time leaves its slot at 0.
 */
package org.jsoup.nodes;

/**
 * Maps {@link f} constants to switch case numbers.
 */
public abstract class e {
    public static final int[] $SwitchMap$org$jsoup$nodes$f = new int[f.values().length];

    static {
        try {
            $SwitchMap$org$jsoup$nodes$f[f.ascii.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$jsoup$nodes$f[f.utf.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
