/*
 * Stand-in for the UMeng share SDK: what every shared medium has (title, description,
 * thumbnail) and how it is put into the send intent handed to the platform's app.
 */
package com.umeng.socialize.media;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

public abstract class BaseMediaObject {
    protected String mTitle;
    protected String mDescription;
    protected UMImage mThumb;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    /** The picture handed over with the medium (its thumbnail here), or null. */
    public Bitmap picture() {
        return mThumb == null ? null : mThumb.picture();
    }

    /** Puts the title as subject and the non-empty lines of the medium as text. */
    public void addTo(Intent send) {
        send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        StringBuilder text = new StringBuilder();
        for (String line : lines()) {
            if (!TextUtils.isEmpty(line)) {
                text.append(text.length() == 0 ? "" : "\n").append(line);
            }
        }
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
    }

    protected String[] lines() {
        return new String[]{mTitle, mDescription};
    }
}
