package com.fenvolio.app.microui.channel_01;

import com.fenvolio.app.microui.channel_00.WebView_Activity_CH0;

/**
 * Shows one photo-wall article, the way WebView_Activity_CH0 shows a home-channel article.
 */
public class WebView_Activity_CH1 extends WebView_Activity_CH0 {
}
