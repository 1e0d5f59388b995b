// Stand-in for the maker's library class IosAlertDialog (not available from any registry): a dialog built in code with title, message and two buttons.
package com.dorletor.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IosAlertDialog {
    private final Context mContext;
    private Dialog mDialog;
    private TextView mTitle;
    private TextView mMsg;
    private Button mPositive;
    private Button mNegative;

    public IosAlertDialog(Context context) {
        mContext = context;
    }

    public IosAlertDialog builder() {
        int pad = dp(16);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels * 4 / 5);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(10));
        root.setBackground(background);

        mTitle = new TextView(mContext);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setPadding(pad, pad, pad, 0);
        mTitle.setVisibility(View.GONE);
        root.addView(mTitle);

        mMsg = new TextView(mContext);
        mMsg.setGravity(Gravity.CENTER);
        mMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mMsg.setTextColor(Color.DKGRAY);
        mMsg.setPadding(pad, pad, pad, pad);
        root.addView(mMsg);

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mNegative = newButton();
        mPositive = newButton();
        buttons.addView(mNegative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(mPositive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    public IosAlertDialog setTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public IosAlertDialog setMsg(String msg) {
        mMsg.setText(msg);
        return this;
    }

    public IosAlertDialog setMsgHtml(String msg) {
        mMsg.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
        return this;
    }

    public IosAlertDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public IosAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        bindButton(mPositive, TextUtils.isEmpty(text) ? "OK" : text, listener);
        mPositive.setTextColor(Color.rgb(0x1E, 0x88, 0xE5));
        return this;
    }

    public IosAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        bindButton(mNegative, TextUtils.isEmpty(text) ? "Cancel" : text, listener);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    private Button newButton() {
        Button button = new Button(mContext);
        button.setAllCaps(false);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.DKGRAY);
        button.setVisibility(View.GONE);
        return button;
    }

    private void bindButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    private int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
