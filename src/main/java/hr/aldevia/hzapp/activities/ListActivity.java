/*
 * Shows timetable results for the route held in the shared TimetableData instance, as two tabs in
 * a ViewPager. onCreate sets the layout and binds the views. It then fills the toolbar with a
 * title and a date subtitle and the header with "start → end". Last, it attaches the pager adapter
 * and links the tabs to it. When the selected page changes, the header is rewritten: tab 0 shows
 * the outbound direction and tab 1 the reverse. The up button in the action bar acts as back.
 */
package hr.aldevia.hzapp.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnPageChange;

import hr.aldevia.hzapp.R;
import hr.aldevia.hzapp.adapters.FragmentPagerAdapter;
import hr.aldevia.hzapp.models.TimetableData;

public class ListActivity extends AppCompatActivity{

    /**
     * Fetched in onCreate; onPageChanged reads the start and end stations from it.
     */
    private TimetableData data;

    @Bind(R.id.tablayout) TabLayout tabLayout;
    @Bind(R.id.viewpager) ViewPager viewPager;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.trainDirection) TextView trainDirecton;

    @BindString(R.string.date) String dateSubtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout; the bound fields stay null until then.
        ButterKnife.bind(this);

        data = TimetableData.getIstance();

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        toolbar.setTitle(R.string.title);
        // The subtitle joins the date label resource and the stored date text with one space.
        toolbar.setSubtitle(dateSubtitle + " " + data.getDate());
        // getSupportActionBar below returns this toolbar only after this call, so the up-button
        // setup must come after it.
        setSupportActionBar(toolbar);

        trainDirecton.setText(data.getStart() + " \u2192 " + data.getEnd());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(
                getSupportFragmentManager(), getApplicationContext());
        viewPager.setAdapter(fragmentPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's pages, so it has to follow
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnPageChange(R.id.viewpager)
    public void onPageChanged(int position){
        // Any position other than 0 or 1 leaves the header text unchanged.
        if(position == 0){
            trainDirecton.setText(data.getStart() + " \u2192 " + data.getEnd());
        }
        else if(position == 1){
            trainDirecton.setText(data.getEnd() + " \u2192 " + data.getStart());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.actionbar, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        boolean retVal;
        switch(item.getItemId()) {
            // This is the up arrow enabled in onCreate; it is handled as a back press, so the
            // previous screen returns just as with the back key.
            case android.R.id.home:
                onBackPressed();
                retVal = true;
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }
}
