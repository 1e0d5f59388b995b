// Stand-in for rebus permission-utils PermissionUtils (no registry serves it): checks whether permissions are granted.
package rebus.permissionutils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static boolean isGranted(Context context, PermissionEnum... permissions) {
        for (PermissionEnum permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission.permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
