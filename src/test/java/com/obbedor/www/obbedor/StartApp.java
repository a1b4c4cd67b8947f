/*
 * Launches the home screen against the local API server that StandIn runs. It waits, up to
 * StandIn's time limit, for either the vehicle list or an error snackbar. It then prints the
 * toolbar title, every item of the three spinners and any snackbar text.
 */
package com.obbedor.www.obbedor;

import android.support.v7.app.AppCompatActivity;
import android.widget.Spinner;
import android.widget.TextView;

import com.obbedor.www.obbedor.home_activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example (see README): the host's part only. Starts the stand-in server, launches the
 * launcher activity in Robolectric, lets the API answers reach the main looper and prints the
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        StandIn.start();
        final AppCompatActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final int[] spinners = {R.id.spnPickup, R.id.spnDestination, R.id.spnVehicle};
        try {
            // Stops waiting at whichever comes first: vehicles in their spinner, or a snackbar
            // from a failed load.
            StandIn.until(() -> ((Spinner) home.findViewById(R.id.spnVehicle)).getCount() > 0
                    || home.findViewById(android.support.design.R.id.snackbar_text) != null);
        } catch (AssertionError e) {
            // The timeout is caught so the screen is still printed, with whatever has loaded so
            // far.
            System.out.println("(no answer from the API yet)");
        }
        System.out.println("Title: " + home.getSupportActionBar().getTitle());
        for (int id : spinners) {
            Spinner spinner = home.findViewById(id);
            // Prints the resource entry name, such as spnPickup, as the heading for that spinner's
            // items.
            System.out.println(home.getResources().getResourceEntryName(id) + ":");
            for (int i = 0; i < spinner.getCount(); i++) System.out.println("  " + spinner.getItemAtPosition(i));
        }
        TextView snackbar = home.findViewById(android.support.design.R.id.snackbar_text);
        if (snackbar != null) System.out.println("Snackbar: " + snackbar.getText());
    }
}
