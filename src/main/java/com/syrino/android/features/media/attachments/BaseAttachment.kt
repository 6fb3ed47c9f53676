/*
 * Holds the asset status shared by every attachment type, defaulting to "empty".
 */
package com.syrino.android.features.media.attachments

abstract class BaseAttachment
{
    var assetStatus: String = "empty"
}
