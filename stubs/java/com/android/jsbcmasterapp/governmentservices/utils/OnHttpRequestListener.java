package com.android.jsbcmasterapp.governmentservices.utils;

/**
 * Stand-in for the government-services SDK (not served): how a request's result comes back.
 */
public interface OnHttpRequestListener {
    void onResult(int code, String message);
}
