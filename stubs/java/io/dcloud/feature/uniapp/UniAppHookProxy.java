package io.dcloud.feature.uniapp;

import android.app.Application;

/**
 * Stand-in for the uni-app host API (not rebuilt): the host calls a hook's onCreate when the
 * application starts, and onSubProcessCreate in its sub-processes.
 */
public interface UniAppHookProxy {
    void onCreate(Application application);

    void onSubProcessCreate(Application application);
}
