/*
 * Lists the content, polls and live sections; only POLLS has a title, and the others use
 * MNString.EMPTY.
 */
package com.syrino.android.features.content.posts.global.data

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

enum class Section(val title: MNString = MNString.EMPTY)
{
    CONTENT,
    POLLS(MNString.fromStringRes(R.string.mn_polls)),
    LIVE,
}
