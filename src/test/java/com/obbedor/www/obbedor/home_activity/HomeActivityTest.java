/*
 * Exercises HomeActivity in Robolectric against the local API server. It covers the three spinners
 * loading, a search result shown as a card, error and offline snackbars, the helpline call and its
 * permission flow, and handing a chosen rate to BookActivity. Answers arrive from other threads,
 * so tests wait with until rather than a single idle. The counts of 3 destinations and 4 vehicles
 * come from the server's data file.
 */
package com.obbedor.www.obbedor.home_activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obbedor.www.obbedor.R;
import com.obbedor.www.obbedor.StandIn;
import com.obbedor.www.obbedor.book_activity.BookActivity;
import com.obbedor.www.obbedor.common.Utils;
import com.obbedor.www.obbedor.model.Rate;
import com.obbedor.www.obbedor.model.SearchCriteria;
import com.obbedor.www.obbedor.repository.SharedPrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.Manifest.permission.CALL_PHONE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.obbedor.www.obbedor.StandIn.snackbar;
import static com.obbedor.www.obbedor.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // Drops Glide's singleton so each test builds a new one with empty caches. The card test
        // relies on this to see its image fetched from the server.
        Glide.tearDown();
    }

    /**
     * Builds a fresh activity on each call. Earlier serve edits stay in the data file until the
     * next setUp.
     */
    private void open() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private Spinner spinner(int id) {
        return home.findViewById(id);
    }

    /**
     * Waits for both spinners to load first, so the vehicle position refers to a loaded item.
     */
    private void search(int vehicle) throws Exception {
        open();
        until(() -> spinner(R.id.spnDestination).getCount() == 3 && spinner(R.id.spnVehicle).getCount() == 4);
        spinner(R.id.spnVehicle).setSelection(vehicle);
        home.findViewById(R.id.btnSearch).performClick();
    }

    private View card() throws Exception {
        final RecyclerView results = home.findViewById(R.id.rvSearchResult);
        until(() -> results.getChildCount() == 1);
        return results.getChildAt(0);
    }

    /**
     * Robolectric's shadow bitmap records where a bitmap came from. A description naming
     * drawable/logo means the placeholder is still shown.
     */
    private static String bitmap(ImageView image) {
        return shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getDescription();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithToolbarAndLoadsSpinnersFromApi() throws Exception {
        open();
        until(() -> spinner(R.id.spnDestination).getCount() == 3 && spinner(R.id.spnVehicle).getCount() == 4);
        Toolbar toolbar = home.findViewById(R.id.landingToolbar);
        assertEquals("Truck Pathao", toolbar.getTitle());
        assertNotNull(toolbar.getLogo());
        assertEquals("Chittagong", spinner(R.id.spnPickup).getItemAtPosition(0));
        assertEquals("Comilla", spinner(R.id.spnDestination).getItemAtPosition(2));
        // Vehicle items read as the name followed by the capacity in tons.
        assertEquals("Open Truck (10 Ton)", spinner(R.id.spnVehicle).getItemAtPosition(1));
        // Loading the vehicles also caches them, looked up here by id 4.
        assertEquals("Lowbed", new SharedPrefManager(home).getVehicleName(4));
        assertNull(snackbar(home));
    }

    @Test
    public void vehicleLoadErrorsShowSnackbar() throws Exception {
        // Each edit to the data file lasts for the rest of the test, so later opens still see the
        // earlier broken lists.
        StandIn.serve("vehicles", "[]");
        open();
        until(() -> snackbar(home) != null);
        assertEquals("Couldn't load Vehicles. Please check internetConnection", snackbar(home));

        // An unclosed list is answered with 500, and that status line becomes the snackbar.
        StandIn.serve("destinations", "[");
        open();
        until(() -> snackbar(home) != null);
        assertEquals("500 Internal Server Error", snackbar(home));
        assertEquals(0, spinner(R.id.spnDestination).getCount());

        // With the process gone, the connection fails and the snackbar names the exception. The
        // first argument makes a failure print the actual text.
        StandIn.stop();
        open();
        until(() -> snackbar(home) != null);
        assertTrue(snackbar(home), snackbar(home).contains("ConnectException"));
        assertEquals(0, spinner(R.id.spnVehicle).getCount());
    }

    @Test
    public void offlineShowsSnackbarAndRequestsNothing() throws Exception {
        search(0);
        card();
        ConnectivityManager cm = home.getSystemService(ConnectivityManager.class);
        // A null active network is how the app is made to see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The fab brings the form back, so search can be pressed while offline.
        home.findViewById(R.id.fabSearch).performClick();
        home.findViewById(R.id.btnSearch).performClick();
        idle();
        assertEquals(Utils.NO_INTERNET_MESSAGE, snackbar(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.searchLL).getVisibility());

        open();
        // A single idle is enough here: offline, the snackbar appears at once and the destination
        // spinner stays empty.
        idle();
        assertEquals(Utils.NO_INTERNET_MESSAGE, snackbar(home));
        assertEquals(0, spinner(R.id.spnDestination).getCount());
    }

    @Test
    public void searchShowsFirstMatchingRateAsCard() throws Exception {
        search(1);
        View card = card();
        assertEquals("Open Truck", ((TextView) card.findViewById(R.id.tvVehicle)).getText().toString());
        assertEquals("\u09F315000", ((TextView) card.findViewById(R.id.tvFare)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.searchLL).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.fabSearch).getVisibility());
        final ImageView image = card.findViewById(R.id.ivVehicle);
        // The placeholder shows first. The loaded image then replaces it, and the server log shows
        // the image was fetched over HTTP.
        assertTrue(bitmap(image).contains("drawable/logo"));
        until(() -> !bitmap(image).contains("drawable/logo"));
        assertTrue(StandIn.log().contains("GET /images/vehicle.png"));
    }

    @Test
    public void searchWithoutMatchSaysNothingFound() throws Exception {
        // Position 3 matches no rate for the route, so the snackbar says Nothing Found and the
        // form stays visible.
        search(3);
        until(() -> snackbar(home) != null);
        assertEquals("Nothing Found", snackbar(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.searchLL).getVisibility());

        open();
        until(() -> spinner(R.id.spnDestination).getCount() == 3 && spinner(R.id.spnVehicle).getCount() == 4);
        // Breaking the rates list after the spinners have loaded makes only the search fail, with
        // the 500 status as the snackbar.
        StandIn.serve("rates", "[");
        home.findViewById(R.id.btnSearch).performClick();
        until(() -> snackbar(home) != null);
        assertEquals("500 Internal Server Error", snackbar(home));
    }

    @Test
    public void fabAndBackReturnToSearchForm() throws Exception {
        search(0);
        card();
        home.findViewById(R.id.fabSearch).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.searchLL).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fabSearch).getVisibility());

        // Waiting for the fab shows the new result is on screen again.
        home.findViewById(R.id.btnSearch).performClick();
        until(() -> home.findViewById(R.id.fabSearch).getVisibility() == View.VISIBLE);
        // With a result shown, back returns to the form first, and only the second back finishes
        // the activity.
        home.onBackPressed();
        assertEquals(View.VISIBLE, home.findViewById(R.id.searchLL).getVisibility());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void helplineCallsOnceGranted() {
        open();
        // The menu item asks for confirmation first, and its positive button leads on to the
        // permission request.
        shadowOf(home).clickMenuItem(R.id.call);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(CALL_PHONE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(home).grantPermissions(CALL_PHONE);
        // The test delivers the permission result itself, reusing the request code of the last
        // request.
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode,
                new String[]{CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // ACTION_CALL dials directly and needs CALL_PHONE, which is why the grant comes first.
        assertEquals("tel:00000000000", call.getDataString());
    }

    @Test
    public void helplineExplainsWhenDueAndToastsWhenDenied() {
        open();
        // Forces the rationale path, where a dialog explains the need before any permission is
        // requested.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(CALL_PHONE, true);
        shadowOf(home).clickMenuItem(R.id.call);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permission needed to make call",
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        // Null shows that nothing was requested until the rationale is answered.
        assertNull(shadowOf(home).getLastRequestedPermission());
        rationale.getButton(BUTTON_POSITIVE).performClick();
        idle();
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode,
                new String[]{CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(home).getNextStartedActivity().getAction()));
    }

    @Test
    public void bookOpensBookingWithRateAndCriteria() throws Exception {
        search(1);
        card().findViewById(R.id.btnBook).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The rate and criteria travel as Serializable extras under "rate" and "searchCriteria",
        // the same keys BookActivityTest uses when it builds its intent.
        assertEquals("15000", ((Rate) intent.getSerializableExtra("rate")).getRate());
        SearchCriteria criteria = (SearchCriteria) intent.getSerializableExtra("searchCriteria");
        assertEquals("Chittagong", criteria.getFrom());
        assertEquals("Dhaka", criteria.getDest());
        assertEquals(1, (int) criteria.getVehicleType());

        // Building BookActivity from the captured intent shows it accepts what the home screen
        // sends: the title is set and the up arrow is enabled.
        BookActivity book = Robolectric.buildActivity(BookActivity.class, intent).setup().get();
        assertEquals("Truck Pathao", book.getSupportActionBar().getTitle());
        assertTrue((book.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }
}
