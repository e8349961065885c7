/*
 * Binds CH3A_Items program entries to rows of the ch3a_item layout, each with a logo loaded by
 * Picasso, the program title and a last-update line. Recycled rows keep their child views in a
 * holder on the tag. The adapter reads the caller's list directly, so ContentFragment_CH3A can
 * clear and refill it and then call notifyDataSetChanged.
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

public class CH3A_Adapter extends BaseAdapter	{
	
	private Context context;
	
	/**
	 * Only one row layout exists, so getViewTypeCount reports 1 and any recycled view can be
	 * reused.
	 */
	final int VIEW_TYPE = 1;
	
	private List<CH3A_Items> listItems;
	
	public CH3A_Adapter(Context context,List<CH3A_Items> listItems)	{
				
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
		
		viewHolder_CH3A holder_CH3A = null;
		
		CH3A_Items item = listItems.get(position);
		
		if (convertView == null) {
			
			convertView = LayoutInflater.from(context).inflate(R.layout.ch3a_item, parent, false);
			
			holder_CH3A = new viewHolder_CH3A();
			
			holder_CH3A.program_Logo = (ImageView)convertView.findViewById(R.id.program_Logo);
	
			holder_CH3A.program_Title = (TextView) convertView.findViewById(R.id.program_Title);
			
			holder_CH3A.last_Update = (TextView) convertView.findViewById(R.id.last_Update);
			
			convertView.setTag(holder_CH3A);
			
		}	else	{
			
			holder_CH3A = (viewHolder_CH3A) convertView.getTag();
			
		}
		
		// An empty logo string skips the load and clears the logo. A failed load shows app_default.
		if(!item.get_Logo().equals(""))	{
			
			Picasso.with(context)
			.load(item.get_Logo())
			.error(R.drawable.app_default)
			.into(holder_CH3A.program_Logo);
			
		}	else	{
			
			// Stops a load still pending from the entry this recycled row showed before, so that
			// load cannot fill the logo after it is cleared.
			Picasso.with(context).cancelRequest(holder_CH3A.program_Logo);
			
			holder_CH3A.program_Logo.setImageDrawable(null);
			
		}
		
		holder_CH3A.program_Title.setText(item.get_Title());
		
		// last_Update holds Unix seconds as a string. Multiplying by 1000L gives long
		// milliseconds, so "1500000000" becomes 1500000000000 with no int overflow.
		// Integer.parseInt throws NumberFormatException for non-digits or values above 2147483647.
		holder_CH3A.last_Update.setText("最后更新: " + MyApplication.sdf.format(new Date(Integer.parseInt(item.get_lastUpdate())*1000L)));
		
		return convertView;
		
	}
	
	class viewHolder_CH3A	{
		
		ImageView program_Logo;
		
		TextView program_Title;
		
		TextView last_Update;
		
	}

}
