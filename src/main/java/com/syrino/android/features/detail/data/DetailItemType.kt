/*
 * Source-retained integer codes that tag each kind of detail list entry, with -1 reserved for
 * unknown.
 */
package com.syrino.android.features.detail.data

import androidx.annotation.IntDef

@IntDef
@Retention(AnnotationRetention.SOURCE)
annotation class DetailItemType {
    companion object {
        const val CONTENT = 0
        const val COMMENT = 1
        const val PAGER = 2
        const val REPLY_BUTTON = 3
        const val UNKNOWN = -1
    }
}
