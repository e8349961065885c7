/*
 * Holds process-wide state in static fields: a Volley request queue created when the application
 * starts, the forum URLs, and references to the main screen's drawer, title and button. It also
 * holds the BBS WebView flags that activities and fragments read and write.
 */
package com.fenvolio.app.microui;

import android.app.Application;
import android.support.v4.widget.DrawerLayout;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;

public class MyApplication extends Application {

    public static RequestQueue queues;

    //本地保存变量
    public static final String App_ConfigUrl =
            "http://www.lakeside-app.example/API/AppConfig_v2.html";

    public static String forum_Logo;
    public static String forum_HostUrl;
    public static String forum_LinkAPI;


    //左侧卡位变量
    public static DrawerLayout mDrawerLayout;
    /**
     * Depth of screens opened above the current channel. Nested screens save it, raise it by one,
     * and restore it when they are destroyed.
     */
    public static int RootItem=0;

    //控件变量
    public static TextView mainTitle;
    public static Button btn_rightMenu;

    //配置变量
    public static SimpleDateFormat sdf;

    //BBS数据变量
    public static WebView webView_CH5;
    public static boolean isWebView_CH5;
    public static int webView_Level;

    @Override
    public void onCreate() {
        super.onCreate();

        //http参数初始化
        queues=Volley.newRequestQueue(getApplicationContext());
    }

    //http参数静态方法
    public static RequestQueue getHttpQueues() {
        // Returns null until onCreate has created the queue.
        return queues;
    }

}
