/*
 * Orders short arrays lexicographically with signed elements, so {-3} comes before {2}. The first
 * unequal element decides. When one array is a prefix of the other, as with {5} and {5, -1}, the
 * shorter sorts first.
 */
package primitives;

import java.util.Comparator;

public enum ShortArrayComparator implements Comparator<short[]> {
    INSTANCE;

    @Override
    public final String toString() {
        return "Shorts.lexicographicalComparator()";
    }

    @Override // java.util.Comparator
    public final int compare(short[] first, short[] second) {
        int min = Math.min(first.length, second.length);
        for (int i = 0; i < min; i++) {
            int compare = Short.compare(first[i], second[i]);
            if (compare != 0) {
                return compare;
            }
        }
        // Both lengths are non-negative, so this difference cannot overflow an int.
        return first.length - second.length;
    }
}
