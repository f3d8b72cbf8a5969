/*
 * Robolectric tests of the privacy dialog PPActivity shows at launch. Enter stores sp_privacy true
 * and sp_version_code 2 through PrefsHelper, starts APPMainActivity and finishes; exit stores
 * false and finishes without starting anything. An acceptance stored for version 2 skips the
 * dialog, and an older stored version shows it again. The last test follows both links in the
 * dialog's tips text and checks the URL each opened page's WebView loads.
 */
package com.bridaria.zlife.user.terms;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.bridaria.app.APPMainActivity;
import com.bridaria.zlife.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The privacy gate at launch and the two pages its links open. */
@RunWith(RobolectricTestRunner.class)
public class PPActivityTest {

    private PPActivity launch() {
        // setup takes the activity through create, start and resume, and that is when the dialog
        // appears.
        return Robolectric.buildActivity(PPActivity.class).setup().get();
    }

    @Test
    public void enterStoresAcceptanceAndOpensMainScreen() {
        PPActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_enter).performClick();

        // The cast works because a boolean default makes PrefsHelper return a Boolean.
        assertTrue((Boolean) PrefsHelper.get(activity, "sp_privacy", false));
        // The long default reads the version as a long; the stored value must be a long 2.
        assertEquals(2L, PrefsHelper.get(activity, "sp_version_code", 0L));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(APPMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitStoresRefusalAndCloses() {
        PPActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();

        // With a default of true, false can only come from a stored refusal.
        assertFalse((Boolean) PrefsHelper.get(activity, "sp_privacy", true));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void acceptedSameVersionSkipsDialogButNewVersionShowsIt() {
        PPActivity first = launch();
        // Stored through the first activity, but read back by every later launch.
        PrefsHelper.put(first, "sp_privacy", true);
        PrefsHelper.put(first, "sp_version_code", 2L);
        // Forgets the first launch's dialog, so a null latest dialog proves the second launch
        // showed none.
        ShadowDialog.reset();
        PPActivity again = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(shadowOf(again).getNextStartedActivity());

        // A stored version 1 is older than 2, so the dialog returns and nothing starts until a
        // button is pressed.
        PrefsHelper.put(first, "sp_version_code", 1L);
        PPActivity upgraded = launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(upgraded).getNextStartedActivity());
    }

    @Test
    public void linksOpenTermsAndPrivacyPages() {
        PPActivity activity = launch();
        TextView tips = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_tips);
        Spanned text = (Spanned) tips.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String key1 = activity.getString(R.string.privacy_tips_key1);
        // The first link covers exactly the text of privacy_tips_key1.
        assertEquals(key1, text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        // The spans' onClick is called directly, so no touch on the text is needed.
        links[0].onClick(tips);
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());
        links[1].onClick(tips);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());

        // Starting the page with the captured intent gives it the same extras the link sent.
        TermsActivity page = Robolectric.buildActivity(TermsActivity.class, terms).setup().get();
        android.widget.FrameLayout container = page.findViewById(R.id.web_view_container);
        // The WebView is read as the container's first child.
        android.webkit.WebView web = (android.webkit.WebView) container.getChildAt(0);
        assertEquals("http://app-server.example:8082/upload/findex.html", shadowOf(web).getLastLoadedUrl());
        ActivityController<PrivacyPolicyActivity> policyPage = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup();
        android.webkit.WebView policyWeb = (android.webkit.WebView) ((android.widget.FrameLayout) policyPage.get()
                .findViewById(R.id.web_view_container)).getChildAt(0);
        assertEquals("http://app-server.example:8082/upload/yindex.html", shadowOf(policyWeb).getLastLoadedUrl());
        policyPage.destroy();
    }
}
