/*
 * Button countdown: each tick disables the button and shows the remaining whole seconds, and
 * finishing restores the label read at construction and re-enables it.
 */
package com.dorletor.futurescloudaccounts.ui.cusview;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 验证码倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复原文字。
 */
public class CountDownTimerUtils extends CountDownTimer {
    private Button mButton;
    private CharSequence mText;

    public CountDownTimerUtils(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mButton = button;
        this.mText = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        // Rounds up, so 59,001 ms shows "60s" and 1 ms still shows "1s".
        mButton.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mButton.setText(mText);
        mButton.setEnabled(true);
    }
}
