/*
 * Turns a list of CH1_Items into list rows, choosing one of three layouts for each row from the
 * item's layout type. When no recycled view is given, getView inflates the layout and stores its
 * views in a matching holder class as the view tag. When a recycled view is given, it reads that
 * holder back from the tag. It then fills the title, the video label and the picture. The adapter
 * keeps the caller's list itself, so rows change only after the owner edits that list and calls
 * notifyDataSetChanged.
 */
package com.fenvolio.app.microui.channel_01;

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

public class CH1_Adapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list, not a copy; getCount, getItem and getView each read it at the moment they
     * are called.
     */
    private List<CH1_Items> listItems;

    /**
     * ListView needs every getItemViewType result to lie between 0 and VIEW_TYPE - 1; TYPE_1 to
     * TYPE_3 are 0, 1 and 2.
     */
    final int VIEW_TYPE = 3;
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_3 = 2;

    public CH1_Adapter(Context context, List<CH1_Items> listItems) {
        this.context = context;
        this.listItems = listItems;
    }


    @Override
    public int getCount() {
        return this.listItems.size();
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public Object getItem(int position) {
        return this.listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so the same id points at a different item after the list is
        // refilled.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With CH1_Items as shown returning 1, every row takes TYPE_2 and the ch1_item_1b layout.
        return this.listItems.get(position).get_Item_LayoutType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //视图容器
        viewHolder1 Ch1Holder1 = null;
        viewHolder2 Ch1Holder2 = null;
        viewHolder3 Ch1Holder3 = null;

        CH1_Items items = listItems.get(position);
        // A type other than 0, 1 or 2 matches no case below, so no view is inflated and no holder
        // is set.
        int type = getItemViewType(position);

        //没有View的情况，填充并实例化视图ViewHolder
        if (convertView == null) {
            switch (type) {
                case TYPE_1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.ch1_item_1a, parent, false);
                    Ch1Holder1 = new viewHolder1();
                    Ch1Holder1.TitlePic = (ImageView) convertView.findViewById(R.id.TitlePic);
                    Ch1Holder1.Title = (TextView) convertView.findViewById(R.id.Title);
                    Ch1Holder1.isVideo = (TextView) convertView.findViewById(R.id.isVideo);
                    convertView.setTag(Ch1Holder1);
                    break;
                case TYPE_2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.ch1_item_1b, parent, false);
                    Ch1Holder2 = new viewHolder2();
                    Ch1Holder2.TitlePic = (ImageView) convertView.findViewById(R.id.TitlePic);
                    Ch1Holder2.Title = (TextView) convertView.findViewById(R.id.Title);
                    Ch1Holder2.isVideo = (TextView) convertView.findViewById(R.id.isVideo);
                    convertView.setTag(Ch1Holder2);
                    break;
                case TYPE_3:
                    convertView = LayoutInflater.from(context).inflate(R.layout.ch1_item_1c, parent, false);
                    Ch1Holder3 = new viewHolder3();
                    Ch1Holder3.TitlePic = (ImageView) convertView.findViewById(R.id.TitlePic);
                    Ch1Holder3.Title = (TextView) convertView.findViewById(R.id.Title);
                    Ch1Holder3.isVideo = (TextView) convertView.findViewById(R.id.isVideo);
                    convertView.setTag(Ch1Holder3);
                    break;
            }
        } else { //存在视图，则直接获取Tag标记数据
            // ListView only hands back a view it built for the same view type, so the cast for
            // this type matches the holder stored when the view was inflated.
            switch (type) {
                case TYPE_1:
                    Ch1Holder1 = (viewHolder1) convertView.getTag();
                    break;
                case TYPE_2:
                    Ch1Holder2 = (viewHolder2) convertView.getTag();
                    break;
                case TYPE_3:
                    Ch1Holder3 = (viewHolder3) convertView.getTag();
                    break;
            }
        }

        //填充每个View的数据
        switch (type) {
            case TYPE_1:
                // Only this layout's title gets a leading space.
                Ch1Holder1.Title.setText(" " + items.getTitle());
                Ch1Holder1.isVideo.setText(items.getIsVideo());
                // An empty picture URL skips loading and clears what the recycled row showed
                // before.
                if (!items.getTitlepic().equals("")) {
                    // If the load fails, Picasso shows the app_default drawable; a new into() on a
                    // recycled view replaces any earlier request for that view.
                    Picasso.with(context)
                            .load(items.getTitlepic())
                            .error(R.drawable.app_default)
                            .into(Ch1Holder1.TitlePic);
                } else {
                    // Cancelling keeps a load still pending for the row's former item from landing
                    // in this recycled image later.
                    Picasso.with(context).cancelRequest(Ch1Holder1.TitlePic);
                    Ch1Holder1.TitlePic.setImageDrawable(null);
                }
                break;
            case TYPE_2:
                // TYPE_2 and TYPE_3 fill the same fields as TYPE_1; they differ only in the
                // inflated layout and the unpadded title.
                Ch1Holder2.Title.setText(items.getTitle());
                Ch1Holder2.isVideo.setText(items.getIsVideo());
                if (!items.getTitlepic().equals("")) {
                    Picasso.with(context)
                            .load(items.getTitlepic())
                            .error(R.drawable.app_default)
                            .into(Ch1Holder2.TitlePic);
                } else {
                    Picasso.with(context).cancelRequest(Ch1Holder2.TitlePic);
                    Ch1Holder2.TitlePic.setImageDrawable(null);
                }
                break;
            case TYPE_3:
                Ch1Holder3.Title.setText(items.getTitle());
                Ch1Holder3.isVideo.setText(items.getIsVideo());
                if (!items.getTitlepic().equals("")) {
                    Picasso.with(context)
                            .load(items.getTitlepic())
                            .error(R.drawable.app_default)
                            .into(Ch1Holder3.TitlePic);
                } else {
                    Picasso.with(context).cancelRequest(Ch1Holder3.TitlePic);
                    Ch1Holder3.TitlePic.setImageDrawable(null);
                }
                break;
        }
        return convertView;
    }

    /**
     * The three holders have the same fields; separate classes tie each tag to the layout it came
     * from, so a cast to the wrong holder fails.
     */
    class viewHolder1 {
        ImageView TitlePic;
        TextView Title;
        TextView isVideo;
    }

    class viewHolder2 {
        ImageView TitlePic;
        TextView Title;
        TextView isVideo;
    }

    class viewHolder3 {
        ImageView TitlePic;
        TextView Title;
        TextView isVideo;
    }

}
