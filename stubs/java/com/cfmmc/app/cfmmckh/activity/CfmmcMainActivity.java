// Plain stand-in for the account-opening service SDK (not available from any registry): a screen showing the extras it was given.
package com.cfmmc.app.cfmmckh.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CfmmcMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText("brokerId: " + getIntent().getStringExtra("brokerId")
                + "\nmobile: " + getIntent().getStringExtra("mobile")
                + "\nchannel: " + getIntent().getStringExtra("channel")
                + "\nurl: " + getIntent().getStringExtra(""));
        setContentView(textView);
    }
}
