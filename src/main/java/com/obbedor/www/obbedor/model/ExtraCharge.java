package com.obbedor.www.obbedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Charges added on top of the fare, each as a whole percentage of the subtotal.
 */
public class ExtraCharge {
    @SerializedName("vat")
    @Expose
    private Integer vat;
    @SerializedName("serviceCharge")
    @Expose
    private Integer serviceCharge;

    public Integer getVat() {
        return vat;
    }

    public Integer getServiceCharge() {
        return serviceCharge;
    }
}
