/*
 * Tests LicenseActivity as the gate in front of the game. The first launch shows a dialog that
 * cannot be cancelled, with a title and a description holding one clickable link. Yes starts the
 * activity named in the MainActivity meta-data, here UnityPlayerActivity, finishes the gate and is
 * remembered, so the next launch starts the game without the dialog. No finishes the gate without
 * starting anything, and the next launch asks again. The link opens LicenseWebViewActivity, which
 * loads the page from the url extra and closes on its back button.
 */
package com.tortemex.License;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.fenrora.yy.resources.R;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LicenseActivityTest {

    private LicenseActivity launch() {
        // setup runs the activity up to resumed, so the licence dialog is already shown when
        // launch returns.
        ActivityController<LicenseActivity> controller = Robolectric.buildActivity(LicenseActivity.class).setup();
        return controller.get();
    }

    @Test
    public void firstLaunchShowsLicenceFromAsset() {
        launch();
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg.isShowing());
        assertFalse(shadowOf(dlg).isCancelable());
        assertEquals("用户协议与隐私政策", ((TextView) dlg.findViewById(R.id.title)).getText().toString());
        CharSequence desc = ((TextView) dlg.findViewById(R.id.desc)).getText();
        assertTrue(desc.toString().contains("《用户协议》"));
        // Exactly one ClickableSpan must be present in the description text.
        assertEquals(1, ((Spanned) desc).getSpans(0, desc.length(), ClickableSpan.class).length);
    }

    @Test
    public void yesEntersGameAndIsRemembered() {
        LicenseActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Resetting ShadowDialog drops the earlier dialog, so the null check sees only what the
        // second launch shows.
        ShadowDialog.reset();
        LicenseActivity next = launch();
        assertNull(ShadowDialog.getLatestDialog());
        // The second launch goes straight to the game because the earlier yes was stored.
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void yesWithoutMainActivityEntryStaysOpen() {
        // Replacing the activity's info with empty meta-data removes the MainActivity entry, so
        // yes has nothing to start and the gate stays open.
        ActivityInfo info = new ActivityInfo();
        info.name = LicenseActivity.class.getName();
        info.packageName = RuntimeEnvironment.getApplication().getPackageName();
        info.metaData = new Bundle();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);
        LicenseActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noFinishesAndAsksAgain() {
        LicenseActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The earlier no was not stored, so a new launch shows the dialog again.
        ShadowDialog.reset();
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void linkOpensWebViewThatLoadsItAndCloses() {
        LicenseActivity activity = launch();
        TextView desc = ShadowDialog.getLatestDialog().findViewById(R.id.desc);
        Spanned text = (Spanned) desc.getText();
        // Calling the span's onClick directly does what a tap on the link would do.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(desc);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("file:///android_asset/wt/agreement.html", open.getStringExtra("url"));

        // The web activity is built from the started intent, so it reads the same url extra.
        LicenseWebViewActivity web = Robolectric.buildActivity(LicenseWebViewActivity.class, open).setup().get();
        assertEquals("file:///android_asset/wt/agreement.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        web.findViewById(R.id.back).performClick();
        assertTrue(web.isFinishing());
    }
}
