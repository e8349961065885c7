/*
 * Binds a list of CH4_Items to rows of the ch4_item layout, showing each item's logo, title and
 * time. The list is held by reference, so rows added to it appear after the owner calls
 * notifyDataSetChanged. Recycled rows reuse their child views through a holder stored in the row's
 * tag, and Picasso loads the logo image.
 */
package com.fenvolio.app.microui.channel_04;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.fenvolio.app.microui.R;

import java.util.List;

public class CH4_Adapter extends BaseAdapter {

    private List<CH4_Items> listItems;
    private Context context;

    /**
     * Every row uses the same layout, so getViewTypeCount reports one type and any recycled row
     * fits any position.
     */
    final int VIEW_TYPE = 1;

    public CH4_Adapter(Context context, List<CH4_Items> list){
        this.context = context;
        listItems    = list;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CH4_Items CH4Items_Entity = listItems.get(position);
        viewHolder_CH4 CH4_viewHolder;

        // Inflation and findViewById run only for a new row; a recycled row gets its holder back
        // from the tag.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.ch4_item,parent,false);
            CH4_viewHolder = new viewHolder_CH4();

            CH4_viewHolder.program_Logo  = (ImageView)convertView.findViewById(R.id.program_Logo);
            CH4_viewHolder.program_Title = (TextView)convertView.findViewById(R.id.program_Title);
            CH4_viewHolder.program_Time  = (TextView)convertView.findViewById(R.id.program_Time);

            convertView.setTag(CH4_viewHolder);

        } else {
            CH4_viewHolder = (viewHolder_CH4) convertView.getTag();
        }

        // Picasso is skipped for an empty logo URL, and the logo is cleared. A failed load shows
        // app_default.
        if (!CH4Items_Entity.get_Logo().equals("")){
            Picasso.with(context).load(CH4Items_Entity.get_Logo()).error(R.drawable.app_default).into(CH4_viewHolder.program_Logo);
        } else {
            // A recycled row may still have a load pending for the item it showed before;
            // cancelling stops that image from landing on this row.
            Picasso.with(context).cancelRequest(CH4_viewHolder.program_Logo);
            CH4_viewHolder.program_Logo.setImageDrawable(null);
        }

        CH4_viewHolder.program_Title.setText(CH4Items_Entity.get_Title());
        CH4_viewHolder.program_Time.setText(CH4Items_Entity.get_Time());

        return convertView;
    }

    class viewHolder_CH4 {
        ImageView program_Logo;
        TextView  program_Title;
        TextView  program_Time;
    }

}
