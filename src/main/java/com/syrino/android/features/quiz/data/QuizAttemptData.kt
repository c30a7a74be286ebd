/*
 * Extends the attempt record with the question assets that Gson reads from the "questions" key.
 */
package com.syrino.android.features.quiz.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.PostThinAssetData

class QuizAttemptData : QuizAttemptThinData()
{
    @SerializedName("questions")
    val questions: List<PostThinAssetData> = emptyList()
}
