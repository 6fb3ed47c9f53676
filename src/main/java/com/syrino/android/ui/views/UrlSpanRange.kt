package com.syrino.android.ui.views

import android.text.style.URLSpan

/** An anchor of CustomTextView's text and where it sits, kept across Linkify so it can be put back. */
class UrlSpanRange(@JvmField val span: URLSpan, @JvmField val start: Int, @JvmField val end: Int)
