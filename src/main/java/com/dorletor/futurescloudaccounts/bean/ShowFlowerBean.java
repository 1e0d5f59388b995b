/*
 * Holds a server reply of an error string and a list of Json records, each with an id, a name, a
 * thumbnail and an int integral; only getters are exposed.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class ShowFlowerBean implements Serializable {

    private String error;
    private List<Json> json;

    public String getError() {
        return error;
    }

    public List<Json> getJson() {
        return json;
    }

    /**
     * Serializable so that the outer bean, whose list holds these records, can itself be
     * serialized.
     */
    public static class Json implements Serializable {

        private String id;
        private String name;
        private String thumbnail;
        private int integral;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public int getIntegral() {
            return integral;
        }
    }
}
