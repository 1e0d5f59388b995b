/*
 * Carries an error string and a list of entries under json, each with a poster, a creation time, a
 * name and needintegral.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class ExchangePrizesBean implements Serializable {

    private String error;
    private List<Json> json;

    public String getError() {
        return error;
    }

    public List<Json> getJson() {
        return json;
    }

    public static class Json implements Serializable {

        private String posterpic;
        private String createtime;
        private String name;
        /**
         * needintegral is an int, so a missing key reads as 0, while createtime stays a raw
         * string.
         */
        private int needintegral;

        public String getPosterpic() {
            return posterpic;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getName() {
            return name;
        }

        public int getNeedintegral() {
            return needintegral;
        }
    }
}
