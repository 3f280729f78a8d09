/*
 * Tests two public helpers directly: StringUtils.firstLetterUpercase, and the Parcelable round
 * trip of TrainticketData.
 */
package hr.aldevia.hzapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import hr.aldevia.hzapp.models.TrainticketData;
import hr.aldevia.hzapp.utlis.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The public calls that no screen uses yet. */
@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    @Test
    public void firstLetterUpercaseCapitalisesEachWordAcrossSpacesAndHyphens() {
        // Each word starts upper case and the rest goes lower case, with hyphens splitting words
        // like spaces: GLAVNI-kolodvor becomes Glavni-Kolodvor.
        assertEquals("Zagreb Glavni-Kolodvor", StringUtils.firstLetterUpercase("zAGREB GLAVNI-kolodvor"));
    }

    @Test
    public void trainticketDataComesBackWholeThroughItsCreator() {
        // Each setter returns the train, so the chain builds one fully set object.
        TrainticketData train = new TrainticketData("08:00", "09:50", "1 h 50 min")
                .setPriceOneWay("9,90 €").setNumberOfChanges("0").setTrainNumber("2003")
                .setTrainDelay("Kasni 4 min").setSelectable(true);
        Parcel parcel = Parcel.obtain();
        train.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; reading from the write position would find nothing.
        parcel.setDataPosition(0);

        // Every field that was written must come back, the selectable flag included.
        TrainticketData back = TrainticketData.CREATOR.createFromParcel(parcel);
        assertEquals("08:00", back.getDeparture());
        assertEquals("09:50", back.getArrival());
        assertEquals("1 h 50 min", back.getDuration());
        assertEquals("9,90 €", back.getPriceOneWay());
        assertEquals("0", back.getNumberOfChanges());
        assertEquals("2003", back.getTrainNumber());
        assertEquals("Kasni 4 min", back.getTrainDelay());
        assertTrue(back.isSelectable());
    }
}
