/*
 * Connects each view field of a RowHolder to the matching view in its row layout and detaches them
 * again. bind looks up all thirteen ids in the source view through the Finder and stores each cast
 * result in the holder's package-private fields, while unbind sets those same fields back to null.
 * RowHolder's constructor reaches bind through ButterKnife.bind, so every field is set before any
 * RowHolder method can use it.
 */
package hr.aldevia.hzapp.models;

import android.view.View;

import butterknife.ButterKnife;

import hr.aldevia.hzapp.R;

public class RowHolder$$ViewBinder<T extends RowHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each id is found first and only then cast to the
    // field's declared type, ImageView or TextView, taken from the assignment target.
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    // The id keeps the spelling depature from the layout while the field is named departure; the
    // quoted text only names the field in the error findRequiredView raises when the view is
    // absent.
    view = finder.findRequiredView(source, R.id.depature, "field 'departure'");
    target.departure = finder.castView(view, R.id.depature, "field 'departure'");
    view = finder.findRequiredView(source, R.id.arrival, "field 'arrival'");
    target.arrival = finder.castView(view, R.id.arrival, "field 'arrival'");
    view = finder.findRequiredView(source, R.id.priceOneWay, "field 'priceOneWay'");
    target.priceOneWay = finder.castView(view, R.id.priceOneWay, "field 'priceOneWay'");
    view = finder.findRequiredView(source, R.id.duration, "field 'duration'");
    target.duration = finder.castView(view, R.id.duration, "field 'duration'");
    view = finder.findRequiredView(source, R.id.trainDelay, "field 'trainDelay'");
    target.trainDelay = finder.castView(view, R.id.trainDelay, "field 'trainDelay'");
    view = finder.findRequiredView(source, R.id.trainNumber, "field 'trainNumber'");
    target.trainNumber = finder.castView(view, R.id.trainNumber, "field 'trainNumber'");
    // The remaining lookups bind the label views beside each value; RowHolder hides, shows and
    // recolours them together with their values.
    view = finder.findRequiredView(source, R.id.trainDelayText, "field 'trainDelayText'");
    target.trainDelayText = finder.castView(view, R.id.trainDelayText, "field 'trainDelayText'");
    view = finder.findRequiredView(source, R.id.depatureText, "field 'departureText'");
    target.departureText = finder.castView(view, R.id.depatureText, "field 'departureText'");
    view = finder.findRequiredView(source, R.id.arrivalText, "field 'arrivalText'");
    target.arrivalText = finder.castView(view, R.id.arrivalText, "field 'arrivalText'");
    view = finder.findRequiredView(source, R.id.priceOneWayText, "field 'priceOneWayText'");
    target.priceOneWayText = finder.castView(view, R.id.priceOneWayText, "field 'priceOneWayText'");
    view = finder.findRequiredView(source, R.id.durationText, "field 'durationText'");
    target.durationText = finder.castView(view, R.id.durationText, "field 'durationText'");
    view = finder.findRequiredView(source, R.id.trainNumberText, "field 'trainNumberText'");
    target.trainNumberText = finder.castView(view, R.id.trainNumberText, "field 'trainNumberText'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same thirteen fields bind filled, so the holder keeps no view references
    // afterwards; RowHolder's setters need bind to have run again before they are used.
    target.image = null;
    target.departure = null;
    target.arrival = null;
    target.priceOneWay = null;
    target.duration = null;
    target.trainDelay = null;
    target.trainNumber = null;
    target.trainDelayText = null;
    target.departureText = null;
    target.arrivalText = null;
    target.priceOneWayText = null;
    target.durationText = null;
    target.trainNumberText = null;
  }
}
