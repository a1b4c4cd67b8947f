/*
 * Drives the booking steps of BookActivity in Robolectric against the local API server. Each test
 * starts from a fresh activity opened with a fixed rate and search criteria. The helpers chain,
 * each building on the one before: personal, then address, then dateTime, then pricing. So
 * pricing() leaves the activity on the pricing step with its charges loaded. Tests check the
 * fragment in the container, the toasts and snackbars, and the order the server writes to its log.
 */
package com.obbedor.www.obbedor.book_activity;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obbedor.www.obbedor.R;
import com.obbedor.www.obbedor.StandIn;
import com.obbedor.www.obbedor.model.Rate;
import com.obbedor.www.obbedor.model.SearchCriteria;
import com.obbedor.www.obbedor.model.Vehicle;
import com.obbedor.www.obbedor.repository.SharedPrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.obbedor.www.obbedor.StandIn.snackbar;
import static com.obbedor.www.obbedor.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookActivityTest {
    private BookActivity book;
    private ActivityController<BookActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Restores the server's data file before each test, undoing any list that an earlier test
        // replaced with serve.
        StandIn.start();
        // The booking takes the vehicle from this cached list. Its name and capacity are what the
        // date-time step shows and what the posted order carries.
        cacheVehicle("{id: 1, vehicleName: 'Covered Van', capacity: '6'}");
        // Gson's String fromJson is lenient, so single quotes and bare names parse. A rate of
        // 12345 per vehicle drives the pricing numbers below.
        Rate rate = new Gson().fromJson("{vehicleId: '1', destination: 'Dhaka', rate: '12345'}", Rate.class);
        SearchCriteria criteria = new SearchCriteria();
        criteria.setFrom("Chittagong");
        criteria.setDest("Dhaka");
        criteria.setVehicleType(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookActivity.class)
                .putExtra("rate", rate).putExtra("searchCriteria", criteria);
        controller = Robolectric.buildActivity(BookActivity.class, intent).setup();
        book = controller.get();
    }

    private void recreate() {
        // recreate() replaces the activity as a configuration change would, so book must be
        // reassigned. Idling lets pending fragment transactions finish.
        book = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void cacheVehicle(String json) {
        new SharedPrefManager(RuntimeEnvironment.getApplication())
                .saveVehicles(Arrays.asList(new Gson().fromJson(json, Vehicle.class)));
    }

    /**
     * Idles first so pending fragment transactions are done and the container holds the current
     * step.
     */
    private Fragment step() {
        shadowOf(Looper.getMainLooper()).idle();
        return book.getFragmentManager().findFragmentById(R.id.containerLayout);
    }

    private String text(int id) {
        return ((TextView) book.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) book.findViewById(id)).setText(text);
    }

    private void click(int id) {
        book.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void personal(String name, String phone) {
        type(R.id.etName, name);
        type(R.id.etPhone, phone);
        click(R.id.btnNext);
    }

    /**
     * Passes the personal step with valid values, then fills the address step. An empty detail
     * leaves the step in place, which the address test relies on.
     */
    private void address(String detail) {
        personal("Rahim", "01712345678");
        type(R.id.etPThana, "Pahartali");
        type(R.id.etPDetail, "Road 1");
        type(R.id.etDThana, "Gulshan");
        type(R.id.etDDetail, detail);
        click(R.id.btnNext);
    }

    private void dateTime() {
        address("House 7");
        type(R.id.etProdType, "Furniture");
        type(R.id.etNoOfV, "2");
        // Clicking the field opens a picker, which the test sets and confirms. updateDate counts
        // months from zero, so (2027, 0, 5) is January 5, shown as January 05, 2027 and sent as
        // 2027-01-05.
        click(R.id.etDate);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2027, 0, 5);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_POSITIVE).performClick();
        // 15:30 is shown as 03:30 PM and sent as 15:30 plus the current seconds.
        click(R.id.etTime);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(15, 30);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_POSITIVE).performClick();
        step();
    }

    private void pricing() throws Exception {
        dateTime();
        // Next starts the charges request. Waiting until next is clickable tells the helper that
        // the charges arrived, since without them next stays unusable.
        click(R.id.btnNext);
        until(() -> book.findViewById(R.id.btnNext).isClickable());
    }

    @Test
    public void personalStepNeedsBothFieldsAndElevenDigitPhone() {
        // An empty name or phone gives no toast at all. Only a phone of the wrong length, here 10
        // digits, gets the length message.
        personal("", "01712345678");
        assertNull(ShadowToast.getTextOfLatestToast());
        personal("Rahim", "");
        assertNull(ShadowToast.getTextOfLatestToast());
        personal("Rahim", "0171234567");
        assertEquals("Please Enter your 11 digit mobile number.", ShadowToast.getTextOfLatestToast());
        assertTrue(step() instanceof PersonalInfoFrag);
        personal("Rahim", "01712345678");
        assertTrue(step() instanceof AddressFragment);
    }

    @Test
    public void addressStepShowsRouteAndNeedsAllFourFields() {
        // An empty destination detail alone blocks the step with the generic form toast.
        address("");
        assertEquals("Chittagong", text(R.id.tvFrom));
        assertEquals("Dhaka", text(R.id.tvTo));
        assertEquals("Please fill-up the the form properly", ShadowToast.getTextOfLatestToast());
        assertTrue(step() instanceof AddressFragment);
        type(R.id.etDDetail, "House 7");
        click(R.id.btnNext);
        assertTrue(step() instanceof DateTimeFragment);
        click(R.id.btnBack);
        assertTrue(step() instanceof AddressFragment);
        // With one entry left, back goes to the host's Activity.onBackPressed; a device pops the
        // framework back stack there, Robolectric's host finishes the activity.
        click(R.id.btnBack);
        assertTrue(book.isFinishing());
    }

    @Test
    public void dateTimeStepShowsVehicleAndFillsPickers() {
        dateTime();
        type(R.id.etNoOfV, "");
        click(R.id.btnNext);
        assertEquals("Please fill-up the the form properly", ShadowToast.getTextOfLatestToast());
        assertTrue(step() instanceof DateTimeFragment);
        type(R.id.etNoOfV, "2");
        assertEquals("Covered Van", text(R.id.tvVehicleName));
        // The capacity 6 from the cached vehicle is shown with its leading space and brackets.
        assertEquals(" ( 6 Ton)", text(R.id.vehicleCaps));
        assertEquals("January 05, 2027", text(R.id.etDate));
        assertEquals("03:30 PM", text(R.id.etTime));
        click(R.id.btnNext);
        assertTrue(step() instanceof PricingFragment);
        // The vehicle count typed on this step reaches the pricing step as its "no" argument.
        assertEquals(2, step().getArguments().getInt("no"));
    }

    @Test
    public void pricingShowsTotalsFromFirstChargeBeforeNextWorks() throws Exception {
        pricing();
        // Worked numbers: a rate of 12345 times 2 vehicles gives 24690. The percentages come from
        // the first entry of the served charges. 15% of 24690 is 3703.5 and 5% is 1234.5, each
        // shown with the half dropped. The total is 24690 + 3703 + 1234 = 29627.
        assertEquals("24690 bdt", text(R.id.tvSubTotal));
        assertEquals("15% of 24690bdt", text(R.id.tvVatPercentage));
        assertEquals("3703 bdt", text(R.id.tvVat));
        assertEquals("5% of 24690bdt", text(R.id.tvServicePercent));
        assertEquals("1234 bdt", text(R.id.tvService));
        assertEquals("29627 bdt", text(R.id.tvTotal));
        click(R.id.btnBack);
        assertTrue(step() instanceof DateTimeFragment);
    }

    @Test
    public void pricingWithoutChargesKeepsNextUnusable() throws Exception {
        // Covers three ways of reaching pricing without charges, each leaving next unclickable:
        // the server down, a broken answer, and no network.
        dateTime();
        StandIn.stop();
        click(R.id.btnNext);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
        assertFalse(book.findViewById(R.id.btnNext).isClickable());

        click(R.id.btnBack);
        // start() copies the data file back and relaunches the process on the port already chosen.
        // serve then leaves the utils list as an unclosed "[", which the server answers with 500.
        StandIn.start();
        StandIn.serve("utils", "[");
        click(R.id.btnNext);
        until(() -> "500 Internal Server Error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(book.findViewById(R.id.btnNext).isClickable());

        click(R.id.btnBack);
        // With no active network the pricing step still opens, but its totals stay empty.
        ConnectivityManager cm = book.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        click(R.id.btnNext);
        assertTrue(step() instanceof PricingFragment);
        assertEquals("", text(R.id.tvTotal));
        assertFalse(book.findViewById(R.id.btnNext).isClickable());
    }

    @Test
    public void confirmPostsWholeOrderAndCloses() throws Exception {
        pricing();
        // Next on the pricing step posts the order. The server logs the JSON it received after the
        // word ORDER.
        click(R.id.btnNext);
        until(() -> snackbar(book) != null);
        assertEquals("Success", snackbar(book));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Thank you for your order."));
        assertTrue(book.isFinishing());
        String log = StandIn.log();
        // lastIndexOf picks the newest order in a log that all tests share. The offset 6 skips
        // "ORDER ", and the split keeps only that line.
        String order = log.substring(log.lastIndexOf("ORDER ") + 6).split("\n")[0];
        // goodsWeight 12 is the capacity 6 times 2 vehicles. The seconds of pickupTime come from
        // the clock, so they are masked to ss before comparing.
        assertEquals("{\"customerName\": \"Rahim\", \"destinationAddress\": \"House 7\", "
                + "\"destinationLocation\": \"Dhaka\", \"destinationThana\": \"Gulshan\", "
                + "\"goodsWeight\": 12, \"numberOfVehicles\": 2, \"phoneNumber\": \"01712345678\", "
                + "\"pickupAddress\": \"Road 1\", \"pickupDate\": \"2027-01-05\", \"pickupThana\": \"Pahartali\", "
                + "\"pickupTime\": \"15:30:ss\", \"picupLocation\": \"Chittagong\", "
                + "\"productType\": \"Furniture\", \"serviceFare\": 1234, \"subTotal\": 24690, \"total\": 29627, "
                + "\"vatFare\": 3703, \"vehicleName\": \"Covered Van\"}",
                order.replaceFirst("15:30:\\d\\d", "15:30:ss"));
    }

    @Test
    public void recreatedBookingKeepsOneStepAndTheAnswers() throws Exception {
        // Recreating on the first step must not add a second copy of it, so the container holds
        // exactly one child.
        recreate();
        assertEquals(1, ((ViewGroup) book.findViewById(R.id.containerLayout)).getChildCount());
        assertTrue(step() instanceof PersonalInfoFrag);
        pricing();
        // Recreating on the pricing step keeps the step and the earlier answers, which the posted
        // order then shows.
        recreate();
        assertTrue(step() instanceof PricingFragment);
        until(() -> book.findViewById(R.id.btnNext).isClickable());
        click(R.id.btnNext);
        until(() -> snackbar(book) != null);
        assertEquals("Success", snackbar(book));
        assertTrue(StandIn.log().contains("\"customerName\": \"Rahim\", \"destinationAddress\": \"House 7\""));
    }

    @Test
    public void refusedOrderSaysFailedAndStays() throws Exception {
        // Replaces the vehicle cached in setUp with one that has no name. The server refuses the
        // order and logs why, and the activity stays open.
        cacheVehicle("{id: 1, capacity: '6'}");
        pricing();
        click(R.id.btnNext);
        until(() -> snackbar(book) != null);
        assertEquals("Failed", snackbar(book));
        assertFalse(book.isFinishing());
        assertTrue(StandIn.log().contains("REFUSED missing vehicleName"));
    }

    @Test
    public void backAndUpPopOneStepAndLeaveFromFirst() throws Exception {
        book.onBackPressed();
        assertTrue(book.isFinishing());

        // Calls setUp again to get a new activity, since the first one is now finishing.
        setUp();
        pricing();
        book.onBackPressed();
        assertTrue(step() instanceof DateTimeFragment);
        // The up arrow behaves like back, one step at a time, here from date-time to address,
        // without closing the activity.
        shadowOf(book).clickMenuItem(android.R.id.home);
        assertTrue(step() instanceof AddressFragment);
        assertFalse(book.isFinishing());
    }
}
