/*
 * Holds one question in memory. A default instance has an empty title, index -1, no choices, no
 * correct choice and an empty attachment.
 */
package com.syrino.android.features.quiz.data

import com.syrino.android.extensions.empty
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.EmptyAttachment

data class QuizQuestion(
    val title: String = String.empty(),
    val positionIndex: Int = -1,
    val choices: List<String> = emptyList(),
    val correctChoice: Int? = null,
    val attachment: BaseAttachment = EmptyAttachment()
)
