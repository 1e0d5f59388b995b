// Plain stand-in for the sharing service SDK (not available from any registry): a dialog listing the platforms and the
// custom entry; a chosen platform gets its share parameters from the callback and a toast shows what would be shared.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {
    private static final String[] PLATFORMS = {"SinaWeibo", "QQ", "Wechat"};

    private boolean mDisableSSO;
    private ShareContentCustomizeCallback mCustomizeCallback;
    private Bitmap mLogo;
    private String mLogoLabel;
    private View.OnClickListener mLogoListener;

    public void disableSSOWhenAuthorize() {
        // The flag is stored but never read, so it changes nothing in this stub, while the real
        // OnekeyShare uses it to turn off single sign-on authorization.
        mDisableSSO = true;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        mCustomizeCallback = callback;
    }

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        // The bitmap is kept but never drawn, as the dialog lists only the label, while the real
        // OnekeyShare shows the logo as the custom entry's icon.
        mLogo = logo;
        mLogoLabel = label;
        mLogoListener = listener;
    }

    public void show(final Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showDialog(context);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showDialog(context);
                }
            });
        }
    }

    private void showDialog(final Context context) {
        final int count = PLATFORMS.length + (mLogoListener != null ? 1 : 0);
        String[] items = new String[count];
        System.arraycopy(PLATFORMS, 0, items, 0, PLATFORMS.length);
        if (count > PLATFORMS.length) {
            items[PLATFORMS.length] = mLogoLabel;
        }
        new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which >= PLATFORMS.length) {
                            mLogoListener.onClick(((AlertDialog) dialog).getListView());
                            return;
                        }
                        Platform platform = new Platform(PLATFORMS[which]);
                        Platform.ShareParams params = new Platform.ShareParams();
                        if (mCustomizeCallback != null) {
                            mCustomizeCallback.onShare(platform, params);
                        }
                        String link = params.getUrl() != null ? params.getUrl() : params.getTitleUrl();
                        Toast.makeText(context, platform.getName() + ": " + params.getTitle() + "\n" + params.getText()
                                + (link != null ? "\n" + link : ""), Toast.LENGTH_LONG).show();
                    }
                })
                .show();
    }
}
