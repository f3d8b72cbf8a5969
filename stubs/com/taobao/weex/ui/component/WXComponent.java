/*
 * Stand-in for the Weex SDK: base of a component. The instance creates the host view
 * (initComponentHostView, then onHostViewInitialized), applies the attributes through the
 * @WXComponentProp setters, passes the bound events to addEvent, calls bindData and lays the host
 * view out; it passes render finish and the activity lifecycle on.
 */
package com.taobao.weex.ui.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXStyle;
import com.taobao.weex.ui.action.BasicComponentData;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class WXComponent<T extends View> {
    public static final int STATE_ALL_FINISH = 2;

    private final WXSDKInstance mInstance;
    private final WXVContainer mParent;
    private final BasicComponentData mData;
    private T mHost;

    public interface OnFocusChangeListener {
        void onFocusChange(boolean hasFocus);
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        mInstance = instance;
        mParent = parent;
        mData = basicComponentData;
    }

    protected abstract T initComponentHostView(@NonNull Context context);

    protected void onHostViewInitialized(T host) {
    }

    protected void setHostLayoutParams(T host, int width, int height, int left, int right, int top, int bottom) {
        if (host == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(width, height);
        params.setMargins(left, top, right, bottom);
        host.setLayoutParams(params);
    }

    public void onRenderFinish(int state) {
    }

    public void bindData(WXComponent component) {
    }

    /**
     * Does nothing in this stub; the SDK's addEvent records the event and, for events such as
     * click, focus and blur, hooks a listener onto the host view.
     */
    public void addEvent(String type) {
    }

    public void destroy() {
    }

    public void onActivityCreate() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityDestroy() {
    }

    public T getHostView() {
        return mHost;
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    public String getInstanceId() {
        return mInstance.getInstanceId();
    }

    public String getRef() {
        return mData.getRef();
    }

    public Context getContext() {
        return mInstance.getContext();
    }

    public WXVContainer getParent() {
        return mParent;
    }

    public Map<String, Object> getAttrs() {
        return mData.getAttrs();
    }

    public WXStyle getStyles() {
        return mData.getStyles();
    }

    public void fireEvent(String type, Map<String, Object> params) {
        mInstance.fireEvent(getRef(), type, params);
    }

    /**
     * Each call replaces the host's focus listener, so only the last one added hears; the SDK
     * keeps every added listener and also makes the view focusable.
     */
    public void addFocusChangeListener(final OnFocusChangeListener listener) {
        if (mHost != null) {
            mHost.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    listener.onFocusChange(hasFocus);
                }
            });
        }
    }

    /** Host side: creates the host view. */
    public void createView() {
        mHost = initComponentHostView(getContext());
        onHostViewInitialized(mHost);
    }

    /** Host side: lays the host view out with the width and height styles, in pixels. */
    public void applyLayout() {
        // Widths and heights are used as raw pixels here; the SDK lays components out with flexbox
        // and scales page units by the screen width over the viewport width, 750 by default.
        setHostLayoutParams(mHost, size("width", ViewGroup.LayoutParams.MATCH_PARENT),
                size("height", ViewGroup.LayoutParams.WRAP_CONTENT), 0, 0, 0, 0);
    }

    private int size(String key, int fallback) {
        Object value = getStyles().get(key);
        return value == null ? fallback : (int) Float.parseFloat(value.toString().replace("px", ""));
    }

    /** Host side: stores the attributes and applies each through its @WXComponentProp setters. */
    public void updateProperties(Map<String, Object> props) {
        for (Map.Entry<String, Object> entry : props.entrySet()) {
            getAttrs().put(entry.getKey(), entry.getValue());
            for (Method method : getClass().getMethods()) {
                WXComponentProp prop = method.getAnnotation(WXComponentProp.class);
                if (prop != null && prop.name().equals(entry.getKey()) && method.getParameterTypes().length == 1) {
                    try {
                        method.invoke(this, convert(entry.getValue(), method.getParameterTypes()[0]));
                    } catch (Exception e) {
                        throw new IllegalStateException("prop " + entry.getKey() + " failed", e);
                    }
                }
            }
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null || type.isInstance(value)) {
            return value;
        }
        String text = value instanceof String ? (String) value : JSON.toJSONString(value);
        if (type == String.class) {
            return text;
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(text);
        } else if (type == int.class || type == Integer.class) {
            return (int) Double.parseDouble(text);
        } else if (type == float.class || type == Float.class) {
            return Float.parseFloat(text);
        } else if (type == String[].class) {
            return JSON.parseArray(text, String.class).toArray(new String[0]);
        } else if (type == JSONArray.class) {
            return JSON.parseArray(text);
        }
        return value;
    }
}
