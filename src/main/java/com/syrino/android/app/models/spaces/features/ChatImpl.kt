/*
 * Exposes a space's chat feature from its navigation tabs. The first tab whose feature is "chat"
 * supplies the position and display name; if there is no such tab, chat is disabled, with position
 * -1 and a default name.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.features.api.Chat
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.midetec.data.FeatureTabData
import com.syrino.android.features.midetec.data.SolmeBexData

class ChatImpl(data: SolmeBexData) : Chat<SolmeBexData>
{
    private var data: SolmeBexData = data

    override val parentId: Long
        get() = data.id

    /**
     * Computed once at construction, so it keeps the original tab id after updateData, while the
     * other getters reread the data; it is -1 when there is no chat tab.
     */
    override val id: Chat.ChatId = Chat.ChatId(chatTab?.id ?: -1)

    override val position: Int
        get() = chatTab?.position ?: -1

    override val isEnabled: Boolean
        get() = chatTab != null

    override val name: MNString
        get() = chatTab?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.chat)

    // Navigation tab hosting the chat feature, if the space has one
    val chatTab: FeatureTabData?
        get()
        {
            return data.navigationTabs.firstOrNull { it.feature == "chat" }
        }

    override fun updateData(data: SolmeBexData)
    {
        this.data = data
    }

}
