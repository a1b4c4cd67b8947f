/*
 * Tests the vehicle cache in SharedPrefManager under Robolectric: vehicles are saved from JSON and
 * looked up by id, and ids with no saved vehicle answer null.
 */
package com.obbedor.www.obbedor.repository;

import com.google.gson.Gson;
import com.obbedor.www.obbedor.model.Vehicle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefManagerTest {
    private final SharedPrefManager cache = new SharedPrefManager(RuntimeEnvironment.getApplication());

    /**
     * Gson parses the lenient JSON (unquoted keys, single quotes) into a Vehicle array, which is
     * wrapped as a list before saving.
     */
    private void save(String json) {
        cache.saveVehicles(Arrays.asList(new Gson().fromJson(json, Vehicle[].class)));
    }

    @Test
    public void savedVehiclesAreFoundById() {
        save("[{id: 1, vehicleName: 'Covered Van', capacity: '6', vehicleImg: 'http://127.0.0.1/v.png'},"
                + " {id: 2, vehicleName: 'Open Truck', capacity: '10'}]");
        assertEquals(2, cache.getVehicles().size());
        assertEquals("Open Truck", cache.getVehicleName(2));
        assertEquals("6", cache.getVehicleCaps(1));
        assertEquals("http://127.0.0.1/v.png", cache.getVehicleImage("1"));
        // Name and capacity join as name, "( ", capacity, " Ton)", so Open Truck with capacity 10
        // gives "Open Truck( 10 Ton)".
        assertEquals("Open Truck( 10 Ton)", cache.getVehicleNameAndCaps(2));
    }

    @Test
    public void missesAnswerNull() {
        assertNull(cache.getVehicles());
        assertNull(cache.getVehicleName(1));
        // With no vehicle found, both parts are null but still formatted, so the result is "null(
        // null Ton)" rather than null.
        assertEquals("null( null Ton)", cache.getVehicleNameAndCaps(1));
        save("[{id: 1, vehicleName: 'Covered Van', capacity: '6'}]");
        assertNull(cache.getVehicleName(3));
        assertNull(cache.getVehicleCaps(3));
        assertNull(cache.getVehicleImage("3"));
        // Saving an empty list replaces the earlier one, so id 1 is no longer found.
        save("[]");
        assertNull(cache.getVehicleImage("1"));
    }
}
