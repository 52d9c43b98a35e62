/*
 * Result hooks for one request; RequestManager.send calls them on the main thread.
 */
package com.peltetra.core;

/**
 * 网络请求回调
 */
public interface RequestCallBack {
    void onRequestSuccess(String content);

    void onRequestError(String content);

    void onRequestTimeout(String content);
}
