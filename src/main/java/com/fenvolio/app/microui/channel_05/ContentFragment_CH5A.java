/*
 * Shows the forum list fetched as JSON from MyApplication.forum_LinkAPI in a pull-to-refresh list,
 * and opens a board page when a row is tapped. CH5A_HttpLoad queues a Volley GET, and the response
 * listener hands the body to CH5A_GetJsonData. That method refills CH5A_itemList in place and
 * notifies the adapter. The same list is shared by reference with each adapter built, both on
 * first display and after every pull refresh. Requests carry the tag CH5A_JSON_DATA so onStop can
 * cancel any that are still pending.
 */
package com.fenvolio.app.microui.channel_05;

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

public class ContentFragment_CH5A extends Fragment implements AdapterView.OnItemClickListener
{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // ContentFragment_WebView_CH5A raises RootItem by one and restores it on destroy; this
        // list resets the shared state to the top level, 0.
        MyApplication.RootItem = 0;
        MyApplication.isWebView_CH5 = false; // 不是WebView

        View view = inflater.inflate(R.layout.fragment_content_ch5a, container, false);
        CH5A_ListView = (PullToRefreshListView) view.findViewById(R.id.listView_CH5A);
        CH5A_ListView.setOnItemClickListener(this);
        // 设置刷新事件
        CH5A_ListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // A new task is created per pull, since an AsyncTask instance can be executed only
                // once.
                new CH5A_ReloadDataTask().execute();
            }
        });

        // The adapter wraps CH5A_itemList. The response arrives later on the main thread and
        // refills that same list.
        CH5A_HttpLoad();
        // 适配器
        CH5A_adapter = new CH5A_Adapter(getActivity(), CH5A_itemList);
        CH5A_ListView.setAdapter(CH5A_adapter);

        return view;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // 停止Volley请求
        MyApplication.getHttpQueues().cancelAll("CH5A_JSON_DATA");
    }

    /***************************************************************************
     * 更新数据任务
     ***************************************************************************/
    private class CH5A_ReloadDataTask extends AsyncTask<Void, Void, String>
    {
        @Override
        protected String doInBackground(Void... params)
        {
            // 添加网络数据
            CH5A_HttpLoad();
            // 延迟
            try
            {
                // The one-second sleep keeps the pull indicator visible for at least that long.
                Thread.sleep(1000);
            } catch (InterruptedException e)
            {

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            // Ends the pull indicator, then binds a fresh adapter to the same list.
            CH5A_ListView.onRefreshComplete();      // 刷新完成

            // 刷新UI
            CH5A_adapter = new CH5A_Adapter(getActivity(), CH5A_itemList);
            CH5A_ListView.setAdapter(CH5A_adapter);

            super.onPostExecute(result);
        }

    }

    /***************************************************************************
     * Android Volley Get JsonObject
     ***************************************************************************/
    public void CH5A_HttpLoad()
    {
        JsonObjectRequest CH5A_jsonObject = new JsonObjectRequest(
                JsonObjectRequest.Method.GET, MyApplication.forum_LinkAPI, null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        try
                        {
                            // The parsed object is turned back into text and parsed again by
                            // CH5A_GetJsonData.
                            CH5A_GetJsonData(response.toString());
                        } catch (JSONException e)
                        {
                            // If forumlist is missing, the throw comes before the clear and the
                            // old rows stay; if an entry lacks a key, the list was already cleared
                            // and holds only the entries before it.
                            CH5A_adapter.notifyDataSetChanged();
                            Toast.makeText(getActivity(), "网络数据解析失败!", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // A network failure leaves CH5A_itemList and the adapter as they were.
                        Toast.makeText(getActivity(), "网络数据读取失败,检查网络连接!", Toast.LENGTH_LONG).show();
                    }
                }

        );
        CH5A_jsonObject.setTag("CH5A_JSON_DATA");
        MyApplication.getHttpQueues().add(CH5A_jsonObject);
    }

    /***************************************************************************
     * 解析JSON数据
     ***************************************************************************/
    private void CH5A_GetJsonData(String jsonString) throws JSONException
    {
        JSONObject CH5A_ChannelObject = new JSONObject(jsonString);
        JSONArray CH5A_ChannelEntity = CH5A_ChannelObject.getJSONArray("forumlist");
        // The list is cleared and refilled in place, not replaced, because every adapter holds
        // this same list object.
        CH5A_itemList.clear();

        // JSON循环解析
        for (int i = 0; i < CH5A_ChannelEntity.length(); i++)
        {
            JSONObject ItemObject = CH5A_ChannelEntity.getJSONObject(i);
            // getString throws JSONException when a key is missing, which ends the loop at that
            // entry.
            String icon = ItemObject.getString("icon");
            String fid = ItemObject.getString("fid");
            String name = ItemObject.getString("name");
            String lastpost = ItemObject.getString("lastpost");
            String todayposts = ItemObject.getString("todayposts");
            String posts = ItemObject.getString("posts");
            CH5A_itemList.add(new CH5A_Items(icon, fid, name, lastpost, todayposts, posts));
        }
        CH5A_adapter.notifyDataSetChanged();
    }

    /***************************************************************************
     * 区块点击事件
     ***************************************************************************/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The code treats position as one past the list index, so the row at position 1 reads
        // element 0. Rows with a null fid do nothing.
        if (CH5A_itemList.get(position - 1).get_Fid() != null)
        {
            Intent intent = new Intent(getActivity(), WebView_Activity_CH5A.class);
            // For fid 36 the page is forum_HostUrl +
            // "/forum.php?mod=forumdisplay&fid=36&mobile=2".
            intent.putExtra("TitleUrl", MyApplication.forum_HostUrl + "/forum.php?mod=forumdisplay&fid="+
                    CH5A_itemList.get(position - 1).get_Fid() +"&mobile="+"2");
            // WebView_Activity_CH5A uses fid to build its new-thread link and passes name on as
            // BackName.
            intent.putExtra("fid", CH5A_itemList.get(position - 1).get_Fid());
            intent.putExtra("name", CH5A_itemList.get(position - 1).get_Name());
            intent.putExtra("WindowsTitle", CH5A_itemList.get(position - 1).get_Name());
            startActivity(intent);
        }
    }

    private PullToRefreshListView CH5A_ListView;
    // 数据列表
    private List<CH5A_Items> CH5A_itemList = new ArrayList<>();

    private CH5A_Adapter CH5A_adapter;

}
