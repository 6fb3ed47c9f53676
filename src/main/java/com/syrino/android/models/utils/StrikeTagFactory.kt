package com.syrino.android.models.utils

import android.text.style.StrikethroughSpan
import common.CustomTagFactory
import common.FetchAboutMeQuestionsContinuation

class StrikeTagFactory : CustomTagFactory {
    /**
     * Must return the class of the object createMark makes, or the mark and the span will not line
     * up.
     */
    override fun getMarkClass(): Class<FetchAboutMeQuestionsContinuation> {
        return FetchAboutMeQuestionsContinuation::class.java
    }

    /**
     * Same mark type and span as DelTagFactory and STagFactory.
     */
    override fun createMark(): FetchAboutMeQuestionsContinuation {
        return FetchAboutMeQuestionsContinuation()
    }

    override fun createSpan(): StrikethroughSpan {
        return StrikethroughSpan()
    }
}
