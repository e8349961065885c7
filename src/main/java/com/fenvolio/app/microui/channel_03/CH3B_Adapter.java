/*
 * Turns CH3B_Items into rows of the ch3b_item layout, each showing a Picasso thumbnail, a title
 * and a publish-time line. A row is inflated only when no recycled view is offered, and its three
 * child views are cached in a holder set as the row's tag. The adapter reads the caller's list
 * live, so changes to it show after notifyDataSetChanged.
 */
package com.fenvolio.app.microui.channel_03;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.fenvolio.app.microui.MyApplication;
import com.fenvolio.app.microui.R;

import java.util.Date;
import java.util.List;

public class CH3B_Adapter extends BaseAdapter	{
	
	private Context context;
	
	/**
	 * All rows share ch3b_item, hence a single view type.
	 */
	final int VIEW_TYPE = 1;
	
	private List<CH3B_Items> listItems;
	
	public CH3B_Adapter(Context context,List<CH3B_Items> listItems)	{
				
		this.context = context;
		
		this.listItems = listItems;
		
	}
	
	@Override
    public int getCount() {
        return listItems.size();
    }
    
	@Override
    public int getViewTypeCount() {

        return VIEW_TYPE ;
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
	public View getView(int position, View convertView, ViewGroup parent)	{
		
		viewHolder_CH3B holder_CH3B = null;
		
		CH3B_Items item = listItems.get(position);
		
		if (convertView == null) {
			
			convertView = LayoutInflater.from(context).inflate(R.layout.ch3b_item, parent, false);
			
			holder_CH3B = new viewHolder_CH3B();
			
			holder_CH3B.file_Thumbnail = (ImageView)convertView.findViewById(R.id.file_Thumbnail);
	
			holder_CH3B.file_Title = (TextView) convertView.findViewById(R.id.file_Title);
			
			holder_CH3B.file_NewsTime = (TextView) convertView.findViewById(R.id.file_Newstime);
			
			convertView.setTag(holder_CH3B);
			
		}	else	{
			
			holder_CH3B = (viewHolder_CH3B) convertView.getTag();
			
		}
		
		// An empty thumbnail string skips the load and clears the thumbnail. A failed load shows
		// app_default.
		if(!item.get_Thumbnail().equals(""))	{
			
			Picasso.with(context)
			.load(item.get_Thumbnail())
			.error(R.drawable.app_default)
			.into(holder_CH3B.file_Thumbnail);
			
		}	else	{
			
			// Drops a load still pending for the entry this recycled row showed before, so an old
			// thumbnail cannot appear after the clear.
			Picasso.with(context).cancelRequest(holder_CH3B.file_Thumbnail);
			
			holder_CH3B.file_Thumbnail.setImageDrawable(null);
			
		}
		
		holder_CH3B.file_Title.setText(item.get_Title());
		
		// NewsTime is seconds as text. "1600000000" parses to an int, and multiplying by 1000L
		// gives 1600000000000 ms for the Date, which the shared MyApplication.sdf formats. A
		// non-numeric value, or one above the int range, throws NumberFormatException.
		holder_CH3B.file_NewsTime.setText("发布时间: " + MyApplication.sdf.format(new Date(Integer.parseInt(item.get_NewsTime())*1000L)));
		
		return convertView;
		
	}
	
	class viewHolder_CH3B	{
		
		ImageView file_Thumbnail;
		
		TextView file_Title;
		
		TextView file_NewsTime;
		
	}

}
