package com.fenvolio.app.microui.channel_01;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FragmentCard_CH1#newInstance} factory method to
 * create an instance of this fragment.
 */

public class FragmentCard_CH1 extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Argument keys: newInstance writes them and onCreate reads them back.
     */
    private static final String ARG_POSITION = "position";
    private static final String ARG_INDEXURL = "indexurl";

    private int position;
    private String indexUrl;



    private PullToRefreshListView CH1_ListView;
    private List<CH1_Items> CH1_itemList = new ArrayList<>();
    private CH1_Adapter CH1_adapter;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param position  page position.
     * @param itemsList pager items holding the index URL of each page.
     * @return A new instance of fragment FragmentCard_CH1.
     */
    public static FragmentCard_CH1 newInstance(int position, List<CH1_FragmentPagerItems> itemsList) {
        // Only the position and one URL go into arguments, so the framework can recreate the page
        // without the list.
        FragmentCard_CH1 fragmentCard_CH1 = new FragmentCard_CH1();
        Bundle CH1_IndexUrlBundle = new Bundle();
        CH1_IndexUrlBundle.putInt(ARG_POSITION, position);
        CH1_IndexUrlBundle.putString(ARG_INDEXURL, itemsList.get(position).get_IndexUrl());
        fragmentCard_CH1.setArguments(CH1_IndexUrlBundle);
        return fragmentCard_CH1;
    }

    /**
     * The framework calls this empty constructor when it recreates the fragment. State must come
     * from arguments.
     */
    public FragmentCard_CH1() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are only set by newInstance, so the fragment must be created through it.
        position = getArguments().getInt(ARG_POSITION);
        indexUrl = getArguments().getString(ARG_INDEXURL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View CH1_ListRootView = inflater.inflate(R.layout.fragment_card, container, false);

        //获取CH1_Listview页头对象
        CH1_ListView = (PullToRefreshListView) CH1_ListRootView.findViewById(R.id.listView_CH1);
        CH1_ListView.setOnItemClickListener(this);
        CH1_ListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull gesture reloads the page through the task below.
                new CH1_ReloadDataTask().execute();
            }
        });

        //读取JSON
        CH1_HttpLoad(indexUrl);

        //ListView Adapter数据适配器，参数  this : 上下文参照Activity
        CH1_adapter = new CH1_Adapter(getActivity(), CH1_itemList);
        // The adapter wraps the page's one list, which each response refills.
        CH1_ListView.setAdapter(CH1_adapter);//ListView Adapter适配器

        return CH1_ListRootView;
    }



    /**
     * <h1>基于Volley的HTTP服务处理请求</h1>
     *
     * @param jsonUrl : JSON数据读取URL地址
     */
    public void CH1_HttpLoad(String jsonUrl) {
        // Only the answer replaces the rows, so the rows shown stay until it arrives, and stay if
        // the load fails.
        //Volley读取JSON请求
        JsonObjectRequest chJsonReq = new JsonObjectRequest(Request.Method.GET, jsonUrl, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            CH1_GetJsonData(response.toString());
                        } catch (JSONException e) {
                            CH1_adapter.notifyDataSetChanged();
                            Toast.makeText(getActivity(), "网络数据解析失败!", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "网络数据读取失败,检查网络连接!", Toast.LENGTH_LONG).show();
            }
        });
        // The position in the tag lets each page cancel only its own requests. It must match
        // onStop.
        chJsonReq.setTag("CH1_JSON_DATA" + position); //Request附设定TAG
        MyApplication.getHttpQueues().add(chJsonReq);
    }

    //Fragment Stop时停止读取
    @Override
    public void onStop() {
        super.onStop();
        MyApplication.getHttpQueues().cancelAll("CH1_JSON_DATA" + position);
    }

    /**
     * <h1>JSON数据解析（直接用JSONObject类）</h1>
     *
     * @param jsonString ： 完整的母体JSON格式，直接解析JSON数据
     * @throws JSONException
     */
    private void CH1_GetJsonData(String jsonString) throws JSONException {
        // Expected shape: {"item":[{"title","titleurl","titlepic","isVideo"}]}. A missing key
        // throws part way through, leaving earlier rows added; the caller shows them.
        JSONObject CH1_NewsIndexObj = new JSONObject(jsonString);
        //CH1_ItemEntity : JSON的Items对象
        JSONArray CH1_ItemEntity = CH1_NewsIndexObj.getJSONArray("item");
        CH1_itemList.clear();
        for (int j = 0; j < CH1_ItemEntity.length(); j++) {
            JSONObject ItemObject = CH1_ItemEntity.getJSONObject(j);
            String title = ItemObject.getString("title"); //标题
            String titleurl = ItemObject.getString("titleurl"); //文章URL
            String titlepic = ItemObject.getString("titlepic"); //图片URL
            String isVideo = "";
            // "1" gives the label 视频. Any other value gives an empty string.
            if (ItemObject.getString("isVideo").equals("1")) isVideo = "视频";
            CH1_itemList.add(new CH1_Items(title, titleurl, titlepic, isVideo, 0, j));
        }
        //强行刷新listAdapter数据适配器
        CH1_adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent CH1_Intent = new Intent(getActivity(), WebView_Activity_CH1.class);
        //Intent-Detail参数
        CH1_Intent.putExtra("TitleUrl", CH1_itemList.get(position - 1).getTitleurl());
        CH1_Intent.putExtra("TitlePic", CH1_itemList.get(position - 1).getTitlepic());
        CH1_Intent.putExtra("Title", CH1_itemList.get(position - 1).getTitle());
        //根据Intent转入Activity_CH1
        startActivity(CH1_Intent);
    }

    /**
     * A simple {@link AsyncTask} subclass.
     * Reloads the list data after a delay, then calls
     * {@link PullToRefreshListView#onRefreshComplete()} on the Listview.
     */
    private class CH1_ReloadDataTask extends AsyncTask<Void, Void, String> {
        /**
         * This only queues the request. Volley delivers the response on the main thread.
         */
        protected String doInBackground(Void... params) {
            CH1_HttpLoad(indexUrl);
            // 延迟操作
            try {
                // The one-second pause lets a fast response arrive before the rebind. A slower
                // response still shows up, because its notifyDataSetChanged reaches the adapter
                // built in onPostExecute over the same list.
                Thread.sleep(1000);
            } catch (final InterruptedException e) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Hides the pull-to-refresh indicator.
            CH1_ListView.onRefreshComplete();
            //强行刷新listAdapter数据适配器
            CH1_adapter = new CH1_Adapter(getActivity(), CH1_itemList);
            // The new adapter wraps the same CH1_itemList.
            CH1_ListView.setAdapter(CH1_adapter);
            super.onPostExecute(result);
        }
    }








}
