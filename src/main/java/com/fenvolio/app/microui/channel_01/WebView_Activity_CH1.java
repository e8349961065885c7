package com.fenvolio.app.microui.channel_01;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fenvolio.app.microui.ContentFragment_WebView;

/**
 * Shows one photo-wall article: ContentFragment_WebView on the TitleUrl extra, titled with the
 * Title extra.
 */
public class WebView_Activity_CH1 extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("Title"));

        if (savedInstanceState == null) {
            ContentFragment_WebView fragment = new ContentFragment_WebView();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
