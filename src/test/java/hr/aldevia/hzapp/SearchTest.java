/*
 * Tests the search against StandIn's local server. A valid search must open the list and fill the
 * shared TimetableData with both directions' trains, and a via station and a benefit narrow and
 * reprice them. Bad station input must be refused before any request. A failed connectivity check,
 * an unreachable ticket site and a station pair no train serves must each give their own snackbar
 * text.
 */
package hr.aldevia.hzapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import hr.aldevia.hzapp.activities.ListActivity;
import hr.aldevia.hzapp.activities.MainActivity;
import hr.aldevia.hzapp.models.TimetableData;
import hr.aldevia.hzapp.models.TrainticketData;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The search job against the stand-in ticket site, then its error paths. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private MainActivity activity;

    /**
     * The server is started before each test gets a fresh search screen.
     */
    @Before
    public void setUp() throws Exception {
        StandIn.start();
        activity = SearchScreenTest.launch();
    }

    @Test
    public void searchOpensTheListWithTheTrainsFromTheRowBeforeTheFirstBookable() throws Exception {
        assertNull(StandIn.search(activity, "Zagreb Glavni kolodvor", "Varaždin", "", 0));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), started.getComponent().getClassName());
        // TimetableData is one shared instance, so later checks read whatever the latest search
        // left there.
        TimetableData data = TimetableData.getIstance();
        assertEquals("Zagreb Glavni kolodvor", data.getStart());
        assertEquals("Varaždin", data.getEnd());
        // The stand-in's clock is at noon: 05:00 and 08:00 can't be booked, so 08:00 leads.
        assertEquals(List.of("2003", "2005", "2007"), numbers(data.getDepartureData()));
        assertEquals(List.of("2004", "2006", "2008"), numbers(data.getReturnData()));
        TrainticketData first = data.getDepartureData().get(0);
        assertEquals("08:00", first.getDeparture());
        assertEquals("09:50", first.getArrival());
        assertEquals("9,90 €", first.getPriceOneWay());
        // 08:00 is before noon today, so it is listed but can't be chosen.
        assertFalse(first.isSelectable());

        // One train a day each way between Zagreb and Split, both still bookable: each is listed.
        assertNull(StandIn.search(SearchScreenTest.launch(), "Zagreb Glavni kolodvor", "Split", "", 0));
        assertEquals(List.of("5003"), numbers(data.getDepartureData()));
        assertEquals(List.of("5004"), numbers(data.getReturnData()));
    }

    @Test
    public void viaNarrowsTheTrainsAndTheBenefitChangesThePrices() throws Exception {
        // Koprivnica lies on two lines, so 1203 on the Križevci line joins the Varaždin trains in
        // departure order. 75 minutes at 0.09 € a minute gives 6,75 €.
        assertNull(StandIn.search(activity, "Zagreb Glavni kolodvor", "Koprivnica", "", 0));
        assertEquals(List.of("2003", "2005", "1203", "2007"),
                numbers(TimetableData.getIstance().getDepartureData()));
        assertEquals("6,75 €", TimetableData.getIstance().getDepartureData().get(0).getPriceOneWay());

        // Via Dugo Selo keeps only the Varaždin line, and benefit 1 halves the price: 6,75 €
        // becomes 3,375, shown as 3,38 €.
        assertNull(StandIn.search(SearchScreenTest.launch(), "Zagreb Glavni kolodvor", "Koprivnica", "Dugo Selo", 1));
        assertEquals(List.of("2003", "2005", "2007"), numbers(TimetableData.getIstance().getDepartureData()));
        assertEquals("3,38 €", TimetableData.getIstance().getDepartureData().get(0).getPriceOneWay());
    }

    @Test
    public void unknownEmptyOrSameStationsSendNoRequest() throws Exception {
        String wrongInput = activity.getString(R.string.wrongInput);
        // A start name not in the list, an empty destination, the via case and a start equal to
        // the end must each give the wrongInput text.
        assertEquals(wrongInput, StandIn.search(activity, "Zagreb", "Varaždin", "", 0));
        assertEquals(wrongInput, StandIn.search(SearchScreenTest.launch(), "Split", "", "", 0));
        assertEquals(wrongInput, StandIn.search(SearchScreenTest.launch(), "Split", "Rijeka", "Knin", 0));
        assertEquals(wrongInput, StandIn.search(SearchScreenTest.launch(), "Split", "Split", "", 0));
        // DataGrabber shows its progress dialog before any request: none was shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedCheckSiteDownAndUnservedPairEachSayWhy() throws Exception {
        // A ping command that fails must end the search with the timeout text.
        System.setProperty("hzapp.ping", "false");
        assertEquals(activity.getString(R.string.timeout),
                StandIn.search(activity, "Split", "Rijeka", "", 0));

        StandIn.start();
        // Binding port 0 and then closing the socket leaves a local port with nothing listening,
        // so the ticket request is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("hzapp.ticketSite", "http://127.0.0.1:" + closed.getLocalPort());
        }
        assertEquals(activity.getString(R.string.wrongWay),
                StandIn.search(SearchScreenTest.launch(), "Split", "Rijeka", "", 0));
        // The progress dialog shown for the failed request must be closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The server already runs, so this only resets the three settings, the ticket site among
        // them.
        StandIn.start();
        // No line serves both Varaždin and Rijeka, so both tables are empty and the answer is the
        // nadolazeci text.
        assertEquals(activity.getString(R.string.nadolazeci),
                StandIn.search(SearchScreenTest.launch(), "Varaždin", "Rijeka", "", 0));
    }

    /**
     * Collects train numbers in list order so that whole lists can be compared.
     */
    private static List<String> numbers(List<TrainticketData> trains) {
        List<String> numbers = new ArrayList<>();
        for (TrainticketData train : trains) {
            numbers.add(train.getTrainNumber());
        }
        return numbers;
    }
}
