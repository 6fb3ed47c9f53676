package model.timestamp

import com.google.firebase.Timestamp

/**
 * Returns the [Timestamp.seconds] as a [Long].
 */
public object SecondsProperty : (Timestamp) -> Long {
    /**
     * Whole seconds since the Unix epoch; the sub-second part comes from NanosecondsProperty.
     */
    public override fun invoke(timestamp: Timestamp): Long = timestamp.seconds
}
