/*
 * Holds a reply of an error string and a list of Json records with an id, a name, two picture
 * fields, odds and an int folsign. The records match TutoradnjianBean.Json without brief and
 * without the nested Studioresult list, and only getters are exposed.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class TutorlistBean implements Serializable {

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
        private String name;
        private String headerpic;
        private String titlepic;
        /**
         * Kept as a String rather than a number, so any arithmetic needs parsing first.
         */
        private String odds;
        private int folsign;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHeaderpic() {
            return headerpic;
        }

        public String getTitlepic() {
            return titlepic;
        }

        public String getOdds() {
            return odds;
        }

        public int getFolsign() {
            return folsign;
        }
    }
}
