/*
 * First booking step: collects the customer's name and phone number. They are handed to the host
 * through PersonalListener only when both are non-empty and the phone number is exactly 11
 * characters long.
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
import android.widget.Toast;

import com.obbedor.www.obbedor.R;

public class PersonalInfoFrag extends Fragment {
    private View rootView;
    private PersonalListener personalListener;
    private EditText etName,etPhoneNo;
    private Button button;

    /**
     * Implemented by the hosting activity; the casts in onAttach throw ClassCastException
     * otherwise.
     */
    interface PersonalListener {
        void onPNextClick(String cusName, String phone);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        personalListener = (PersonalListener) activity;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        personalListener = (PersonalListener)context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        rootView = inflater.inflate(R.layout.personal_fragment,container, false);
        getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        etName = rootView.findViewById(R.id.etName);
        etPhoneNo = rootView.findViewById(R.id.etPhone);
        button = rootView.findViewById(R.id.btnNext);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If either field is empty the click does nothing and no message is shown.
                if(!etName.getText().toString().equals("") && !etPhoneNo.getText().toString().equals("")){

                    String cusName = etName.getText().toString();
                    // Only the length is checked: 11 characters pass, while 10 or 12 show the
                    // toast.
                    if (etPhoneNo.getText().toString().length()==11) {
                        String phone = etPhoneNo.getText().toString();
                        personalListener.onPNextClick(cusName, phone);
                    }else {
                        Toast.makeText(getActivity(),"Please Enter your 11 digit " +
                                "mobile number.",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        return rootView;
    }

}
