/*
 * Has two parts: a BaseComponent that hosts Compose in a ComposeView layout, and a composable of
 * the same name that draws the row. The component sets its content once, in onInitializeLayout.
 * That content reads the adapter's segment and custom field name, builds three text models, and
 * chooses a badge or a member-category model by the segment's response type. Nothing is drawn
 * while the adapter has no segment, and the click lambda is remembered per segment.
 */
package com.syrino.android.features.search.components

import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.bridge.ComponentBinder2
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.databinding.ComposeViewLayoutBinding
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.badges.extensions.toAvatarModel
import com.syrino.android.features.customfields.constants.ResponseType
import com.syrino.android.features.search.models.SearchResultSegmentModel
import com.syrino.android.features.search.models.SearchResultSegmentModelAdapter
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.MemberAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer150
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Search result row for a member segment (a badge, or an answer to a custom field): its title, the
 * custom field's name and the member count, with the badge's image for a badge. A tap opens the
 * segment's members.
 */
class SearchResultSegmentComponent(model: SearchResultSegmentModelAdapter) :
    BaseComponent<SearchResultSegmentComponent, SearchResultSegmentModelAdapter>(model) {
    /**
     * Binds the inflated compose_view_layout root; onInitializeLayout reaches the ComposeView
     * through it.
     */
    val binding: ComposeViewLayoutBinding by AutoComponentViewBinding(this) {
        ComposeViewLayoutBinding.bind(rootView)
    }

    override fun getLayoutResource(): Int = R.layout.compose_view_layout

    override fun onInitializeLayout(view: View) {
        // The adapter's fields are Compose state, so the row follows later changes by itself.
        binding.composeView.setContent {
            val adapter = model
            // With no segment, the content returns early and draws nothing.
            val segment = adapter.segment ?: return@setContent
            val title = TextModel(segment.title.toMNString())
            val category = TextModel(adapter.customFieldName.toMNString())
            // The member count is passed both as the plural quantity and as the format argument.
            // For example, 1 and 12 each pick their own plural form and print their own number.
            val members = TextModel(MNString.fromPluralStringRes(2131820556, segment.memberCount, segment.memberCount))
            // Only the BADGE response type gets the avatar model; any other type is drawn as text
            // only.
            val segmentModel = when (segment.responseType) {
                ResponseType.BADGE -> SearchResultSegmentModel.BadgeSegmentModel(title, category, members, segment.toAvatarModel())
                else -> SearchResultSegmentModel.MemberCategorySegmentModel(title, category, members)
            }
            // Remembered with the segment as its key, so the same binder is kept across
            // recompositions and rebuilt only for a new segment.
            val onClick = remember(segment) { ComponentBinder2(segment, 28) }
            MNTheme {
                SearchResultSegmentComponent(segmentModel, onClick = { onClick() })
            }
        }
    }

    override fun onPopulateView() = Unit

    override fun onRenderLayout() = Unit
}

/**
 * Draws one padded, clickable row. A small avatar and a spacer appear only for a badge model,
 * followed by the title, custom field name and member count stacked in a column.
 */
@Composable
fun SearchResultSegmentComponent(
    model: SearchResultSegmentModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(MNTheme.spaces.spacing200),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (model is SearchResultSegmentModel.BadgeSegmentModel) {
            SingleAvatarComponent(model.singleAvatarModel, MemberAvatarStyle(AvatarSize.SMALL))
            HorizontalSpacer150()
        }
        Column {
            TextComponent(model.titleModel, MNTheme.typography.bodyBold)
            TextComponent(model.customFieldNameModel, MNTheme.typography.labelSmall)
            TextComponent(model.memberCountModel, MNTheme.typography.labelSmall)
        }
    }
}
