package com.syrino.android.features.content.posts.global.data

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/**
 * The kinds of content a member can start from a space's create menu or switch between in the
 * composer, each with its menu label.
 */
enum class SelectableFeature(@StringRes private val labelRes: Int)
{
    QUICK_POST(R.string.post_type_tip),
    ARTICLE(R.string.post_type_article),
    EVENT(R.string.post_type_event),
    QUESTION(R.string.question),
    QUESTION_POLL(R.string.post_type_poll),
    MULTIPLE_CHOICE_POLL(R.string.poll_type_list),
    HOT_COLD_POLL(R.string.poll_type_continuous),
    PERCENTAGE_POLL(R.string.poll_type_percentage),
    CHAT(R.string.chat_fab_label),
    LIVE(R.string.start_livestream);

    val label: MNString
        get() = MNString.fromStringRes(labelRes)
}
