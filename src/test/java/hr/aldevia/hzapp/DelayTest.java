/*
 * Checks that a search for today shows each train's live delay, fetched in the background from the
 * delay page of StandIn's local server, and hides it for a punctual train and for a recycled row,
 * while a search for tomorrow shows no delay. Both tests search Zagreb Glavni kolodvor to Varaždin
 * through ListTest and read the rows of the outward tab.
 */
package hr.aldevia.hzapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import hr.aldevia.hzapp.activities.ListActivity;
import hr.aldevia.hzapp.activities.MainActivity;
import hr.aldevia.hzapp.models.TimetableData;
import hr.aldevia.hzapp.models.TrainticketData;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Today's rows look up their live delays on the stand-in; another day's don't. */
@RunWith(RobolectricTestRunner.class)
public class DelayTest {

    @Before
    public void setTheClockToNow() {
        // DateUtils.isToday reads Robolectric's clock: set it as a device's clock is set.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    @Test
    public void todaysListShowsALateTrainsDelayAndNoneForAPunctualOne() throws Exception {
        ListActivity list = ListTest.listFromSearch(SearchScreenTest.launch(), "Zagreb Glavni kolodvor", "Varaždin");

        // Rows: 2003 runs 4 minutes late, 2005 7 minutes, 2007 on time.
        View late = row(list, 0);
        // Delays come from background requests, so this polls for up to 200 × 50 ms, about ten
        // seconds. The sleep lets the worker run, and each row() call idles the main looper so the
        // result reaches the view.
        for (int i = 0; i < 200 && late.findViewById(R.id.trainDelay).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            late = row(list, 0);
        }
        assertEquals("Kasni 4 min", ListTest.text(late, R.id.trainDelay));
        assertEquals(View.VISIBLE, late.findViewById(R.id.trainDelayText).getVisibility());
        assertEquals("Kasni 7 min", ListTest.text(row(list, 1), R.id.trainDelay));
        View punctual = row(list, 2);
        assertEquals("2007", ListTest.text(punctual, R.id.trainNumber));
        assertEquals(View.GONE, punctual.findViewById(R.id.trainDelay).getVisibility());
        assertEquals(View.GONE, punctual.findViewById(R.id.trainDelayText).getVisibility());

        // Scrolled away, 2003's holder is reused for the punctual 2007: its delay goes with it.
        RecyclerView outward = ListTest.page(list, 0);
        // Binding adapter position 2 onto the holder that shows position 0 acts out recycling
        // without scrolling.
        RecyclerView.ViewHolder reused = outward.findViewHolderForAdapterPosition(0);
        outward.getAdapter().bindViewHolder(reused, 2);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.trainDelay).getVisibility());
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.trainDelayText).getVisibility());
    }

    @Test
    public void anotherDaysListLooksUpNoDelay() throws Exception {
        MainActivity search = SearchScreenTest.launch();
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        DatePickerDialog picker = SearchScreenTest.openPicker(search, R.id.date);
        // DatePickerDialog counts months from zero, hence the minus one. The positive button hands
        // the date to the search screen.
        picker.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ListActivity list = ListTest.listFromSearch(search, "Zagreb Glavni kolodvor", "Varaždin");
        // The looper is idled, then the test waits two seconds and idles again, so any delay
        // lookup would have come back before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();

        // Tomorrow every train can still be booked, so no row is dropped: 2001, 2003, 2005 and
        // 2007 make four.
        assertEquals(4, TimetableData.getIstance().getDepartureData().size());
        for (TrainticketData train : TimetableData.getIstance().getDepartureData()) {
            assertFalse(train.isHzinfraEnded());
        }
        // Row 1 is 2003, which runs 4 minutes late today. For another day its delay stays hidden.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.trainDelay).getVisibility());
    }

    /** The outward tab's row at a position, after the main thread has caught up. */
    private static View row(ListActivity list, int position) {
        // Runs what is posted on the main looper for 50 ms before the page is laid out and read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView outward = ListTest.page(list, 0);
        return outward.findViewHolderForAdapterPosition(position).itemView;
    }
}
