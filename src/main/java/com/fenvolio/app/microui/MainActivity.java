/*
 * Main screen with one content frame and a left drawer menu of six channels. It switches channel
 * by hiding every channel fragment, then adding or showing the chosen one, all in a single
 * transaction. It stores its drawer, title view, right-hand button and date formatter in
 * MyApplication's static fields so other screens can reach them. It reads the shared RootItem
 * depth and the CH5 WebView state to decide what the back key does. init_Drawer must run before
 * onItemClick or onKeyDown, because both use the drawer it stores.
 */
package com.fenvolio.app.microui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvolio.app.microui.channel_00.ContentFragment_CH0;
import com.fenvolio.app.microui.channel_01.ContentFragment_CH1;
import com.fenvolio.app.microui.channel_02.ContentFragment_CH2;
import com.fenvolio.app.microui.channel_03.ContentFragment_CH3A;
import com.fenvolio.app.microui.channel_04.ContentFragment_CH4;
import com.fenvolio.app.microui.channel_05.ContentFragment_CH5A;
import com.fenvolio.app.microui.channel_05.WebView_Activity_CH5B;
import com.fenvolio.app.microui.drawer_menu.Menu_Adapter;
import com.fenvolio.app.microui.drawer_menu.Menu_Item;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 主页面
 */
public class MainActivity extends FragmentActivity implements AdapterView.OnItemClickListener {

    /**
     * Assigned in onCreate after init_Drawer; every channel switch begins a transaction on it.
     */
    FragmentManager fragmentManager;

    //卡片式Menu
    private ListView mDrawerList;
    /**
     * Created in init_Drawer and registered as the drawer listener; onConfigurationChanged
     * forwards to it, so it is null until init_Drawer runs.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    //取屏幕属性
    public int INT_SCREEN_WIDTH_PIX;
    /**
     * Filled by Get_ScreenProperty. The DP fields are the pixel counts divided by display density,
     * truncated toward zero.
     */
    public int INT_SCREEN_HEIGHT_PIX;
    public int INT_SCREEN_HEIGHT_DP;
    public int INT_SCREEN_WIDTH_DP;

    //实例化CHANNEL CONTENT
    ContentFragment_CH0 contentFragment_ch0;
    /**
     * Each channel fragment stays null until its menu item is first picked. After that it is kept
     * and only hidden or shown, so it is reused rather than recreated.
     */
    ContentFragment_CH1 contentFragment_ch1;
    ContentFragment_CH2 contentFragment_ch2;

    ContentFragment_CH3A contentFragment_ch3a;
    ContentFragment_CH4 contentFragment_ch4;
    ContentFragment_CH5A contentFragment_ch5a;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No fragments are restored: the channel fields below start empty, so this method adds
        // the home channel itself.
        super.onCreate(null);

        Get_ScreenProperty();

        //主UI
        setContentView(R.layout.activity_main);

        //左侧菜单按钮设置
        Button btn_LeftDrawerLayout =(Button) findViewById(R.id.btn_LeftDrawerLayout);
        btn_LeftDrawerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is read from MyApplication.mDrawerLayout, which init_Drawer sets
                // later in onCreate. Clicks can only arrive after onCreate returns, so it is set
                // by then.
                if (MyApplication.mDrawerLayout.isDrawerOpen(mDrawerList)) {
                    //侧滑抽屉启动状态的情况下点击，关闭抽屉
                    MyApplication.mDrawerLayout.closeDrawer(mDrawerList);
                } else {
                    //侧滑抽屉关闭状态情况下点击，打开抽屉
                    MyApplication.mDrawerLayout.openDrawer(mDrawerList);
                }
            }
        });

        //设置全局APP标题、用户资料等按钮
        MyApplication.mainTitle = (TextView) findViewById(R.id.mainTitle);
        MyApplication.btn_rightMenu =(Button) findViewById(R.id.btn_rightMenu);
        // Hidden at start. hideFragments hides it again on every switch, and only the BBS item at
        // position 5 shows it.
        MyApplication.btn_rightMenu.setVisibility(View.INVISIBLE);
        MyApplication.btn_rightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_ch5 = new Intent(getApplicationContext(), WebView_Activity_CH5B.class);
                // Opens the forum login page in a separate WebView activity, with the URL built
                // from forum_HostUrl, which nothing in this class sets.
                intent_ch5.putExtra("TitleUrl", MyApplication.forum_HostUrl+"/member.php?mod=logging&action=login&other=yes&mobile=2");
                startActivity(intent_ch5);
            }
        });

        //初始化＆绑定卡片列表
        init_Drawer();

        //获取片段管理器FragmentManager
        fragmentManager = getSupportFragmentManager();

        // Shared formatter; HH is the hour on a 24-hour clock, 00 to 23.
        MyApplication.sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        //权限控制变量
        MyApplication.isWebView_CH5=false;
        // Both are reset here. isWebView_CH5 marks that the BBS channel is showing, and
        // webView_Level counts the pages the back key may still step back through in that
        // channel's WebView.
        MyApplication.webView_Level=0;

        //设置初始显示内容
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // This field is always null here, so the home fragment is added.
        if(contentFragment_ch0==null){
            contentFragment_ch0 = new ContentFragment_CH0();
            transaction.add(R.id.content_frame, contentFragment_ch0);
        }else {
            transaction.show(contentFragment_ch0);
        }
        // The add or show takes effect in one commit.
        transaction.commit();

    }

    //取屏幕属性
    public void Get_ScreenProperty() {
        // Metrics come from the default display; widthPixels and heightPixels follow the current
        // orientation.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        INT_SCREEN_WIDTH_PIX=dm.widthPixels;
        INT_SCREEN_HEIGHT_PIX=dm.heightPixels;
        float density = dm.density;        // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）

        // Example: 1080 px at density 3.0 gives 360 dp, and 720 px at 1.5 gives 480. A fractional
        // result such as 1080 / 2.75 = 392.7 is cut to 392.
        INT_SCREEN_WIDTH_DP=(int)(INT_SCREEN_WIDTH_PIX/density);
        INT_SCREEN_HEIGHT_DP=(int)(INT_SCREEN_HEIGHT_PIX/density);
    }

    //隐藏各Fragment
    private void hideFragments(FragmentTransaction fragmentTransaction)
    {
        // The BBS-only login button is hidden along with the fragments, so only the branch for
        // position 5 turns it back on.
        MyApplication.btn_rightMenu.setVisibility(View.INVISIBLE);

        if(contentFragment_ch0!=null){
            fragmentTransaction.hide(contentFragment_ch0);
        }
        if(contentFragment_ch1!=null){
            fragmentTransaction.hide(contentFragment_ch1);
        }
        if(contentFragment_ch2!=null){
            fragmentTransaction.hide(contentFragment_ch2);
        }
        if(contentFragment_ch3a!=null){
            fragmentTransaction.hide(contentFragment_ch3a);
        }
        if(contentFragment_ch4!=null){
            fragmentTransaction.hide(contentFragment_ch4);
        }
        if(contentFragment_ch5a!=null){
            fragmentTransaction.hide(contentFragment_ch5a);
        }
    }

    //初始化卡片列表
    private void init_Drawer() {

        // Zero is the root level, with no nested screen open; onKeyDown treats this as the top.
        MyApplication.RootItem=0;//定义按返回键的层数
        MyApplication.mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        MyApplication.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);//取消抽屉锁定
        mDrawerList = (ListView) findViewById(R.id.drawerList);

        //创建菜单概览ListItem集合
        List<Menu_Item> menuItemList = new ArrayList<Menu_Item>();
        // The list order sets the drawer positions 0 to 5 that the switch in onItemClick matches.
        // Reordering these entries requires reordering the cases.
        menuItemList.add(new Menu_Item(R.drawable.logo_ch0, R.string.menu_ch0));//0-首页
        menuItemList.add(new Menu_Item(R.drawable.logo_ch1, R.string.menu_ch1));//1-照片墙UI
        menuItemList.add(new Menu_Item(R.drawable.logo_ch2, R.string.menu_ch2));//2-视频列表
        menuItemList.add(new Menu_Item(R.drawable.logo_ch3, R.string.menu_ch3));//3-最新微活动
        menuItemList.add(new Menu_Item(R.drawable.logo_ch4, R.string.menu_ch4));//4-会员俱乐部
        menuItemList.add(new Menu_Item(R.drawable.logo_ch5, R.string.menu_ch5));//5-湖BBS

        Menu_Adapter menuAdapter = new Menu_Adapter(this, menuItemList);
        mDrawerList.setAdapter(menuAdapter);
        mDrawerList.setOnItemClickListener(this);

        // The toggle only adds options-menu invalidation when the drawer opens or closes.
        mDrawerToggle = new ActionBarDrawerToggle(this, MyApplication.mDrawerLayout, R.string.drawer_open,
                R.string.drawer_close) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }

            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                invalidateOptionsMenu();
            }
        };

        // setDrawerListener replaces any earlier listener, so the toggle is the drawer's only
        // listener.
        MyApplication.mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    //左侧卡片详情响应事件
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One transaction per click. Every existing channel is hidden first, then the chosen one
        // is added or shown, so it is the only channel left visible.
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        hideFragments(transaction);

        //权限控制变量
        MyApplication.isWebView_CH5=false;

        //点击菜单列表后，若层级高于根部，则逐返回层级至0；再显示相应片段
        if(MyApplication.RootItem!=0)
        {
            // Unwinds nested screens before the new channel is shown: onBackPressed is called once
            // per recorded level, so RootItem 2 gives two calls. The starting count is read once,
            // so changes made while screens close do not alter the number of calls.
            for(int i= MyApplication.RootItem; i>0; i--){
                onBackPressed();
            }
        }
        switch (position) {
            case 0://fragmentContent_home
                if(contentFragment_ch0==null){
                    contentFragment_ch0 = new ContentFragment_CH0();
                    transaction.add(R.id.content_frame, contentFragment_ch0);
                }else {
                    transaction.show(contentFragment_ch0);
                }

                MyApplication.mainTitle.setText(R.string.app_name);
                break;
            case 1://照片墙UI
                if(contentFragment_ch1==null){
                    contentFragment_ch1 = new ContentFragment_CH1();
                    transaction.add(R.id.content_frame, contentFragment_ch1);
                }else {
                    transaction.show(contentFragment_ch1);
                }

                MyApplication.mainTitle.setText(R.string.menu_ch1);
                break;
            case 2://视频列表
                if(contentFragment_ch2==null){
                    contentFragment_ch2 = new ContentFragment_CH2();
                    transaction.add(R.id.content_frame, contentFragment_ch2);
                }else {
                    transaction.show(contentFragment_ch2);
                }

                MyApplication.mainTitle.setText(R.string.menu_ch2);
                break;
            case 3://最新微活动
                if(contentFragment_ch3a==null){
                    contentFragment_ch3a = new ContentFragment_CH3A();
                    transaction.add(R.id.content_frame, contentFragment_ch3a);
                }else {
                    transaction.show(contentFragment_ch3a);
                }

                MyApplication.mainTitle.setText(R.string.menu_ch3);
                break;
            case 4://会员俱乐部
                if(contentFragment_ch4==null){
                    contentFragment_ch4 = new ContentFragment_CH4();
                    transaction.add(R.id.content_frame, contentFragment_ch4);
                }else {
                    transaction.show(contentFragment_ch4);
                }

                MyApplication.mainTitle.setText(R.string.menu_ch4);
                break;
            case 5://湖BBS
                // Only this channel shows the login button and sets isWebView_CH5, which turns on
                // WebView back navigation in onKeyDown.
                MyApplication.btn_rightMenu.setVisibility(View.VISIBLE);
                if(contentFragment_ch5a==null){
                    contentFragment_ch5a = new ContentFragment_CH5A();
                    transaction.add(R.id.content_frame, contentFragment_ch5a);
                }else {
                    transaction.show(contentFragment_ch5a);
                }

                MyApplication.mainTitle.setText(R.string.menu_ch5);
                MyApplication.isWebView_CH5=true;
                break;
            default:
                break;
        }

        transaction.commit();
        // Forced to 0 after the commit, whatever the unwinding left, so the new channel counts as
        // the root.
        MyApplication.RootItem=0;
        MyApplication.mDrawerLayout.closeDrawer(mDrawerList);//选择了以后关闭抽屉
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass the configuration change on to the drawer toggle
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Time of the last back press that showed the exit toast, in milliseconds. Starting at 0 means
     * the first press always shows the toast.
     */
    private long exitTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key priority: an open drawer closes first. At the root, the BBS WebView history is
        // used while webView_Level is above 0, otherwise the double-press exit applies. Below the
        // root, WebView history is used if the BBS channel is active, otherwise the normal back
        // action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (MyApplication.mDrawerLayout.isDrawerOpen(mDrawerList)) {
                MyApplication.mDrawerLayout.closeDrawer(mDrawerList);//侧滑抽屉开启状态点击后退能够关闭抽屉
            } else{

                if(MyApplication.RootItem==0)
                {
                    // Example: in the BBS channel with webView_Level 2, the first two presses each
                    // step back one page, and the third reaches ExitApp.
                    if(MyApplication.isWebView_CH5 && MyApplication.webView_Level>0)
                    {
                        if (MyApplication.webView_CH5.canGoBack())
                        {
                            MyApplication.webView_Level--;
                            MyApplication.webView_CH5.goBack();
                        } else {
                            // No page to go back to: the count is spent.
                            MyApplication.webView_Level=0;
                        }
                    }else{
                        ExitApp();//若APP处于根目录则连按两次退出
                    }
                }else{

                    // Below the root the counter is not consulted; WebView history is used
                    // whenever canGoBack reports any.
                    if(MyApplication.isWebView_CH5 && MyApplication.webView_CH5.canGoBack()){
                        MyApplication.webView_Level--;
                        MyApplication.webView_CH5.goBack();
                    }else {
                        onBackPressed();
                    }
                }

            }
        }

        // Returns false for every key, reporting it as not consumed by this method.
        return false;
    }

    /**
     * Double-press exit: the first press shows a toast and records the time, and a second press
     * within 500 ms finishes the activity. Presses at 1000 and 1400 ms finish; presses exactly 500
     * ms apart also finish. Presses at 1000 and 1600 ms show the toast again and restart the
     * window.
     */
    public void ExitApp()
    {
        if ((System.currentTimeMillis() - exitTime) > 500){
            Toast.makeText(this,"  再按一次退出APP  ",Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        }else{
            finish();
        }
    }

}
