/*
 * Feeds a RecyclerView with train ticket rows from its own list. Callers fill that list with
 * addDataSet before the adapter is attached, or with addDataSetAndNotify afterwards. Binding
 * copies each row's times, duration, price and train number into a RowHolder, greys rows that are
 * not selectable and shows or hides the delay badge. Live delay lookups replace single rows
 * through setDataAtPositionAndNotify, so only that row is rebound.
 */
package hr.aldevia.hzapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hr.aldevia.hzapp.R;
import hr.aldevia.hzapp.models.RowHolder;
import hr.aldevia.hzapp.models.TrainticketData;

import java.util.ArrayList;
import java.util.List;

public class CustomAdapter extends RecyclerView.Adapter<RowHolder> {

    /**
     * The add methods clear this list and copy in the caller's elements, so later changes to the
     * caller's list itself do not reach it.
     */
    private List<TrainticketData> data = new ArrayList<>();
    private Context context;

    public CustomAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_item, parent, false);
        return new RowHolder(v);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        TrainticketData currentObject = data.get(position);

        holder.setArrival(currentObject.getArrival());
        holder.setDeparture(currentObject.getDeparture());
        holder.setDuration(currentObject.getDuration());
        holder.setPriceOneWay(currentObject.getPriceOneWay());
        holder.setTrainNumber(currentObject.getTrainNumber());

        if (currentObject.isSelectable()) {
            holder.setThemeNormal();
        } else {
            holder.setThemeGrey();
        }

        // The delay badge is shown only after the live lookup has finished for this row and
        // returned non-empty text; any other row hides it, also on a recycled holder.
        if (currentObject.isHzinfraEnded() && !currentObject.getTrainDelay().equals("")) {
            holder.setTrainDelay(currentObject.getTrainDelay());
            holder.setTrainDelayVisible();
        } else {
            holder.setTrainDelayGone();
        }
    }

    /**
     * Sends no change notification; in RecyclerViewFragment it runs before setAdapter, where none
     * is needed.
     */
    public void addDataSet(List<TrainticketData> d){
        data.clear();
        data.addAll(d);
    }

    /**
     * The position must lie within the current list, else remove throws; only that one row is
     * rebound.
     */
    public void setDataAtPositionAndNotify(int position, TrainticketData data){
        this.data.remove(position);
        this.data.add(position, data);
        notifyItemChanged(position);
    }

    public void addDataSetAndNotify(List<TrainticketData> data){
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
