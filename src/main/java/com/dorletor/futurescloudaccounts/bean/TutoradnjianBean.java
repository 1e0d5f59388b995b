/*
 * Holds a reply of an error string and a list of Json records, each carrying its own nested list
 * of Studioresult entries, which gives two levels of lists. Every class is Serializable so the
 * whole tree can be serialized in one go, and only getters are exposed.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class TutoradnjianBean implements Serializable {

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
        private String brief;
        private String odds;
        private int folsign;
        /**
         * This is a nested list per record and stays null if never set, so check it for null
         * before iterating.
         */
        private List<Studioresult> studioresult;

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

        public String getBrief() {
            return brief;
        }

        public String getOdds() {
            return odds;
        }

        public int getFolsign() {
            return folsign;
        }

        public List<Studioresult> getStudioresult() {
            return studioresult;
        }
    }

    /**
     * Declared directly under the outer bean, not under Json. Its fields match
     * TutoradnjzhiboBean.Json, but the two are separate types and cannot be passed in place of
     * each other.
     */
    public static class Studioresult implements Serializable {

        private String roomid;
        private String abroadposter;
        private String lagetitle;
        private String smalltitle;
        private int integralqu;

        public String getRoomid() {
            return roomid;
        }

        public String getAbroadposter() {
            return abroadposter;
        }

        public String getLagetitle() {
            return lagetitle;
        }

        public String getSmalltitle() {
            return smalltitle;
        }

        public int getIntegralqu() {
            return integralqu;
        }
    }
}
