/*
 * Runs a timetable search in the background behind a progress dialog that cannot be cancelled. It
 * pings first, builds the ticket-site query from five string parameters, fetches the page with
 * retries on timeout and parses the departure and return tables into the shared TimetableData
 * singleton. The fetched HTML passes from connectJsoup to grabDataFromTables through the document
 * field. Each table row becomes a TrainticketData, and each list is cut so it starts one row
 * before the first bookable train. onPostExecute maps the resulting ConnectionMessage either to
 * opening ListActivity or to a Snackbar on the given layout.
 */
package hr.aldevia.hzapp.grabbers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.view.View;

import hr.aldevia.hzapp.R;
import hr.aldevia.hzapp.activities.ListActivity;
import hr.aldevia.hzapp.enums.ConnectionMessage;
import hr.aldevia.hzapp.models.TimetableData;
import hr.aldevia.hzapp.models.TrainticketData;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class DataGrabber extends AsyncTask<String, Void, ConnectionMessage> {

    private ProgressDialog progressDialog;
    private Context context;

    /**
     * The singleton that both parse threads write into and that onPostExecute checks for departure
     * rows.
     */
    private final TimetableData data = TimetableData.getIstance();
    /**
     * Set by connectJsoup when a fetch succeeds and read by grabDataFromTables, so it only holds
     * the search page after an OK result.
     */
    private Document document;
    private View layout;

    public DataGrabber(Context context, View layout) {
        this.context = context;
        this.layout = layout;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getString(R.string.progresDialog));
        progressDialog.show();
    }

    @Override
    protected ConnectionMessage doInBackground(String... params) {

        //ping
        Process ipProcess;

        try {
            // The ping command can be replaced through the hzapp.ping system property. A zero exit
            // status counts as network access; any other status gives PINGPROBLEM without
            // contacting the ticket site.
            ipProcess = Runtime.getRuntime().exec(System.getProperty("hzapp.ping", "/system/bin/ping -c 1 8.8.8.8"));
            int exitValue = ipProcess.waitFor();
            if (exitValue == 0) {
                // params: 0 = start id, 1 = destination id, 2 = date, 3 = benefit id, 4 = via id
                StringBuilder url = new StringBuilder();
                // The base URL can be replaced through the hzapp.ticketSite property. The
                // destination is also the return origin, and the one date is used for both legs of
                // the round trip.
                url.append(System.getProperty("hzapp.ticketSite", "https://prodaja.hzpp.hr")).append("/hr/Ticket/Journey?");
                url.append("StartId=").append(params[0]);
                url.append("&DestId=").append(params[1]);
                url.append("&ReturnFromId=").append(params[1]);
                url.append("&ViaId=").append(params[4]);
                url.append("&DepartureDate=").append(params[2]);
                url.append("&ReturnDepartureDate=").append(params[2]);

                // no via station => direct trains only
                if (params[4].equals("")) {
                    url.append("&DirectTrains=True");
                } else {
                    url.append("&DirectTrains=False");
                }
                // Fixed search: second class, one passenger of the first type, with params[3] as
                // that passenger's benefit.
                url.append("&Class=2")
                        .append("&NumberOfPassengers=1")
                        .append("&ReturnTrip=True")
                        .append("&Passenger1Count=1")
                        .append("&Passenger2Count=0")
                        .append("&Benefit1Id=").append(params[3]);

                // Counts retries after the first attempt. With a run of timeouts, retries one to
                // three raise it to 1, 2 and 3, and the fourth retry sees 3 > 2 and returns
                // TIMEOUT, so there are five attempts in all.
                int numberOfConnections = 0;

                ConnectionMessage message = connectJsoup(url.toString());

                // Only TIMEOUT is retried; a NOTRAINS from a retry ends the loop at the next
                // condition check or at the count check.
                while (message.equals(ConnectionMessage.TIMEOUT)) {
                    message = connectJsoup(url.toString());
                    if (message.equals(ConnectionMessage.OK)) {
                        break;
                    } else if (numberOfConnections > 2) {
                        return message; //NOTRAINS ili TIMEOUT
                    } else {
                        numberOfConnections++;
                    }
                }
                // A NOTRAINS result, from the first attempt or a retry, is returned as it is.
                if (!message.equals(ConnectionMessage.OK)) {
                    return message;
                }
                return grabDataFromTables();

            } else {
                // onPostExecute also shows its timeout message for PINGPROBLEM.
                Snackbar.make(layout, context.getString(R.string.internetCheck), Snackbar.LENGTH_LONG).show();
                return ConnectionMessage.PINGPROBLEM;
            }

        } catch (IOException | InterruptedException e) {
            // A failure to run ping, or an interrupt while waiting for it, maps to RUNTIMEERROR,
            // which onPostExecute reports with the wrongWay message.
            e.printStackTrace();
            return ConnectionMessage.RUNTIMEERROR;
        }
    }

    @Override
    protected void onPostExecute(ConnectionMessage result) {
        // Dismissed first, so every outcome below closes the dialog.
        progressDialog.dismiss();
        // An OK result with no departure rows, for example when no row had a button and the trim
        // emptied the list, shows the nadolazeci message instead; NOTRAINS and RUNTIMEERROR fall
        // through to wrongWay.
        if (result.equals(ConnectionMessage.OK) && data.getDepartureData().size() > 0) {

            Intent intent = new Intent(context, ListActivity.class);
            context.startActivity(intent);
        } else if (result.equals(ConnectionMessage.OK) && data.getDepartureData().size() == 0) {
            Snackbar.make(layout, context.getString(R.string.nadolazeci), Snackbar.LENGTH_LONG).show();

        } else if (result.equals(ConnectionMessage.TIMEOUT) || result.equals(ConnectionMessage.PINGPROBLEM)) {
            Snackbar.make(layout, context.getString(R.string.timeout), Snackbar.LENGTH_LONG).show();
        } else {
            Snackbar.make(layout, context.getString(R.string.wrongWay), Snackbar.LENGTH_LONG).show();
        }

    }

    /**
     * Fetches the page with a 10-second timeout. A socket timeout gives TIMEOUT so the caller
     * retries; any other exception, such as an HTTP error status, gives NOTRAINS.
     */
    private ConnectionMessage connectJsoup(String param) {
        try {
            document = Jsoup.connect(param)
                    .timeout(10 * 1000)
                    .get();

        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            return ConnectionMessage.TIMEOUT;
        } catch (Exception e) {
            e.printStackTrace();
            return ConnectionMessage.NOTRAINS;
        }
        return ConnectionMessage.OK;
    }

    private ConnectionMessage grabDataFromTables() {
        // Parses the two result tables in parallel, one thread each: the first outerTable is the
        // outward journey and the second the return journey.
        final ExecutorService executorService = Executors.newFixedThreadPool(2);
        // Cleared before parsing so rows from an earlier search do not remain; each thread then
        // adds only to its own list in the singleton.
        data.clearData();

        final Elements tables = document.select("table[class=outerTable]");
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                Elements departureTable = tables.get(0).select("tr");
                fillDepartureDataList(departureTable, data);
            }
        });
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                Elements returnTable = tables.get(1).select("tr");
                fillReturnDataList(returnTable, data);
            }
        });
        try {
            // shutdown lets both queued tasks finish, and the unbounded wait blocks this
            // background thread until they have; an interrupt while waiting returns NOTRAINS.
            executorService.shutdown();
            executorService.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            return ConnectionMessage.NOTRAINS;
        }
        return ConnectionMessage.OK;
    }

    /**
     * Reads at least seven cells: 0 departure, 1 train number, 2 arrival, 3 duration, 4 changes, 5
     * price as the text of its div elements, and 6 the action cell, where a button marks the train
     * as selectable.
     */
    private TrainticketData getTrainticketData(final Elements row) {
        final boolean selectable = !(row.get(6).select("button").isEmpty());

        String departure = row.get(0).text(); //html elements
        String trainNumber = row.get(1).text();
        String arrival = row.get(2).text();
        String duration = row.get(3).text();
        String changes = row.get(4).text();
        String price = row.get(5).select("div").text();

        return new TrainticketData(departure, arrival, duration)
                .setPriceOneWay(price)
                .setNumberOfChanges(changes)
                .setTrainNumber(trainNumber)
                .setSelectable(selectable);
    }

    private void fillReturnDataList(Elements tableRows, TimetableData tableData) {

        // Reads rows 1, 3, 5 and so on, skipping row 0 and every even-indexed row after it.
        for (int i = 1; i < tableRows.size(); i = i + 2) {
            Elements innerRow = tableRows.get(i).select("td");
            TrainticketData data = getTrainticketData(innerRow);
            tableData.addReturnData(data);
        }
        List<TrainticketData> newlist = new ArrayList<>();

        // keep the list from the row before the first selectable one onwards
        if (tableData.getReturnData().size() > 0) {
            // For example, selectable flags false, false, true, true stop at i = 2 and keep rows 1
            // to 3; a selectable first row keeps every row, and no selectable row leaves the list
            // empty.
            for (int i = 0; i < tableData.getReturnData().size(); i++) {
                if (tableData.getReturnData().get(i).isSelectable()) {
                    newlist.addAll(tableData.getReturnData().subList(Math.max(i - 1, 0), tableData.getReturnData().size()));
                    break;
                }
            }
        }
        // The trimmed copy replaces the list that the loop above appended to.
        tableData.setReturnData(newlist);
    }

    private void fillDepartureDataList(Elements tableRows, TimetableData tableData) {

        // Same row walk and trim as fillReturnDataList, applied to the departure list.
        for (int i = 1; i < tableRows.size(); i = i + 2) {

            Elements innerRow = tableRows.get(i).select("td");
            TrainticketData data = getTrainticketData(innerRow);
            tableData.addDepartureData(data);
        }
        List<TrainticketData> newlist = new ArrayList<>();

        // keep the list from the row before the first selectable one onwards
        if (tableData.getDepartureData().size() > 0) {
            for (int i = 0; i < tableData.getDepartureData().size(); i++) {
                if (tableData.getDepartureData().get(i).isSelectable()) {
                    newlist.addAll(tableData.getDepartureData().subList(Math.max(i - 1, 0), tableData.getDepartureData().size()));
                    break;
                }
            }
        }
        tableData.setDepartureData(newlist);
    }

    /**
     * Builds one row only if it is selectable and appends it to the departure list when outward is
     * true, else to the return list; position indexes the row Elements passed to execute.
     */
    private class RowTask extends AsyncTask<Elements, Void, Void> {

        private TimetableData timetableData;
        private boolean outward;
        private int position;

        public RowTask(TimetableData timetableData, boolean outward, int position){
            this.timetableData = timetableData;
            this.outward = outward;
            this.position = position;
        }

        @Override
        protected Void doInBackground(Elements... params) {
            boolean selectable;
            Elements innerRow = params[0].get(position).select("td");
            if (!(innerRow.get(6).select("button").isEmpty())) {
                selectable = true;
            } else {
                selectable = false;
            }
            if (selectable) {
                String departure = innerRow.get(0).text(); //html elements
                String trainNumber = innerRow.get(1).text();
                String arrival = innerRow.get(2).text();
                String duration = innerRow.get(3).text();
                String changes = innerRow.get(4).text();
                String price = innerRow.get(5).select("div").text();

                final TrainticketData data = new TrainticketData(departure, arrival, duration)
                        .setPriceOneWay(price)
                        .setNumberOfChanges(changes)
                        .setTrainNumber(trainNumber)
                        .setSelectable(selectable);
                if (outward) {
                    timetableData.addDepartureData(data);
                } else {
                    timetableData.addReturnData(data);
                }
            }
            return null;
        }
    }
}
