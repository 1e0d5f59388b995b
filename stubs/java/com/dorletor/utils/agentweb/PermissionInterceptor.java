// Stand-in for the maker's library class PermissionInterceptor (not available from any registry): asked before a
// permission-needing action (e.g. "download"); true stops the action.
package com.dorletor.utils.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
