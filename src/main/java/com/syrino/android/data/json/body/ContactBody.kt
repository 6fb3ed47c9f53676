/*
 * Contact record for a Gson body whose four string fields default to empty strings rather than
 * null. The two-argument factory fills name and email and leaves phone and photo_thumbnail_uri
 * empty. The four-argument factory fills all of them.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

class ContactBody
{
    @SerializedName("name")
    var name: String = ""

    @SerializedName("email")
    var email: String = ""

    @SerializedName("phone")
    var phone: String = ""

    @SerializedName("photo_thumbnail_uri")
    var photoThumbnailUri: String = ""

    companion object
    {
        fun create(name: String, email: String): ContactBody
        {
            val body = ContactBody()
            body.name = name
            body.email = email
            return body
        }

        fun create(name: String, email: String, phone: String, photoThumbnailUri: String): ContactBody
        {
            val body = ContactBody()
            body.name = name
            body.email = email
            body.phone = phone
            body.photoThumbnailUri = photoThumbnailUri
            return body
        }
    }
}
