/*
 * Holds one of several unrelated kinds of state in three shared fields, fixed by the constructor
 * used: a sorted index of float arrays, a capped exception list, or a SparseArray cursor. put,
 * addException and get each cast the fields to their own types, so each one fits only an instance
 * set up for it.
 */
package app.storage

import android.util.SparseArray
import androidx.media3.common.Format
import java.nio.file.FileSystemException
import java.nio.file.Path
import java.util.ArrayList
import java.util.Arrays

/**
 * Shared holder whose fields serve one of several uses: a sorted index of float arrays,
 * a bounded list of collected exceptions, a format with a number and a label, or a cursor into a [SparseArray].
 */
class FrameStore {
    var indices: Any? = null
    var values: Any? = null
    var writeIndex = 0

    constructor(mode: Int, @Suppress("UNUSED_PARAMETER") doNotStrip: Boolean) {
        when (mode) {
            5 -> indices = ArrayList<Exception>()
            else -> {
                val idxArr = IntArray(101)
                indices = idxArr
                val valArr = arrayOfNulls<FloatArray>(101)
                values = valArr
                // 999 marks a free slot and sorts after every real index
                Arrays.fill(idxArr, 999)
                Arrays.fill(valArr, null)
                writeIndex = 0
            }
        }
    }

    constructor(format: Format, writeIndex: Int, label: String) {
        indices = format
        this.writeIndex = writeIndex
        values = label
    }

    constructor()

    /**
     * Index must be 0 to 100, the slot count. The new index goes in at writeIndex and the whole
     * array is then sorted, so 999 fillers stay last. For example, [3, 999, …] with writeIndex 1
     * becomes [1, 3, 999, …] with writeIndex 2 after put(1, f).
     */
    fun put(index: Int, features: FloatArray) {
        val idxArr = indices as IntArray
        @Suppress("UNCHECKED_CAST")
        val valArr = values as Array<FloatArray?>
        if (valArr[index] != null) {
            // remove existing
            valArr[index] = null
            var shift = 0; var i = 0
            while (i < writeIndex) {
                if (index == idxArr[i]) { idxArr[i] = 999; shift++ }
                if (i != shift) idxArr[i] = idxArr[shift]
                shift++; i++
            }
            writeIndex--
        }
        valArr[index] = features
        idxArr[writeIndex++] = index
        Arrays.sort(idxArr)
    }

    fun addException(exception: Exception) {
        var error: Exception = exception
        // writeIndex counts every exception offered, including those dropped once the list holds
        // 64.
        writeIndex++
        @Suppress("UNCHECKED_CAST")
        val list = indices as ArrayList<Exception>
        if (list.size < 64) {
            val path = values as Path?
            if (path != null) {
                error = FileSystemException(path.toString()).initCause(error) as FileSystemException
            }
            list.add(error)
        }
    }

    fun get(index: Int): Any? {
        val array = indices as SparseArray<*>
        if (writeIndex == -1) writeIndex = 0
        // Steps the cursor back and forth to the entry with the largest key not above index, or to
        // the first entry if index is below every key. With keys 0, 10 and 20, get(15) stops on
        // key 10. The cursor persists between calls, so nearby lookups take few steps.
        while (writeIndex > 0 && index < array.keyAt(writeIndex)) writeIndex--
        while (writeIndex < array.size() - 1 && index >= array.keyAt(writeIndex + 1)) writeIndex++
        return array.valueAt(writeIndex)
    }
}
