/*
 * Handles a broadcast that signs the user out: it deletes the stored user info through
 * App.delUserInfo, then opens LoginActivity. If starting the activity throws, the error is logged
 * and no other action is taken.
 */
package com.dorletor.futurescloudaccounts.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.LoginActivity;
import com.dorletor.utils.log.L;

public class ToastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("") && intent.getStringExtra("text").equals("")) {
            App.delUserInfo();
            try {
                Intent intent1 = new Intent();
                intent1.setClass(context,LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the existing task, so LoginActivity
                // becomes its only activity and Back cannot return to screens that needed the
                // deleted user info.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent1);
            } catch (Exception e) {
                L.e("", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2:" + e.getMessage());
                e.printStackTrace();
            }

        }
    }

}
