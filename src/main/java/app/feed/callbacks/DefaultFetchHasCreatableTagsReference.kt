/*
 * Exposes defaultFetchHasCreatableTags as a function reference that can be passed as a value.
 */
package app.feed.callbacks

import com.syrino.android.features.feed.compose.screens.globalfeed.defaultFetchHasCreatableTags

val defaultFetchHasCreatableTagsReference = ::defaultFetchHasCreatableTags
