package com.obbedor.www.obbedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One fare from the rates list: a vehicle id and a destination with a whole fare, all as strings.
 * Serializable so it can travel in an Intent and a Bundle to the booking steps.
 */
public class Rate implements Serializable {
    @SerializedName("vehicleId")
    @Expose
    private String vehicleId;
    @SerializedName("destination")
    @Expose
    private String destination;
    @SerializedName("rate")
    @Expose
    private String rate;

    public String getVehicleId() {
        return vehicleId;
    }

    public String getDestination() {
        return destination;
    }

    public String getRate() {
        return rate;
    }
}
