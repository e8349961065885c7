/*
 * Builds the rows of the channel list from a shared list of CH0_Items, choosing one of three row
 * layouts for each item. getItemViewType asks the item for its layout code (0, 1 or 2). getView
 * then inflates the matching layout, caches its three child views in a holder kept as the view's
 * tag, and takes the holder back from the tag when a view is reused. It sets the title and video
 * label as text, and loads the title picture with Picasso or clears it when the item has no
 * picture URL.
 */
package com.fenvolio.app.microui.channel_00;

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

public class CH0_Adapter extends BaseAdapter {

    private Context context;//上下文
    /**
     * Held by reference: the fragment clears and refills this same list and then calls
     * notifyDataSetChanged, so no new adapter is needed to show new data.
     */
    private List<CH0_Items> listItems;//数据

    /**
     * Must cover every value get_Item_LayoutType can return, which is 0, 1 or 2; ListView only
     * hands back a recycled view from a row of the same type, which keeps the tag casts in getView
     * matching.
     */
    final int VIEW_TYPE = 3;//视图架构种类数目
    /**
     * Type codes 0, 1 and 2 map to the layouts ch0_item_1a, ch0_item_1b and ch0_item_1c in
     * getView.
     */
    final int TYPE_1 = 0;//加载type1
    final int TYPE_2 = 1;//加载type2
    final int TYPE_3 = 2;//加载type3

    public CH0_Adapter(Context context,List<CH0_Items> listItems) {
        this.context = context;
        this.listItems = listItems;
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
        // The row position doubles as the id, so after a reload the same id can name a different
        // item.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The item computes this from its channel and item indexes; the first item of each channel
        // always gets 0.
        return listItems.get(position).get_Item_LayoutType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only the holder for this row's type gets assigned; the other two stay null and the
        // switch further down never reads them.
        viewHolder1 holder1 = null;
        viewHolder2 holder2 = null;
        viewHolder3 holder3 = null;

        CH0_Items items = listItems.get(position);
        int type = getItemViewType(position);

        // A fresh view is inflated with the parent for layout params but not attached, since
        // ListView adds the row itself.
        if (convertView == null) {
            switch (type) {
                case TYPE_1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.ch0_item_1a, parent, false);
                    holder1 = new viewHolder1();
                    holder1.TitlePic = (ImageView) convertView.findViewById(R.id.TitlePic);
                    holder1.Title = (TextView) convertView.findViewById(R.id.Title);
                    holder1.isVideo = (TextView) convertView.findViewById(R.id.isVideo);

                    convertView.setTag(holder1);
                    break;
                case TYPE_2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.ch0_item_1b, parent, false);
                    holder2 = new viewHolder2();
                    holder2.TitlePic = (ImageView) convertView.findViewById(R.id.TitlePic);
                    holder2.Title = (TextView) convertView.findViewById(R.id.Title);
                    holder2.isVideo = (TextView) convertView.findViewById(R.id.isVideo);

                    convertView.setTag(holder2);
                    break;
                case TYPE_3:
                    convertView = LayoutInflater.from(context).inflate(R.layout.ch0_item_1c, parent, false);
                    holder3 = new viewHolder3();
                    holder3.TitlePic = (ImageView) convertView.findViewById(R.id.TitlePic);
                    holder3.Title = (TextView) convertView.findViewById(R.id.Title);
                    holder3.isVideo = (TextView) convertView.findViewById(R.id.isVideo);

                    convertView.setTag(holder3);
                    break;
            }
        }else{
            // A recycled view came from a row of the same type, so its tag holds the holder class
            // for that type.
            switch (type){
                case TYPE_1:
                    holder1 = (viewHolder1)convertView.getTag();
                    break;
                case TYPE_2:
                    holder2 = (viewHolder2)convertView.getTag();
                    break;
                case TYPE_3:
                    holder3 = (viewHolder3)convertView.getTag();
                    break;
            }
        }

        switch (type){
            case TYPE_1:
                // Only the first-item layout prefixes the title with a space.
                holder1.Title.setText(" " + items.getTitle());
                holder1.isVideo.setText(items.getIsVideo());
                // An empty URL means no picture: any pending load into this view is cancelled and
                // the image cleared, so a recycled row does not keep the previous row's picture; a
                // failed load shows app_default instead.
                if(!items.getTitlepic().equals("")) {
                    Picasso.with(context)
                            .load(items.getTitlepic())
                            .error(R.drawable.app_default)
                            .into(holder1.TitlePic);
                } else {
                    Picasso.with(context).cancelRequest(holder1.TitlePic);
                    holder1.TitlePic.setImageDrawable(null);
                }
                break;
            case TYPE_2:
                holder2.Title.setText(items.getTitle());
                holder2.isVideo.setText(items.getIsVideo());
                if(!items.getTitlepic().equals("")) {
                    Picasso.with(context)
                            .load(items.getTitlepic())
                            .error(R.drawable.app_default)
                            .into(holder2.TitlePic);
                } else {
                    Picasso.with(context).cancelRequest(holder2.TitlePic);
                    holder2.TitlePic.setImageDrawable(null);
                }
                break;
            case TYPE_3:
                holder3.Title.setText(items.getTitle());
                holder3.isVideo.setText(items.getIsVideo());
                if(!items.getTitlepic().equals("")) {
                    Picasso.with(context)
                            .load(items.getTitlepic())
                            .error(R.drawable.app_default)
                            .into(holder3.TitlePic);
                } else {
                    Picasso.with(context).cancelRequest(holder3.TitlePic);
                    holder3.TitlePic.setImageDrawable(null);
                }
                break;
        }
        return convertView;
    }

    /**
     * The three holder classes have the same fields; they are kept apart so each type's tag is
     * cast to its own class.
     */
    class viewHolder1{

        ImageView TitlePic;
        TextView Title;
        TextView isVideo;
    }

    class viewHolder2{
        ImageView TitlePic;
        TextView Title;
        TextView isVideo;
    }

    class viewHolder3{
        ImageView TitlePic;
        TextView Title;
        TextView isVideo;
    }
}
