/*
 * Connects MainActivity's input views and handlers. bind finds each required view by id, stores
 * six of them in fields and copies the wrongInput string. It registers click listeners on the date
 * field, the icon and the button, plus an item-selected listener on the spinner. Both the date
 * field and the icon lead to onCalendarClick. The click listeners are debouncing ones, so a quick
 * double tap does not fire a handler twice. unbind clears only the six view fields.
 */
package hr.aldevia.hzapp.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import hr.aldevia.hzapp.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.odrediste, "field 'odrediste'");
    target.odrediste = finder.castView(view, R.id.odrediste, "field 'odrediste'");
    // The field polaziste is bound to the view with id polazni; the id and the field name differ.
    view = finder.findRequiredView(source, R.id.polazni, "field 'polaziste'");
    target.polaziste = finder.castView(view, R.id.polazni, "field 'polaziste'");
    view = finder.findRequiredView(source, R.id.via, "field 'via'");
    target.via = finder.castView(view, R.id.via, "field 'via'");
    view = finder.findRequiredView(source, R.id.input, "field 'inputLayout'");
    // inputLayout is kept as a plain View, so no cast is made.
    target.inputLayout = view;
    view = finder.findRequiredView(source, R.id.date, "field 'date' and method 'onCalendarClick'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCalendarClick(p0);
        }
      });
    // The spinner is bound both as a field and as the source of selection events.
    view = finder.findRequiredView(source, R.id.reduces, "field 'spinner' and method 'onItemSelected'");
    target.spinner = finder.castView(view, R.id.reduces, "field 'spinner'");
    ((AdapterView<?>) view).setOnItemSelectedListener(
      new AdapterView.OnItemSelectedListener() {
        @Override public void onItemSelected(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position is passed on, and the row view and id are dropped. onNothingSelected
          // does nothing, so reduce keeps its last value.
          target.onItemSelected(p2);
        }

        @Override public void onNothingSelected(
          AdapterView<?> p0
        ) {
        }
      });
    // The button and the icon have no fields; only their listeners are registered.
    view = finder.findRequiredView(source, R.id.button, "method 'onButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.icon, "method 'onCalendarClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCalendarClick(p0);
        }
      });
    // Read once from resources at bind time; unbind does not clear it.
    target.wrongInput = finder.getContext(source).getResources().getString(R.string.wrongInput);
  }

  @Override public void unbind(T target) {
    target.odrediste = null;
    target.polaziste = null;
    target.via = null;
    target.inputLayout = null;
    target.date = null;
    target.spinner = null;
  }
}
