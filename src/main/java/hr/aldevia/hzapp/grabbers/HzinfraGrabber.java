/*
 * Looks up the live delay of one train in the background. It fetches the delay page for the train
 * number passed to execute, keeps the text of its blink elements, and writes that text and a
 * finished flag into the row object. Back on the UI thread, a successful lookup puts the row back
 * at its index in the adapter and rebinds only that row; on any exception nothing changes.
 */
package hr.aldevia.hzapp.grabbers;

import android.os.AsyncTask;

import hr.aldevia.hzapp.adapters.CustomAdapter;
import hr.aldevia.hzapp.models.TrainticketData;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class HzinfraGrabber extends AsyncTask<String, Void, Boolean> {

    private TrainticketData data;
    private CustomAdapter adapter;
    private int position;

    public HzinfraGrabber(CustomAdapter adapter, TrainticketData data, int pos) {
        this.data = data;
        this.adapter = adapter;
        this.position = pos;
    }


    @Override
    protected Boolean doInBackground(String... params) {
        StringBuilder url = new StringBuilder();
        // The base URL can be replaced through the hzapp.delaySite property; params[0] is the
        // train number.
        url.append(System.getProperty("hzapp.delaySite", "http://vred.hzinfra.hr")).append("/hzinfo/default.asp?VL=")
                .append(params[0])
                .append("&Category=hzinfo&Service=Tpvl&SCREEN=2");

        try {
            Document document = Jsoup.connect(url.toString())
                    .timeout(10 * 1000)
                    .get();
            String delay = document.select("blink").text();
            if (delay == null) {
                delay = "";
            }
            // The row is the same object as the one in the adapter's list, so the next bind sees
            // these values.
            data.setTrainDelay(delay);
            data.setHzinfraEnded(true);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            adapter.setDataAtPositionAndNotify(position, data);
        }
    }
}
