// Plain stand-in for the account-opening service SDK (not available from any registry): the answer of ManagerUtil.getCfmmcUrl.
package com.cfmmc.app.cfmmckh.common;

import java.util.Map;

public interface HttpCallback {
    void fail(String msg);

    void success(Map<String, Object> info);
}
