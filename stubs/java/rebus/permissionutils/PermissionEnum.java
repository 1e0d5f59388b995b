// Stand-in for rebus permission-utils PermissionEnum (no registry serves it): the permissions asked, each with its Manifest name.
package rebus.permissionutils;

import android.Manifest;

/**
 * This stub has only these four permissions, while the rebus library's enum lists many more
 * Android permissions.
 */
public enum PermissionEnum {
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
    CAMERA(Manifest.permission.CAMERA),
    CALL_PHONE(Manifest.permission.CALL_PHONE);

    final String permission;

    PermissionEnum(String permission) {
        this.permission = permission;
    }
}
