/*
 * Orders byte arrays lexicographically, treating bytes as signed, so -1 sorts before 1. The first
 * differing position decides the order. Failing that, the shorter array comes first, so {1, 2}
 * sorts before {1, 2, 3}.
 */
package primitives;

import java.util.Comparator;

public enum ByteArrayComparator implements Comparator<byte[]> {
    INSTANCE;

    @Override
    public final String toString() {
        return "SignedBytes.lexicographicalComparator()";
    }

    @Override // java.util.Comparator
    public final int compare(byte[] first, byte[] second) {
        int min = Math.min(first.length, second.length);
        for (int i = 0; i < min; i++) {
            int compare = Byte.compare(first[i], second[i]);
            if (compare != 0) {
                return compare;
            }
        }
        return first.length - second.length;
    }
}
