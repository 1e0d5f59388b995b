// Stand-in for the maker's log helper library (no registry serves it): logs with android.util.Log.
package com.dorletor.utils.log;

import android.util.Log;

public class L {

    public static void e(String tag, String msg) {
        Log.e(tag == null || tag.isEmpty() ? "L" : tag, String.valueOf(msg));
    }
}
