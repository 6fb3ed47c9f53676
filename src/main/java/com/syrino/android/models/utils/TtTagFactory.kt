package com.syrino.android.models.utils

import common.CustomTagFactory
import common.FlexSpaceActionCallback

class TtTagFactory : CustomTagFactory {
    override fun getMarkClass(): Class<FlexSpaceActionCallback> {
        return FlexSpaceActionCallback::class.java
    }

    override fun createMark(): FlexSpaceActionCallback {
        return FlexSpaceActionCallback()
    }

    /**
     * Each span is new, with defaults: monospace, color and size unchanged.
     */
    override fun createSpan(): HtmlUtil.PreTextSpan {
        return HtmlUtil.PreTextSpan()
    }
}
