/*
 * Wraps a SegmentData and presents it through the Segment interface. Nearly every property reads
 * straight through to the current spaceData, so swapping that object changes all of them at once.
 * refresh asks NetworkPresenter for the segment and, on success, applyFetchedData installs the new
 * data, puts this instance in the Spaces cache and then runs the caller's callback. The companion
 * factories build local segments that have no server data and mark them with isCustom.
 */
package com.syrino.android.app.models.spaces

import androidx.databinding.BaseObservable
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.SpaceType
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.features.customfields.constants.ResponseType
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.presenters.utils.SubscriptionHandler

class SegmentImpl(
    private var spaceData: SegmentData
) : BaseObservable(),
    Segment {
    override val id: Long
        get() = spaceData.id

    override val creatorId: Long
        get() = spaceData.creatorId

    override val theme: ThemeData
        get() = spaceData.theme

    override val type: SpaceType
        get() = SpaceType.SEGMENT

    /**
     * Only the companion factories set this flag, through apply right after construction.
     */
    override var isCustom: Boolean = false
        private set

    override val isValid: Boolean get() {
        // A custom segment counts as valid even when its data is empty, as it is for
        // createCustomMemberCategory, which sets only a title.
        return spaceData.isNotEmpty() || isCustom
    }

    override val siloName: MNString
        get() = MNString.EMPTY

    override val description: String
        get() = spaceData.description

    override val location: String
        get() = spaceData.location

    override val lastActivityAt: String
        get() = spaceData.lastActivityAt

    override val updatedAt: String
        get() = spaceData.updatedAt

    override val createdAt: String
        get() = spaceData.createdAt

    override val memberCount: Int
        get() = spaceData.memberCount

    /**
     * Falls back to SHORT_TEXT when the data has none, as with segments from
     * createCustomMemberCategory.
     */
    override val responseType: ResponseType
        get() = spaceData.responseType ?: ResponseType.SHORT_TEXT

    override val title: String
        get() = spaceData.title

    /**
     * Reads the same field as title, so both always match.
     */
    override val name: String
        get() = spaceData.title

    override val avatarURL: String
        get() = spaceData.avatarURL

    override fun refresh(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // The success consumer goes through applyFetchedData, so onSuccess runs only after this
        // instance holds the fetched data and is cached.
        NetworkPresenter.getSegment(
            handler,
            id,
            MNConsumer { applyFetchedData(this, onSuccess, it) },
            onError
        )
    }

    companion object {
        fun createCustom(title: String, type: ResponseType): SegmentImpl {
            return SegmentData().apply {
                this.title = title
                this.responseType = type
            }.let { SegmentImpl(it).apply { isCustom = true } }
        }

        fun createCustomMemberCategory(title: String): SegmentImpl {
            return SegmentData().apply { this.title = title }
                .let { SegmentImpl(it).apply { isCustom = true } }
        }

        /**
         * The data is replaced before caching and before running the action, so both the cache and
         * the callback see the updated values.
         */
        fun applyFetchedData(impl: SegmentImpl, action: MNAction, it: SegmentData) {
            impl.spaceData = it
            Spaces.cache(impl)
            action.run()
        }
    }
}
