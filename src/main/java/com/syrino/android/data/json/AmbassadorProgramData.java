/*
 * Gson model of an ambassador program: its title, its description, its list of levels, a color and
 * an image URL.
 */
package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AmbassadorProgramData extends JsonData
{
    @SerializedName("title")
    public String title = "";

    /**
     * The JSON key is "ambassador_description", not "description".
     */
    @SerializedName("ambassador_description")
    public String description = "";

    @SerializedName("levels")
    public List<AmbassadorLevelData> levels = new ArrayList<>();

    @SerializedName("color")
    public String color = "";

    @SerializedName("image_url")
    public String imageUrl = "";

    /**
     * Only the title decides emptiness; a program with levels but no title still counts as empty.
     */
    @Override
    public boolean isEmpty()
    {
        return title.isEmpty();
    }
}
