/*
 * Third booking step: collects product type, vehicle count and pickup date and time. myCalendar
 * holds the chosen moment. The date and time pickers write into it and show formatted text in
 * their fields. Next passes myCalendar's Date, so fields never picked keep the values from when
 * the view was created. The header shows the vehicle name and capacity looked up with
 * getVehicleType() + 1.
 */
package com.obbedor.www.obbedor.book_activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.obbedor.www.obbedor.R;
import com.obbedor.www.obbedor.common.Utils;
import com.obbedor.www.obbedor.model.SearchCriteria;
import com.obbedor.www.obbedor.repository.SharedPrefManager;

import java.util.Calendar;
import java.util.Date;

public class DateTimeFragment extends Fragment {
    private View view;
    private EditText etDate, etTime, etNoOfV, etProdType;
    private Calendar myCalendar;
    private DateFragmentListener dateFragmentListener;
    private Context context;
    private Button btnNext;
    private Button btnBack;
    private SharedPrefManager sharedPrefManager;
    private TextView tvVehicaleCaps;
    private TextView tvVehicleName;

    /**
     * Implemented by the hosting activity; the casts in onAttach throw ClassCastException
     * otherwise.
     */
    public interface DateFragmentListener {
        void onDNextClicked(String productType, int numberOfVehicles, Date date);
        void onFBackPressed();
    }

    @Override public void onAttach (Activity context){
        super.onAttach(context);

        this.context= context;
        dateFragmentListener = (DateFragmentListener) context;

    }

    @Override public void onAttach (Context context){
        super.onAttach(context);

        this.context= context;
        dateFragmentListener = (DateFragmentListener) context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        Bundle bundle = getArguments();
        // Uses the context saved in onAttach, which runs before onCreateView.
        sharedPrefManager = new SharedPrefManager(context);
        view = inflater.inflate(R.layout.fragment_date_time, container, false);
        getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        tvVehicaleCaps = view.findViewById(R.id.vehicleCaps);
        tvVehicleName = view.findViewById(R.id.tvVehicleName);

        if (bundle!=null){
            SearchCriteria searchCriteria = (SearchCriteria) bundle.getSerializable("searchCriteria");
            if (searchCriteria != null) {
                tvVehicleName.setText(sharedPrefManager.getVehicleName(searchCriteria.getVehicleType() + 1));
                // Example: a stored capacity of "3" displays as " ( 3 Ton)".
                tvVehicaleCaps.setText(" ( " + sharedPrefManager
                        .getVehicleCaps(searchCriteria.getVehicleType() + 1)+" Ton)");
            }
        }

        // Reset to the current moment each time the view is created, so earlier picks are not
        // carried into a rebuilt view.
        myCalendar = Calendar.getInstance();

        etDate = view.findViewById(R.id.etDate);
        etTime = view.findViewById(R.id.etTime);
        etNoOfV = view.findViewById(R.id.etNoOfV);
        etProdType = view.findViewById(R.id.etProdType);

        btnNext = view.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or non-numeric vehicle count is refused with a toast.
                try {
                    // Only the count is parsed: an empty or non-numeric count throws. Product type
                    // may be empty, and a count such as 0 parses and is passed on.
                    dateFragmentListener.onDNextClicked(etProdType.getText().toString(),
                            Integer.parseInt(etNoOfV.getText().toString()), myCalendar.getTime());
                } catch (NumberFormatException e) {
                    Toast.makeText(context, "Please fill-up the the form properly", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnBack = view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateFragmentListener.onFBackPressed();
            }
        });

        etDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar months are zero-based, as DatePickerDialog expects, so they are passed
                // straight through.
                new DatePickerDialog(context, date,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        etTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The false flag gives a 12-hour picker, while HOUR_OF_DAY supplies the 0 to 23
                // hour the dialog expects.
                new TimePickerDialog(context, timeSetListener,
                        myCalendar.get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), false).show();
            }
        });

        return view;
    }

    /**
     * Seconds and milliseconds are not touched, so they keep the values from when myCalendar was
     * created.
     */
    TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hour, int minute) {
            myCalendar.set(Calendar.HOUR_OF_DAY, hour);
            myCalendar.set(Calendar.MINUTE, minute);
            setTimeToEditText();
        }
    };

    /**
     * Display format only; BookActivity formats the same Date separately for the API.
     */
    private void setTimeToEditText() {
        String time = Utils.getTimeInString(myCalendar.getTime());
        etTime.setText(time);
    }

    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear is zero-based like Calendar.MONTH, so March arrives as 2 and is stored
            // as is.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            setDateToEditText();
        }
    };

    private void setDateToEditText() {
        String date = Utils.getDateInStringFormat(myCalendar.getTime());
        etDate.setText(date);
    }
}
