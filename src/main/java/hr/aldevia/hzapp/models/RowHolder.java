/*
 * Holds the views of one timetable row for a RecyclerView and offers setters that write a train's
 * values into them. The constructor binds all fields through ButterKnife. After that, the text
 * setters fill values, the delay pair is shown or hidden, and one of two themes recolours every
 * text and swaps the icon. A recycled holder keeps the visibility and colours set for its previous
 * row, so each of these states has a pair of methods that set it both ways.
 */
package hr.aldevia.hzapp.models;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hr.aldevia.hzapp.R;

public class RowHolder  extends RecyclerView.ViewHolder {

    /**
     * Fields stay package-private so the ViewBinder in this package can assign them directly.
     */
    @Bind(R.id.image)
    ImageView image;

    @Bind(R.id.depature)
    TextView departure;
    @Bind(R.id.arrival)
    TextView arrival;
    @Bind(R.id.priceOneWay)
    TextView priceOneWay;
    @Bind(R.id.duration)
    TextView duration;
    @Bind(R.id.trainDelay)
    TextView trainDelay;
    @Bind(R.id.trainNumber) TextView trainNumber;


    @Bind(R.id.trainDelayText)
    TextView trainDelayText;
    @Bind(R.id.depatureText)
    TextView departureText;
    @Bind(R.id.arrivalText)
    TextView arrivalText;
    @Bind(R.id.priceOneWayText)
    TextView priceOneWayText;
    @Bind(R.id.durationText)
    TextView durationText;
    @Bind(R.id.trainNumberText) TextView trainNumberText;


    public RowHolder(View v) {
        super(v);
        // Must run before any other method, because every field is null until the ViewBinder fills
        // it here.
        ButterKnife.bind(this,v);
    }

    /**
     * Only shows the delay views; setTrainDelayGone hides them again for a recycled holder.
     */
    public void setTrainDelayVisible() {
        trainDelay.setVisibility(View.VISIBLE);
        trainDelayText.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden delay value and its label also give up their space
     * in the row.
     */
    public void setTrainDelayGone() {
        trainDelay.setVisibility(View.GONE);
        trainDelayText.setVisibility(View.GONE);
    }

    /**
     * Dims the row with partly transparent black text (alpha 0x91 in the #AARRGGBB form) and an
     * error outline icon; setThemeNormal restores opaque black and the traffic icon.
     */
    public void setThemeGrey() {
        changeColorOfText("#91000000");
        image.setImageResource(R.mipmap.ic_error_outline_black_48dp);
    }

    public void setThemeNormal() {
        changeColorOfText("#FF000000");
        image.setImageResource(R.drawable.trafic_icon);
    }

    /**
     * Parses the colour string once per view, twelve times in all, and leaves the image untouched;
     * a string Color.parseColor rejects throws IllegalArgumentException before the first view
     * changes.
     */
    private void changeColorOfText(String color) {
        departure.setTextColor(Color.parseColor(color));
        arrival.setTextColor(Color.parseColor(color));
        priceOneWay.setTextColor(Color.parseColor(color));
        duration.setTextColor(Color.parseColor(color));
        trainDelay.setTextColor(Color.parseColor(color));
        trainNumber.setTextColor(Color.parseColor(color));
        departureText.setTextColor(Color.parseColor(color));
        arrivalText.setTextColor(Color.parseColor(color));
        priceOneWayText.setTextColor(Color.parseColor(color));
        durationText.setTextColor(Color.parseColor(color));
        trainDelayText.setTextColor(Color.parseColor(color));
        trainNumberText.setTextColor(Color.parseColor(color));
    }


    /**
     * The setters below only replace text; colour and visibility stay as the theme and delay
     * methods last left them.
     */
    public void setDeparture(String departure) {
        this.departure.setText(departure);
    }

    public void setDuration(String duration) {
        this.duration.setText(duration);
    }

    public void setPriceOneWay(String oneWayPrice) {
        this.priceOneWay.setText(oneWayPrice);
    }

    public void setArrival(String arrival) {
        this.arrival.setText(arrival);
    }

    public void setTrainDelay(String trainDelay) {
        this.trainDelay.setText(trainDelay);
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber.setText(trainNumber);
    }
}
