/*
 * Carries the values shown in one timetable row and lets them pass between Android components as a
 * Parcelable. Rows are built with the three-argument constructor and completed with chainable
 * setters that return this. writeToParcel and the Parcel constructor must agree on field order.
 * Only seven strings and the selectable flag cross the parcel, so a restored row has null
 * connections and hzinfraEnded false.
 */
package hr.aldevia.hzapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Class represent one row data
 */
public  class TrainticketData implements Parcelable {

    private String departure;
    private String arrival;
    private String priceOneWay;
    private String numberOfChanges;
    /**
     * Null until the first addConnection, so getConnections returns null for a row that has no
     * connections.
     */
    private List<String> connections;
    private String trainDelay;
    private String duration;
    private String trainNumber;
    /**
     * Not parcelled, so a copy rebuilt from a Parcel always reports false.
     */
    private boolean hzinfraEnded = false;
    private boolean selectable;



    /**
     * Required by the Parcelable contract; Android calls createFromParcel to rebuild rows written
     * by writeToParcel.
     */
    public static final Parcelable.Creator<TrainticketData> CREATOR
            = new Parcelable.Creator<TrainticketData>() {
        public TrainticketData createFromParcel(Parcel in) {
            return new TrainticketData(in);
        }

        public TrainticketData[] newArray(int size) {
            return new TrainticketData[size];
        }
    };

    /**
     * Reads back exactly what writeToParcel writes: a seven-string array, then a one-int array.
     * readStringArray and readIntArray expect the lengths stored in the parcel to match these
     * arrays, so adding a field means changing both sizes and both orders together. The index
     * order differs from the declaration order, e.g. trainNumber is index 2 and trainDelay index
     * 6.
     */
    public TrainticketData(Parcel in) {
        String[] data = new String[7];
        int[] intData = new int[1];

        in.readStringArray(data);
        in.readIntArray(intData);
        this.departure = data[0];
        this.arrival = data[1];
        this.trainNumber = data[2];
        this.duration = data[3];
        this.priceOneWay = data[4];
        this.numberOfChanges = data[5];
        // Any value other than 1 reads as not selectable, and writeToParcel only writes 1 or 0.
        this.selectable = intData[0] == 1;
        this.trainDelay = data[6];
    }

    /**
     * Price, number of changes, train number, delay and selectable stay unset here and are filled
     * through the chainable setters.
     */
    public TrainticketData(String departure, String arrival, String duration) {
        this.departure = departure;
        this.arrival = arrival;
        this.duration = duration;
    }

    public String getDeparture() {
        return departure;
    }

    public String getArrival() {
        return arrival;
    }

    public String getDuration() {
        return duration;
    }

    public String getPriceOneWay() {
        return priceOneWay;
    }

    public String getTrainDelay() {
        return trainDelay;
    }

    public List<String> getConnections() {
        return connections;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isHzinfraEnded() {
        return hzinfraEnded;
    }

    public void setHzinfraEnded(boolean hzinfraEnded) {
        this.hzinfraEnded = hzinfraEnded;
    }

    /**
     * Creates the list lazily and returns this, so several calls can be chained while building a
     * row.
     */
    public TrainticketData addConnection(String connection) {
        if (this.connections == null) {
            this.connections = new ArrayList<>();
        }
        this.connections.add(connection);
        return this;
    }

    public TrainticketData  setPriceOneWay(String priceOneWay) {
        this.priceOneWay = priceOneWay;
        return this;
    }

    public TrainticketData setSelectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    public TrainticketData setNumberOfChanges(String numberOfChanges) {
        this.numberOfChanges = numberOfChanges;
        return this;
    }
    public TrainticketData setTrainDelay(String trainDelay) {
        this.trainDelay = trainDelay;
        return this;
    }

    public String getNumberOfChanges() {
            return numberOfChanges;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public TrainticketData setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Positions 0 to 6 form the contract with the Parcel constructor; connections and
        // hzinfraEnded are left out.
        parcel.writeStringArray(new String[] {this.departure,
                this.arrival,
                this.trainNumber,
                this.duration,
                this.priceOneWay,
                this.numberOfChanges,
                this.trainDelay});
        // Written as an array so the Parcel constructor's readIntArray can read it back
        parcel.writeIntArray(new int[] {selectable?1:0});
    }
}
