/*
 * Stand-in for the UMeng share SDK: a WeChat mini program to share. The URL is the web page for
 * clients without mini programs; the path and the program's original id go along as extras.
 */
package com.umeng.socialize.media;

import android.content.Intent;

public class UMMin extends BaseMediaObject {
    public static final String EXTRA_PATH = "com.umeng.socialize.media.UMMin.path";
    public static final String EXTRA_USER_NAME = "com.umeng.socialize.media.UMMin.userName";

    private final String mUrl;
    private String mPath;
    private String mUserName;

    public UMMin(String url) {
        mUrl = url;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    @Override
    public void addTo(Intent send) {
        super.addTo(send);
        send.putExtra(EXTRA_PATH, mPath).putExtra(EXTRA_USER_NAME, mUserName);
    }

    @Override
    protected String[] lines() {
        return new String[]{mTitle, mDescription, mUrl};
    }
}
