package com.fenvolio.app.microui.channel_05;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

/**
 * Shows one forum page (login, new thread or a followed link) in ContentFragment_WebView_CH5A,
 * whose arguments are this activity's extras. HideActionBar "hide" removes the title bar;
 * otherwise the title is WindowsTitle, or else BackName, when one is given.
 */
public class WebView_Activity_CH5B extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("hide".equals(getIntent().getStringExtra("HideActionBar"))) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            String title = getIntent().getStringExtra("WindowsTitle");
            if (title == null) {
                title = getIntent().getStringExtra("BackName");
            }
            if (title != null) {
                setTitle(title);
            }
        }

        if (savedInstanceState == null) {
            ContentFragment_WebView_CH5A fragment = new ContentFragment_WebView_CH5A();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
