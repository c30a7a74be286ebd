package com.syrino.android.features.content.shared.data

import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.JsonConverter
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the drafts being written, each under a key that the screens and components working on it
 * share. A new quick post is also kept in the shared preferences when it is saved.
 */
object DraftRepository {

    /**
     * A concurrent map, so drafts can be read and written from several threads without locking.
     */
    private val drafts = ConcurrentHashMap<String, BaseDraft>()

    /**
     * Random UUID keys, so separate drafts do not collide.
     */
    @JvmStatic
    fun generateKey(): String = UUID.randomUUID().toString()

    @JvmStatic
    fun get(key: String): BaseDraft? = drafts[key]

    @JvmStatic
    fun set(key: String, draft: BaseDraft) {
        drafts[key] = draft
    }

    /**
     * Drafts of edits are not kept; other drafts live only in memory.
     */
    @JvmStatic
    fun save(draft: BaseDraft) {
        if (draft is DraftQuickPost && !draft.isEditing) {
            // Same key as DraftQuickPost.saveToSharedPrefs, so recoverFromSharedPrefs finds the
            // draft.
            SharedPrefUtil.putString(SharedPrefsConfig.getDraftPostKey(draft.isQuestion), JsonConverter.serializeDraftQuickPost(draft))
        }
    }
}
