package com.obbedor.www.obbedor.model;

import java.io.Serializable;

/**
 * What the user searched for: pickup place, destination and the vehicle spinner's position.
 * Serializable so it can travel in an Intent and a Bundle to the booking steps.
 */
public class SearchCriteria implements Serializable {
    private String from;
    private String dest;
    private Integer vehicleType;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public Integer getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(Integer vehicleType) {
        this.vehicleType = vehicleType;
    }
}
