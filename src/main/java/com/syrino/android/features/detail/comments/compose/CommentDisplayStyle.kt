package com.syrino.android.features.detail.comments.compose

/**
 * How a comment is laid out: a top-level comment in a post, a reply inside a thread, or the
 * comment a thread is opened for.
 */
enum class CommentDisplayStyle {
    DEFAULT,
    REPLY,
    THREAD_ROOT,
}
