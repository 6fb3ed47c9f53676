package com.syrino.android.models.utils

import common.CustomTagFactory
import common.InsetsPaddingListener

class CodeTagFactory : CustomTagFactory {
    override fun getMarkClass(): Class<InsetsPaddingListener> {
        return InsetsPaddingListener::class.java
    }

    override fun createMark(): InsetsPaddingListener {
        return InsetsPaddingListener()
    }

    /**
     * Each span is new, with defaults: monospace, color and size unchanged.
     */
    override fun createSpan(): HtmlUtil.CodeTextSpan {
        return HtmlUtil.CodeTextSpan()
    }
}
