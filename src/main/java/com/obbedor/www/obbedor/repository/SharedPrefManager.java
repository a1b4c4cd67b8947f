/*
 * Caches the vehicle list as one JSON string in a private SharedPreferences file and answers
 * lookups by vehicle id from it. Each lookup reads and deserializes the whole stored list again,
 * so saveVehicles must have run first or every lookup returns null.
 */
package com.obbedor.www.obbedor.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.obbedor.www.obbedor.model.Vehicle;

import java.util.Arrays;
import java.util.List;

public class SharedPrefManager {

    public static final String SH_KEY = "jhfgslkfgsdk";
    public static final String V_KEY = "eoaogihoj";

    private Context context;
    private SharedPreferences sharedPreferences;

    public SharedPrefManager(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(SH_KEY, Context.MODE_PRIVATE);
    }

    public void saveVehicles(List<Vehicle> vehicles) {
        Gson gson = new Gson();
        String json = gson.toJson(vehicles);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(V_KEY, json);
        // apply() writes to disk in the background, but the in-memory preferences update at once,
        // so getVehicles in this process sees the new list immediately.
        editor.apply();
    }

    public List<Vehicle> getVehicles() {
        String v = sharedPreferences.getString(V_KEY, null);
        if (v != null) {
            Gson gson = new Gson();
            // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
            return Arrays.asList(gson.fromJson(v, Vehicle[].class));
        } else {
            return null;
        }
    }

    /**
     * Returns null when nothing is cached, the list is empty or no id matches; with duplicate ids
     * the first match wins.
     */
    public String getVehicleName(int id) {
        List<Vehicle> v = getVehicles();
        if (v != null && v.size() > 0) {
            for (Vehicle l : v) {
                if (l.getId() == id) {
                    return l.getVehicleName();
                }
            }
            return null;
        } else {
            return null;
        }
    }


    public String getVehicleCaps(int id) {
        List<Vehicle> v = getVehicles();
        if (v != null && v.size() > 0) {
            for (Vehicle l : v) {
                if (l.getId() == id) {
                    return l.getCapacity();
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public String getVehicleImage(String vehicleID) {
        // A non-numeric id throws NumberFormatException here, before the cache is even read.
        int id = Integer.parseInt(vehicleID);
        List<Vehicle> v = getVehicles();
        if (v != null && v.size() > 0) {
            for (Vehicle l : v) {
                if (l.getId() == id) {
                    return l.getVehicleImg();
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public String getVehicleNameAndCaps(int id) {
        String name = getVehicleName(id);
        String caps = getVehicleCaps(id);
        // For name "Pickup" and capacity "1" this gives "Pickup( 1 Ton)"; an unknown id yields
        // "null( null Ton)".
        return name + "( " + caps + " Ton)";
    }

}
