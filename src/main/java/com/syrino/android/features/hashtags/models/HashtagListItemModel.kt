/*
 * Mutable state for one hashtag list item: its text, three flags that default to false, a tap
 * handler and a style. The fragment's binder sets only the text, style and handler.
 */
package com.syrino.android.features.hashtags.models

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.extensions.empty
import com.syrino.android.features.hashtags.styles.DefaultHashtagListItemStyle
import com.syrino.android.features.hashtags.styles.HashtagListItemComponentStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class HashtagListItemModel : BaseComponentModel<HashtagListItemModel>() {

    var hashtagText = String.empty()
    var isTrending = false
    var isHighlighted = false
    var isContentSuggestion = false

    var onHashtagListItemClickedHandler: MNConsumer<String>? = null

    var style: HashtagListItemComponentStyle = DefaultHashtagListItemStyle()

}
