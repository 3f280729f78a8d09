/*
 * Tests the list screen that a search opens. It checks the toolbar's title and date, the direction
 * line that follows the current tab, and the outward and return rows with their times, price,
 * duration, number, icon and text colour. It also checks that the up arrow finishes the activity.
 * DelayTest reuses the static helpers listFromSearch, page and text; page lays out a pager page so
 * that its rows can be read.
 */
package hr.aldevia.hzapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import hr.aldevia.hzapp.activities.ListActivity;
import hr.aldevia.hzapp.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list that a search opens: toolbar, direction, both tabs' rows and their themes, up arrow. */
@RunWith(RobolectricTestRunner.class)
public class ListTest {

    /** Searches with the screen and starts the activity that the search asks for. */
    static ListActivity listFromSearch(MainActivity search, String start, String end) throws Exception {
        // Makes sure the server runs and the app's settings point at it before the search is
        // typed.
        StandIn.start();
        assertNull(StandIn.search(search, start, end, "", 0));
        // Robolectric only records the started intent. Building ListActivity from that intent runs
        // the list as the search asked for it.
        Intent intent = shadowOf(search).getNextStartedActivity();
        return Robolectric.buildActivity(ListActivity.class, intent).setup().get();
    }

    @Test
    public void showsBothDirectionsWithRowsInTheirThemes() throws Exception {
        MainActivity search = SearchScreenTest.launch();
        ListActivity list = listFromSearch(search, "Zagreb Glavni kolodvor", "Varaždin");
        String date = ((TextView) search.findViewById(R.id.date)).getText().toString();

        Toolbar toolbar = (Toolbar) list.findViewById(R.id.toolbar);
        assertEquals(list.getString(R.string.title), toolbar.getTitle());
        // The subtitle is the date label, a space, and the date that the search screen showed.
        assertEquals(list.getString(R.string.date) + " " + date, toolbar.getSubtitle());
        TextView direction = (TextView) list.findViewById(R.id.trainDirection);
        assertEquals("Zagreb Glavni kolodvor \u2192 Varaždin", direction.getText().toString());
        TabLayout tabs = (TabLayout) list.findViewById(R.id.tablayout);
        assertEquals(list.getString(R.string.odlazak), tabs.getTabAt(0).getText());
        assertEquals(list.getString(R.string.povratak), tabs.getTabAt(1).getText());

        // 08:00 can't be booked any more (the stand-in's clock is at noon), 13:00 can.
        RecyclerView outward = page(list, 0);
        // There are three rows. 08:00 is kept as the last train before the first bookable one at
        // 13:00, followed by 13:00 and 18:00; 05:00 is dropped.
        assertEquals(3, outward.getAdapter().getItemCount());
        View row = outward.getChildAt(0);
        assertEquals("08:00", text(row, R.id.depature));
        assertEquals("09:50", text(row, R.id.arrival));
        assertEquals("9,90 €", text(row, R.id.priceOneWay));
        assertEquals("1 h 50 min", text(row, R.id.duration));
        assertEquals("2003", text(row, R.id.trainNumber));
        // A row that can't be booked gets the error icon and a translucent black text. The
        // bookable 13:00 row gets the traffic icon and opaque black.
        assertEquals(R.mipmap.ic_error_outline_black_48dp, icon(row));
        assertEquals(0x91000000, ((TextView) row.findViewById(R.id.depature)).getCurrentTextColor());
        row = outward.getChildAt(1);
        assertEquals("13:00", text(row, R.id.depature));
        assertEquals(R.drawable.trafic_icon, icon(row));
        assertEquals(0xFF000000, ((TextView) row.findViewById(R.id.depature)).getCurrentTextColor());

        ViewPager pager = (ViewPager) list.findViewById(R.id.viewpager);
        // Turning the pager to the return page must swap the direction line once the main looper
        // has run.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Varaždin \u2192 Zagreb Glavni kolodvor", direction.getText().toString());
        RecyclerView back = page(list, 1);
        // Return rows start from Varaždin. 2004 at 09:00 leads because 14:00 is the first train
        // that can be booked.
        assertEquals("2004", text(back.getChildAt(0), R.id.trainNumber));
        assertEquals("14:00", text(back.getChildAt(1), R.id.depature));

        // Selecting the first tab must move the pager back and restore the outward direction.
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Zagreb Glavni kolodvor \u2192 Varaždin", direction.getText().toString());
    }

    @Test
    public void upArrowGoesBackToTheSearch() throws Exception {
        ListActivity list = listFromSearch(SearchScreenTest.launch(), "Zagreb Glavni kolodvor", "Varaždin");
        Toolbar toolbar = (Toolbar) list.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar; the navigation arrow is one of them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(list.isFinishing());
    }

    /** The RecyclerView of a pager page, laid out. */
    static RecyclerView page(ListActivity list, int position) {
        ViewPager pager = (ViewPager) list.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView page = (RecyclerView) pager.getChildAt(i);
            // Pages sit side by side, each one pager width right of the last. So the page for a
            // position is found by its left edge, not by child order: page 1 starts at one pager
            // width.
            if (page.getLeft() == position * pager.getWidth()) {
                // An exact 480 by 4000 pixel layout gives the RecyclerView room to bind its rows,
                // which getChildAt and findViewHolderForAdapterPosition need.
                page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                page.layout(0, 0, 480, 4000);
                return page;
            }
        }
        throw new AssertionError("no page " + position);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int icon(View row) {
        // Robolectric's shadow reports the resource id that the drawable was created from, so
        // icons compare as R ids.
        return shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId();
    }
}
