package com.bridaria.app.baidumap;

import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.WXFrameLayout;

/**
 * Base of a map child whose own children make up what it shows on its WXBaiDuMapViewComponent as
 * one overlay (the widget, T); otherwise as AbstractBaiDuMapWidgetComponent.
 */
public abstract class AbstractBaiDuMapWidgetContainer<T> extends WXVContainer<WXFrameLayout> {
    private T mWidget;
    private boolean mDestroyed;

    public AbstractBaiDuMapWidgetContainer(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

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
    }

    protected T getWidget() {
        return mWidget;
    }

    /** Keeps the widget, so the subclass can still remove it from the map. */
    @Override
    public void destroy() {
        super.destroy();
        mDestroyed = true;
    }
}
