package com.syrino.android.features.detail.data

/**
 * One row of a post detail list: the post itself, a comment, a comment pager or the reply button.
 */
interface BaseDetailItem
