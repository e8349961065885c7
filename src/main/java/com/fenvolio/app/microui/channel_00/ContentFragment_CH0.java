/*
 * Shows the first channel's feed in a pull-to-refresh list. onCreateView queues a Volley GET for
 * the configuration JSON and binds an adapter to CH0_itemList. When the response arrives,
 * CH0_GetJsonData refills that same list, stores forum settings in MyApplication statics and
 * notifies the adapter. Pulling down queues the request again from an AsyncTask and then binds a
 * new adapter, and tapping a row opens WebView_Activity_CH0 with that item's link, picture and
 * title. Each request carries a tag so that onStop can cancel any that are still pending.
 */
package com.fenvolio.app.microui.channel_00;

import android.content.Intent;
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

public class ContentFragment_CH0 extends Fragment implements AdapterView.OnItemClickListener {

    //为队列集中数据源集合赋值
    private List<CH0_Items> CH0_itemList = new ArrayList<CH0_Items>();
    private CH0_Adapter CH0_adapter;
    private PullToRefreshListView CH0_ListView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MyApplication.RootItem = 0;

        View view = inflater.inflate(R.layout.fragment_content_ch0,container,false);
        CH0_ListView = (PullToRefreshListView) view.findViewById(R.id.listView_CH0);
        CH0_ListView.setOnItemClickListener(this);

        CH0_ListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A new task is made on each pull, because an AsyncTask instance can be executed
                // only once.
                new CH0_ReloadDataTask().execute();
            }
        });

        // The request is only queued here; Volley delivers its callbacks on the main thread after
        // onCreateView has returned, so CH0_adapter is already set when CH0_GetJsonData uses it.
        CH0_HttpLoad();//数据获取
        CH0_adapter = new CH0_Adapter(getActivity(),CH0_itemList);//适配器
        CH0_ListView.setAdapter(CH0_adapter);//设置适配器

        //返回显示视图
        return view;
    }

    public void CH0_HttpLoad(){

        //读取网络数据，获取队列集中的队列Item的所有数据结构，并赋值
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                "http://www.app-host.example/API/AppConfig_v2.html", null,

                //正确响应回调
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            CH0_GetJsonData(response.toString());
                        } catch (JSONException e) {
                            // Parsing may fail after the list was cleared or partly refilled, so
                            // the adapter is told to redraw whatever the list now holds.
                            CH0_adapter.notifyDataSetChanged();
                            Toast.makeText(getActivity(), "网络数据解析失败!", Toast.LENGTH_LONG).show();
                        }
                    }
                },

                //错误响应回调
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network or HTTP error the list is left untouched and only the toast
                        // appears.
                        Toast.makeText(getActivity(), "网络数据读取失败,检查网络连接!", Toast.LENGTH_LONG).show();
                    }
                });
        //为JsonObjectRequest设置TAG
        jsonObjectRequest.setTag("CH0_JSON_DATA");
        //JsonObjectRequest请求
        MyApplication.getHttpQueues().add(jsonObjectRequest);
    }

    @Override
    public void onStop() {
        super.onStop();
        //取消带此TAG的请求
        MyApplication.getHttpQueues().cancelAll("CH0_JSON_DATA");
    }

    //从JSON获取数据
    private void CH0_GetJsonData(String response) throws JSONException {

        // Expected shape: CH0 holds a Channel array, each channel holds an Item array of objects
        // with title, titleurl, titlepic and isVideo, and CH5 holds Host, linkApi and forumLogo; a
        // missing key or wrong type throws JSONException back to onResponse.
        JSONArray JsonArray_ChannelEntity = new JSONObject(response).getJSONObject("CH0").getJSONArray("Channel");

        // These reads happen before the list is cleared, so a missing CH5 field also leaves the
        // current rows in place.
        MyApplication.forum_HostUrl = new JSONObject(response).getJSONObject("CH5").getString("Host");
        MyApplication.forum_LinkAPI = new JSONObject(response).getJSONObject("CH5").getString("linkApi");
        MyApplication.forum_Logo = new JSONObject(response).getJSONObject("CH5").getString("forumLogo");
        // The rows shown stay until an answer arrives; a failed load keeps them.
        CH0_itemList.clear();

        // Channel index i becomes mainOrder and item index j becomes subOrder; for example,
        // channel 1 item 2 gets layout 2, and item 0 of any channel gets layout 0.
        for(int i = 0; i<JsonArray_ChannelEntity.length(); i++) {

            JSONArray JsonArray_Item = JsonArray_ChannelEntity.getJSONObject(i).getJSONArray("Item");

            for (int j = 0; j < JsonArray_Item.length(); j++) {
                JSONObject JsonObject_ItemEntity = JsonArray_Item.getJSONObject(j);
                String title = JsonObject_ItemEntity.getString("title");
                String titleurl = JsonObject_ItemEntity.getString("titleurl");
                String titlepic = JsonObject_ItemEntity.getString("titlepic");
                String isVideo = JsonObject_ItemEntity.getString("isVideo");
                // Only the string "1" marks a video; every other value gives an empty label.
                isVideo = (isVideo.equals("1") ? "视频" : "");
                CH0_itemList.add(new CH0_Items(title, titleurl, titlepic, isVideo, i, j));
            }
        }
        //通知适配器进行更新
        CH0_adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(),WebView_Activity_CH0.class);
        // The click position here is one past the list index, so tapping position 1 opens item 0.
        intent.putExtra("TitleUrl",CH0_itemList.get(position - 1).getTitleurl());
        intent.putExtra("TitlePic",CH0_itemList.get(position - 1).getTitlepic());
        intent.putExtra("Title",CH0_itemList.get(position - 1).getTitle());
        startActivity(intent);
    }

    /**
     * Runs one pull-to-refresh cycle: it queues the request, waits, and then ends the refresh on
     * the UI thread.
     */
    private class CH0_ReloadDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {

            // Runs on a worker thread but only adds the request to Volley's queue; the result
            // still arrives through the listeners in CH0_HttpLoad.
            CH0_HttpLoad();

            try {
                // Keeps the refresh indicator showing for about one second; the response may land
                // before or after the wait ends, and an interrupt just ends the wait early.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            CH0_ListView.onRefreshComplete();
            // The new adapter wraps the same CH0_itemList, so the rows show whatever the response
            // has put there so far.
            CH0_adapter = new CH0_Adapter(getActivity(),CH0_itemList);//适配器
            CH0_ListView.setAdapter(CH0_adapter);
            super.onPostExecute(result);
        }
    }
}
