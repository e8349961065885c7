/*
 * Binds drawer rows: getView inflates menu_item once for each new row view, caches the icon and
 * title views in a holder stored as that view's tag, and fills them from the Menu_Item at the
 * position.
 */
package com.fenvolio.app.microui.drawer_menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolio.app.microui.R;

import java.util.List;

/**
 * Drawer rows: each Menu_Item shows its icon and its channel name.
 */
public class Menu_Adapter extends BaseAdapter {

    private Context context;
    /**
     * The backing list is kept by reference, and count, items and views all read it, so changes to
     * it show the next time the list view asks.
     */
    private List<Menu_Item> listItems;

    public Menu_Adapter(Context context, List<Menu_Item> listItems) {
        this.context = context;
        this.listItems = listItems;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Menu_Item item = listItems.get(position);
        viewHolder_Menu holder_Menu;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_item, parent, false);
            holder_Menu = new viewHolder_Menu();
            holder_Menu.image = (ImageView) convertView.findViewById(R.id.menu_image);
            holder_Menu.title = (TextView) convertView.findViewById(R.id.menu_title);
            convertView.setTag(holder_Menu);
        } else {
            // A recycled row already carries the holder set when it was inflated, so no view
            // lookups run here.
            holder_Menu = (viewHolder_Menu) convertView.getTag();
        }

        holder_Menu.image.setImageResource(item.get_image());
        holder_Menu.title.setText(item.get_title());

        return convertView;
    }

    class viewHolder_Menu {
        ImageView image;
        TextView title;
    }
}
