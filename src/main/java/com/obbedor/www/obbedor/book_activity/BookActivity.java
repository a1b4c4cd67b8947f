/*
 * Hosts the booking wizard and builds one OrderInformation across its steps. Each fragment reports
 * through a listener method here, which copies the answers into orderInformation and replaces the
 * container with the next step. The next step gets rate and searchCriteria, and the pricing step
 * also gets the vehicle count, as arguments. The steps run personal info, address, date and time,
 * then pricing, whose confirmListener completes the order and sends it through BookPresenter. The
 * result returns in doAfterSuccess or handleError.
 */
package com.obbedor.www.obbedor.book_activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.obbedor.www.obbedor.R;
import com.obbedor.www.obbedor.common.BaseActivity;
import com.obbedor.www.obbedor.common.Utils;
import com.obbedor.www.obbedor.model.OrderInformation;
import com.obbedor.www.obbedor.model.Rate;
import com.obbedor.www.obbedor.model.SearchCriteria;
import com.obbedor.www.obbedor.repository.SharedPrefManager;

import java.util.Date;

public class BookActivity extends BaseActivity implements BookContract.BookView,
        PricingFragment.PricingFragmentListener, PersonalInfoFrag.PersonalListener,
        AddressFragment.AddressFragmentListener, DateTimeFragment.DateFragmentListener{

    private SearchCriteria searchCriteria;
    /**
     * Created in initViewComponents and filled in step by step; this object is what confirmSale
     * submits.
     */
    private OrderInformation orderInformation;
    private Rate rate;
    private ScrollView containerLayout;
    /**
     * Held as an Integer for the weight in confirmListener; it stays null until onDNextClicked or
     * a state restore sets it.
     */
    private Integer noOfVehicle;
    private SharedPrefManager sharedPrefManager;
    private RelativeLayout parentRL;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);

        // initViewComponents must run before getExtra, because getExtra writes into the
        // orderInformation created there.
        initViewComponents();
        getExtra();
        setUpToolbar();

        // When the activity is recreated, the fragment manager restores the steps by itself, and
        // the answers collected so far come back from the saved state.
        if (savedInstanceState != null) {
            orderInformation = (OrderInformation) savedInstanceState.getSerializable("orderInformation");
            noOfVehicle = (Integer) savedInstanceState.getSerializable("noOfVehicle");
            return;
        }

        // The first step is added without a back-stack entry, so every later step sits one entry
        // above it.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        PersonalInfoFrag personalInfoFrag = new PersonalInfoFrag();

        transaction.add(R.id.containerLayout,personalInfoFrag);
        transaction.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values go in as Serializable and are read back in onCreate when the activity is
        // recreated.
        outState.putSerializable("orderInformation", orderInformation);
        outState.putSerializable("noOfVehicle", noOfVehicle);
    }

    @Override
    public void getExtra() {
        super.getExtra();

        rate = (Rate) getIntent().getSerializableExtra("rate");
        searchCriteria = (SearchCriteria)getIntent().getSerializableExtra("searchCriteria");
        // Pickup and destination locations are copied from the search criteria passed in the
        // intent.
        orderInformation.setPicupLocation(searchCriteria.getFrom());
        orderInformation.setDestinationLocation(searchCriteria.getDest());
    }

    @Override
    public void initViewComponents() {
        super.initViewComponents();

        sharedPrefManager = new SharedPrefManager(this);
        parentRL = findViewById(R.id.parentRl);
        orderInformation = new OrderInformation();
    }

    @Override
    public void setUpToolbar() {
        super.setUpToolbar();

        toolbar = findViewById(R.id.bookingToolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Truck Pathao");
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getFragmentManager();
        // Example: on the pricing step the stack holds address, date-time and pricing entries (3),
        // so back pops to date-time. On the address step the count is 1, so the superclass handles
        // back.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPNextClick(String cusName, String phone) {
        // First step: stores the customer's name and phone, then moves on to the address step.
        orderInformation.setCustomerName(cusName);
        orderInformation.setPhoneNumber(phone);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        AddressFragment addressFragment = new AddressFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("rate", rate);
        bundle.putSerializable("searchCriteria", searchCriteria);
        addressFragment.setArguments(bundle);

        transaction.replace(R.id.containerLayout,addressFragment);
        // Adding each step to the back stack lets popBackStack return to the previous step.
        transaction.addToBackStack("");
        transaction.commit();
    }

    @Override
    public void onANextClicked(String thana, String message, String dThana, String dMessage) {
        // Parameters map to pickup thana, pickup address, destination thana and destination
        // address.
        orderInformation.setPickupThana(thana);
        orderInformation.setPickupAddress(message);
        orderInformation.setDestinationThana(dThana);
        orderInformation.setDestinationAddress(dMessage);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        DateTimeFragment dateTimeFragment = new DateTimeFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("rate", rate);
        bundle.putSerializable("searchCriteria", searchCriteria);
        dateTimeFragment.setArguments(bundle);
        transaction.replace(R.id.containerLayout,dateTimeFragment);
        transaction.addToBackStack("");
        transaction.commit();
    }

    @Override
    public void onFBackPressed() {
        // The fragments' own Back buttons use the same logic as the system back key.
        onBackPressed();
    }

    @Override
    public void onDNextClicked(String productType, int numberOfV, Date date) {
        noOfVehicle = numberOfV;
        orderInformation.setProductType(productType);
        orderInformation.setNumberOfVehicles(numberOfV);

        // Two API-format strings are stored separately, one for the date and one for the time.
        String dateString = Utils.getDateInAPIFormat(date);
        String timeString = Utils.getTimeInAPIFormat(date);

        orderInformation.setPickupDate(dateString);
        orderInformation.setPickupTime(timeString);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        PricingFragment pricingFragment = new PricingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("rate", rate);
        bundle.putSerializable("searchCriteria", searchCriteria);
        // The pricing step reads the vehicle count under the key "no".
        bundle.putInt("no",numberOfV);
        pricingFragment.setArguments(bundle);
        transaction.replace(R.id.containerLayout, pricingFragment);
        transaction.addToBackStack("");
        transaction.commit();
    }

    @Override
    public void confirmListener(int subTotal, int total, int vatFare, int serviceFare) {

        // The amounts come from the pricing step as computed there.
        orderInformation.setSubTotal(subTotal);
        orderInformation.setTotal(total);
        orderInformation.setVatFare(vatFare);
        orderInformation.setServiceFare(serviceFare);

        // The key is getVehicleType() + 1. The stored capacity string must parse as an integer, or
        // Integer.valueOf throws NumberFormatException.
        int weightPerVeh = Integer.valueOf(sharedPrefManager
                .getVehicleCaps(searchCriteria.getVehicleType()+1));
        // Example: capacity 3 with 2 vehicles gives goodsWeight 6. noOfVehicle is unboxed here;
        // onDNextClicked sets it before the pricing step, and onCreate restores it on recreation.
        int goodsW = weightPerVeh*noOfVehicle;
        String vehicleName = sharedPrefManager.getVehicleName(searchCriteria.getVehicleType() + 1);

        orderInformation.setVehicleName(vehicleName);
        orderInformation.setGoodsWeight(goodsW);
        // A new presenter and repository are built for each confirmation; results come back to
        // this activity as the BookView.
        BookPresenter bookPresenter = new BookPresenter(this, this);
        bookPresenter.confirmSale(orderInformation);
    }

    @Override
    public void doAfterSuccess(Object response) {
        // The response is the fixed text BookRepository reports.
        showSnackbar(parentRL, response.toString());
        Toast.makeText(this,"Thank you for your order. " +
                "You will receive phone call from our manager soon. " +
                "Please answer the call to confirm your order",Toast.LENGTH_LONG).show();
        // Closes the whole wizard once the order is accepted.
        this.finish();
    }

    @Override
    public void handleError(Object response) {
        // The activity stays on the current step after the snackbar, so the user can confirm
        // again.
        showSnackbar(parentRL,response.toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home)
        {
            // The toolbar's up arrow behaves like back, and the superclass result is still
            // returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
