/*
 * Builds the channel's tab bar. When its view is created, it requests a config JSON. When the
 * answer arrives, it reads the CH1 menu into pairs of page title and index URL, sets a pager
 * adapter with one list page per entry and binds the tab strip to it. Until then the pager has no
 * adapter and shows nothing, and a failed request or parse only shows a toast. Leaving the
 * foreground cancels a request still queued or running under the menu tag.
 */
package com.fenvolio.app.microui.channel_01;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.astuetz.PagerSlidingTabStrip;
import com.fenvolio.app.microui.MyApplication;
import com.fenvolio.app.microui.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>CH1_体验空间</h1>
 * 1.体验空间Fragment处理类，生成整个TabMenu
 * 2.接收基于Google Volley的JSON解析类，直接提取JSON每个Items的Title和Index Url地址
 * <p/>
 */
public class ContentFragment_CH1 extends Fragment {

    //CH1版块View
    private ViewPager CH1_ViewPager;
    private PagerSlidingTabStrip CH1_TabStrip;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the shared MyApplication.RootItem to 0 each time this view is built.
        MyApplication.RootItem = 0;
        View CH1MenuView = inflater.inflate(R.layout.fragment_content_ch1, container, false);

        CH1_TabStrip = (PagerSlidingTabStrip) CH1MenuView.findViewById(R.id.CH1_TabStrip);
        CH1_ViewPager = (ViewPager) CH1MenuView.findViewById(R.id.CH1_ViewPager);

        // The request runs asynchronously, so the view is returned before the pager adapter
        // exists.
        CH1_HttpLoad("http://www.app-host.example/API/AppConfig_v2.html");

        return CH1MenuView;
    }

    /**
     * <h1>基于Volley的HTTP服务处理请求</h1>
     *
     * @param jsonUrl : JSON数据读取URL地址
     */
    public void CH1_HttpLoad(String jsonUrl) {
        //Volley读取JSON请求
        JsonObjectRequest chJsonReq = new JsonObjectRequest(Request.Method.GET, jsonUrl, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The object is turned back into text and then parsed again inside
                            // CH1_GetJsonData.
                            CH1_GetJsonData(response.toString());
                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "网络数据解析失败!", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "网络数据读取失败,检查网络连接!", Toast.LENGTH_LONG).show();
            }
        });
        // The tag lets onStop cancel exactly this request; Volley delivers no callback for a
        // cancelled request.
        chJsonReq.setTag("CH1_JSON_MENU");
        MyApplication.getHttpQueues().add(chJsonReq);
    }

    //Fragment Stop时停止读取
    @Override
    public void onStop() {
        super.onStop();
        MyApplication.getHttpQueues().cancelAll("CH1_JSON_MENU");
    }

    /**
     * <h1>JSON数据解析（直接用JSONObject类）</h1>
     * <p/>
     * 分支：JSON解析分支CH1，分支对象：Menu数组对象，数组：Title、File
     *
     * @param jsonString ： 完整的母体JSON格式，直接解析JSON数据
     * @throws JSONException
     */
    private void CH1_GetJsonData(String jsonString) throws JSONException {
        List<CH1_FragmentPagerItems> CH1_PagerItems = new ArrayList<>();
        // Expected shape: {"CH1":{"Menu":[{"Title","File"}]}}; a missing key or a wrong type
        // throws before any adapter is set, so no pages appear.
        JSONObject CH1_MenuObj = new JSONObject(jsonString);
        //CH1分支JSONObject对象
        JSONObject CH1_JsonObj = CH1_MenuObj.getJSONObject("CH1");
        //Menu项对象数组
        JSONArray CH1_ChannelEntity = CH1_JsonObj.getJSONArray("Menu");
        // An empty Menu array yields a pager with no pages and a tab strip with no tabs.
        for (int i = 0; i < CH1_ChannelEntity.length(); i++) {
            JSONObject ItemObject = CH1_ChannelEntity.getJSONObject(i);
            String title = ItemObject.getString("Title");
            String file = ItemObject.getString("File");
            CH1_PagerItems.add(new CH1_FragmentPagerItems(title, file));
        }

        //为ViewPager设置数据适配器
        CH1_FragmentPagerAdapter CH1_PagerAdapter = new CH1_FragmentPagerAdapter(getChildFragmentManager(), getActivity(), CH1_PagerItems);

        // The pages are nested fragments, so the adapter uses the child fragment manager. The
        // adapter is set before the tab strip is bound below, because the strip builds its tabs
        // from the adapter's page titles.
        CH1_ViewPager.setAdapter(CH1_PagerAdapter);
        CH1_ViewPager.setCurrentItem(0);  //设置ViewPager显示第几页
        // 设置PagerSlidingTabStrip的属性
        CH1_TabStrip.setViewPager(CH1_ViewPager);  //将指定的ViewPager与指定的PagerSlidingTabStrip绑定
        CH1_TabStrip.setIndicatorColor(Color.RED); //设置TAB的字体滑动指示线
    }

}
