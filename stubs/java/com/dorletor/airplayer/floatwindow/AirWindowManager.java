// Plain stand-in for the maker's video player library class AirWindowManager (not available from any registry): the
// floating small-window view holding a title and a tag; a tap sends the FloatView broadcast that reopens the video.
package com.dorletor.airplayer.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.Serializable;

public class AirWindowManager {
    private static AirWindowManager sInstance;
    private TextView mFloatView;

    public static synchronized AirWindowManager getInstance() {
        if (sInstance == null) {
            sInstance = new AirWindowManager();
        }
        return sInstance;
    }

    public void showVideoView(Context context, final String title, final Serializable tag) {
        removeVideoView(context);
        final Context appContext = context.getApplicationContext();
        int padding = (int) (12 * appContext.getResources().getDisplayMetrics().density);
        mFloatView = new TextView(appContext);
        mFloatView.setText(title);
        mFloatView.setTextColor(Color.WHITE);
        mFloatView.setBackgroundColor(Color.rgb(32, 32, 32));
        mFloatView.setPadding(padding, padding, padding, padding);
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appContext.sendBroadcast(new Intent("com.dorletor.airplayer.floatwindow.FloatView")
                        .setPackage(appContext.getPackageName())
                        .putExtra("smallVideoTag", tag)
                        .putExtra("videoTitle", title));
                removeVideoView(appContext);
            }
        });
        if (context instanceof Activity) {
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END);
            params.setMargins(padding, padding, padding, padding);
            content.addView(mFloatView, params);
        }
    }

    public View getFloatView() {
        return mFloatView;
    }

    public void removeVideoView(Context context) {
        if (mFloatView != null && mFloatView.getParent() != null) {
            ((ViewGroup) mFloatView.getParent()).removeView(mFloatView);
        }
        mFloatView = null;
    }
}
