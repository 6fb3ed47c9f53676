/*
 * Pairs CodeTagMark with a new HtmlUtil.CodeTextSpan on each call; that span draws text in
 * monospace and leaves color and size unchanged until set.
 */
package com.syrino.android.models.utils

import common.CustomTagFactory
import common.CodeTagMark

class CodeTagFactory : CustomTagFactory {
    override fun getMarkClass(): Class<CodeTagMark> {
        return CodeTagMark::class.java
    }

    override fun createMark(): CodeTagMark {
        return CodeTagMark()
    }

    override fun createSpan(): HtmlUtil.CodeTextSpan {
        return HtmlUtil.CodeTextSpan()
    }
}
