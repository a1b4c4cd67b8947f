/*
 * Checks three BaseActivity helpers on a bare instance: the progress dialog shows and hides, a
 * snackbar shows the given text, and the date picker writes the chosen day into a field.
 */
package com.obbedor.www.obbedor.common;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.obbedor.www.obbedor.StandIn.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    @Test
    public void helpersShowProgressSnackbarAndPickedDate() {
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        screen.showProgressDialog("Loading");
        Dialog progress = ShadowDialog.getLatestDialog();
        // The same dialog object is kept, so it can be checked again after hiding.
        assertTrue(progress.isShowing());
        screen.hideProgressDialog();
        assertFalse(progress.isShowing());

        // The snackbar appears through the main looper, so the looper is idled before its text is
        // read.
        screen.showSnackbar(screen.findViewById(android.R.id.content), "Saved");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", snackbar(screen));

        EditText field = new EditText(screen);
        screen.getDatePicker(screen, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month counts from zero, so 1 picks February, read back from the field as February
        // 03, 2027.
        picker.updateDate(2027, 1, 3);
        picker.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("February 03, 2027", field.getText().toString());
    }
}
