/*
 * Shows the CH3 program list with pull-to-refresh and opens a program's detail list on tap.
 * CH3A_HttpLoad queues a Volley GET whose response parses CH3.Program into the single
 * CH3A_itemList shared with the adapter. A pull runs CH3A_ReloadDataTask, which queues the same
 * request, waits a second, ends the refresh and sets a new adapter. A tap adds
 * ContentFragment_CH3B with the program's index file, title and RootItem.
 */
package com.fenvolio.app.microui.channel_03;

import android.os.AsyncTask;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvolio.app.microui.MyApplication;
import com.fenvolio.app.microui.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentFragment_CH3A extends Fragment implements AdapterView.OnItemClickListener	{
	
	/**
	 * This list is created with the fragment and is only cleared and refilled afterwards, so every
	 * adapter built here shares it.
	 */
	private List<CH3A_Items> CH3A_itemList = new ArrayList<>();
	
	/**
	 * Kept as a field so the reload task can end the refresh and set a new adapter.
	 */
	private PullToRefreshListView CH3A_ListView;
	
	private CH3A_Adapter CH3A_adapter;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		MyApplication.RootItem = 0;
		
		View view = inflater.inflate(R.layout.fragment_content_ch3a,container,false);
		
		CH3A_ListView = (PullToRefreshListView) view.findViewById(R.id.listView_CH3A);
		
		CH3A_ListView.setOnItemClickListener(this);
		
		CH3A_ListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				
				new CH3A_ReloadDataTask().execute();
						
			}
			
		});
		
		CH3A_HttpLoad();
		
		CH3A_adapter = new CH3A_Adapter(getActivity(),CH3A_itemList);
		
		CH3A_ListView.setAdapter(CH3A_adapter);
				
		return view;
		
	}
	
	public void CH3A_HttpLoad()	{
		
		// The answer empties the list before it adds its entries, so a reload never appends to
		// the previous entries, and the rows shown stay until it arrives.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,"http://www.app-config.example/API/AppConfig_v2.html", null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						
						try	{
							
							CH3A_GetJsonData(response.toString());
							
						}	catch (JSONException e)	{
							
							CH3A_adapter.notifyDataSetChanged();
							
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
		
		jsonObjectRequest.setTag("CH3A_JSON_DATA");
		
		MyApplication.getHttpQueues().add(jsonObjectRequest);
		
	}
	
	@Override
	public void onStop() {
	    
		super.onStop();
		
		// One tag covers the first load and every pull, so this cancels all of them.
		MyApplication.getHttpQueues().cancelAll("CH3A_JSON_DATA");
		
	}
	
	private void CH3A_GetJsonData(String jsonString) throws JSONException {
		
		JSONObject jsonObject = new JSONObject(jsonString);
		
		JSONObject RootObject = jsonObject.getJSONObject("CH3");
		
		JSONArray CH3A_ChannelEntity = RootObject.getJSONArray("Program");
		
		// The clear comes after the CH3 and Program lookups, so a response missing either throws
		// first and the old rows stay. A failure inside the loop leaves only the entries parsed so
		// far.
		CH3A_itemList.clear();
		
		for (int i = 0 ; i < CH3A_ChannelEntity.length() ; i++)	{
			
			JSONObject ItemObject = CH3A_ChannelEntity.getJSONObject(i);
			
			String program_logo = ItemObject.getString("program_logo");
			
			String program_name = ItemObject.getString("program_name");
			
			String indexFile = ItemObject.getString("indexFile");
			
			String last_Update = ItemObject.getString("last_Update");
			
			CH3A_itemList.add(new CH3A_Items(program_logo,program_name,indexFile,last_Update));
			
		}
		
		CH3A_adapter.notifyDataSetChanged();
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// the pull-to-refresh header occupies position 0
		if (CH3A_itemList.get(position-1).get_IndexFile() != null)	{
			
			ContentFragment_CH3B fg = new ContentFragment_CH3B();
			
			Bundle bundle = new Bundle();
			
			bundle.putString("IndexFile", CH3A_itemList.get(position-1).get_IndexFile());
			
			bundle.putString("progName", CH3A_itemList.get(position-1).get_Title());
			
			bundle.putInt("RootItem", MyApplication.RootItem);
			
			fg.setArguments(bundle);
			
			// add leaves this list's view under the new fragment, and the back stack entry lets
			// Back remove CH3B and show the list again.
			getFragmentManager().beginTransaction().addToBackStack(null).add(R.id.content_frame, fg).commit();
						
		}
		
	}
	
	private class CH3A_ReloadDataTask extends AsyncTask<Void, Void, String> {
		
		@Override
		protected String doInBackground(Void... params) {
			
			// Only queues the request from the worker thread; the response reaches the listeners
			// through the queue whenever it arrives, possibly after onPostExecute.
			CH3A_HttpLoad();
			
			try {
				
				// Holds the refresh indicator for about one second whatever the response time; an
				// interrupted sleep just ends early.
				Thread.sleep(1000);
				
			} catch (InterruptedException e) {
				
			}
			
			return null;
			
		}
		
		@Override
		protected void onPostExecute(String result) {
			
			CH3A_ListView.onRefreshComplete();
			
			// The adapter is rebuilt around the same list. The response listener notifies
			// whichever adapter CH3A_adapter holds when the response arrives, and the data lands
			// in that list either way.
			CH3A_adapter = new CH3A_Adapter(getActivity(),CH3A_itemList);
			
			CH3A_ListView.setAdapter(CH3A_adapter);
			
			super.onPostExecute(result);
			
		}

	}
		
}
