/*
 * Hosts one Weex instance for the activity's lifetime: onCreate builds it, makes its container the
 * content view and renders the page named by the entry key of the assets registry file that
 * Engine.getRegistryPath names. Lifecycle callbacks and activity results are forwarded to the
 * instance, and getWXSDKInstance exposes it to callers such as the example runs; the field is only
 * set once onCreate has run.
 */
package com.bridaria.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jzzy.zlife.user.R;
import com.taobao.weex.WXSDKInstance;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import tech.madp.core.Engine;

/**
 * The main screen: shows its Weex instance, renders the entry page named in the engine's current
 * registry file, and hands activity results and its lifecycle to the instance.
 */
public class APPMainActivity extends AppCompatActivity {
    private WXSDKInstance mWXSDKInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWXSDKInstance = new WXSDKInstance(this);
        setContentView(mWXSDKInstance.getContainerView());
        // The render is named with app_name; a registry file with no entry key makes getProperty
        // return null, and that null is what renderByUrl receives.
        mWXSDKInstance.renderByUrl(getString(R.string.app_name), readEntryPage(Engine.getRegistryPath()));
        mWXSDKInstance.onActivityCreate();
    }

    /** The entry page of a registry file: its "entry" line. */
    private String readEntryPage(String registryFile) {
        Properties registry = new Properties();
        // try-with-resources closes the asset stream even when load fails; an unreadable file
        // becomes an IllegalStateException that ends onCreate.
        try (InputStream in = getAssets().open(registryFile)) {
            registry.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("registry file " + registryFile + " cannot be read", e);
        }
        return registry.getProperty("entry");
    }

    public WXSDKInstance getWXSDKInstance() {
        return mWXSDKInstance;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mWXSDKInstance.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWXSDKInstance.onActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWXSDKInstance.onActivityPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mWXSDKInstance.onActivityStop();
    }

    @Override
    protected void onDestroy() {
        // The instance is destroyed before super.onDestroy, the reverse of the other callbacks,
        // which call super first.
        mWXSDKInstance.onActivityDestroy();
        super.onDestroy();
    }
}
