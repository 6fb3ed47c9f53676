package com.syrino.android.data.constants

/**
 * Which stage an attached video is in before it can play.
 */
enum class VideoUploadProcessingType {
    UPLOADING,
    PROCESSING
}
