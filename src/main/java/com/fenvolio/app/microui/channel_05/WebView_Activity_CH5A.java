/*
 * Portrait screen that shows a forum board from the TitleUrl extra in an AdvancedWebView, with a
 * post button for starting a new thread. It reads the TitleUrl, fid, name and WindowsTitle extras
 * as ContentFragment_CH5A sets them. Both the post button and any link tapped in the page open
 * WebView_Activity_CH5B, with HideActionBar set to hide or show. The AdvancedWebView.Listener
 * callbacks are all empty.
 */
package com.fenvolio.app.microui.channel_05;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.fenvolio.app.microui.MyApplication;
import com.fenvolio.app.microui.R;

import im.delight.android.webview.AdvancedWebView;

public class WebView_Activity_CH5A extends Activity implements AdvancedWebView.Listener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("WindowsTitle"));

        // requestWindowFeature must run before setContentView; calling it afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);      // 无标题
        setContentView(R.layout.activity_ch5a);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        webView = (AdvancedWebView) findViewById(R.id.webView_CH5);
        Button button_post_CH5 = (Button) findViewById(R.id.post_CH5);
        button_post_CH5.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getApplicationContext(), WebView_Activity_CH5B.class);
                // For fid 36 this opens forum_HostUrl +
                // "/forum.php?mod=post&action=newthread&fid=36&mobile=2" with the action bar
                // hidden.
                intent.putExtra("TitleUrl", MyApplication.forum_HostUrl + "/forum.php?mod=post&action=newthread&" +
                        "fid="+getIntent().getStringExtra("fid")+"&mobile="+"2");
                intent.putExtra("HideActionBar","hide");
                startActivity(intent);
            }
        });

        // 启用JavaScript解析
        webView.loadUrl(getIntent().getStringExtra("TitleUrl"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String targetURL)
            {
                // 调用新闻详细页
                Intent intent = new Intent(getApplicationContext(), WebView_Activity_CH5B.class);
                intent.putExtra("TitleUrl", targetURL);
                // BackName carries the board name received from the list fragment.
                intent.putExtra("BackName", getIntent().getStringExtra("name"));
                intent.putExtra("HideActionBar","show");
                startActivity(intent);
                // Returning true keeps this WebView on the board page while the link opens in the
                // new activity.
                return true;
            }
        });
    }

    private AdvancedWebView webView;

    // 返回按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // 后退键
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            // Back closes the activity at once rather than stepping through the WebView's page
            // history.
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy()
    {
        // Releases the WebView before the activity tears down.
        webView.destroy();
        super.onDestroy();
    }

    /**
     * None of these listener methods act on page events.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon)
    {

    }

    @Override
    public void onPageFinished(String url)
    {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl)
    {

    }

    @Override
    public void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimeType, long contentLength)
    {

    }

    @Override
    public void onExternalPageRequest(String url)
    {

    }
}
