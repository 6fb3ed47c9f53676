/*
 * A fixed-size List<Short> view of the range [start, end) of a short array, made without copying.
 * Reads and set go straight to the shared array, so writes show up in the array and in every view
 * over it. subList makes further views on the same array with shifted bounds. equals and hashCode
 * follow the List contract, so a view is equal to any List holding the same Short values in the
 * same order.
 */
package primitives;

import com.google.common.base.Preconditions;
import com.google.common.primitives.Shorts;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class ShortArrayView extends AbstractList<Short> implements RandomAccess, Serializable {
    private static final long serialVersionUID = 0;
    public final short[] array;
    public final int end;
    public final int start;

    /**
     * Bounds are used as given; the rest of the class assumes 0 <= start < end <= array.length.
     */
    public ShortArrayView(short[] array, int start, int end) {
        this.array = array;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean contains(Object object) {
        // Only Short objects can match: an Integer 8 gives false even if the range holds 8.
        return (object instanceof Short) && indexOf(this.array, ((Short) object).shortValue(), this.start, this.end) != -1;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof ShortArrayView)) {
            // Lists that are not views fall back to AbstractList's element-by-element comparison.
            return super.equals(object);
        }
        ShortArrayView shortArrayView = (ShortArrayView) object;
        int size = size();
        if (shortArrayView.size() != size) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            // Each side is offset by its own start, so views over different arrays or ranges
            // compare by content alone.
            if (this.array[this.start + i] != shortArrayView.array[shortArrayView.start + i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Short get(int index) {
        Preconditions.checkElementIndex(index, size());
        return Short.valueOf(this.array[this.start + index]);
    }

    @Override
    public final int hashCode() {
        int result = 1;
        for (int index = this.start; index < this.end; index++) {
            // Uses the same formula as List.hashCode, and Shorts.hashCode is the value itself, so
            // [1, 2] hashes to (31 + 1) * 31 + 2 = 994.
            result = (result * 31) + Shorts.hashCode(this.array[index]);
        }
        return result;
    }

    /** Index in the backing array of the first target within [start, end), or -1 (Guava keeps its own private). */
    private static int indexOf(short[] array, short target, int start, int end) {
        for (int i = start; i < end; i++) {
            if (array[i] == target) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int indexOf(Object object) {
        if (object instanceof Short) {
            // The helper returns an index into the backing array, so start is subtracted to get a
            // list index. For {7, 8, 9, 8} with start 1 and end 4, the value 8 is at array index
            // 1, which is list index 0.
            int index = indexOf(this.array, ((Short) object).shortValue(), this.start, this.end);
            if (index >= 0) {
                return index - this.start;
            }
        }
        return -1;
    }

    // Empty ranges are never wrapped; subList hands out the empty list instead.
    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final int lastIndexOf(Object object) {
        if (object instanceof Short) {
            short shortValue = ((Short) object).shortValue();
            // Scans backward from end - 1. In the same example, lastIndexOf(8) stops at array
            // index 3 and returns 2. Falling below start sets the marker to -1.
            int end = this.end - 1;
            while (true) {
                if (end < this.start) {
                    end = -1;
                    break;
                }
                if (this.array[end] == shortValue) {
                    break;
                }
                end--;
            }
            if (end >= 0) {
                return end - this.start;
            }
        }
        return -1;
    }

    @Override
    public final Short set(int index, Short value) {
        Preconditions.checkElementIndex(index, size());
        // The old value is read before the null check, so a null value throws NullPointerException
        // after the index check and leaves the array unchanged.
        short oldValue = this.array[this.start + index];
        short[] values = this.array;
        int arrayIndex = this.start + index;
        Preconditions.checkNotNull(value);
        values[arrayIndex] = value.shortValue();
        return Short.valueOf(oldValue);
    }

    @Override
    public final int size() {
        return this.end - this.start;
    }

    @Override
    public final List<Short> subList(int fromIndex, int toIndex) {
        Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
        if (fromIndex == toIndex) {
            // Equal bounds return the shared immutable empty list, which keeps every view
            // non-empty. Other bounds are shifted by start, so subList(1, 3) on a view starting at
            // 2 covers array indexes 3 and 4.
            return Collections.EMPTY_LIST;
        }
        return new ShortArrayView(this.array, this.start + fromIndex, this.start + toIndex);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(size() * 6);
        sb.append('[');
        // The first element is written with no separator before it, which relies on the range
        // holding at least one value.
        sb.append(this.array[this.start]);
        for (int i = this.start + 1; i < this.end; i++) {
            sb.append(", ");
            sb.append(this.array[i]);
        }
        sb.append(']');
        return sb.toString();
    }
}
