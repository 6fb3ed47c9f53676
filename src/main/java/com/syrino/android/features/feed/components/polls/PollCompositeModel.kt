/*
 * Open model base for poll composites, adding nothing to PostCardCompositeModel beyond its
 * self-typed generic bounds.
 */
package com.syrino.android.features.feed.components.polls

import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.PostCard

open class PollCompositeModel<M : PollCompositeModel<M, PC>, PC : PostCard> :
    PostCardCompositeModel<M, PC>()
