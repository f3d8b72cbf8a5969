/*
 * Launch gate that chooses between the main screen and a privacy consent dialog. onCreate sets the
 * layout and calls checkPrivacyStatus, which compares the accepted flag and version code stored
 * through PrefsHelper with the running version code. Only an accepted flag stored for the same
 * version goes straight to APPMainActivity. Otherwise showPrivacyDialog builds a dialog whose two
 * highlighted phrases open the terms and privacy pages. Its buttons store the current version with
 * the choice, then either finish or enter main.
 */
package com.bridaria.zlife.user.terms;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridaria.app.APPMainActivity;
import com.bridaria.zlife.user.R;

public class PPActivity extends AppCompatActivity{

    private String privacyKey = "sp_privacy";
    private String versionKey = "sp_version_code";
    private long currentVersionCode;
    private long savedVersionCode;
    private boolean privacyAccepted = false;
    private void checkPrivacyStatus(){
        //检查隐私政策的版本存储key的键值对
        currentVersionCode = VersionHelper.getVersionCode(this);
        // The Long default makes PrefsHelper call getLong, and the cast unboxes the Object it
        // returns; on a first launch both reads give their defaults, so the dialog is shown.
        savedVersionCode = (long) PrefsHelper.get(this,versionKey,0L);
        privacyAccepted = (boolean) PrefsHelper.get(this,privacyKey,false);
        // A new version code makes the stored one differ and shows the dialog again, even after an
        // earlier acceptance.
        if(privacyAccepted && savedVersionCode == currentVersionCode){
            enterMain();
        } else {
            showPrivacyDialog();
        }

    }

    private void enterMain() {
        Intent intent = new Intent(PPActivity.this, APPMainActivity.class);
        startActivity(intent);
        // finish removes this gate from the back stack, so back from the main screen does not
        // return here.
        finish();
    }

    private void showPrivacyDialog() {
        final PrivacyDialog dialog = new PrivacyDialog(this);
        TextView tvPrivacyTips = (TextView) dialog.findViewById(R.id.tv_privacy_tips);
        TextView btnExit = (TextView) dialog.findViewById(R.id.btn_exit);
        TextView btnEnter = (TextView) dialog.findViewById(R.id.btn_enter);
        dialog.show();
        String string = getResources().getString(R.string.privacy_tips);
        final String key1 = getResources().getString(R.string.privacy_tips_key1);
        final String key2 = getResources().getString(R.string.privacy_tips_key2);
        // Both key phrases must occur in the tips text: indexOf returns -1 otherwise, and setSpan
        // throws for a negative start.
        int start1 = string.indexOf(key1);
        int start2 = string.indexOf(key2);
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), start1, start1 + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), start2, start2 + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PPActivity.this, TermsActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start1, start1 + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PPActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start2, start2 + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is what routes taps to the ClickableSpans; the transparent colour
        // hides the highlight a tap would leave on the phrase.
        tvPrivacyTips.setHighlightColor(Color.TRANSPARENT);
        tvPrivacyTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyTips.setText(spannableString);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Dialog width becomes 80% of the display width, e.g. 864 px on a 1080 px screen.
        layoutParams.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(layoutParams);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Storing the version with a false flag still makes the next launch show the
                // dialog, since both conditions must hold.
                PrefsHelper.put(PPActivity.this,versionKey,currentVersionCode);
                PrefsHelper.put(PPActivity.this,privacyKey,false);
                finish();
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PrefsHelper.put(PPActivity.this,versionKey,currentVersionCode);
                PrefsHelper.put(PPActivity.this,privacyKey,true);
                //进入主页面
                enterMain();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zdsh_activity_pp);
        checkPrivacyStatus();
    }
}
