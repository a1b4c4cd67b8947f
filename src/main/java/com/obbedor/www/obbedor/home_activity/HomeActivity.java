/*
 * Shows a truck-fare search form with pickup, destination and vehicle spinners, and swaps it for a
 * result list once a matching rate is found. On creation it fills the pickup spinner from a fixed
 * list and, if online, asks the presenter for destinations and vehicles, which arrive later
 * through setUpSpnDestination and setUpVehicles. A search click asks for rates, and
 * setupRecycleView filters them against the current spinner selections. The destinations list is
 * shared by the destination spinner, the search click and the rate filter, so its indexes must
 * match spinner positions. The options menu offers a helpline call guarded by the CALL_PHONE
 * permission.
 */
package com.obbedor.www.obbedor.home_activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.obbedor.www.obbedor.R;
import com.obbedor.www.obbedor.common.BaseActivity;
import com.obbedor.www.obbedor.common.Utils;
import com.obbedor.www.obbedor.model.Dest;
import com.obbedor.www.obbedor.model.Rate;
import com.obbedor.www.obbedor.model.SearchCriteria;
import com.obbedor.www.obbedor.model.Vehicle;
import com.obbedor.www.obbedor.repository.SharedPrefManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view in HomeContract: the presenter created in initViewComponents calls the setUp
 * methods and handleError from its network callbacks.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, HomeContract.homeView {

    private RelativeLayout parentRL;
    private Spinner spnPickup, spnDestination,spnVehicle;
    private Button btnSearch;
    private LinearLayout searchLL;
    private FloatingActionButton floatingActionButton;
    private RecyclerView rvSearchResult;
    /**
     * Replaced as a whole by setUpSpnDestination. Entry i is the Dest shown at destination spinner
     * position i, because the spinner strings are built from it in the same order.
     */
    private List<Dest> destinations ;
    private ArrayList<String> stringsDestinations;
    private List<Rate> rates;
    private HomeContract.homePresenter presenter;
    private SearchCriteria criteria;
    private SharedPrefManager sharedPrefManager;
    private Toolbar toolbar;
    /**
     * Passed to every requestPermissions call and compared in onRequestPermissionsResult, so only
     * results for this request lead to a call.
     */
    private final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 5465 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        // Must run before the listener below is attached, because it assigns spnPickup and the
        // presenter.
        initViewComponents();
        setUpToolbar();

        // Reloads destinations whenever the pickup selection changes, but only when online;
        // offline, nothing happens and no message is shown.
        spnPickup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (Utils.isOnline(HomeActivity.this)){
                    if(spnPickup.getSelectedItemPosition() == 0) presenter.getDestinations("destinationFromCtg");
                    else presenter.getDestinations("destinationFromCtg");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void getExtra() {

    }

    @Override
    public void initViewComponents() {
        sharedPrefManager = new SharedPrefManager(this);
        destinations = new ArrayList<>();
        presenter = new HomePresenter(this,this);
        parentRL = findViewById(R.id.parentRl);
        spnPickup = findViewById(R.id.spnPickup);
        spnDestination = findViewById(R.id.spnDestination);
        spnVehicle = findViewById(R.id.spnVehicle);
        btnSearch = findViewById(R.id.btnSearch);
        searchLL = findViewById(R.id.searchLL);
        // Starting state is form shown, floating button and results hidden; onBackPressed treats a
        // visible floating button as meaning results are on screen.
        searchLL.setVisibility(View.VISIBLE);
        floatingActionButton = findViewById(R.id.fabSearch);
        floatingActionButton.setVisibility(View.GONE);
        rvSearchResult = findViewById(R.id.rvSearchResult);
        rvSearchResult.setVisibility(View.GONE);
        // The pickup spinner is local data, so it is filled even when offline.
        setUpSpnPickup();
        // Offline, neither request is made, so the destination and vehicle spinners stay empty
        // until a pickup change or a new launch.
        if(Utils.isOnline(this)){
            presenter.getDestinations("destinationFromCtg");
            presenter.getVehicles();
        }else {
            handleError(Utils.NO_INTERNET_MESSAGE);
        }

        btnSearch.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
    }

    @Override
    public void setUpToolbar() {
        toolbar = findViewById(R.id.landingToolbar);
        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        if(supportActionBar!=null){
            supportActionBar.setLogo(R.drawable.truck_icon);
            supportActionBar.setTitle("Truck Pathao");
        }
    }

    //Setting up adapter for spinner pickup
    public void setUpSpnPickup(){
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item,Utils.PICKUP_LOCATIONS);
        spnPickup.setAdapter(adapter);
    }

    //Setting up adapter for spinner destination
    @Override
    public void setUpSpnDestination(List<Dest> data){
        // The list is kept so a spinner position can later be turned back into its Dest object.
        destinations = data;
        stringsDestinations = new ArrayList<>();
        for (Dest sp : data)
            stringsDestinations.add(sp.getDestination());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item,stringsDestinations);
        spnDestination.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSearch:
                // A fresh criteria object on every click; setupRecycleView hands this same object
                // to the result adapter.
                criteria = new SearchCriteria() ;
                if(Utils.isOnline(this)){
                    // A position of -1 means the spinner has no selection, for example before its
                    // data loaded; the click then does nothing and shows no message.
                    if(spnDestination.getSelectedItemPosition() != -1 && spnVehicle.getSelectedItemPosition() != -1 ){
                        if(spnPickup.getSelectedItemPosition() == 0){
                            presenter.getRates("rateCtg");
                        }else presenter.getRates("rateCtg");
                        criteria.setFrom(Utils.PICKUP_LOCATIONS[spnPickup.getSelectedItemPosition()]);
                        criteria.setDest(destinations.get(spnDestination.getSelectedItemPosition()).getDestination());
                        // Stores the 0-based spinner position, while setupRecycleView compares
                        // vehicle ids as position + 1.
                        criteria.setVehicleType(spnVehicle.getSelectedItemPosition());
                    }
                }else {
                    showSnackbar(parentRL,Utils.NO_INTERNET_MESSAGE);
                }
                break;
            case R.id.fabSearch:
                // The floating button reuses the back logic to return from results to the search
                // form.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Toggles only the form and the floating button; a second back press, with the button
        // hidden, leaves the activity normally.
        if(floatingActionButton.getVisibility() == View.VISIBLE){
            searchLL.setVisibility(View.VISIBLE);
            floatingActionButton.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }

    //Setting up recycle view with data taken from server as per criteria
    @Override
    public void setupRecycleView(List<Rate> data) {
        rates = data;
        // Reads the selections when the response arrives, not those at the time of the click.
        String destination = destinations.get(spnDestination.getSelectedItemPosition()).getDestination();
        // Vehicle ids are compared as strings counted from 1: spinner position 0 gives "1",
        // position 2 gives "3".
        String vehicleId = String.valueOf(spnVehicle.getSelectedItemPosition() + 1);
        List<Rate> foundRates = new ArrayList<>();
        // Stops at the first rate matching both destination and vehicle id, so foundRates holds at
        // most one entry.
        for (Rate rate : data){
            if(rate.getDestination().equals(destination) && rate.getVehicleId().equals(vehicleId) ){
                foundRates.add(rate);
                break;
            }
        }

        // With no match the form stays visible and a "Nothing Found" snackbar is shown.
        if (foundRates.size() > 0 ){
            searchLL.setVisibility(View.GONE);
            floatingActionButton.setVisibility(View.VISIBLE);
            rvSearchResult.setVisibility(View.VISIBLE);
            VehicleRecycleAdapter vehicleRecycleAdapter = new VehicleRecycleAdapter(this , foundRates, criteria);
            rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
            rvSearchResult.setAdapter(vehicleRecycleAdapter);
        }else {
            handleError("Nothing Found");
        }
    }

    //Setting up spinner vehicle with vehicle name and capacity
     @Override
     public void setUpVehicles(List<Vehicle> vehicles){
         // A null or empty list is reported as an error; otherwise the vehicles are saved so
         // VehicleRecycleAdapter can look up names and images by id.
         if(vehicles != null && vehicles.size() > 0 ){
             sharedPrefManager.saveVehicles(vehicles);
             List<String> names = new ArrayList<>();
             for (Vehicle v : vehicles){
                 // Builds the label from name and capacity, for example name "X" with capacity 2
                 // gives "X (2 Ton)".
                 names.add(v.getVehicleName()+" ("+v.getCapacity()+" Ton)");
             }
             ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item,names);
             spnVehicle.setAdapter(adapter);
         }else {
             handleError("Couldn't load Vehicles. Please check internetConnection");
         }
     }

    @Override
    public void handleError(Object error) {
        // error may be a String (HTTP status) or a Throwable (network failure) from
        // HomeRepository; toString gives readable text for both.
        showSnackbar(parentRL,error.toString());
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Only the call item is handled, yet every item returns true and counts as consumed.
        if(id == R.id.call){
            new AlertDialog.Builder(this)
                    .setTitle("Call HELPLINE")
                    .setMessage("You can call our helpline for Truck related help. The Service charge for calling may vary depending on your provider.")
                    .setPositiveButton("CALL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Calls straight away when CALL_PHONE is already granted; otherwise it
                            // starts the permission flow, whose result comes back to
                            // onRequestPermissionsResult.
                            if (ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermission();
                            }else {
                                makeCall();
                            }
                        }
                    }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //do nothing
                }
            }).show();
        }
        return true;
    }

    //method to request permission
    private void requestPermission(){
        // When the system advises a rationale, usually after an earlier denial, a dialog explains
        // the need first and OK sends the request.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
            new AlertDialog.Builder(this)
                    .setTitle("Permission")
                    .setMessage("Permission needed to make call")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ActivityCompat.requestPermissions(HomeActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                   MY_PERMISSIONS_REQUEST_CALL_PHONE);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                        }
                    })
                    .create().show();
        } else {
            // Asks directly; the answer arrives in onRequestPermissionsResult with
            // MY_PERMISSIONS_REQUEST_CALL_PHONE.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        }
    }

    //method to call helpline
    private void makeCall(){
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:00000000000"));

        // ACTION_CALL needs CALL_PHONE, and this method is also reached from
        // onRequestPermissionsResult, so the permission is checked again before starting the call.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission();
        }else {
            startActivity(intent);
        }
    }

    //method to handle request permission result
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode ==  MY_PERMISSIONS_REQUEST_CALL_PHONE){
            // An empty grantResults array means the request was interrupted, and it is handled as
            // a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                makeCall();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
