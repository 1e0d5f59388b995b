/*
 * Carries an error string and a list of entries under json, each holding seven string fields and
 * one int type.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class EditionBean implements Serializable {

    private String error;
    private List<Json> json;

    public String getError() {
        return error;
    }

    public List<Json> getJson() {
        return json;
    }

    public static class Json implements Serializable {

        /**
         * Name-based mapping matches fields to input keys as spelt, so androiddload, anxia, iosxia
         * and pickai must stay as they are for those values to be filled.
         */
        private String androiddload;
        private String anname;
        /**
         * type is the only int and reads as 0 when its key is missing.
         */
        private int type;
        private String androidcontent;
        private String pic;
        private String iosxia;
        private String anxia;
        private String pickai;

        public String getAndroiddload() {
            return androiddload;
        }

        public String getAnname() {
            return anname;
        }

        public int getType() {
            return type;
        }

        public String getAndroidcontent() {
            return androidcontent;
        }

        public String getPic() {
            return pic;
        }

        public String getIosxia() {
            return iosxia;
        }

        public String getAnxia() {
            return anxia;
        }

        public String getPickai() {
            return pickai;
        }
    }
}
