/*
 * Defines integer media-type codes, checked by lint through `@IntDef`, and builds the localized
 * title and subtitle of a media-selection alert. To build the subtitle, a caller first turns the
 * already-chosen type into text with `getExistingMediaTypeText`, then passes that text with the
 * new type to `getAlertSubTitleFromMediaType`. Every lookup maps any value other than `LINK`,
 * `VIDEO_LINK` or `IMAGE` to the file strings, and that includes `FILE`, `ANY` and unknown
 * integers.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/**
 * With SOURCE retention the annotation exists only for lint and tooling and is not kept in the
 * compiled classes.
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    MediaType.LINK, MediaType.VIDEO_LINK, MediaType.IMAGE, MediaType.FILE, MediaType.ANY
)
annotation class MediaType
{
    companion object
    {
        // These values must stay distinct and stay listed in the `@IntDef` above, or lint will
        // reject or miss them.
        const val LINK = 0
        const val VIDEO_LINK = 1
        const val IMAGE = 2
        const val FILE = 3
        const val ANY = 4

        // Returns the alert title string for the given type, for example `IMAGE` gives
        // `mn_media_type_file_select_image_title`.
        fun getAlertTitleFromMediaType(mediaType: Int): MNString
        {
            return when (mediaType)
            {
                LINK -> MNString.fromStringRes(R.string.mn_media_type_file_select_link_title)
                VIDEO_LINK -> MNString.fromStringRes(R.string.mn_media_type_file_select_video_link_title)
                IMAGE -> MNString.fromStringRes(R.string.mn_media_type_file_select_image_title)
                else -> MNString.fromStringRes(R.string.mn_media_type_file_title)
            }
        }

        // Fills three arguments into the subtitle resource, in this order: a prefix, a name for
        // the new type, and the caller's text for the existing type. The file fallback reuses the
        // link prefix, so only `IMAGE` gets a different prefix.
        fun getAlertSubTitleFromMediaType(newMediaType: Int, existingMediaTypeText: MNString): MNString
        {
            val prefix: MNString
            val middleString: MNString

            when(newMediaType)
            {
                LINK ->
                {
                    prefix = MNString.fromStringRes(R.string.media_type_link)
                    middleString = MNString.fromStringRes(R.string.mn_media_type_link)
                }
                VIDEO_LINK ->
                {
                    prefix = MNString.fromStringRes(R.string.media_type_link)
                    middleString = MNString.fromStringRes(R.string.mn_media_type_video_link)
                }
                IMAGE ->
                {
                    prefix = MNString.fromStringRes(R.string.media_type_picture)
                    middleString = MNString.fromStringRes(R.string.mn_media_type_picture)
                }
                else ->
                {
                    prefix = MNString.fromStringRes(R.string.media_type_link)
                    middleString = MNString.fromStringRes(R.string.mn_media_type_file)
                }
            }
            // The argument order must match the placeholders in the format resource. For example,
            // `IMAGE` replacing `LINK` passes picture prefix, picture name and link name.
            return MNString.fromStringRes(R.string.mn_media_type_file_select_alert_sub_title, prefix, middleString, existingMediaTypeText)
        }

        // Produces the same type names used as `middleString` above, so both halves of a subtitle
        // read consistently.
        fun getExistingMediaTypeText(existingMediaType: Int): MNString
        {
            return when (existingMediaType)
            {
                LINK-> MNString.fromStringRes(R.string.mn_media_type_link)
                VIDEO_LINK-> MNString.fromStringRes(R.string.mn_media_type_video_link)
                IMAGE-> MNString.fromStringRes(R.string.mn_media_type_picture)
                else-> MNString.fromStringRes(R.string.mn_media_type_file)
            }
        }
    }
}
