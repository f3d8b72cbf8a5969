package com.bridaria.app.baidumap;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of a map child that draws one overlay (the widget, T) on its WXBaiDuMapViewComponent.
 * Map work waits in the map's task queue until the map has loaded; property actions that come
 * before the widget exists wait under their setter's name (a later one replaces an earlier one)
 * and run once the widget is set.
 */
public abstract class AbstractBaiDuMapWidgetComponent<T> extends WXComponent<View> {
    private T mWidget;
    private final Map<String, Runnable> mPendingActions = new LinkedHashMap<>();
    private boolean mDestroyed;

    public AbstractBaiDuMapWidgetComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    /**
     * Hands the task to the map on the next main-loop turn, when this component has its
     * attributes and layout; a component destroyed by then adds nothing.
     */
    protected void postMapOperationTask(final WXBaiDuMapViewComponent mapComponent, final WXBaiDuMapViewComponent.MapViewTask task) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed) {
                    mapComponent.postTask(task);
                }
            }
        });
    }

    protected void setWidget(T widget) {
        mWidget = widget;
        ArrayList<Runnable> actions = new ArrayList<>(mPendingActions.values());
        mPendingActions.clear();
        for (Runnable action : actions) {
            action.run();
        }
    }

    protected T getWidget() {
        return mWidget;
    }

    protected boolean isDestroyed() {
        return mDestroyed;
    }

    protected void execAfterWidgetReady(String key, Runnable action) {
        if (mWidget != null) {
            action.run();
        } else {
            mPendingActions.put(key, action);
        }
    }

    /** Keeps the widget, so the subclass can still remove it from the map. */
    @Override
    public void destroy() {
        super.destroy();
        mDestroyed = true;
        mPendingActions.clear();
    }
}
