package hr.aldevia.hzapp.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

/**
 * Date dialog seeded from the arguments day, month (one-based) and year; the chosen date goes to
 * the activity, which implements DatePickerListener.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public interface DatePickerListener {
        void onDateSet(int day, int month, int year);
    }

    /**
     * The arguments must hold day, month and year, or getArguments gives null and the dialog
     * cannot be built.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // DatePickerDialog counts months from zero.
        return new DatePickerDialog(getActivity(), this,
                args.getInt("year"), args.getInt("month") - 1, args.getInt("day"));
    }

    /**
     * The picker's zero-based month becomes one-based again, so January 0 reaches the activity as
     * 1; an activity without DatePickerListener makes this cast throw.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        ((DatePickerListener) getActivity()).onDateSet(day, month + 1, year);
    }
}
