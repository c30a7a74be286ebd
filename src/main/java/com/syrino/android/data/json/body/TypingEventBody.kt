/*
 * Builds a typing-event body that identifies the sender: create reads User.current() at call time
 * and stores its compact person form.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.models.User

class TypingEventBody
{
    @SerializedName("user")
    var user: PersonTinyData? = null

    companion object
    {
        fun create(): TypingEventBody
        {
            val body = TypingEventBody()
            body.user = User.current().toPersonTiny()
            return body
        }
    }
}
