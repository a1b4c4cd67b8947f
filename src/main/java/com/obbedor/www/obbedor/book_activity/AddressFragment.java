/*
 * Second booking step: shows the route taken from searchCriteria and collects pickup and
 * destination thana and detail text. Next hands the four values to the host through
 * AddressFragmentListener only when none of them is empty, and otherwise shows a toast. Back hands
 * control to the host's onFBackPressed.
 */
package com.obbedor.www.obbedor.book_activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obbedor.www.obbedor.R;
import com.obbedor.www.obbedor.model.Rate;
import com.obbedor.www.obbedor.model.SearchCriteria;

public class AddressFragment extends Fragment {
    private View rootView;
    private TextView tvFrom, tvto;
    private Button button;
    private AddressFragmentListener fragmentListener;
    private EditText etDDetail, etPDetail, etDThana, etPThana;
    private Context context;
    private SearchCriteria searchCriteria;
    private Rate rate;
    private Button btnBack;

    /**
     * Implemented by the hosting activity. onANextClicked gets pickup thana, pickup detail,
     * destination thana and destination detail, in that order.
     */
    interface AddressFragmentListener {
        void onANextClicked(String thana, String message, String dThana, String dMessage);
        void onFBackPressed();
    }

    @Override
    public void onAttach(Activity context) {
        // The cast throws ClassCastException if the host does not implement
        // AddressFragmentListener.
        fragmentListener = (AddressFragmentListener) context;
        this.context = context;
        super.onAttach(context);
    }

    @Override public void onAttach (Context context){
        fragmentListener = (AddressFragmentListener) context;
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_address, container, false);
        // Sets the mode on the host activity's window, so the window pans to keep the focused
        // field above the keyboard.
        getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        tvFrom = rootView.findViewById(R.id.tvFrom);
        tvto = rootView.findViewById(R.id.tvTo);


        // Arguments come from BookActivity.onPNextClick under the keys "rate" and
        // "searchCriteria".
        Bundle bundle = getArguments();
        if (bundle!=null) {
            rate = (Rate) bundle.getSerializable("rate");
            searchCriteria = (SearchCriteria) bundle.getSerializable("searchCriteria");
            tvto.setText(searchCriteria.getDest());
            tvFrom.setText(searchCriteria.getFrom());

        }

        button = rootView.findViewById(R.id.btnNext);
        btnBack = rootView.findViewById(R.id.btnBack);

        etDDetail = rootView.findViewById(R.id.etDDetail);
        etPDetail = rootView.findViewById(R.id.etPDetail);
        etDThana = rootView.findViewById(R.id.etDThana);
        etPThana = rootView.findViewById(R.id.etPThana);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentListener.onFBackPressed();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only length is checked, so a field holding just a space passes, while an empty
                // field shows the toast.
                if(etPThana.getText().toString().length()!=0
                        && etDThana.getText().toString().length()!=0
                        && etDDetail.getText().toString().length()!=0
                        && etPDetail.getText().toString().length()!=0){

                    // The order matches the interface: pickup thana, pickup detail, destination
                    // thana, destination detail.
                    fragmentListener.onANextClicked(etPThana.getText().toString(),
                            etPDetail.getText().toString(),
                            etDThana.getText().toString(),
                            etDDetail.getText().toString());

                }else{
                    Toast.makeText(context,"Please fill-up the the form properly", Toast.LENGTH_LONG).show();
                }
            }
        });

        return rootView;
    }
}
