/*
 * Wraps an EditText as a Weex component for typing amounts. Template properties set the hint,
 * color, size, alignment, length limit and input mode; JS methods read, set or clear the text and
 * open or hide the keyboard; the events gettext, keyClose and clear go back to the page. maxLength
 * and dotReserved are shared by setMaxLength and dotReservedTwo, because each setFilters call
 * replaces the whole filter set and both methods must rebuild it. autofocus and the style values
 * are applied only once rendering has fully finished.
 */
package com.bridaria.app.chartview;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.dom.WXStyle;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXLogUtils;
import com.taobao.weex.utils.WXResourceUtils;
import com.bridaria.app.utils.DecimalInputFilter;
import com.bridaria.app.utils.KeyboardUtils;
import com.bridaria.app.util.log.AppLogger;

import java.util.HashMap;
import java.util.Map;

public class WXZdshAmountComponent extends WXComponent<EditText> {

    /**
     * Set by the autofocus property and read only in onRenderFinish, so it takes effect once
     * rendering is complete.
     */
    private boolean autofocus = false;
    private Context mContext;
    /**
     * Set to true when onlyNumber is exactly ON; nothing here sets it back to false.
     */
    private boolean flagOnlyNumber = false;
    /**
     * -1 means no length limit; the value is kept so dotReservedTwo can put the LengthFilter back
     * when it rebuilds the filters.
     */
    private int maxLength = -1;
    /**
     * True once dotReservedTwo has installed the decimal filter and the text watcher.
     */
    private boolean dotReserved = false;


    public WXZdshAmountComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }


    /**
     * Builds a filter that caps digits before and after the dot. With integerDigits 5 and
     * decimalDigits 2, typing 4 at the end of 12.3 gives location 2, intLen 2 and decLen 1; the
     * decimal branch sees 2 greater than 1 and falls through to null, so 12.34 is accepted, and a
     * further digit is then refused.
     */
    public static InputFilter createInputFilter(final int integerDigits, final int decimalDigits) {
        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // An empty source is a deletion; returning null keeps it unchanged.
                if ("".equals(source.toString())) {
                    return null;
                }
                String dstr = dest.toString();
                // 如果已经存在小数点
                if (dstr.contains(".")) {
                    // 保存小数点的位置
                    int location = dstr.indexOf(".");
                    // 整数部分的长度
                    int intLen = dstr.substring(0, dstr.indexOf(".")).length();
                    // 小数部分的长度
                    int decLen = dstr.substring(dstr.indexOf(".") + 1).length();
                    // 限制位数
                    if (source.length() > 1 && !"".equals(dstr)) {
                        // With a dot present, inserting more than one character at once, as a
                        // paste does, is refused.
                        return "";
                    }
                    // 整数部分
                    if (dstart < location + 1) {
                        // An insertion at or before the dot goes into the integer part and is kept
                        // only while that part is shorter than integerDigits.
                        if (integerDigits > intLen) {
                            return String.valueOf(source);
                        }
                        return "";
                        // 小数部分
                    } else if (dstart > location - 1) {
                        if (decimalDigits <= decLen) {
                            // After the dot, once decLen reaches decimalDigits every further digit
                            // is dropped.
                            return "";
                        } else {
                            String str[] = dstr.split("\\.");
                            if (str.length > 1) {
                                int delta = str[1].length() + 1 - decimalDigits;
                                if (delta > 0) {
                                    CharSequence res = source.subSequence(start, end - delta);
                                    return String.valueOf(res);
                                }
                            }
                        }
                    }
                    // 不存在小数点
                } else {
                    // 限制位数
                    if (source.length() > 1 && !"".equals(dstr)) {
                        // Without a dot, a multi-character insert into non-empty text is refused
                        // as well.
                        return "";
                    } else if (dstr.length() >= integerDigits && decimalDigits != 0) {
                        // When the integer part is full only a dot may still be typed: with
                        // integerDigits 3 and text 123, typing 4 returns empty and typing .
                        // returns the dot.
                        if (".".equals(source.toString())) {
                            return ".";
                        }
                        return "";
                    } else if (dstr.length() >= integerDigits && decimalDigits == 0) {
                        // With no decimals allowed, a full integer part takes nothing more.
                        return "";
                    }
                }
                // Null tells the framework to accept the source as typed.
                return null;
            }
        };
    }

    /**
     * 小数点保留两位
     */
    private void dotReservedTwo() {
        // setFilters replaces every filter, so the LengthFilter of a maxLength already set is
        // passed again; a later setMaxLength in turn keeps this DecimalInputFilter.
        if (getHostView() != null) {
            getHostView().setFilters(maxLength < 0 ? new InputFilter[]{new DecimalInputFilter()}
                    : new InputFilter[]{new DecimalInputFilter(), new InputFilter.LengthFilter(maxLength)});
            // The watcher is added once, however often textMode is set.
            if (dotReserved) return;
            // Set before the watcher is added, so any later call returns at the check above.
            dotReserved = true;
            getHostView().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    AppLogger.log("====onTextChanged=======" + s.toString() + "=============flagOnlyNumber=" + flagOnlyNumber);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Map<String, Object> mapKey = new HashMap<>();
                    mapKey.put("key", s.toString());
                    // Every change, including setText and clear, sends the whole current text to
                    // the page under the map key named key.
                    fireEvent("gettext", mapKey);
                }
            });
        }

    }

    private int getTextAlign(String value) {
        if (TextUtils.isEmpty(value)) {
            // Empty, left and any unknown value all map to START.
            return Gravity.START;
        } else if (value.equals("left")) {
            return Gravity.START;
        } else if (value.equals("center")) {
            return Gravity.CENTER;
        } else if (value.equals("right")) {
            return Gravity.END;
        } else {
            return Gravity.START;
        }
    }

    private void updateStyle() {
        if (getHostView() == null) return;
        // The font size comes from the styles scaled to the instance viewport width and is set in
        // pixels.
        getHostView().setTextSize(TypedValue.COMPLEX_UNIT_PX, WXStyle.getFontSize(getStyles(), getInstance().getInstanceViewPortWidth()));
        int color = WXResourceUtils.getColor(WXStyle.getTextColor(getStyles()));
        // Integer.MIN_VALUE marks a color that could not be read, so the current text color is
        // left as is.
        if (color != Integer.MIN_VALUE) {
            getHostView().setTextColor(color);
        }

        if (getStyles().get("textAlign") != null) {
            int textGravity = getTextAlign((String) getStyles().get("textAlign"));
            if (textGravity > 0) {
                // CENTER_VERTICAL is added so the chosen horizontal alignment keeps the text
                // vertically centered.
                getHostView().setGravity(textGravity | Gravity.CENTER_VERTICAL);
            }
        }

        if (getStyles().get("placeholderColor") != null) {
            int color2 = WXResourceUtils.getColor((String) getStyles().get("placeholderColor"));
            if (color2 != Integer.MIN_VALUE) {
                // Same rule for the hint: an unreadable placeholderColor leaves the hint color
                // unchanged.
                getHostView().setHintTextColor(color2);
            }
        }
    }

    @JSMethod
    public void clear() {
        if (getHostView() != null) {
            // Clearing the editable runs the text watcher when it is installed, so the page gets a
            // gettext event with empty text.
            getHostView().getEditableText().clear();
        }
    }

    @JSMethod
    public void close() {
        if (getHostView() != null) {
            try {
                // The host context is cast to Activity; if it is not one, the exception is printed
                // and the keyboard stays open.
                KeyboardUtils.hideKeyboard((Activity) getHostView().getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @WXComponentProp(name = "color")
    public void color(int color) {
        if (getHostView() != null) {
            getHostView().setTextColor(color);
        }
    }


    @WXComponentProp(name = "fontSize")
    public void fontSize(int size) {
        if (getHostView() != null) {
            // Uses the one-argument setTextSize, which reads size in sp, unlike updateStyle, which
            // sets pixels.
            getHostView().setTextSize(size);
        }
    }

    @JSMethod
    public void getText(JSCallback jsCallback) {
        if (getHostView() != null) {
            try {
                // Hides the keyboard before reading, then passes the text as a plain string to the
                // callback; without a host view the callback is never invoked.
                KeyboardUtils.hideKeyboard((Activity) getHostView().getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            WXLogUtils.d("=====金额输入框  ====getText=========" + getHostView().getText().toString());
            jsCallback.invoke(getHostView().getText().toString());
        }
    }


    /*
     * 描述：设置键盘光标默认聚集与否
     */
    @WXComponentProp(name = "autofocus")
    public void setAutofocus(String value) {
        // Empty input leaves the current value; otherwise only a case-insensitive true, after
        // trimming, turns autofocus on.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        this.autofocus = Boolean.parseBoolean(value.trim());
    }

    @WXComponentProp(name = "defulatText")
    public void setDefulatText(String text) {
        if (getHostView() != null) {
            getHostView().setText(text);
        }
    }

    /**
     * 限定输入最大长度
     */
    @WXComponentProp(name = "maxLength")
    public void setMaxLength(String length) {
        if (TextUtils.isEmpty(length)) {
            return;
        }
        if (getHostView() != null) {
            try {
                // A value that is not a number, such as abc, leaves both the old maxLength and the
                // old filters in place.
                this.maxLength = Integer.parseInt(length);
                InputFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
                // Keeps the decimal filter when dotReservedTwo has already run, since setFilters
                // drops any filter that is not passed.
                getHostView().setFilters(dotReserved ? new InputFilter[]{new DecimalInputFilter(), lengthFilter} : new InputFilter[]{lengthFilter});
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 值为"ON"时开启仅数字标志
     */
    @WXComponentProp(name = "onlyNumber")
    public void setOnlyNumber(String flag) {
        AppLogger.log("==========setOnlyNumber====" + flag);
        // Without a host view the flag is not set even for ON, and any value other than ON leaves
        // the flag as it was.
        if (getHostView() == null) return;
        if ("ON".equals(flag)) {
            flagOnlyNumber = true;
        }
    }

    @WXComponentProp(name = "placeholder")
    public void placeholder(String placeholder) {
        if (getHostView() != null) {
            getHostView().setHint(placeholder);
        }
    }

    @WXComponentProp(name = "placeholder")
    public void setPlaceHolder(String placeholder) {
        if (getHostView() != null) {
            getHostView().setHint(placeholder);
        }
    }

    @JSMethod
    public void setText(String text) {
        WXLogUtils.d("=====金额输入框  ====setText=========" + text);
        if (getHostView() != null) {
            getHostView().setText(text);
        }
    }

    @JSMethod
    public void show() {
        if (getHostView() != null) {
            // Fires clear first, then feeds a synthetic ACTION_UP so the EditText takes focus as
            // if tapped; the event is recycled afterwards.
            super.fireEvent("clear", null);
            MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0);
            getHostView().onTouchEvent(motionEvent);
            motionEvent.recycle();
        }
    }

    @WXComponentProp(name = "textAlign")
    public void textAlign(int gravity) {
        if (getHostView() != null) {
            // The value is used directly as Gravity bits and combined with CENTER_VERTICAL.
            getHostView().setGravity(gravity | Gravity.CENTER_VERTICAL);
        }
    }

    @WXComponentProp(name = "textMode")
    public void textMode(String value) {
        if (getHostView() != null) {
            // The decimal filter and the watcher are installed for any textMode value, before the
            // mode is checked.
            dotReservedTwo();
            if ("amountMode".equals(value)) {
                // amountMode allows digits and a decimal point.
                getHostView().setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL |
                        InputType.TYPE_CLASS_NUMBER);
            } else if ("intMode".equals(value)) {
                getHostView().setInputType(InputType.TYPE_CLASS_NUMBER);
                // intMode also swaps the key listener for one that accepts only digits, so a dot
                // cannot be typed.
                getHostView().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            }
        }
    }

    @JSMethod
    public void updatePlaceHolder(String value) {
        if (getHostView() != null) {
            getHostView().setHint(value);
        }
    }


    @Override
    protected EditText initComponentHostView(@NonNull Context context) {
        mContext = context;
        EditText mText = new EditText(context);
        mText.setBackground(null);
        mText.setCursorVisible(true);
        // The view starts in decimal number input until textMode changes it.
        mText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        return mText;
    }

    @Override
    protected void onHostViewInitialized(EditText host) {
        super.onHostViewInitialized(host);
        addFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                if (!hasFocus) {
                    // Losing focus tells the page, through keyClose, that input has ended.
                    fireEvent("keyClose", null);
                }
            }
        });
    }


    @Override
    public void onRenderFinish(int state) {
        super.onRenderFinish(state);
        if (getHostView() == null) return;

        //渲染完成之时
        if (state == WXComponent.STATE_ALL_FINISH) {
            // Styles are applied only at STATE_ALL_FINISH, and autofocus then uses the same
            // synthetic tap as show.
            updateStyle();
            if (autofocus) {
                MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0);
                getHostView().onTouchEvent(motionEvent);
                motionEvent.recycle();
            }
            AppLogger.log("=====onRenderFinish=======" + "flagOnlyNumber=" + flagOnlyNumber + "==========maxLength " + maxLength);
        }
    }
}
