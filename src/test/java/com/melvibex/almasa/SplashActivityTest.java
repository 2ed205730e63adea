package com.melvibex.almasa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.melvibex.almasa.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the activity from the launcher intent rather than a bare one, so the test also fails
     * if the manifest names another launcher activity. setup() runs create, start, post-create,
     * resume and visible.
     */
    private SplashActivity launch() {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launchIntent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launchIntent).setup().get();
    }

    @Test
    public void launchShowsFakeVersionCountsLaunchesAndAsksForConsent() {
        SplashActivity splash = launch();
        String copyright = ((TextView) splash.findViewById(R.id.tvCopyright)).getText().toString();
        // A substring check only, so other text on the line, such as the fake_version notice
        // checked next, does not break it.
        assertTrue(copyright.contains(context.getString(R.string.app_name) + " " + context.getString(R.string.version) + " 1.0"));
        assertTrue(copyright.contains(context.getString(R.string.fake_version)));
        // Robolectric gives each test fresh preferences, so one launch gives 1 and the second
        // launch below gives 2.
        assertEquals(1, new AppPrefs(context).getLaunchCount());
        AlertDialog consentForm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consentForm.isShowing());
        // Not cancelable: back or an outside tap can't dismiss it, so only a choice closes it.
        assertFalse(shadowOf(consentForm).isCancelable());
        launch();
        assertEquals(2, new AppPrefs(context).getLaunchCount());
    }

    @Test
    public void startIsRefusedOnThisBuildAndOpensTheListBehindTheCheck() {
        SplashActivity splash = launch();
        splash.findViewById(R.id.ibStart).performClick();
        assertEquals(context.getString(R.string.fake_version), ShadowToast.getTextOfLatestToast());
        // null means the refused click started no activity.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Originalversion is static, so the test resets it right after the click; left true, it
        // would leak into later tests in the same JVM.
        SplashActivity.Originalversion = true;
        splash.findViewById(R.id.ibStart).performClick();
        SplashActivity.Originalversion = false;
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void shareDialogExitsOrSendsTheStoreLink() {
        SplashActivity splash = launch();
        splash.findViewById(R.id.ibSend).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Like the consent form, this dialog closes only through its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.btnExit).performClick();
        assertFalse(dialog.isShowing());
        // Exit only dismisses the dialog and starts nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.findViewById(R.id.ibSend).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertFalse(dialog.isShowing());
        Intent chooser = shadowOf(splash).getNextStartedActivity();
        // The send intent is wrapped in a chooser, so the test unpacks EXTRA_INTENT to check the
        // ACTION_SEND inside it.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(context.getString(R.string.send_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the end of the shared text is fixed, the store path with this package's id, so the
        // wording before it may change.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.melvibex.almasa"));
    }

    @Test
    public void privacyOpensTheFormAndAStoredChoiceStopsItOpeningByItself() {
        SplashActivity splash = launch();
        // Counts the dialogs already shown, because launch() itself opens the consent form, so the
        // check below looks for exactly one more.
        int shown = ShadowDialog.getShownDialogs().size();
        splash.findViewById(R.id.ibLegal).performClick();
        // The stub form's load() reports through a posted runnable, so the looper must run before
        // the form can appear.
        shadowOf(splash.getMainLooper()).idle();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        AlertDialog consentForm = ShadowAlertDialog.getLatestAlertDialog();
        // In the stub form, the negative button is the non-personalized option, which stores
        // NON_PERSONALIZED.
        consentForm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(splash.getMainLooper()).idle();
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(context).getConsentStatus());

        // With a status other than UNKNOWN stored, the test expects a new launch to show no
        // dialog, so the count stays the same.
        shown = ShadowDialog.getShownDialogs().size();
        launch();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
