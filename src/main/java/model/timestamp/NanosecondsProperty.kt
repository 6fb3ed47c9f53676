package model.timestamp

import com.google.firebase.Timestamp

/**
 * Returns the [Timestamp.nanoseconds] as an [Int].
 */
public object NanosecondsProperty : (Timestamp) -> Int {
    /**
     * Fractional part only, 0 to 999,999,999; combine it with the seconds for the full instant.
     */
    public override fun invoke(timestamp: Timestamp): Int = timestamp.nanoseconds
}
