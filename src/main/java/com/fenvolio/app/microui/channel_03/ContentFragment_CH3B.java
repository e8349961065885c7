/*
 * Shows a pull-to-refresh list of video items fetched as JSON from the "IndexFile" argument URL,
 * and opens VideoPlay_Activity for a tapped item that has a video. CH3B_HttpLoad queues the
 * request, and its response callback runs CH3B_GetJsonData to refill CH3B_itemList in place and
 * notify the adapter. Pulling down runs CH3B_ReloadDataTask, which requeues the request and
 * installs a fresh adapter. While shown, the fragment changes the title, RootItem and drawer lock
 * in MyApplication, and onDestroy restores RootItem, unlocks the drawer and resets the title.
 */
package com.fenvolio.app.microui.channel_03;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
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
import com.fenvolio.app.microui.VideoPlay_Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentFragment_CH3B extends Fragment implements AdapterView.OnItemClickListener{

    private PullToRefreshListView CH3B_ListView;

    private List<CH3B_Items> CH3B_itemList = new ArrayList<CH3B_Items>();
    private CH3B_Adapter CH3B_adapter;

    /**
     * RootItem value from the arguments, kept so onDestroy can restore MyApplication.RootItem
     * after this fragment set it one higher.
     */
    private int old_RootItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MyApplication.mainTitle.setText(getArguments().getString("progName"));

        old_RootItem = getArguments().getInt("RootItem");
        // Example: opened with RootItem 2, the shared value becomes 3 while this list is shown and
        // goes back to 2 in onDestroy.
        MyApplication.RootItem = (old_RootItem + 1);
        // Keeps the navigation drawer shut while this fragment is shown; onDestroy unlocks it.
        MyApplication.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        View view = inflater.inflate(R.layout.fragment_content_ch3b,container,false);

        //------------------ Display listView -------------------------
        CH3B_ListView = (PullToRefreshListView) view.findViewById(R.id.listView_CH3B);
        CH3B_ListView.setOnItemClickListener(this);
        CH3B_ListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                new CH3B_ReloadDataTask().execute();
            }
        });

        // The response arrives later on the main thread and fills the list that the adapter
        // wraps.
        CH3B_HttpLoad();

        CH3B_adapter = new CH3B_Adapter(getActivity(),CH3B_itemList);
        CH3B_ListView.setAdapter(CH3B_adapter);

        return view;
    }

    /**
     * Queues an asynchronous GET. The rows shown stay until its answer replaces them.
     */
    public void CH3B_HttpLoad(){
        JsonObjectRequest CH3B_JsonReq = new JsonObjectRequest(Request.Method.GET,
                getArguments().getString("IndexFile"),null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            CH3B_GetJsonData(response.toString());
                        } catch (JSONException e) {
                            // The list may already be cleared and partly refilled when parsing
                            // fails, so the view is refreshed to match it.
                            CH3B_adapter.notifyDataSetChanged();
                            Toast.makeText(getActivity(),"网络数据解析失败!",Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(),"网络数据读取失败,检查网络连接!",Toast.LENGTH_LONG).show();
                    }
                });
        // The tag lets onStop cancel any request from this fragment that has not yet answered, so
        // no callback reaches a stopped fragment.
        CH3B_JsonReq.setTag("CH3B_JSON_DATA");
        MyApplication.getHttpQueues().add(CH3B_JsonReq);
    }

    @Override
    public void onStop() {
        super.onStop();
        MyApplication.getHttpQueues().cancelAll("CH3B_JSON_DATA");
    }

    /**
     * Expects an object with an "item" array whose entries each carry all seven string keys read
     * below; a missing key makes getString throw and ends the loop with the rows added so far.
     */
    private void CH3B_GetJsonData(String CH3B_Content) throws JSONException {
        JSONObject CH3B_Object = new JSONObject(CH3B_Content);
        JSONArray CH3B_ItemEntity = CH3B_Object.getJSONArray("item");
        // Cleared only after the "item" array was found, so a response without it leaves the old
        // rows in place.
        CH3B_itemList.clear();

        String Title;
        String Host;
        String Dir;
        String FilePath;
        String VideoFile;
        String Thumbnail;
        String NewsTime;

        String VideoFile_url;
        String Thumbnail_url;

        for (int j = 0 ; j < CH3B_ItemEntity.length() ; j++){

            JSONObject ItemObject = CH3B_ItemEntity.getJSONObject(j);
            Title = ItemObject.getString("title");
            Host  = ItemObject.getString("host");
            Dir   = ItemObject.getString("dir");
            FilePath  = ItemObject.getString("filepath");
            VideoFile = ItemObject.getString("videofile");
            Thumbnail = ItemObject.getString("thumbnail");
            NewsTime  = ItemObject.getString("newstime");

            if (VideoFile.equals("")){
                VideoFile_url = "";
            } else {
                VideoFile_url = Host + Dir + FilePath + VideoFile;
            }

            if (Thumbnail.equals("")){
                Thumbnail_url = "";
            } else {
                Thumbnail_url = Host + Dir + FilePath + Thumbnail;
            }

            CH3B_itemList.add(new CH3B_Items(Title,Thumbnail_url,VideoFile_url,NewsTime));
        }

        CH3B_adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter positions include the pull-to-refresh header at position 0, so row position 1
        // maps to list index 0. Items whose video URL is empty are ignored.
        if (!CH3B_itemList.get(position - 1).get_VideoFile().equals("")){
            Toast.makeText(getActivity(),"正在加载 " + CH3B_itemList.get(position-1).get_Title(),Toast.LENGTH_LONG).show();

            Intent CH3B_intent = new Intent(getActivity(),VideoPlay_Activity.class);
            CH3B_intent.putExtra("VideoUrl", CH3B_itemList.get(position-1).get_VideoFile());
            CH3B_intent.putExtra("RootItem",MyApplication.RootItem);
            startActivity(CH3B_intent);
        }
    }


    /**
     * Pull-to-refresh handler: requeues the fetch, then rebinds the list view to a new adapter
     * over the same list.
     */
    private class CH3B_ReloadDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Runs on the worker thread; Volley answers on the main thread, so this call only
            // queues the request.
            CH3B_HttpLoad();
            try {
                // Keeps the task alive about a second so the refresh indicator stays up before
                // onPostExecute closes it; an interrupt just shortens the wait.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            CH3B_ListView.onRefreshComplete();
            // The new adapter wraps the same list.
            CH3B_adapter = new CH3B_Adapter(getActivity(),CH3B_itemList);
            CH3B_ListView.setAdapter(CH3B_adapter);
            super.onPostExecute(result);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes onCreateView: unlocks the drawer, restores the saved RootItem and sets the title
        // back to the channel menu text.
        MyApplication.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        MyApplication.RootItem = old_RootItem;
        MyApplication.mainTitle.setText(R.string.menu_ch3);
    }
}
