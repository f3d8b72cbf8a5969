/* Stand-in for the UMeng share SDK: a link to share, with title, description and thumbnail. */
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    private final String mUrl;

    public UMWeb(String url) {
        mUrl = url;
    }

    @Override
    protected String[] lines() {
        return new String[]{mTitle, mDescription, mUrl};
    }
}
