/*
 * Plain data holder for one freight order: who is ordering, pickup and destination details, the
 * vehicle and goods, the pickup schedule, and the fare figures. Gson fills it from JSON and writes
 * it back out using the @SerializedName keys, and the APIServices placeOrder call sends it as the
 * request body. Every field is a nullable reference, and Serializable lets an instance go through
 * Java object serialization.
 */
package com.obbedor.www.obbedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderInformation implements Serializable {
    @SerializedName("customerName")
    @Expose
    private String customerName;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    /**
     * The JSON key is exactly "picupLocation"; the getter and setter below carry the same
     * spelling.
     */
    @SerializedName("picupLocation")
    @Expose
    private String picupLocation;
    @SerializedName("pickupThana")
    @Expose
    private String pickupThana;
    @SerializedName("pickupAddress")
    @Expose
    private String pickupAddress;
    @SerializedName("destinationLocation")
    @Expose
    private String destinationLocation;
    @SerializedName("destinationThana")
    @Expose
    private String destinationThana;
    @SerializedName("destinationAddress")
    @Expose
    private String destinationAddress;
    @SerializedName("vehicleName")
    @Expose
    private String vehicleName;
    /**
     * Numeric fields are boxed Integer, so they stay null when the JSON lacks the key, and
     * unboxing them to int then throws NullPointerException.
     */
    @SerializedName("goodsWeight")
    @Expose
    private Integer goodsWeight;
    @SerializedName("productType")
    @Expose
    private String productType;
    /**
     * Date and time are kept as free-form strings; nothing here parses or checks their format.
     */
    @SerializedName("pickupDate")
    @Expose
    private String pickupDate;
    @SerializedName("pickupTime")
    @Expose
    private String pickupTime;
    @SerializedName("numberOfVehicles")
    @Expose
    private Integer numberOfVehicles;
    /**
     * The four fare fields are stored independently; this class neither computes total from the
     * others nor checks that they agree.
     */
    @SerializedName("subTotal")
    @Expose
    private Integer subTotal;
    @SerializedName("vatFare")
    @Expose
    private Integer vatFare;
    @SerializedName("serviceFare")
    @Expose
    private Integer serviceFare;
    @SerializedName("total")
    @Expose
    private Integer total;


    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }


    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPicupLocation() {
        return picupLocation;
    }

    public void setPicupLocation(String picupLocation) {
        this.picupLocation = picupLocation;
    }

    public String getPickupThana() {
        return pickupThana;
    }

    public void setPickupThana(String pickupThana) {
        this.pickupThana = pickupThana;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public String getDestinationLocation() {
        return destinationLocation;
    }

    public void setDestinationLocation(String destinationLocation) {
        this.destinationLocation = destinationLocation;
    }

    public String getDestinationThana() {
        return destinationThana;
    }

    public void setDestinationThana(String destinationThana) {
        this.destinationThana = destinationThana;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public Integer getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(Integer goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(String pickupDate) {
        this.pickupDate = pickupDate;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public Integer getNumberOfVehicles() {
        return numberOfVehicles;
    }

    public void setNumberOfVehicles(Integer numberOfVehicles) {
        this.numberOfVehicles = numberOfVehicles;
    }

    public Integer getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(Integer subTotal) {
        this.subTotal = subTotal;
    }

    public Integer getVatFare() {
        return vatFare;
    }

    public void setVatFare(Integer vatFare) {
        this.vatFare = vatFare;
    }

    public Integer getServiceFare() {
        return serviceFare;
    }

    public void setServiceFare(Integer serviceFare) {
        this.serviceFare = serviceFare;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
