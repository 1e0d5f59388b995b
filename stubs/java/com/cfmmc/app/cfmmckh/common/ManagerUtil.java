// Plain stand-in for the account-opening service SDK (not available from any registry): answers the opening address
// on a background thread; flag "5" normally, "4" when the System property "cfmmc.flag" is 4.
package com.cfmmc.app.cfmmckh.common;

import java.util.HashMap;
import java.util.Map;

public class ManagerUtil {

    public static void getCfmmcUrl(final String trCode, final String brokerId, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (brokerId == null || brokerId.isEmpty()) {
                    callback.fail("brokerId is empty");
                    return;
                }
                Map<String, Object> info = new HashMap<>();
                info.put("flag", "4".equals(System.getProperty("cfmmc.flag")) ? "4" : "5");
                info.put("url", "https://account-opening.example/open?brokerId=" + brokerId + "&trCode=" + trCode);
                callback.success(info);
            }
        }).start();
    }
}
