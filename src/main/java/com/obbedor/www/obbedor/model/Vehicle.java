package com.obbedor.www.obbedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A vehicle type. The capacity is in tons, as a string, and vehicleImg is the URL of its picture.
 */
public class Vehicle {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("vehicleName")
    @Expose
    private String vehicleName;
    @SerializedName("capacity")
    @Expose
    private String capacity;
    @SerializedName("vehicleImg")
    @Expose
    private String vehicleImg;

    public Integer getId() {
        return id;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public String getCapacity() {
        return capacity;
    }

    public String getVehicleImg() {
        return vehicleImg;
    }
}
