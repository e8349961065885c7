/*
 * Full-screen landscape player for the URL in the "VideoUrl" extra. The layout is built in code as
 * a black vertical LinearLayout holding a VideoView with a MediaController. While open it raises
 * the shared RootItem depth by one, and on destroy it puts back the value it read. This makes
 * MainActivity's back handling treat it as a nested screen.
 */
package com.fenvolio.app.microui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoPlay_Activity extends Activity {

    private int old_RootItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no "RootItem" extra the depth defaults to 2, so the global value becomes 3 while
        // the video plays.
        old_RootItem=getIntent().getIntExtra("RootItem",2);
        MyApplication.RootItem=old_RootItem+1;

        // 全屏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title removal above and these flags are applied before setContentView, because
        // requesting a window feature after content is set throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 横屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        LinearLayout CH2_LinearLayout = new LinearLayout(this);
        CH2_LinearLayout.setOrientation(LinearLayout.VERTICAL);
        CH2_LinearLayout.setBackgroundColor(Color.BLACK);
        setContentView(CH2_LinearLayout);


        // 创建VideoView对象
        VideoView CH2_videoView = new VideoView(this);
        // 创建LinearLayout.LayoutParams对象，该对象的大小和屏幕相同
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // 将videoView添加到container中
        CH2_LinearLayout.addView(CH2_videoView, lp);
        // 创建MediaController对象
        MediaController CH2_MediaController = new MediaController(this);
        CH2_MediaController.setAnchorView(CH2_videoView);

        // 设置MediaController控制的播放器为videoView
        CH2_MediaController.setMediaPlayer(CH2_videoView);
        // 设置videoView的MediaController
        CH2_videoView.setMediaController(CH2_MediaController);

        // 获取视频文件的URI
        CH2_videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("VideoUrl")));
        // 设置VideoView获取焦点
        CH2_videoView.requestFocus();
        // 播放视频
        CH2_videoView.start();

    }

    @Override
    protected void onDestroy() {
        // Restored before super.onDestroy. It writes back the value read at creation rather than
        // decrementing.
        MyApplication.RootItem=old_RootItem;
        super.onDestroy();
    }

}
