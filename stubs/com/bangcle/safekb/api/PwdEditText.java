/*
 * Stand-in for the secure keyboard SDK's password field: an EditText whose raw value is its text
 * (what the keyboard typed into it). Each change of the value is reported to the one
 * InputListener as (value, previous value, length, max length). getEncValue SM2-encrypts the raw
 * value under pubKeyStr when set, else under the key given to BangcleKBSettings.setKey;
 * checkInput matches the raw value against a regular expression. updateAttribute keeps every
 * attribute and applies maxlen (a length filter; android:maxLength gives the first value), echo
 * (characters shown or masked) and textAutoClean (cleared when the keyboard opens); a default
 * set (flag true) leaves alone the keys set one by one. The keyboard is a plain stand-in without
 * keys: a tap or showKeyboard opens it, and its dismissal reaches the DismissListener.
 */
package com.bangcle.safekb.api;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.EditText;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PwdEditText extends EditText {
    private static final int DEFAULT_MAXLEN = 6;
    private static final int KEYBOARD_HEIGHT_DP = 216;

    public String pubKeyStr;
    public final SafeKeyboard mKeyboard = new SafeKeyboard();
    private final Set<String> mSetOneByOne = new HashSet<>();
    private InputListener mInputListener;
    private DismissListener mDismissListener;

    public PwdEditText(Context context) {
        super(context);
        init();
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PwdEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The secure keyboard types here, not the system's input method.
        setShowSoftInputOnFocus(false);
        int maxlen = DEFAULT_MAXLEN;
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                maxlen = ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        mKeyboard.mViewAttr.values.put("maxlen", maxlen);
        mKeyboard.mViewAttr.values.put("echo", false);
        applyAttributes();
        addTextChangedListener(new TextWatcher() {
            private String previous = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previous = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A redisplay (echo switched) sets the same text again: not a change.
                if (mInputListener != null && !previous.contentEquals(s)) {
                    mInputListener.onInputChanged(s.toString(), previous, s.length(), mKeyboard.mViewAttr.maxlen());
                }
            }
        });
    }

    private void applyAttributes() {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mKeyboard.mViewAttr.maxlen())});
        TransformationMethod display = mKeyboard.mViewAttr.echo() ? null : PasswordTransformationMethod.getInstance();
        if (getTransformationMethod() != display) {
            setTransformationMethod(display);
        }
    }

    public void setInputListener(InputListener listener) {
        mInputListener = listener;
    }

    public void setKeyboardDismiss(DismissListener listener) {
        mDismissListener = listener;
    }

    public String getRawValue() {
        return getText().toString();
    }

    /** The raw value SM2-encrypted, as hex; empty while nothing is typed. */
    public String getEncValue() {
        String raw = getRawValue();
        if (raw.isEmpty()) {
            return "";
        }
        return BangcleKBSettings.encrypt(TextUtils.isEmpty(pubKeyStr) ? BangcleKBSettings.getKey() : pubKeyStr, raw);
    }

    /** Whether the raw value matches the regular expression. */
    public boolean checkInput(String accepts) {
        return getRawValue().matches(accepts);
    }

    /** Applies attributes by key; with defaults true, keys already set one by one are kept. */
    public void updateAttribute(HashMap<String, Object> attributes, boolean defaults) {
        for (Map.Entry<String, Object> entry : attributes.entrySet()) {
            if (!defaults) {
                mSetOneByOne.add(entry.getKey());
            } else if (mSetOneByOne.contains(entry.getKey())) {
                continue;
            }
            mKeyboard.mViewAttr.values.put(entry.getKey(), entry.getValue());
        }
        applyAttributes();
    }

    // The plain keyboard has no keys to lay out: space key, shuffled digits and symbols change
    // nothing.
    public void setSpaceEnabled(boolean enabled) {
    }

    public void setNumRundom(boolean random) {
    }

    public void setHideSymbol(boolean hide) {
    }

    public void showKeyboard(boolean requestFocus) {
        if (Boolean.TRUE.equals(mKeyboard.mViewAttr.values.get("textAutoClean"))) {
            setText("");
        }
        mKeyboard.showing = true;
        if (requestFocus) {
            requestFocus();
        }
    }

    public void hideKeyboard() {
        mKeyboard.dismiss(0);
    }

    /** The keyboard's width and height in pixels: the screen's width, 216dp high. */
    public int[] getKeyboardSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, (int) (KEYBOARD_HEIGHT_DP * metrics.density + 0.5f)};
    }

    /** A tap on the field opens the keyboard. */
    @Override
    public boolean performClick() {
        showKeyboard(true);
        return super.performClick();
    }

    /** The keyboard of this field, open or closed. */
    public class SafeKeyboard {
        public final ViewAttr mViewAttr = new ViewAttr();
        private boolean showing;

        public boolean isShowing() {
            return showing;
        }

        /** Closes the keyboard: type 0 unknown or by the app, 1 the bottom-right key, 2 the top-right key. */
        public void dismiss(int type) {
            if (showing) {
                showing = false;
                if (mDismissListener != null) {
                    mDismissListener.onKeyboardDismiss(type);
                }
            }
        }
    }

    /** The field's attributes by key. */
    public static class ViewAttr {
        final Map<String, Object> values = new HashMap<>();

        public int maxlen() {
            return ((Number) values.get("maxlen")).intValue();
        }

        boolean echo() {
            return Boolean.TRUE.equals(values.get("echo"));
        }
    }
}
