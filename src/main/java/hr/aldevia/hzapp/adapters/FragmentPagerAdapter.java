/*
 * Supplies a two-page pager: page 0 is the departure list and page 1 the return list, each a
 * RecyclerViewFragment picked by its flag string, with titles read from string resources.
 */
package hr.aldevia.hzapp.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import hr.aldevia.hzapp.R;
import hr.aldevia.hzapp.fragments.RecyclerViewFragment;

public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private Context context;

    public FragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        RecyclerViewFragment fragment = null;
        // Any position other than 0 or 1 yields null; getCount keeps the pager to those two.
        switch (position) {
            case 0:
                fragment = RecyclerViewFragment.getInstance("DEPARTURE");
                break;
            case 1:
                fragment = RecyclerViewFragment.getInstance("RETURN");
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        // An unknown position gives an empty title.
        switch (position) {
            case 0:
                title = context.getString(R.string.odlazak);
                break;
            case 1:
                title = context.getString(R.string.povratak);
                break;
        }
        return title;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
