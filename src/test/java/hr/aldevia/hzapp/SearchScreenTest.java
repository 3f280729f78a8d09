/*
 * Tests the search screen that the manifest launches. It checks that the start and via fields
 * share the station list, the date field shows today and the benefit spinner has five choices. It
 * also checks that the date field and its icon open the picker, whose choice is written to the
 * field and seeds the next picker. The helpers launch and openPicker are shared with the list,
 * delay and search tests.
 */
package hr.aldevia.hzapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import hr.aldevia.hzapp.activities.MainActivity;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search screen opens from the manifest's launcher, and the date picker sets the date. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    /** Starts the activity that the manifest names as the launcher, as a device's home screen does. */
    @SuppressWarnings("unchecked")
    static MainActivity launch() throws Exception {
        // Looks up the launcher intent in the manifest. The cast to MainActivity below fails if
        // that activity is another class.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("hr.aldevia.hzapp");
        Class<? extends Activity> launcher = (Class<? extends Activity>)
                Class.forName(intent.getComponent().getClassName());
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
        // AppCompat's TintResources comes from Resources' old constructor, which takes the system
        // class loader for drawables named by class (ProgressBar's): on a device that loader holds
        // the framework, here Robolectric's sandbox does.
        Field loader = Resources.class.getDeclaredField("mClassLoader");
        loader.setAccessible(true);
        loader.set(activity.getResources(), activity.getClassLoader());
        Field inflater = Resources.class.getDeclaredField("mDrawableInflater");
        inflater.setAccessible(true);
        inflater.set(activity.getResources(), null);
        return activity;
    }

    @Test
    public void opensWithStationsTodayAndBenefits() throws Exception {
        MainActivity activity = launch();

        AutoCompleteTextView start = (AutoCompleteTextView) activity.findViewById(R.id.polazni);
        // The start field offers every entry of the stations array, Zagreb Glavni kolodvor first,
        // and via uses that same adapter.
        assertEquals(activity.getResources().getStringArray(R.array.stations).length,
                start.getAdapter().getCount());
        assertEquals("Zagreb Glavni kolodvor", start.getAdapter().getItem(0));
        AutoCompleteTextView via = (AutoCompleteTextView) activity.findViewById(R.id.via);
        assertEquals(start.getAdapter(), via.getAdapter());

        Calendar now = Calendar.getInstance();
        EditText date = (EditText) activity.findViewById(R.id.date);
        // The date reads day.month.year without leading zeros. Calendar counts months from zero,
        // hence the plus one, so the third month shows as 3.
        assertEquals(now.get(Calendar.DAY_OF_MONTH) + "." + (now.get(Calendar.MONTH) + 1) + "."
                + now.get(Calendar.YEAR), date.getText().toString());

        Spinner benefits = (Spinner) activity.findViewById(R.id.reduces);
        assertEquals(5, benefits.getAdapter().getCount());
    }

    @Test
    public void dateFieldAndIconOpenThePickerAndTheChosenDateShows() throws Exception {
        MainActivity activity = launch();
        EditText date = (EditText) activity.findViewById(R.id.date);

        DatePickerDialog dialog = openPicker(activity, R.id.icon);
        // The picker is cancelled with the negative button, so the date field opens a new one
        // next.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        dialog = openPicker(activity, R.id.date);
        // Month 0 is January. DatePickerFragment adds one, so the field shows 15.1.2027.
        dialog.updateDate(2027, 0, 15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15.1.2027", date.getText().toString());

        // Opened again, the picker starts from the chosen date.
        dialog = openPicker(activity, R.id.icon);
        // Reopening passes the stored one-based month back minus one, so the picker is on month 0
        // again.
        assertEquals(15, dialog.getDatePicker().getDayOfMonth());
        assertEquals(0, dialog.getDatePicker().getMonth());
        assertEquals(2027, dialog.getDatePicker().getYear());
    }

    static DatePickerDialog openPicker(FragmentActivity activity, int control) {
        // The click shows the dialog fragment; idling commits that transaction so the fragment can
        // be found by its tag.
        activity.findViewById(control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("date_dialog");
        // The fragment must exist under date_dialog and its dialog must be on screen.
        assertTrue(picker.getDialog().isShowing());
        return (DatePickerDialog) picker.getDialog();
    }
}
