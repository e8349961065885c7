/*
 * Shows the CH2 channel list and starts playback of a tapped channel. onCreateView queues a Volley
 * GET for the config JSON and then wraps the list that request fills in a CH2_Adapter. The
 * response, delivered later, parses the CH2.TV array into that list and refreshes the adapter. A
 * tap passes the entry's stream URL and MyApplication.RootItem to VideoPlay_Activity, and onStop
 * cancels the request by its tag.
 */
package com.fenvolio.app.microui.channel_02;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fenvolio.app.microui.MyApplication;
import com.fenvolio.app.microui.R;
import com.fenvolio.app.microui.VideoPlay_Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentFragment_CH2 extends Fragment implements AdapterView.OnItemClickListener{
	
	private List<CH2_Items> CH2_itemList;
	
	private CH2_Adapter CH2_adapter;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		MyApplication.RootItem = 0;
		
		View view = inflater.inflate(R.layout.fragment_content_ch2,container,false);
		
		ListView CH2_ListView = (ListView) view.findViewById(R.id.listView_CH2);
		
		CH2_ListView.setOnItemClickListener(this);
				
		// This call must come before the adapter is built: CH2_HttpLoad assigns a fresh
		// CH2_itemList, and the adapter must hold that same list for the parsed entries to show.
		CH2_HttpLoad();
		
		CH2_adapter = new CH2_Adapter(getActivity(),CH2_itemList);
		
		CH2_ListView.setAdapter(CH2_adapter);
		
		return view;
		
	}
	
	public void CH2_HttpLoad()	{
		
		CH2_itemList = new ArrayList<>();
				
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,"http://www.app-config.example/API/AppConfig_v2.html", null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						
						try	{
							
							CH2_GetJsonData(response.toString());
							
						}	catch (JSONException e)	{
							
							// Entries parsed before the failing one stay in the list and are
							// shown. If the third entry lacks channel_desc, the first two rows
							// appear.
							CH2_adapter.notifyDataSetChanged();
							
							Toast.makeText(getActivity(), "网络数据解析失败!", Toast.LENGTH_LONG).show();
							
						}
						
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error)  {

						Toast.makeText(getActivity(), "网络数据读取失败,检查网络连接!", Toast.LENGTH_LONG).show();
												
					}
				});
		
		// The tag lets onStop cancel this request, so its listeners no longer run once the
		// fragment has stopped.
		jsonObjectRequest.setTag("CH2_JSON_DATA");
		
		MyApplication.getHttpQueues().add(jsonObjectRequest);
		
	}
	
	@Override
	public void onStop() {
	    
		super.onStop();
		
		MyApplication.getHttpQueues().cancelAll("CH2_JSON_DATA");
		
	}
	
	private void CH2_GetJsonData(String jsonString) throws JSONException {
		
		JSONObject jsonObject = new JSONObject(jsonString);
		
		JSONObject RootObject = jsonObject.getJSONObject("CH2");
		
		JSONArray CH2_ChannelEntity = RootObject.getJSONArray("TV");
		
		for (int i = 0 ; i < CH2_ChannelEntity.length() ; i++)	{
			
			JSONObject ItemObject = CH2_ChannelEntity.getJSONObject(i);
			
			String tv_Logo = ItemObject.getString("channel_logo");
			
			String tv_Title = ItemObject.getString("channel_name");
			
			String tv_Desc = ItemObject.getString("channel_desc");
			
			// getString throws JSONException when a key is missing, which ends the loop and is
			// handled in onResponse.
			String channel_Stream = ItemObject.getString("channel_stream_android");
			
			CH2_itemList.add(new CH2_Items(tv_Logo,tv_Title,tv_Desc,channel_Stream));
			
		}
		
		CH2_adapter.notifyDataSetChanged();
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// This ListView has no header row, so position indexes the list directly.
		Toast.makeText(getActivity(),"开始加载" + CH2_itemList.get(position).get_Title() + "数据",Toast.LENGTH_LONG).show();
		
		Intent intent = new Intent(getActivity(), VideoPlay_Activity.class);
		
		intent.putExtra("VideoUrl",CH2_itemList.get(position).get_ChannelStream());
		
		intent.putExtra("RootItem", MyApplication.RootItem);
		
		startActivity(intent);
		
	}
	
}
