/*
 * Stand-in for the Weex SDK instance of one activity: its container view is what the screen
 * shows; it records the page it is asked to render (no JavaScript engine runs here), creates
 * registered modules (once each) and components by name, finishes the render and passes activity
 * results and lifecycle on to what it made. fireEvent prints the event, as the bridge would hand
 * it to the page.
 */
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WXSDKInstance {
    private static int sInstanceCount;

    private final Context mContext;
    private final FrameLayout mContainer;
    private final String mInstanceId;
    private final Map<String, WXModule> mModules = new LinkedHashMap<>();
    private final Map<String, WXComponent> mComponents = new LinkedHashMap<>();
    private String mBundleUrl;
    private int mViewPortWidth = 750;

    public WXSDKInstance(Context context) {
        mContext = context;
        mContainer = new FrameLayout(context);
        mInstanceId = String.valueOf(++sInstanceCount);
    }

    public Context getContext() {
        return mContext;
    }

    public View getContainerView() {
        return mContainer;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public int getInstanceViewPortWidth() {
        return mViewPortWidth;
    }

    /** Records the page to show; the page's script would run in the JS engine, absent here. */
    public void renderByUrl(String pageName, String url) {
        mBundleUrl = url;
        System.out.println("[weex] render " + pageName + " " + url);
    }

    public String getBundleUrl() {
        return mBundleUrl;
    }

    public void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Returns the URI unchanged; the SDK hands it to the instance's URI adapter, whose default
     * resolves a relative URI against the bundle URL.
     */
    public Uri rewriteUri(Uri uri, String type) {
        return uri;
    }

    /** The module registered under this name, created once for this instance. */
    public WXModule getModule(String name) {
        WXModule module = mModules.get(name);
        if (module == null) {
            Class<? extends WXModule> moduleClass = WXSDKEngine.getModuleClass(name);
            if (moduleClass == null) {
                throw new IllegalArgumentException("no module registered as " + name);
            }
            try {
                module = moduleClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create module " + name, e);
            }
            module.mWXSDKInstance = this;
            mModules.put(name, module);
        }
        return module;
    }

    /**
     * Creates the component registered under this type below the parent (the page's root when
     * null): host view, attributes through the prop setters, bound events, data, layout.
     */
    public WXComponent createComponent(String type, WXVContainer parent, String ref,
                                       Map<String, Object> attrs, Map<String, Object> styles,
                                       String... events) {
        Class<? extends WXComponent> componentClass = WXSDKEngine.getComponentClass(type);
        if (componentClass == null) {
            throw new IllegalArgumentException("no component registered as " + type);
        }
        BasicComponentData data = new BasicComponentData(ref, attrs, styles);
        WXComponent component;
        try {
            Constructor<? extends WXComponent> constructor = componentClass.getConstructor(
                    WXSDKInstance.class, WXVContainer.class, BasicComponentData.class);
            component = constructor.newInstance(this, parent, data);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create component " + type, e);
        }
        mComponents.put(ref, component);
        if (parent != null) {
            parent.addChild(component);
        }
        component.createView();
        component.updateProperties(data.getAttrs());
        for (String event : events) {
            component.addEvent(event);
        }
        component.bindData(component);
        component.applyLayout();
        View host = component.getHostView();
        if (host != null && host.getParent() == null) {
            View parentHost = parent == null ? mContainer : parent.getHostView();
            if (parentHost instanceof ViewGroup) {
                ((ViewGroup) parentHost).addView(host);
            }
        }
        return component;
    }

    public WXComponent getComponent(String ref) {
        return mComponents.get(ref);
    }

    /** The render has finished: every component hears STATE_ALL_FINISH. */
    public void onRenderFinish() {
        for (WXComponent component : components()) {
            component.onRenderFinish(WXComponent.STATE_ALL_FINISH);
        }
    }

    public void fireEvent(String ref, String type) {
        fireEvent(ref, type, null);
    }

    public void fireEvent(String ref, String type, Map<String, Object> data) {
        System.out.println("[weex event] " + ref + " " + type + " " + data);
    }

    public void onActivityCreate() {
        for (WXModule module : modules()) {
            module.onActivityCreate();
        }
        for (WXComponent component : components()) {
            component.onActivityCreate();
        }
    }

    /**
     * Modules hear nothing here, as this stub's WXModule has no onActivityResume; the SDK passes
     * the resume to each module of the instance as well as to the components.
     */
    public void onActivityResume() {
        for (WXComponent component : components()) {
            component.onActivityResume();
        }
    }

    public void onActivityPause() {
        for (WXModule module : modules()) {
            module.onActivityPause();
        }
        for (WXComponent component : components()) {
            component.onActivityPause();
        }
    }

    /**
     * Components hear nothing here, as this stub's WXComponent has no onActivityStop; the SDK
     * passes the stop on to the components too.
     */
    public void onActivityStop() {
        for (WXModule module : modules()) {
            module.onActivityStop();
        }
    }

    public void onActivityDestroy() {
        for (WXModule module : modules()) {
            module.onActivityDestroy();
        }
        for (WXComponent component : components()) {
            component.onActivityDestroy();
            component.destroy();
        }
        mComponents.clear();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule module : modules()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    private List<WXModule> modules() {
        return new ArrayList<>(mModules.values());
    }

    private List<WXComponent> components() {
        return Collections.unmodifiableList(new ArrayList<>(mComponents.values()));
    }
}
