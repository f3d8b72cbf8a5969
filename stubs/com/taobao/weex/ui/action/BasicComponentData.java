/* Stand-in for the Weex SDK: what the page says of one component (ref, type, attributes, styles). */
package com.taobao.weex.ui.action;

import com.taobao.weex.dom.WXStyle;

import java.util.HashMap;
import java.util.Map;

public class BasicComponentData {
    private final String mRef;
    private final String mType;
    private final Map<String, Object> mAttrs;
    private final WXStyle mStyles;

    public BasicComponentData(String ref, String type, Map<String, Object> attrs, Map<String, Object> styles) {
        mRef = ref;
        mType = type;
        mAttrs = attrs == null ? new HashMap<String, Object>() : new HashMap<>(attrs);
        mStyles = new WXStyle(styles);
    }

    public String getRef() {
        return mRef;
    }

    public String getComponentType() {
        return mType;
    }

    public Map<String, Object> getAttrs() {
        return mAttrs;
    }

    public WXStyle getStyles() {
        return mStyles;
    }
}
