/*
 * Bridges a LockPatternView into a Weex page as a component: the host view is created in
 * initComponentHostView, addEvent records which events the page subscribed to, and bindData
 * installs a listener that turns pattern start, cell additions and completion into Weex events.
 * The subscription flags are read only when a callback fires, so the order of addEvent and
 * bindData does not matter. The JS methods switch the view's display mode, and the prop setters
 * parse string values and push them to the view, skipping empty values and, for colors, invalid
 * ones.
 */
package com.bridaria.app.lockpattern;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.bridaria.app.util.ColorFormat;
import com.bridaria.app.util.TextCodec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tech.madp.core.utils.MADPLogger;

public class WXLockPatternComponent extends WXComponent<LockPatternView> {

    /**
     * Subscription flags are set only by addEvent and read inside the listener; nothing here
     * resets them, so a subscribed event keeps firing.
     */
    private boolean onComplete = false;
    private boolean onStart = false;
    private boolean onDrawing = false;

    public WXLockPatternComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected LockPatternView initComponentHostView(@NonNull Context context) {
        return new LockPatternView(context);
    }

    /**
     * 组件绑定事件
     */
    @Override
    public void addEvent(String event) {
        // An event added before the host view exists is dropped and its flag stays false;
        // unrecognised event names are ignored.
        if (getHostView() == null || TextUtils.isEmpty(event)) return;
        if (event.equals("onComplete")) {
            this.onComplete = true;
        } else if (event.equals("onStart")) {
            this.onStart = true;
        } else if (event.equals("onDrawing")) {
            this.onDrawing = true;
        }
    }

    @Override
    public void bindData(WXComponent component) {
        super.bindData(component);
        // Without a host view no listener is installed, so no events reach the page.
        if (getHostView() != null) {
            //初始化组件配置
            getHostView().postRedraw();
            //为组件添加监听器
            getHostView().setOnPatternListener(new LockPatternView.PatternListener() {
                // A new stroke first cancels any pending clear and returns to DEFAULT mode, so an
                // ERROR state left by a previous attempt is gone before the user draws again.
                @Override
                public void onPatternStart() {
                    //不显示错误提示信息
                    getHostView().cancelClearPattern();
                    // 每次都是从默认状态开始
                    getHostView().setPattern(LockPatternView.DisplayMode.DEFAULT);

                    if (onStart) {
                        // onStart carries an empty parameter map, unlike the other events, which
                        // go through fireEvent.
                        HashMap<String, Object> map = new HashMap<>(2);
                        getInstance().fireEvent(getRef(), "onStart", map);
                    }
                }

                @Override
                public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                    if (pattern != null) {
                        // The pattern is joined in drawing order: cells numbered 1, 5, 9 give
                        // "159". The string is built even when onComplete is not subscribed.
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < pattern.size(); i++) {
                            sb.append(pattern.get(i).getNumber());
                        }
                        if (onComplete) {
                            fireEvent("onComplete", sb.toString());
                        }
                    }
                }

                @Override
                public void onPatternCellAdded(String number) {
                    // Each newly added cell is forwarded as its own number string; an empty or
                    // null number produces no event.
                    if (!TextUtils.isEmpty(number)) {
                        if (onDrawing) {
                            fireEvent("onDrawing", number);
                        }
                    }
                }
            });
        }

    }

    /**
     * Sends both the encoded and the raw pattern string. curNumber must be non-null because its
     * length is read; for "159" the length parameter is 3.
     */
    private void fireEvent(String eventName, String curNumber) {
        if (eventName == null) return;
        Map<String, Object> params = new HashMap<>(2);
        // The "text" value is the string after TextCodec.encode, while "curText" keeps the plain
        // digits.
        params.put("text", TextCodec.encode(curNumber));
        params.put("length", curNumber.length());
        params.put("curText", curNumber);
        getInstance().fireEvent(getRef(), eventName, params);
    }

    /*--------------------------------以下是对应页面的逻辑处理-----------------------------*/

    /**
     * 清空状态
     */
    @JSMethod
    public void clear() {
        // Resets the view to DEFAULT mode; does nothing if the host view is not created yet.
        if (getHostView() != null) {
            getHostView().setPattern(LockPatternView.DisplayMode.DEFAULT);
        }
    }

    /**
     * 显示错误状态
     */
    @JSMethod
    public void error() {
        // Puts the view into ERROR mode, which the next onPatternStart clears again.
        if (getHostView() != null) {
            getHostView().setPattern(LockPatternView.DisplayMode.ERROR);
        }
    }

    /*--------------------------------以下是组件对应的属性-----------------------------*/

    /*
     * 默认选中的图案
     */
    @WXComponentProp(name = "defaultSelected")
    public void setDefaultSelected(String defaultSelected) {
        // An empty value leaves whatever pattern the view already shows.
        if (TextUtils.isEmpty(defaultSelected)) {
            return;
        }
        if (getHostView() != null) {
            getHostView().loadPattern(defaultSelected);
        }
    }

    @WXComponentProp(name = "errorBackgroundColor")
    public void setErrorBackgroundColor(String errorBackgroundColor) {
        if (TextUtils.isEmpty(errorBackgroundColor)) {
            return;
        }
        // ColorFormat.isValid is checked before Color.parseColor, so a badly formatted value is
        // only logged and the current color stays.
        if (!ColorFormat.isValid(errorBackgroundColor)) {
            MADPLogger.d("errorColor:\u683c\u5f0f\u4e0d\u6b63\u786e");
            return;
        }
        if (getHostView() != null) {
            getHostView().setErrorBackgroundColor(Color.parseColor(errorBackgroundColor));
        }
    }

    @WXComponentProp(name = "errorColor")
    public void setErrorColor(String errorColor) {
        if (TextUtils.isEmpty(errorColor)) {
            return;
        }
        if (!ColorFormat.isValid(errorColor)) {
            MADPLogger.d("errorColor:\u683c\u5f0f\u4e0d\u6b63\u786e");
            return;
        }
        if (getHostView() != null) {
            getHostView().setErrorColor(Color.parseColor(errorColor));
        }
    }

    @WXComponentProp(name = "inStealthMode")
    public void setInStealthMode(String isInStealthMode) {
        if (TextUtils.isEmpty(isInStealthMode)) {
            return;
        }
        if (getHostView() != null) {
            // Boolean.parseBoolean is case-insensitive and only "true" enables the mode; any other
            // text such as "yes" or "1" disables it.
            getHostView().setInStealthMode(Boolean.parseBoolean(isInStealthMode.trim()));
        }
    }

    @WXComponentProp(name = "inStealthWithEventMode")
    public void setInStealthWithEventMode(String isInStealthWithEventMode) {
        if (TextUtils.isEmpty(isInStealthWithEventMode)) {
            return;
        }
        if (getHostView() != null) {
            getHostView().setInStealthWithEventMode(Boolean.parseBoolean(isInStealthWithEventMode.trim()));
        }
    }

    @WXComponentProp(name = "lineWidth")
    public void setLineWidth(String lineWidth) {
        if (TextUtils.isEmpty(lineWidth)) {
            return;
        }
        if (getHostView() != null) {
            // No validation is done here, so a non-numeric value makes Float.parseFloat throw
            // NumberFormatException.
            getHostView().setLineWidth(Float.parseFloat(lineWidth));
        }
    }

    @WXComponentProp(name = "normalColor")
    public void setNormalColor(String normalColor) {
        if (TextUtils.isEmpty(normalColor)) {
            return;
        }
        if (!ColorFormat.isValid(normalColor)) {
            MADPLogger.d("normalColor:\u683c\u5f0f\u4e0d\u6b63\u786e");
            return;
        }
        if (getHostView() != null) {
            // The page's normalColor prop sets the view's default color.
            getHostView().setDefaultColor(Color.parseColor(normalColor));
        }
    }

    @WXComponentProp(name = "ratio")
    public void setRatio(String ratio) {
        if (TextUtils.isEmpty(ratio)) {
            return;
        }
        if (getHostView() != null) {
            // Parsed the same way as lineWidth: a non-numeric string throws instead of being
            // ignored.
            getHostView().setRatio(Float.parseFloat(ratio));
        }
    }

    @WXComponentProp(name = "selectBackgroundColor")
    public void setSelectBackgroundColor(String selectBackgroundColor) {
        if (TextUtils.isEmpty(selectBackgroundColor)) {
            return;
        }
        if (!ColorFormat.isValid(selectBackgroundColor)) {
            MADPLogger.d("selectColor:\u683c\u5f0f\u4e0d\u6b63\u786e");
            return;
        }
        if (getHostView() != null) {
            // Follows the same validation path as the error colors: empty is skipped, invalid is
            // logged, and a valid string is parsed and applied.
            getHostView().setSelectBackgroundColor(Color.parseColor(selectBackgroundColor));
        }
    }

    @WXComponentProp(name = "selectColor")
    public void setSelectColor(String selectColor) {
        if (TextUtils.isEmpty(selectColor)) {
            return;
        }
        if (!ColorFormat.isValid(selectColor)) {
            MADPLogger.d("selectColor:\u683c\u5f0f\u4e0d\u6b63\u786e");
            return;
        }
        if (getHostView() != null) {
            getHostView().setSelectColor(Color.parseColor(selectColor));
        }
    }

}
