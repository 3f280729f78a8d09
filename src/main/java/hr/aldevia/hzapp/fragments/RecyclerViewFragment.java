/*
 * Shows one direction of the fetched timetable, departure or return, as chosen by the flag string
 * from getInstance. The rows come from the shared TimetableData singleton and are copied into a
 * new CustomAdapter. The flag is saved with the instance state, so a fragment the system recreates
 * picks the same list. On first creation, and only for today's timetable, it starts one
 * HzinfraGrabber per row to fill in live delays.
 */
package hr.aldevia.hzapp.fragments;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hr.aldevia.hzapp.R;
import hr.aldevia.hzapp.adapters.CustomAdapter;
import hr.aldevia.hzapp.grabbers.HzinfraGrabber;
import hr.aldevia.hzapp.models.TimetableData;
import hr.aldevia.hzapp.models.TrainticketData;

import java.util.Collections;
import java.util.List;

public class RecyclerViewFragment extends Fragment {

    private CustomAdapter adapter;
    public String flag;

    public static RecyclerViewFragment getInstance(String flag) {
        RecyclerViewFragment fragment = new RecyclerViewFragment();
        fragment.flag = flag;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_recyclerview, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<TrainticketData> data = Collections.emptyList();

        // A fragment recreated by the system does not pass through getInstance, so flag would be
        // null; the value saved in onSaveInstanceState restores it before it is compared.
        if (savedInstanceState != null) {
            flag = savedInstanceState.getString("FLAG");
        }
        // A flag other than the two known values leaves the list empty.
        if (flag.equals("DEPARTURE")) {
            data = TimetableData.getIstance().getDepartureData();
        } else if (flag.equals("RETURN")) {
            data = TimetableData.getIstance().getReturnData();
        }
        adapter = new CustomAdapter(getActivity());
        adapter.addDataSet(data);
        recyclerView.setAdapter(adapter);

        // Delay lookups start only on first creation and only for today's timetable; a restored
        // fragment binds the rows as TimetableData holds them.
        if (savedInstanceState == null && TimetableData.getIstance().isToday()) {
            for (int i = 0; i < data.size(); i++) {
                // From API 11, plain execute runs tasks one at a time, so the thread pool executor
                // lets the per-row lookups run in parallel; each task gets its row index so it can
                // replace that row later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new HzinfraGrabber(adapter, data.get(i), i).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data.get(i).getTrainNumber());
                } else {
                    new HzinfraGrabber(adapter, data.get(i),i).execute(data.get(i).getTrainNumber());
                }
            }
        }
        return recyclerView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("FLAG", flag);
    }
}
