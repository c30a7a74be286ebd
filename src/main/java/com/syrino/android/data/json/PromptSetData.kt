/*
 * Groups prompts under one set id and keeps an in-memory flag that is not tied to any JSON key.
 * markPromptAsHandling sets the flag, clearPromptHandling resets it, and wasCtaClicked reads it
 * back.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class PromptSetData() : JsonData()
{
    private var isHandlingPrompt = false

    @SerializedName("id")       @JvmField var id: String = ""
    @SerializedName("prompts")  @JvmField var prompts: MutableList<PromptData> = ArrayList()

    fun clearPromptHandling()
    {
        isHandlingPrompt = false
    }

    override fun isEmpty() = id.isEmpty()

    fun markPromptAsHandling()
    {
        isHandlingPrompt = true
    }

    fun wasCtaClicked() = isHandlingPrompt
}
