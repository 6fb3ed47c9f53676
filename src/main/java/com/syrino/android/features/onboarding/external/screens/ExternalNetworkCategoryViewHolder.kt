/*
 * Holds the views of one category row, looked up by id once when the holder is created, plus
 * whichever text watcher the adapter last attached. The check image is tinted in `init` with the
 * current network theme's button colour. A theme change therefore does not re-tint holders that
 * already exist. `textWatcher` is set during bind and cleared when the row is recycled.
 */
package com.syrino.android.features.onboarding.external.screens

import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.ui.views.CustomEditText
import com.syrino.android.ui.views.CustomTextView

class ExternalNetworkCategoryViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val selectImageView: ImageView
    val unselectImageView: ImageView
    val descriptionTextView : CustomTextView
    val customEditText : CustomEditText
    val remainingCharCountTextView : CustomTextView
    /**
     * Null means no watcher is attached to `customEditText`.
     */
    var textWatcher: TextWatcher? = null

    init {
        this.selectImageView = itemView.findViewById<ImageView>(R.id.check_image_view).apply {
            Network.current().theme.buttonColor.get(view.context)
                .let {
                    setColorFilter(it)
                }
        }
        this.unselectImageView = itemView.findViewById(R.id.uncheck_image_view)
        this.descriptionTextView = itemView.findViewById(R.id.description_text_view)
        this.customEditText = itemView.findViewById(R.id.edit_text)
        this.remainingCharCountTextView = itemView.findViewById(R.id.text_view_remaining_char_count)
    }
}
