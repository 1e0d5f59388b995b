// Plain stand-in for the maker's video player library class AirPlayerView (not available from any registry): holds
// what the screen gives it (title, sources, quality, live flag, float tag) and shows it as text on a dark background;
// its small-window button opens the float window stand-in and tells the screen's listener.
package com.dorletor.airplayer.media;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletor.airplayer.floatwindow.AirWindowManager;

import java.io.Serializable;

public class AirPlayerView extends FrameLayout {
    public ImageView mPlayerThumb;
    private TextView mInfoView;
    private String mTitle;
    private boolean mLive;
    private Serializable mAirFloatTag;
    private String mAirFloatTitle;
    private Context mFloatContext;
    private Activity mActivity;
    private final String[] mSources = new String[5];
    private int mMediaQuality;
    private String mState = "ready";
    private AirPlayerClickListener mClickListener;

    public AirPlayerView(Context context) {
        super(context);
        setUp(context);
    }

    public AirPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context);
    }

    private void setUp(Context context) {
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.rgb(32, 32, 32));
        mPlayerThumb = new ImageView(context);
        mPlayerThumb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(mPlayerThumb, new LayoutParams(-1, -1));
        mInfoView = new TextView(context);
        mInfoView.setTextColor(Color.WHITE);
        mInfoView.setGravity(Gravity.CENTER);
        mInfoView.setPadding(padding, padding, padding, padding);
        addView(mInfoView, new LayoutParams(-1, -1));
        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setPadding(padding, padding, padding, padding);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onBackClick();
                }
                if (mActivity != null) {
                    mActivity.onBackPressed();
                }
            }
        });
        addView(back, new LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        TextView smallWindow = new TextView(context);
        smallWindow.setText("小窗播放");
        smallWindow.setTextColor(Color.WHITE);
        smallWindow.setPadding(padding, padding, padding, padding);
        smallWindow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFloatContext != null) {
                    AirWindowManager.getInstance().showVideoView(mFloatContext, mAirFloatTitle, mAirFloatTag);
                }
                if (mClickListener != null) {
                    mClickListener.onSmallVideoClick();
                }
            }
        });
        addView(smallWindow, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        refresh();
    }

    public AirPlayerView init() {
        mState = "ready";
        refresh();
        return this;
    }

    public AirPlayerView setTitle(String title) {
        mTitle = title;
        refresh();
        return this;
    }

    public AirPlayerView isLive(boolean live) {
        mLive = live;
        refresh();
        return this;
    }

    public AirPlayerView setAirFloatTag(Serializable tag) {
        mAirFloatTag = tag;
        return this;
    }

    public AirPlayerView setAirFloatTitle(String title) {
        mAirFloatTitle = title;
        return this;
    }

    public AirPlayerView setOpenAirFloat(Context floatContext, Activity activity) {
        mFloatContext = floatContext;
        mActivity = activity;
        return this;
    }

    public AirPlayerView setVideoSource(String source0, String source1, String source2, String source3, String source4) {
        mSources[0] = source0;
        mSources[1] = source1;
        mSources[2] = source2;
        mSources[3] = source3;
        mSources[4] = source4;
        refresh();
        return this;
    }

    public AirPlayerView switchVideoSource(String source0, String source1, String source2, String source3, String source4) {
        mState = "ready";
        return setVideoSource(source0, source1, source2, source3, source4);
    }

    public AirPlayerView setMediaQuality(int quality) {
        mMediaQuality = quality;
        refresh();
        return this;
    }

    public void start() {
        mState = "playing";
        refresh();
    }

    public void setAirPlayerClickListener(AirPlayerClickListener listener) {
        mClickListener = listener;
    }

    public void onResume() {
        if ("paused".equals(mState)) {
            mState = "playing";
        }
        refresh();
    }

    public void onPause() {
        if ("playing".equals(mState)) {
            mState = "paused";
        }
        refresh();
    }

    public void onDestroy() {
        mState = "stopped";
        refresh();
    }

    public void configurationChanged(Configuration newConfig) {
        refresh();
    }

    public boolean handleVolumeKey(int keyCode) {
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        }
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI);
        return true;
    }

    public boolean onBackPressed() {
        return false;
    }

    private String currentSource() {
        if (mMediaQuality >= 0 && mMediaQuality < mSources.length && mSources[mMediaQuality] != null) {
            return mSources[mMediaQuality];
        }
        for (String source : mSources) {
            if (source != null) {
                return source;
            }
        }
        return null;
    }

    private void refresh() {
        mInfoView.setText(mTitle + "\n" + (mLive ? "Live" : "Recorded")
                + "\nQuality " + mMediaQuality + ": " + currentSource() + "\n" + mState);
    }

    public interface AirPlayerClickListener {
        void onSmallVideoClick();

        void onBackClick();
    }
}
