/*
 * Minimal PwdEditText subclass whose one constructor passes a null attribute set to the parent.
 */
package com.bridaria.app.view;

import android.content.Context;

import com.bangcle.safekb.api.PwdEditText;

/**
 * 如果项目中复写EditText，需要继承PwdEditText；
 * 以下代码可以参考使用
 */
public class CustomerPwdEditText extends PwdEditText {

    public CustomerPwdEditText(Context context) {
        super(context, null);
    }

}
