/*
 * Attaches ListActivity's views and date string to its fields once the layout exists, and lets go
 * of the views on unbind. bind looks up each required view by id in the source, casts it to the
 * field's type and stores it on the target. The ViewPager also gets a listener that passes only
 * page selections on to onPageChanged. unbind clears the four view fields but leaves dateSubtitle
 * as it is.
 */
package hr.aldevia.hzapp.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import hr.aldevia.hzapp.R;

public class ListActivity$$ViewBinder<T extends ListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if no view with this id exists in the source, and the description
    // string names the field in that error.
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tablayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager' and method 'onPageChanged'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override public void onPageSelected(int p0) {
        target.onPageChanged(p0);
      }

      @Override public void onPageScrollStateChanged(int p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.trainDirection, "field 'trainDirecton'");
    target.trainDirecton = finder.castView(view, R.id.trainDirection, "field 'trainDirecton'");
    // The string is read from the source's resources once, at bind time, so it is a plain value
    // and unbind does not clear it.
    target.dateSubtitle = finder.getContext(source).getResources().getString(R.string.date);
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
    target.toolbar = null;
    target.trainDirecton = null;
  }
}
