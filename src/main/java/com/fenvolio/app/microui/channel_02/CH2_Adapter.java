/*
 * Binds a list of CH2_Items to rows of the ch2_item layout for a ListView, one row per entry in
 * list order. getView reuses a recycled row through the holder kept on its tag, loads the logo URL
 * with Picasso and sets the title and description text. The adapter keeps the caller's list
 * itself, so entries added to it later appear after notifyDataSetChanged.
 */
package com.fenvolio.app.microui.channel_02;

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

public class CH2_Adapter extends BaseAdapter	{
	
	private Context context;
	
	/**
	 * Returned by getViewTypeCount: every row uses the one layout, so any recycled view fits any
	 * position.
	 */
	final int VIEW_TYPE = 1;
	
	private List<CH2_Items> listItems;
	
	public CH2_Adapter(Context context,List<CH2_Items> listItems)	{
				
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
        // The id is the position itself, so an entry's id changes when entries before it are
        // removed.
        return position;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)	{
		
		viewHolder_CH2 holder_CH2 = null;
		
		CH2_Items item = listItems.get(position);
		
		if (convertView == null) {
			
			convertView = LayoutInflater.from(context).inflate(R.layout.ch2_item, parent, false);
			
			holder_CH2 = new viewHolder_CH2();
			
			holder_CH2.tv_Logo = (ImageView)convertView.findViewById(R.id.tv_Logo);
	
			holder_CH2.tv_Title = (TextView) convertView.findViewById(R.id.tv_Title);
			
			holder_CH2.tv_Desc = (TextView) convertView.findViewById(R.id.tv_Desc);
			
			convertView.setTag(holder_CH2);
			
		}	else	{
			
			holder_CH2 = (viewHolder_CH2) convertView.getTag();
			
		}
		
		// An empty logo string skips the Picasso load and clears the logo. A failed load shows
		// app_default.
		if(!item.get_Logo().equals(""))	{
			
			Picasso.with(context)
			.load(item.get_Logo())
			.error(R.drawable.app_default)
			.into(holder_CH2.tv_Logo);
			
		}	else	{
			
			// A recycled row may still have a load pending for the item it showed before;
			// cancelling it keeps that image from landing here after the clear.
			Picasso.with(context).cancelRequest(holder_CH2.tv_Logo);
			
			holder_CH2.tv_Logo.setImageDrawable(null);
			
		}
		
		holder_CH2.tv_Title.setText(item.get_Title());
		
		holder_CH2.tv_Desc.setText(item.get_desc());
		
		return convertView;
		
	}
	
	/**
	 * Caches the three child views on the row's tag so findViewById runs only when a row is first
	 * inflated.
	 */
	class viewHolder_CH2	{
		
		ImageView tv_Logo;
		
		TextView tv_Title;
		
		TextView tv_Desc;
		
	}

}
