/*
 * Carries an error string and a list of entries under json. Each entry has an id, a typename, an
 * int juris and a ziji list of Ziji objects, which carry only a typename.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class QueryActivityInfoNewListBean implements Serializable {

    private String error;
    private List<Json> json;

    public String getError() {
        return error;
    }

    public List<Json> getJson() {
        return json;
    }

    public static class Json implements Serializable {

        private String id;
        private String typename;
        /**
         * Null when the key is missing, so an entry without ziji must be checked before iterating.
         */
        private List<Ziji> ziji;
        private int juris;

        public String getId() {
            return id;
        }

        public String getTypename() {
            return typename;
        }

        public List<Ziji> getZiji() {
            return ziji;
        }

        public int getJuris() {
            return juris;
        }
    }

    public static class Ziji implements Serializable {

        private String typename;

        public String getTypename() {
            return typename;
        }
    }
}
