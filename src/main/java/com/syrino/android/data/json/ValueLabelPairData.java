/*
 * Gson model of a value paired with a display label.
 */
package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

public class ValueLabelPairData extends JsonData
{
    @SerializedName("value")
    public String value = "";

    @SerializedName("label")
    public String label = "";

    /**
     * The explicit no-arg constructor lets Gson run the field initializers, so absent keys stay
     * "".
     */
    public ValueLabelPairData(){}

    public ValueLabelPairData(String value, String label)
    {
        this.value = value;
        this.label = label;
    }

    /**
     * Only the value decides emptiness.
     */
    @Override
    public boolean isEmpty()
    {
        return value.isEmpty();
    }
}
