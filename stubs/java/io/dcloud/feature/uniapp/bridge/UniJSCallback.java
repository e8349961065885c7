package io.dcloud.feature.uniapp.bridge;

/**
 * Stand-in for the uni-app host API (not rebuilt): the JS callback a module method answers
 * through; the host implements it.
 */
public interface UniJSCallback {
    void invokeAndKeepAlive(Object data);
}
