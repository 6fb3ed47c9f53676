/*
 * Reports StrikethroughTagMark as its mark class and creates a separate mark and a separate
 * platform StrikethroughSpan every call, so nothing is reused across uses.
 */
package com.syrino.android.models.utils

import android.text.style.StrikethroughSpan
import common.CustomTagFactory
import common.StrikethroughTagMark

class StrikeTagFactory : CustomTagFactory {
    override fun getMarkClass(): Class<StrikethroughTagMark> {
        return StrikethroughTagMark::class.java
    }

    /**
     * Same mark type and span as DelTagFactory and STagFactory.
     */
    override fun createMark(): StrikethroughTagMark {
        return StrikethroughTagMark()
    }

    override fun createSpan(): StrikethroughSpan {
        return StrikethroughSpan()
    }
}
