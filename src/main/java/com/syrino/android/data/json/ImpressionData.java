/*
 * Gson model of the settings for impression tracking.
 */
package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

public class ImpressionData extends JsonData
{
    @SerializedName("visible_percentage")
    public double visiblePercentage;

    @SerializedName("hidden_percentage")
    public double hiddenPercentage;

    /**
     * -1 marks that no interval was sent; isEmpty tests for any negative value. The percentages
     * default to 0.0.
     */
    @SerializedName("record_interval")
    public long recordInterval = -1;

    @SerializedName("transition_time")
    public long transitionTime;

    @Override
    public boolean isEmpty()
    {
        return recordInterval < 0;
    }
}
