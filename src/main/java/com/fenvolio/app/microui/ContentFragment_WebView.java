/*
 * Fragment that shows the page named by the "TitleUrl" argument in a JavaScript-enabled WebView,
 * and keeps every followed link inside that same view. While it exists it locks the shared drawer
 * closed and sets MyApplication.RootItem to one above its "RootItem" argument. onDestroy unlocks
 * the drawer and puts the argument's value back.
 */
package com.fenvolio.app.microui;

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

public class ContentFragment_WebView extends Fragment {

    private int old_RootItem;

    private WebView webView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be created with arguments holding RootItem and TitleUrl. Example: an
        // argument of 1 makes the global depth 2 while the page is shown, and destroying the
        // fragment sets it back to 1.
        old_RootItem=getArguments().getInt("RootItem");
        MyApplication.RootItem=old_RootItem+1;
        MyApplication.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//锁定抽屉

        View view = inflater.inflate(R.layout.fragment_content_webview,container,false);

        //对布局进行控制
        webView = (WebView) view.findViewById(R.id.content_webView);

        //支持alert弹对话框
        webView.setWebChromeClient(new WebChromeClient());

        //加载网页+JS支持+缓存方式
        webView.loadUrl(getArguments().getString("TitleUrl"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.setWebViewClient(new WebViewClient() {
            /**
             * 防止加载网页时调起系统浏览器
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // It loads the URL in this same view and returns true, so the navigation stays
                // here instead of being handed to another app.
                return true;
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Blanks the page and releases the WebView when the fragment goes away.
        webView.loadUrl("about:blank");
        // Once destroyed, the WebView must not be used again.
        webView.destroy();
        MyApplication.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);//取消抽屉锁定
        MyApplication.RootItem=old_RootItem;
    }


}
