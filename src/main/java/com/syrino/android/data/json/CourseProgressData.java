/*
 * Gson model of a member's course progress: progress per lesson, unlock dates per lesson, the ids
 * of unlocked lessons, the post to resume, and what completing the course grants. Gson converts
 * the string keys of JSON objects into the Long map keys.
 */
package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseProgressData extends JsonData
{
    /**
     * Maps a lesson id to its progress value, for example {"42": 80} becomes 42L to 80.
     */
    @SerializedName("lesson_progress")
    public Map<Long, Integer> lessonProgressMap = new HashMap<>();

    @SerializedName("lesson_unlock_dates")
    public Map<Long, String> lessonUnlockDateMap = new HashMap<>();

    @SerializedName("unlocked_lesson_ids")
    public List<Long> unlockedLessonIds = new ArrayList<>();

    @SerializedName("current")
    public CurrentPostData currentPostData = new CurrentPostData();

    /**
     * What completing the course gives the member, such as its certificate.
     */
    @SerializedName("secured_resources")
    public SecuredResourcesData securedResources = new SecuredResourcesData();

    /**
     * Ignores the unlock dates and the secured resources, so data that holds only those still
     * counts as empty.
     */
    @Override
    public boolean isEmpty()
    {
        return lessonProgressMap.size() == 0 && unlockedLessonIds.isEmpty() && currentPostData.isEmpty();
    }

    /**
     * The post to resume; an id of -1 marks that none was sent.
     */
    public static class CurrentPostData extends JsonData
    {
        @SerializedName("id")
        public long id = -1;

        @SerializedName("context_title")
        public String contextTitle = "";

        @SerializedName("title")
        public String title = "";

        @SerializedName("link")
        public String link = "";

        @SerializedName("image_url")
        public String imageUrl = "";

        @SerializedName("is_video")
        public boolean isVideo = false;

        /**
         * Stays -1 when the key is absent, which keeps that case apart from a real 0.
         */
        @SerializedName("percentage")
        public int percentage = -1;

        @Override
        public boolean isEmpty()
        {
            return id == -1;
        }
    }

    /**
     * Empty exactly when no redeemable feature was sent.
     */
    public static class SecuredResourcesData extends JsonData
    {
        /**
         * Null when completing the course redeems nothing.
         */
        @SerializedName("redeemable_feature")
        public RedeemableFeatureData redeemableFeature = null;

        @Override
        public boolean isEmpty()
        {
            return redeemableFeature == null;
        }
    }

    /**
     * Empty when the redeemable id is "".
     */
    public static class RedeemableFeatureData extends JsonData
    {
        @SerializedName("redeemable_id")
        public String redeemableId = "";

        @Override
        public boolean isEmpty()
        {
            return redeemableId.isEmpty();
        }
    }
}
