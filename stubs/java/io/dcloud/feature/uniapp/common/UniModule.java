package io.dcloud.feature.uniapp.common;

import android.content.Context;

/**
 * Stand-in for the uni-app host API (not rebuilt): a module the host creates, handing it the
 * instance of the page that calls it.
 */
public abstract class UniModule {

    public Instance mUniSDKInstance;

    public static class Instance {
        private final Context context;

        public Instance(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }
}
