/*
 * Keeps one shared record of the latest timetable result: its date, start and end values, a
 * connection flag, and the departure and return rows. Both static getters return the same eagerly
 * created instance, so every caller reads and writes the same lists. isToday reads the stored date
 * with the dd.MM.yyyy pattern.
 */
package hr.aldevia.hzapp.models;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Represent result of the timetable parsing
 */
public final class TimetableData {

    /**
     * Created when the class loads, so getIstance and getResultClass never return null and never
     * produce a second instance.
     */
    private static TimetableData resultClass = new TimetableData();

    private String date;
    private String start;
    private String end;
    private boolean withConnection;

    /**
     * Results of one way or two way tickets with or without train change.
     */
    private List<TrainticketData> departureData = new ArrayList<>();
    /**
     * Both lists start empty and are replaced, not copied, by the setters; after setReturnData the
     * instance holds the caller's own list, so addReturnData and clearData change that list too.
     */
    private List<TrainticketData> returnData = new ArrayList<>();

    private TimetableData() {
    }


    public static TimetableData getIstance() {
        return resultClass;
    }

    public List<TrainticketData> getDepartureData() {
        return departureData;
    }

    public void addDepartureData(TrainticketData trainticketData) {
        departureData.add(trainticketData);
    }

    /**
     * Empties only the two row lists; date, start, end and the connection flag keep their last
     * values.
     */
    public void clearData() {
        departureData.clear();
        returnData.clear();
    }

    public List<TrainticketData> getReturnData() {
        return returnData;
    }

    public void setDepartureData(List<TrainticketData> departureData) {
        this.departureData = departureData;
    }

    public void setReturnData(List<TrainticketData> returnData) {
        this.returnData = returnData;
    }

    public void addReturnData(TrainticketData rowTwoWay) {
        returnData.add(rowTwoWay);
    }

    public static TimetableData getResultClass() {
        return resultClass;
    }

    public void setDate(String date) {
        this.date = date;
    }
    public void setStart(String start) {
        this.start = start;
    }
    public void setEnd(String end) {
        this.end = end;
    }

    public String getDate() {
        return date;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public boolean isWithConnection() {
        return withConnection;
    }

    public void setWithConnection(boolean withConnection) {
        this.withConnection = withConnection;
    }

    /**
     * Builds a new formatter on each call. A value that does not fit dd.MM.yyyy makes parse throw
     * ParseException, and the method then answers true, treating an unreadable date as today.
     */
    public boolean isToday() {
        try {
            SimpleDateFormat formater = new SimpleDateFormat("dd.MM.yyyy");
            Date d = formater.parse(date);
            return DateUtils.isToday(d.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }
}
