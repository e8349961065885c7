/*
 * Feeds the channel's ViewPager one FragmentCard_CH1 page per menu entry, with each tab titled by
 * that entry's page title.
 */
package com.fenvolio.app.microui.channel_01;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CH1_FragmentPagerAdapter extends FragmentPagerAdapter{

    private Context context;
    private List<CH1_FragmentPagerItems> itemsList;

    public CH1_FragmentPagerAdapter(FragmentManager fm, Context context, List<CH1_FragmentPagerItems> itemsList) {
        super(fm);
        this.context = context;
        this.itemsList = itemsList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.itemsList.get(position).get_PageTitle();
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets the whole list and its position, and reads the index URL at that position
        // itself; the FragmentManager calls this only when no fragment exists yet for the
        // position.
        return FragmentCard_CH1.newInstance(position, itemsList);
    }

    @Override
    public int getCount() {
        return itemsList.size();
    }
}
