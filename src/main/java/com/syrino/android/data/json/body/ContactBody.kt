/*
 * Contact request body whose name, email, phone and thumbnail URI default to empty strings rather
 * than null, so Gson writes all four keys.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

class ContactBody
{
    companion object
    {

        // Short form for contacts that have only a name and an email; phone and photoThumbnailUri
        // stay empty strings.
        fun create(name: String, email: String): ContactBody
        {
            return ContactBody().apply {
                this.name = name
                this.email = email
            }
        }

        fun create(name: String, email: String, phone: String, photoThumbnailUri: String): ContactBody
        {
            return ContactBody().apply {
                this.name = name
                this.email = email
                this.phone = phone
                this.photoThumbnailUri = photoThumbnailUri
            }
        }
    }

    @SerializedName("name")
    var name: String = ""

    @SerializedName("email")
    var email: String = ""

    @SerializedName("phone")
    var phone: String = ""

    @SerializedName("photo_thumbnail_uri")
    var photoThumbnailUri: String = ""
}
