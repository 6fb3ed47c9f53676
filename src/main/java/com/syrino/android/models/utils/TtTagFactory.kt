/*
 * Uses the same PreTagMark and HtmlUtil.PreTextSpan as PreTagFactory, so its text renders in
 * monospace with the same span settings.
 */
package com.syrino.android.models.utils

import common.CustomTagFactory
import common.PreTagMark

class TtTagFactory : CustomTagFactory {
    override fun getMarkClass(): Class<PreTagMark> {
        return PreTagMark::class.java
    }

    override fun createMark(): PreTagMark {
        return PreTagMark()
    }

    override fun createSpan(): HtmlUtil.PreTextSpan {
        return HtmlUtil.PreTextSpan()
    }
}
