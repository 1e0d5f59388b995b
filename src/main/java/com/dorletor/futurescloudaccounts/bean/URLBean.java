/*
 * Holds a reply with an error string and a single Json object, not a list, carrying two address
 * strings. Callers read getJson() directly, and it is null when it was never set.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;

public class URLBean implements Serializable {

    private String error;
    private Json json;

    public String getError() {
        return error;
    }

    public Json getJson() {
        return json;
    }

    public static class Json implements Serializable {

        private String baseaddress;
        private String webaddress;

        public String getBaseaddress() {
            return baseaddress;
        }

        public String getWebaddress() {
            return webaddress;
        }
    }
}
