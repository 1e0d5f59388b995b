/*
 * Carries an error string and a list of entries under json, each with a name, an integral value
 * and a creation time.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class IntegralDetailsBean implements Serializable {

    private String error;
    private List<Json> json;

    public String getError() {
        return error;
    }

    public List<Json> getJson() {
        return json;
    }

    public static class Json implements Serializable {

        private String name;
        /**
         * integral is a String, unlike the int needintegral in other beans, so it needs parsing
         * before arithmetic.
         */
        private String integral;
        private String createtime;

        public String getName() {
            return name;
        }

        public String getIntegral() {
            return integral;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
