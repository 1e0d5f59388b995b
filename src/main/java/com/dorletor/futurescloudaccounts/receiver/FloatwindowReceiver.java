/*
 * Bridges broadcasts to screens and callbacks. onReceive branches on the intent action: one action
 * opens ActivityVideoActivity with the received QueryActivitybyIdBean, and the other two copy
 * intent extras into a fresh SendReceiveBean and hand it to whichever listener registerReceiver
 * stored. Callers must go through registerReceiver before those two listener actions can arrive,
 * and listener fields stay null until then, so those branches do nothing.
 */
package com.dorletor.futurescloudaccounts.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.dorletor.futurescloudaccounts.bean.QueryActivitybyIdBean;
import com.dorletor.futurescloudaccounts.bean.SendReceiveBean;
import com.dorletor.futurescloudaccounts.ui.activity.ActivityVideoActivity;
import com.dorletor.utils.log.L;

public class FloatwindowReceiver extends BroadcastReceiver {
    FloatwindowListener floatwindowListener;
    BackListener backListener;
    SendReceiveBean sendReceiveBean;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The filter built in registerReceiver does not list this action, so this branch runs only
        // if the receiver gets it through some other registration.
        if (intent.getAction().equals("com.dorletor.airplayer.floatwindow.FloatView")) {
            L.e("该小视频的标题：", "该小视频的标题：" + intent.getStringExtra("videoTitle"));
            L.e("该小视频的标签：", "该小视频的标签：" + intent.getSerializableExtra("smallVideoTag"));
            QueryActivitybyIdBean smallVideoTag = (QueryActivitybyIdBean) intent.getSerializableExtra("smallVideoTag");

            L.e("", smallVideoTag.getJson().get(0).getActivityid());
            Intent intent1 = new Intent(context, ActivityVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ActivityVideoActivity", smallVideoTag);
            // FLAG_ACTIVITY_NEW_TASK is required because the receiver's Context is not an
            // Activity.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.putExtras(bundle);
            context.startActivity(intent1);
        } else if (intent.getAction().equals("com.dorletor.futurescloudaccounts.ui.activity.ActivityVideoActivity")) {
            if (floatwindowListener != null) {
                sendReceiveBean = null;
                sendReceiveBean = new SendReceiveBean();
                sendReceiveBean.setId(intent.getStringExtra("dataId"));
                // A missing "pagenum" extra yields 0 as the label.
                sendReceiveBean.setLabel(intent.getIntExtra("pagenum", 0));
                floatwindowListener.onSend(sendReceiveBean);
            }
        } else if (intent.getAction().equals("com.dorletor.futurescloudaccounts.ui.activity.ActivityDetailsNewActivity")) {
            if (backListener != null) {
                sendReceiveBean = null;
                sendReceiveBean = new SendReceiveBean();
                sendReceiveBean.setId(intent.getStringExtra("dataId"));
                sendReceiveBean.setLabel(intent.getIntExtra("pagenum", 0));
                // Only this branch carries "isLike", so only onArticleSend receivers see a like
                // value.
                sendReceiveBean.setLike(intent.getStringExtra("isLike"));
                backListener.onArticleSend(sendReceiveBean);
            }
        }
    }

    public void registerReceiver(Context context, FloatwindowReceiver.FloatwindowListener floatwindowListener, FloatwindowReceiver.BackListener backListener) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.dorletor.futurescloudaccounts.ui.activity.ActivityVideoActivity");
            intentFilter.addAction("com.dorletor.futurescloudaccounts.ui.activity.ActivityDetailsNewActivity");
            // Priority affects only ordered broadcasts, where Integer.MAX_VALUE puts this receiver
            // first.
            intentFilter.setPriority(Integer.MAX_VALUE);
            // Unregistering first stops a repeat call from registering this instance twice; if it
            // was not registered, the exception is caught and logged inside unRegisterReceiver.
            unRegisterReceiver(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33+, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
                context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, intentFilter);
            }
            // A null argument leaves any listener stored by an earlier call in place.
            if (floatwindowListener != null) {
                this.floatwindowListener = floatwindowListener;
            }
            if (backListener != null) {
                this.backListener = backListener;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unRegisterReceiver(Context context) {
        try {
            context.unregisterReceiver(this);
            L.e("", "");
        } catch (Exception e) {
            L.e("", "" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * onSend receives a SendReceiveBean holding the "dataId" and "pagenum" extras.
     */
    public interface FloatwindowListener {
        void onSend(Object data);
    }

    /**
     * onArticleSend receives a SendReceiveBean holding "dataId", "pagenum" and "isLike".
     */
    public interface BackListener {
        void onArticleSend(Object data);
    }
}
