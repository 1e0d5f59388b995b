// Stand-in for the maker's snackbar helper library (no registry serves it): shows the message over the given
// view as a toast; the action text and listener have no place there and are not shown.
package com.dorletor.utils.log;

import android.view.View;
import android.widget.Toast;

public class S {

    public static void showS(View view, String msg, String action, View.OnClickListener listener) {
        Toast.makeText(view.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showL(View view, String msg, String action, View.OnClickListener listener) {
        Toast.makeText(view.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
