/*
 * Bare platform Activity with no layout, fields or overridden callbacks.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.app.Activity;

public class NewsActivity extends Activity {
}
