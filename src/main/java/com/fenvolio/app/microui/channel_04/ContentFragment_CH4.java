/*
 * Plays a live stream and lists programs for the first radio channel found in a fixed remote JSON
 * config. CH4_HttpLoad makes a fresh item list and queues the request; the adapter built right
 * after wraps that list, and the response callback fills it through CH4_GetJsonData, which also
 * stores the stream URL. The play button toggles the VideoView between stopped and playing that
 * URL.
 */
package com.fenvolio.app.microui.channel_04;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fenvolio.app.microui.MyApplication;
import com.fenvolio.app.microui.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentFragment_CH4 extends Fragment {

    private VideoView CH4_videoView;

    private List<CH4_Items> CH4_itemList;
    private CH4_Adapter CH4_adapter;

    private String m3u8_Stream_url;

    private boolean CH4_PlayStatus;

    private Button CH4_playControl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Resets the shared RootItem to 0 for this screen.
        MyApplication.RootItem = 0;

        View view = inflater.inflate(R.layout.fragment_content_ch4,container,false);

        ListView CH4_ListView = (ListView) view.findViewById(R.id.listView_CH4);
        CH4_PlayStatus = false;

        CH4_videoView = (VideoView) view.findViewById(R.id.CH4_videoView);

        CH4_playControl = (Button) view.findViewById(R.id.playControl_CH4);
        CH4_playControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle follows the VideoView's own playing state, not CH4_PlayStatus.
                if (CH4_videoView.isPlaying()){
                    // stopPlayback releases the player, which is why the play branch sets the URI
                    // again before each start.
                    CH4_videoView.stopPlayback();
                    CH4_PlayStatus = false;
                    CH4_playControl.setBackgroundResource(R.drawable.ch4_play);
                } else {
                    // The stream URL is set only after the config response has been parsed; until
                    // then the button does nothing.
                    if (m3u8_Stream_url == null) return;
                    CH4_videoView.setVideoURI(Uri.parse(m3u8_Stream_url));
                    CH4_videoView.start();
                    CH4_PlayStatus = true;
                    CH4_playControl.setBackgroundResource(R.drawable.ch4_pause);
                }
            }
        });

        CH4_PlayStatus = false;
        CH4_HttpLoad();
        // Must come after CH4_HttpLoad, which replaces CH4_itemList; an adapter built earlier
        // would wrap the previous list, which is null on the first load.
        CH4_adapter = new CH4_Adapter(getActivity(),CH4_itemList);
        CH4_ListView.setAdapter(CH4_adapter);

        return view;
    }

    public void CH4_HttpLoad(){
        // A new list on each call; only an adapter created after this point sees it.
        CH4_itemList =  new ArrayList<CH4_Items>();

        JsonObjectRequest CH4_JsonReq = new JsonObjectRequest(Request.Method.GET, "http://www.appconfig.example/API/AppConfig_v2.html",
                null,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    CH4_GetJsonData(response.toString());
                } catch (JSONException e) {
                    // A failure before the loop leaves the list empty and, if it came before the
                    // stream key, the stream URL still null.
                    CH4_adapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(),"网络数据解析失败!",Toast.LENGTH_LONG).show();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(),"网络数据读取失败,检查网络连接!",Toast.LENGTH_LONG).show();
            }
        });
        CH4_JsonReq.setTag("CH4_JSON_DATA");
        MyApplication.getHttpQueues().add(CH4_JsonReq);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the config request by its tag so an answer after the fragment stops is not
        // delivered.
        MyApplication.getHttpQueues().cancelAll("CH4_JSON_DATA");
    }

    private void CH4_GetJsonData(String CH4_Content) throws JSONException {
        // Expected shape: {"CH4": {"Radio": [ {"channel_stream_android": url, "program": [ ... ] }
        // ] } }; a missing level throws before any program is added.
        JSONObject CH4_ProgObject = new JSONObject(CH4_Content).getJSONObject("CH4");
        JSONArray CH4_ListEntity = CH4_ProgObject.getJSONArray("Radio");

        // 只读取 Radio 数组中的第一个频道
        JSONObject CH4_PlayObject = CH4_ListEntity.getJSONObject(0);
        // Stored before the program loop, so playback is enabled even if a later program entry
        // fails to parse.
        m3u8_Stream_url           = CH4_PlayObject.getString("channel_stream_android");

        JSONArray CH4_ProgramEntity = CH4_PlayObject.getJSONArray("program");

        String program_logo;
        String program_name;
        String program_desc;
        String start_time;

        // Each program entry needs all four string keys. Entries added before a failure remain in
        // the list, and the caller shows them.
        for (int i = 0 ; i < CH4_ProgramEntity.length() ; i++){
            JSONObject ItemObject = CH4_ProgramEntity.getJSONObject(i);
            program_logo = ItemObject.getString("program_logo");
            program_name = ItemObject.getString("program_name");
            program_desc = ItemObject.getString("program_desc");
            start_time   = ItemObject.getString("start_time");

            CH4_itemList.add(new CH4_Items(program_logo,program_name,program_desc,start_time));
        }

        CH4_adapter.notifyDataSetChanged();
    }

}
