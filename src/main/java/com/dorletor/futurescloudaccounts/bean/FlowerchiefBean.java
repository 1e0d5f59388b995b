/*
 * Carries an error string and a list of entries under json. Each Json mixes eight string fields,
 * including id and adminid, with four int fields.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class FlowerchiefBean implements Serializable {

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
        private String adminid;
        private String name;
        /**
         * lagetitle keeps its spelling as the input key under name-based mapping. Other beans use
         * largetitle, so shared code must call each bean's own getter by name.
         */
        private String lagetitle;
        private String smalltitle;
        private String abroadposter;
        private String adminheader;
        private String titlepic;
        /**
         * state, foolsign, peonum and integralqu are ints and read as 0 when their keys are
         * missing.
         */
        private int state;
        private int foolsign;
        private int peonum;
        private int integralqu;

        public String getId() {
            return id;
        }

        public String getAdminid() {
            return adminid;
        }

        public String getName() {
            return name;
        }

        public String getLagetitle() {
            return lagetitle;
        }

        public String getSmalltitle() {
            return smalltitle;
        }

        public String getAbroadposter() {
            return abroadposter;
        }

        public String getAdminheader() {
            return adminheader;
        }

        public String getTitlepic() {
            return titlepic;
        }

        public int getState() {
            return state;
        }

        public int getFoolsign() {
            return foolsign;
        }

        public int getPeonum() {
            return peonum;
        }

        public int getIntegralqu() {
            return integralqu;
        }
    }
}
