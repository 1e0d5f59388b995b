// Stand-in for rebus permission-utils PermissionManager (no registry serves it): requests the missing permissions and
// sorts the answer into granted / denied / denied forever for the callbacks.
package rebus.permissionutils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;

public class PermissionManager {
    private static final int REQUEST_CODE = 41;
    private static PermissionManager sPending;

    private final ArrayList<PermissionEnum> mPermissions = new ArrayList<>();
    private final ArrayList<PermissionEnum> mAsked = new ArrayList<>();
    private boolean mAskAgain;
    private AskAgainCallback mAskAgainCallback;
    private FullCallback mFullCallback;

    public static PermissionManager Builder() {
        return new PermissionManager();
    }

    public PermissionManager permission(PermissionEnum... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public PermissionManager askAgain(boolean askAgain) {
        mAskAgain = askAgain;
        return this;
    }

    public PermissionManager askAgainCallback(AskAgainCallback askAgainCallback) {
        mAskAgainCallback = askAgainCallback;
        return this;
    }

    public PermissionManager callback(FullCallback fullCallback) {
        mFullCallback = fullCallback;
        return this;
    }

    public void ask(Activity activity) {
        mAsked.clear();
        for (PermissionEnum permission : mPermissions) {
            if (!PermissionUtils.isGranted(activity, permission)) {
                mAsked.add(permission);
            }
        }
        if (mAsked.isEmpty()) {
            sPending = null;
            if (mFullCallback != null) {
                mFullCallback.result(new ArrayList<>(mPermissions), new ArrayList<PermissionEnum>(),
                        new ArrayList<PermissionEnum>(), new ArrayList<PermissionEnum>());
            }
            return;
        }
        String[] names = new String[mAsked.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mAsked.get(i).permission;
        }
        sPending = this;
        ActivityCompat.requestPermissions(activity, names, REQUEST_CODE);
    }

    public static void handleResult(final Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        final PermissionManager manager = sPending;
        if (requestCode != REQUEST_CODE || manager == null) {
            return;
        }
        sPending = null;
        final ArrayList<PermissionEnum> granted = new ArrayList<>();
        final ArrayList<PermissionEnum> denied = new ArrayList<>();
        final ArrayList<PermissionEnum> deniedForever = new ArrayList<>();
        for (PermissionEnum permission : manager.mPermissions) {
            boolean isGranted = PermissionUtils.isGranted(activity, permission);
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (permission.permission.equals(permissions[i])) {
                    isGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                }
            }
            if (isGranted) {
                granted.add(permission);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.permission)) {
                denied.add(permission);
            } else {
                deniedForever.add(permission);
            }
        }
        if (manager.mAskAgain && !denied.isEmpty() && manager.mAskAgainCallback != null) {
            manager.mAskAgainCallback.showRequestPermission(new AskAgainCallback.UserResponse() {
                @Override
                public void result(boolean askAgain) {
                    if (askAgain) {
                        manager.ask(activity);
                    } else {
                        manager.sendResult(granted, denied, deniedForever);
                    }
                }
            });
        } else {
            manager.sendResult(granted, denied, deniedForever);
        }
    }

    private void sendResult(ArrayList<PermissionEnum> granted, ArrayList<PermissionEnum> denied,
                            ArrayList<PermissionEnum> deniedForever) {
        if (mFullCallback != null) {
            mFullCallback.result(granted, denied, deniedForever, new ArrayList<>(mAsked));
        }
    }
}
