/*
 * Shows the page named by the TitleUrl argument in a WebView kept in the global
 * MyApplication.webView_CH5, one level deeper than the RootItem argument. While the fragment
 * lives, the drawer is locked closed and isWebView_CH5 is true. onDestroy unlocks the drawer,
 * restores RootItem, clears the flag and resets the title. Link taps open WebView_Activity_CH5B
 * instead of navigating in place.
 */
package com.fenvolio.app.microui.channel_05;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvolio.app.microui.MyApplication;
import com.fenvolio.app.microui.R;

public class ContentFragment_WebView_CH5A extends Fragment
{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // getArguments must be set. For RootItem 2 the global becomes 3, and onDestroy puts back
        // 2; getInt gives 0 when the key is absent.
        old_RootItem = getArguments().getInt("RootItem");
        MyApplication.RootItem = old_RootItem + 1;
        MyApplication.isWebView_CH5 = true; // 这是WebView
        // 锁定抽屉菜单
        MyApplication.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        View view = inflater.inflate(R.layout.fragment_content_webview, container, false);
        // WebView
        MyApplication.webView_CH5 = (WebView) view.findViewById(R.id.content_webView);
        // 设置WebChromeClient
        MyApplication.webView_CH5.setWebChromeClient(new WebChromeClient());

        MyApplication.webView_CH5.loadUrl(getArguments().getString("TitleUrl"));
        MyApplication.webView_CH5.getSettings().setJavaScriptEnabled(true);      // 启用JavaScript解析
        MyApplication.webView_CH5.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);         // 默认缓存

        // 重写点击动作,在新页面中打开
        MyApplication.webView_CH5.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String targetURL)
            {
                // 调用导航
                Intent intent = new Intent(getActivity(), WebView_Activity_CH5B.class);
                intent.putExtra("TitleUrl", targetURL);
                // Passes the raised level, not the saved one.
                intent.putExtra("RootItem", MyApplication.RootItem);
                intent.putExtra("WindowsTitle", getArguments().getString("WindowsTitle"));
                startActivity(intent);
                // Returning true stops this WebView from loading the link itself.
                return true;
            }
        });

        return view;
    }

    // 上一次的状态
    private int old_RootItem;

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // 开启手势监听
        MyApplication.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // 还原RootItem
        MyApplication.RootItem = old_RootItem;
        MyApplication.isWebView_CH5 = false;
        getActivity().setTitle(R.string.menu_ch5);
    }
}
