/*
 * Collects a journey query and starts a DataGrabber with it: start, destination, an optional via
 * station, a travel date and a discount choice. Station names are typed with autocompletion from a
 * station array. The date starts as today and is changed through DatePickerFragment, which reports
 * back through onDateSet. When the search button is pressed, the entered names are stored in
 * TimetableData and turned into identifiers. Reflection resolves them to string resources, whose
 * values are sent to DataGrabber. A failed lookup, or a start equal to the destination, shows a
 * Snackbar message instead.
 */
package hr.aldevia.hzapp.activities;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import hr.aldevia.hzapp.R;
import hr.aldevia.hzapp.fragments.DatePickerFragment;
import hr.aldevia.hzapp.grabbers.DataGrabber;
import hr.aldevia.hzapp.models.TimetableData;

import java.lang.reflect.Field;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity
                          implements DatePickerFragment.DatePickerListener{

    /**
     * The month is held in 1-based form and feeds both the "d.m.yyyy" text in the date field and
     * the "yyyy-m-d" request date.
     */
    private int dYear, dMonth, dDay;
    /**
     * The default 12 equals reduceIds[0], which matches the spinner's initial selection.
     */
    private int reduce = 12;
    /**
     * Indexed by spinner position, so this array needs at least as many entries as
     * R.array.reduces, or onItemSelected goes out of range.
     */
    private int reduceIds[] = {12, 13, 28, 29, 75};

    @Bind(R.id.date) EditText date;
    @Bind(R.id.reduces) Spinner spinner;
    @Bind(R.id.polazni) AutoCompleteTextView polaziste;
    @Bind(R.id.odrediste) AutoCompleteTextView odrediste;
    @Bind(R.id.via) AutoCompleteTextView via;
    @Bind(R.id.input) View inputLayout;

    @BindString(R.string.wrongInput) String wrongInput;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        Calendar calendar = Calendar.getInstance();
        dYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so 1 is added to get the form people read.
        dMonth = calendar.get(Calendar.MONTH)+1;
        dDay = calendar.get(Calendar.DAY_OF_MONTH);

        // There is no zero padding: day 7 of the third month shows as "7.3." followed by the year.
        date.setText(dDay + "." + dMonth + "." + dYear);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,
                getResources().getStringArray(R.array.stations));

        // One adapter is shared by all three station fields.
        polaziste.setAdapter(adapter);
        odrediste.setAdapter(adapter);
        via.setAdapter(adapter);

        ArrayAdapter<CharSequence> reducesAdapter = ArrayAdapter.createFromResource(this,
                R.array.reduces, R.layout.spinner_item);

        reducesAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        spinner.setAdapter(reducesAdapter);
    }

    @OnItemSelected(R.id.reduces)
    public void onItemSelected(int position){
        // Maps the selected row to its code; for example, position 2 gives 28.
        this.reduce = reduceIds[position];
    }

    @OnClick(R.id.button)
    public void onButtonClick(View view){
        TimetableData data = TimetableData.getIstance();
        // The date field's text is stored for ListActivity's subtitle.
        data.setDate(this.date.getText().toString());

        String titlePolaziste = polaziste.getText().toString();
        String titleOdrediste = odrediste.getText().toString();
        String titleVia = via.getText().toString();
        // The names are stored as typed, before the replacement below, so ListActivity shows them
        // as the user entered them.
        data.setStart(titlePolaziste);
        data.setEnd(titleOdrediste);
        // \W replaces every non-word character with an underscore. In Java's default mode that
        // means anything outside ASCII letters, digits and underscore, accented letters included.
        // For example, "Zagreb Glavni" becomes "Zagreb_Glavni".
        titlePolaziste = titlePolaziste.replaceAll("\\W", "_");
        titleOdrediste = titleOdrediste.replaceAll("\\W", "_");
        titleVia = titleVia.replaceAll("\\W", "_");

        try {
            // station names map to R.integer fields holding string resource ids
            Field polazisteField = R.integer.class.getDeclaredField(titlePolaziste);
            Field odredisteField = R.integer.class.getDeclaredField(titleOdrediste);

            String stringVia = "";
            // titleVia comes from toString and is never null here. An empty via field skips the
            // lookup and sends an empty string.
            if(titleVia != null && !titleVia.equals("")){
                Field viaField = R.integer.class.getDeclaredField(titleVia);
                // getInt(null) works because R fields are static; the int read is a string
                // resource id.
                int resVia = viaField.getInt(null);
                stringVia = getResources().getString(resVia);
            }

            int resPolaziste = polazisteField.getInt(null);
            int resOdrediste = odredisteField.getInt(null);

            // Two stations are the same if they resolve to the same resource id.
            if(resPolaziste != resOdrediste) {
                String stringPolaziste = getResources().getString(resPolaziste);
                String stringOdrediste = getResources().getString(resOdrediste);
                // The request date is year-month-day without zero padding.
                String fullDate = dYear + "-" + dMonth + "-" + dDay;
                String stringReduce = Integer.toString(reduce);

                DataGrabber dataGrabber = new DataGrabber(this, inputLayout);
                // The five values are passed in this order: start, destination, date, discount
                // code, via.
                dataGrabber.execute(stringPolaziste, stringOdrediste, fullDate,
                        stringReduce, stringVia);
            }
            else {
                // Throwing here reuses the catch block's message for the case where start and
                // destination match.
                throw new Exception();
            }

        } catch (Exception e){
            // One message covers unknown station names, missing resources and matching stations
            // alike.
            Snackbar.make(inputLayout, wrongInput, Snackbar.LENGTH_LONG).show();
        }
    }

    @OnClick({R.id.date, R.id.icon})
    public void onCalendarClick(View view){
        // The current selection is passed under the keys day, month and year, with the month in
        // the 1-based form held here.
        DialogFragment datePickerFragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putInt("day", this.dDay);
        args.putInt("month", this.dMonth);
        args.putInt("year", this.dYear);
        datePickerFragment.setArguments(args);
        datePickerFragment.show(getSupportFragmentManager(), "date_dialog");
    }

    @Override //from DatePickerListener interface
    public void onDateSet(int day, int month, int year){
        this.dDay = day;
        this.dMonth = month;
        this.dYear = year;
        date.setText(day + "." + month + "." + year);
    }

}
