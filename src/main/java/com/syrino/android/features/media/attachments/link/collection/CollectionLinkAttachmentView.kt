/*
 * A constraint layout that shows a collection link as a one-line title, a row of small stacked
 * avatars, a primary View button and a close control. The layout is inflated into itself and set
 * up once during construction. setWithCollectionLinkAttachment then copies the title and avatar
 * URLs from the model, attaches the remove callback and shows the remove button only when
 * allowEdit is true.
 */
package com.syrino.android.features.media.attachments.link.collection

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.StackedAvatarBorderStyle
import com.syrino.android.data.constants.StackedAvatarLayout
import com.syrino.android.data.constants.StackedAvatarSize
import com.syrino.android.data.constants.StackedAvatarSpacing
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.databinding.EmbeddedCollectionLinkViewLayoutBinding
import com.syrino.android.extensions.visible
import com.syrino.android.features.media.attachments.link.base.RemovableLinkAttachmentView
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.models.view.ButtonViewModel

class CollectionLinkAttachmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
    ) : ConstraintLayout(context, attrs, defStyleAttr), RemovableLinkAttachmentView {

    /**
     * Inflating with this view as the root attaches the children directly, so bind can find them.
     * The button theme is read from the current network only once, during construction.
     */
    private val binding: EmbeddedCollectionLinkViewLayoutBinding =
        EmbeddedCollectionLinkViewLayoutBinding.bind(
            inflate(context,
                R.layout.embedded_collection_link_view_layout,
                this)
        ).apply {
            linkButton.setButtonModel(
                ButtonViewModel.asPrimary(
                    MNString.fromStringRes(R.string.view),
                    ButtonSize.TINY,
                    Network.current().theme
                )
            )

            linkTitle.apply {
                ellipsize = TextUtils.TruncateAt.END
                maxLines = 1
            }

            linkAvatars.apply {
                size = StackedAvatarSize.SMALL
                layout = StackedAvatarLayout.HORIZONTAL
                spacing = StackedAvatarSpacing.LOOSE
            }
        }

    /**
     * Each URL becomes an avatar item with the surface border style, so an empty list hands an
     * empty list to the stacked avatar view.
     */
    fun setAvatars(avatarUrls: List<String>) =
        binding.linkAvatars.setAvatars(avatarUrls.map { AvatarUrlItem(it, StackedAvatarBorderStyle.SURFACE) })

    /**
     * A null action still installs a listener, but tapping it then does nothing.
     */
    override fun setOnRemoveListener(onClose: MNAction?) { binding.linkRemoveButton.setOnClickListener { onClose?.run() } }

    fun setTitle(text: String) { binding.linkTitle.text = text }

    fun setWithCollectionLinkAttachment(model: CollectionLinkAttachmentModel) =
        with (model) {
            setTitle(collectionAttachment.title)
            setAvatars(collectionAttachment.avatarUrls)
            setOnRemoveListener(onRemoveAttachment)
            toggleRemoveLink(allowEdit)
        }

    override fun toggleRemoveLink(show: Boolean) { binding.linkRemoveButton.visible(show) }
}
