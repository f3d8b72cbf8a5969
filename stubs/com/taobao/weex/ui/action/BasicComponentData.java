/* Stand-in for the Weex SDK: what the page says of one component (ref, attributes, styles). */
package com.taobao.weex.ui.action;

import com.taobao.weex.dom.WXStyle;

import java.util.HashMap;
import java.util.Map;

public class BasicComponentData {
    private final String mRef;
    private final Map<String, Object> mAttrs;
    private final WXStyle mStyles;

    public BasicComponentData(String ref, Map<String, Object> attrs, Map<String, Object> styles) {
        mRef = ref;
        mAttrs = attrs == null ? new HashMap<String, Object>() : new HashMap<>(attrs);
        mStyles = new WXStyle(styles);
    }

    public String getRef() {
        return mRef;
    }

    public Map<String, Object> getAttrs() {
        return mAttrs;
    }

    public WXStyle getStyles() {
        return mStyles;
    }
}
