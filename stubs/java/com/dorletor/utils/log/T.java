// Stand-in for the maker's toast helper library (no registry serves it): short and long toasts (a null message
// shows an empty toast).
package com.dorletor.utils.log;

import android.widget.Toast;

import com.dorletor.utils.android.CommonUtils;

public class T {

    public static void showS(String msg) {
        Toast.makeText(CommonUtils.getContext(), msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
    }

    public static void showL(String msg) {
        Toast.makeText(CommonUtils.getContext(), msg == null ? "" : msg, Toast.LENGTH_LONG).show();
    }
}
