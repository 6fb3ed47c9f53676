package com.syrino.android.data.constants

@Retention(AnnotationRetention.SOURCE)
annotation class MimeType
{
    companion object
    {

        //IMAGE TYPES
        const val ANY = "*/*"
        const val NONE = ""
        const val IMAGE_ANY = "image/*"
        const val IMAGE_GIF = "image/gif"
        const val IMAGE_JPEG = "image/jpeg"
        const val IMAGE_PNG = "image/png"

        //TEXT TYPES
        const val TEXT_PLAIN = "text/plain"
        const val TEXT_HTML = "text/html"

        //VIDEO TYPES
        const val VIDEO_ANY = "video/*"
        const val VIDEO_WEBM = "video/webm"
        const val VIDEO_MP4 = "video/mp4"
        const val VIDEO_M3U8 = "video/m3u8"
        const val VIDEO_MP2T = "video/MP2T"
        const val APPLICATION_X_MPEG_URL = "application/x-mpegURL"
        const val APPLICATION_VND_APPLE_MPEG_URL = "application/vnd.apple.mpegurl"
        const val VND_APPLE_MPEG_URL = "vnd.apple.mpegURL"
        const val VIDEO_HLS = "video/hls"
        const val VIDEO_M3U = "video/m3u"
        const val APPLICATION_DASH_XML = "application/dash+xml"

        //API TYPES
        const val APPLICATION_JSON = "application/json"


        // Checks membership in the full video list. It includes `video/mp4` and `video/webm`,
        // which `isTypeVideoStreaming` rejects.
        fun isVideoType(type: String): Boolean
        {
            return type == VIDEO_ANY ||
                type == VIDEO_WEBM ||
                type == VIDEO_MP4 ||
                type == VIDEO_M3U8 ||
                type == VIDEO_MP2T ||
                type == APPLICATION_X_MPEG_URL ||
                type == APPLICATION_VND_APPLE_MPEG_URL ||
                type == VND_APPLE_MPEG_URL ||
                type == VIDEO_HLS ||
                type == VIDEO_M3U ||
                type == APPLICATION_DASH_XML ||
                type == VIDEO_MP2T
        }

        // Returns true for types in the HLS or DASH sets. For example, `application/dash+xml` is
        // true and `video/mp4` is false.
        fun isTypeVideoStreaming(type: String): Boolean
        {
            return isTypeVideoHLSCompatible(type) || isTypeVideoDASHCompatible(type)
        }

        // Because matching is case-sensitive, `video/mp2t` in lower case returns false, since only
        // `video/MP2T` is listed.
        fun isTypeVideoHLSCompatible(type: String): Boolean
        {
            return type == VIDEO_MP2T ||
                type == VIDEO_M3U8 ||
                type == APPLICATION_X_MPEG_URL ||
                type == APPLICATION_VND_APPLE_MPEG_URL ||
                type == VND_APPLE_MPEG_URL ||
                type == VIDEO_HLS ||
                type == VIDEO_M3U
        }

        // `application/dash+xml` is the only DASH type recognized.
        fun isTypeVideoDASHCompatible(type: String): Boolean
        {
            return type == APPLICATION_DASH_XML
        }

        // Image types outside these four strings, or with different casing such as `image/JPEG`,
        // return false.
        fun isImageType(type: String): Boolean
        {
            return type == IMAGE_JPEG ||
                type == IMAGE_PNG ||
                type == IMAGE_GIF ||
                type == IMAGE_ANY
        }

        /**
         * @param type -  The mime type of a file
         * @return `true` if what we're dealing with is an image or video, `false` otherwise.
         */
        fun isImageOrVideoType(type: String): Boolean
        {
            return isImageType(type) || isVideoType(type)
        }
    }
}
