/*
 * Privacy dialog with its own theme and layout that neither back press nor a touch outside can
 * dismiss, so only its own buttons close it.
 */
package com.bridaria.zlife.user.terms;

import android.app.Dialog;
import android.content.Context;

import com.bridaria.zlife.user.R;

public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context) {
        super(context, R.style.PrivacyThemeDialog);
        setContentView(R.layout.zdsh_dialog_privacy);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }
}
