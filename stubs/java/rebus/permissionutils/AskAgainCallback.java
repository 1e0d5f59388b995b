// Stand-in for rebus permission-utils AskAgainCallback (no registry serves it): asked when a denied permission may be asked again.
package rebus.permissionutils;

public interface AskAgainCallback {
    void showRequestPermission(UserResponse response);

    interface UserResponse {
        void result(boolean askAgain);
    }
}
