/*
 * Stand-in for the UMeng share SDK's platform keys: keeps each configured platform's app id and
 * the FileProvider authority through which files are handed to its app (no sign-in uses the
 * other keys here).
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {

    /** The keys of one platform. */
    public static class Platform {
        public final String appId;
        public String fileProvider;

        Platform(String appId) {
            this.appId = appId;
        }
    }

    private static final Map<SHARE_MEDIA, Platform> sPlatforms = new EnumMap<>(SHARE_MEDIA.class);

    /** The keys set for this platform, or null when none were set. */
    public static Platform getPlatform(SHARE_MEDIA media) {
        return sPlatforms.get(media);
    }

    public static void setWeixin(String appId, String appSecret) {
        set(new Platform(appId), SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public static void setWXFileProvider(String authority) {
        setFileProvider(authority, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public static void setQQZone(String id, String key) {
        set(new Platform(id), SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
    }

    public static void setQQFileProvider(String authority) {
        setFileProvider(authority, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
    }

    public static void setSinaWeibo(String id, String key, String redirectUrl) {
        set(new Platform(id), SHARE_MEDIA.SINA);
    }

    public static void setSinaFileProvider(String authority) {
        setFileProvider(authority, SHARE_MEDIA.SINA);
    }

    private static void set(Platform platform, SHARE_MEDIA... medias) {
        for (SHARE_MEDIA media : medias) {
            sPlatforms.put(media, platform);
        }
    }

    private static void setFileProvider(String authority, SHARE_MEDIA... medias) {
        for (SHARE_MEDIA media : medias) {
            Platform platform = sPlatforms.get(media);
            if (platform != null) {
                platform.fileProvider = authority;
            }
        }
    }
}
