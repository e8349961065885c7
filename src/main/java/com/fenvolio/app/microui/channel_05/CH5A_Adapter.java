/*
 * Binds a caller-owned list of CH5A_Items to rows inflated from ch5a_item. Each row shows an icon,
 * a name, one field cut from the last-post string and a today-post count. getView reuses recycled
 * rows through a holder stored in the row's tag, so the four child views are looked up only once
 * per inflated row. The list is held by reference, so its owner changes it and then calls
 * notifyDataSetChanged to redraw.
 */
package com.fenvolio.app.microui.channel_05;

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

public class CH5A_Adapter extends BaseAdapter
{
    private Context context;
    private List<CH5A_Items> listItems;
    /**
     * Every row uses the same layout, so getViewTypeCount reports one type and any recycled row
     * fits any position.
     */
    final int VIEW_TYPE = 1;

    public CH5A_Adapter(Context context, List<CH5A_Items> listItems)
    {
        this.context = context;
        this.listItems = listItems;
    }

    @Override
    public int getCount()
    {
        return listItems.size();
    }

    @Override
    public int getViewTypeCount()
    {
        return VIEW_TYPE;
    }

    @Override
    public Object getItem(int position)
    {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CH5A_Items item = listItems.get(position);
        viewHolder_CH5A holder_CH5A;

        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.ch5a_item, parent, false);

            holder_CH5A = new viewHolder_CH5A();
            holder_CH5A.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder_CH5A.name = (TextView) convertView.findViewById(R.id.name);
            holder_CH5A.lastpost = (TextView) convertView.findViewById(R.id.lastpost);
            holder_CH5A.todayPosts = (TextView) convertView.findViewById(R.id.todayPosts);

            // The holder rides on the row's tag so the else branch can recover the cached views
            // from a recycled row.
            convertView.setTag(holder_CH5A);
        }
        else
        {
            holder_CH5A = (viewHolder_CH5A) convertView.getTag();
        }

        // An empty icon string skips Picasso and clears the icon. A failed load shows app_default.
        if (!item.get_Icon().equals(""))
        {
           Picasso.with(context)
                   .load(item.get_Icon())
                   .error(R.drawable.app_default)
                   .into(holder_CH5A.icon);
        }
        else
        {
           // A recycled row may still have a load pending for its previous item; cancelling keeps
           // that image from landing on this row.
           Picasso.with(context).cancelRequest(holder_CH5A.icon);
           holder_CH5A.icon.setImageDrawable(null);
        }
        holder_CH5A.name.setText(item.get_Name());

        // Only a string of exactly four tab-separated parts shows its second part: "a\tb\tc\td"
        // shows "b". split drops trailing empty parts, so "a\tb\tc\t" gives three parts and a
        // blank.
        String[] strarray = item.get_Lastpost().split("\t");
        if (strarray.length == 4)
        {
            holder_CH5A.lastpost.setText(strarray[1]);
        }
        else
        {
            holder_CH5A.lastpost.setText("");
        }

        // todayposts goes through Integer.parseInt: "0" blanks the badge, and "12" shows "  12  "
        // with padding spaces.
        if (Integer.parseInt(item.get_Todayposts()) == 0)
        {
            holder_CH5A.todayPosts.setText("");
        }
        else
        {
            holder_CH5A.todayPosts.setText("  " + item.get_Todayposts() + "  ");
        }

        return convertView;
    }

    class viewHolder_CH5A
    {
        ImageView icon;
        TextView name;
        TextView lastpost;
        TextView todayPosts;
    }

}
