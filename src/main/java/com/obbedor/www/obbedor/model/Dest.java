package com.obbedor.www.obbedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A destination that can be reached from the pickup place.
 */
public class Dest {
    @SerializedName("destination")
    @Expose
    private String destination;

    public String getDestination() {
        return destination;
    }
}
