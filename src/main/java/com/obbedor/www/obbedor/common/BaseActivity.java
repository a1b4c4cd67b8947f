/*
 * Base activity with empty hooks for subclasses to override, a blocking progress dialog, a long
 * Snackbar and a date picker that writes its result into an EditText. getDatePicker stores the
 * target field and a calendar set to today. The shared listener later updates that calendar and
 * formats it into the field, so only the most recently passed field receives a date.
 */
package com.obbedor.www.obbedor.common;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

public class BaseActivity extends AppCompatActivity {
    /**
     * Holds only the latest dialog; showProgressDialog replaces the reference without dismissing
     * an earlier one.
     */
    private ProgressDialog dialog;
    private EditText etDateField;
    private Calendar myCalendar;

    /**
     * common methods
     */
    public void setUpToolbar() {
    }

    public void initViewComponents() {
    }

    public void getExtra() {
    }

    /**
     * ProgressDialog
     *
     * @param message Message shown in the dialog
     */
    public void showProgressDialog(String message) {
        dialog = new ProgressDialog(this);
        dialog.setMessage(message);
        // The user cannot dismiss it with back or an outside tap, so hideProgressDialog must be
        // called.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing if no dialog was shown or it is already gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Snackbar wants to ref the view.
     */
    public void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Date picker that writes the chosen date into the given field
     */
    public void getDatePicker(Context context, EditText etDateField) {

        this.etDateField = etDateField;
        this.myCalendar = Calendar.getInstance();
        // The picker opens on today's date; the zero-based month from Calendar matches what the
        // dialog expects.
        new DatePickerDialog(context, date, myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet (DatePicker view, int year, int monthOfYear,
                               int dayOfMonth){
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            setDateToEditText();
        }
    };

    private void setDateToEditText() {
        // Pattern is the full month name, a two-digit day, a comma and a four-digit year.
        String formattedDateString = Utils.getDateInStringFormat(myCalendar.getTime());
        etDateField.setText(formattedDateString);
    }

}
