/*
 * Checks that a first launch of SplashActivity shows the privacy dialog with its agree button.
 */
package com.dorletor.futurescloudaccounts;

import android.app.Dialog;

import com.dorletor.futurescloudaccounts.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void firstOpenShowsThePrivacyDialog() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // ShadowDialog records the dialogs shown, so the latest one is the dialog shown during
        // setup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.tv_agree));
    }
}
