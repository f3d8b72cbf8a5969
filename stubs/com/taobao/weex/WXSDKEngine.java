/*
 * Stand-in for the Weex SDK engine: keeps the Application and the module and component classes
 * registered by name. No JavaScript engine runs here.
 */
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> sModules = new HashMap<>();
    private static final Map<String, Class<? extends WXComponent>> sComponents = new HashMap<>();

    public static void initialize(Application application) {
        WXEnvironment.sApplication = application;
    }

    public static void registerModule(String name, Class<? extends WXModule> moduleClass) {
        sModules.put(name, moduleClass);
    }

    public static void registerComponent(String type, Class<? extends WXComponent> componentClass) {
        sComponents.put(type, componentClass);
    }

    public static Class<? extends WXModule> getModuleClass(String name) {
        return sModules.get(name);
    }

    public static Class<? extends WXComponent> getComponentClass(String type) {
        return sComponents.get(type);
    }
}
