/*
 * Renders an event search result: a type badge, a live badge, a space badge bordered with the
 * space theme color, the HTML-stripped start time and title, a link label with an icon, and either
 * an image thumbnail or a date tile. onInitializeLayout sets the date tile size once.
 * onPopulateView then sets every view from model.event each time it runs.
 */
package com.syrino.android.features.search.components

import bravenex.ClickRouter
import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultEventBinding
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.formatSmartDateTimeShort
import com.syrino.android.extensions.load
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.search.models.SearchResultEventModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.DateTileView

class SearchResultEventComponent(model: SearchResultEventModel) : BaseComponent<SearchResultEventComponent, SearchResultEventModel>(model) {

val binding: ComponentSearchResultEventBinding by AutoComponentViewBinding(this) {
ComponentSearchResultEventBinding.bind(rootView)
}

override fun getLayoutResource(): Int = R.layout.component_search_result_event

override fun onInitializeLayout(view: View) {
rootView.setOnClickListener(ClickRouter(this, 15))
binding.eventDateTile.setSize(DateTileView.Size.BIG)
}

override fun onPopulateView() {
val tagType = model.tagTypeData
binding.resultTypeBadge.toggleVisibilityWithAction(!tagType.name.isBlank(), { it.setTitle(tagType.name) })

val event = model.event
binding.liveBadge.toggleVisibilityWithAction(event.isLive, {})

val spaceNameBadge = binding.spaceNameBadge
// The space badge is hidden for blank names and for network-type tags. Its right border color is
// still set from the theme in every case.
spaceNameBadge.toggleVisibilityWithAction(event.spaceTag.name.isNotBlank() && !event.spaceTag.isNetworkType, { it.setTitle(event.spaceTag.name.get(this)) })
spaceNameBadge.rightBorderColor = event.spaceTag.theme.headerColor

binding.header.text = HtmlUtil.stripHtml(event.eventStart.formatSmartDateTimeShort(viewContext, false).get(this))
binding.body.text = HtmlUtil.stripHtml(event.title)
binding.supportText.text = event.eventLinkName.get(this)

// Each branch leaves the icon's color filter in a set state, so a tint applied by an earlier
// populate does not stay on an externally loaded icon.
if (event.hasExternalEventCustomType) {
binding.supportIcon.load(event.externalEventLinkIcon)
binding.supportIcon.clearColorFilter()
} else {
binding.supportIcon.setImageResource(event.internalEventIcon)
if (event.shouldPaintEventTypeIcon) {
binding.supportIcon.paint(2131099944)
} else {
binding.supportIcon.clearColorFilter()
}
}

// The thumbnail takes precedence over the header image. For example, hasImageThumbnail false and
// hasHeader true gives headerImageUrl. If neither is set, the result is an empty string, which
// drives both toggles below.
val avatarUrl = when {
event.hasImageThumbnail -> event.imageThumbnail
event.hasHeader -> event.headerImageUrl
else -> String.empty()
}

// Without an image the date tile is shown instead of the thumbnail
binding.eventThumbnail.toggleVisibilityWithAction(avatarUrl.isNotBlank(), { it.load(avatarUrl) })
binding.eventDateTile.toggleVisibilityWithAction(avatarUrl.isBlank(), { it.setDate(event.eventStart) })
}

override fun onRenderLayout() {
}
}
