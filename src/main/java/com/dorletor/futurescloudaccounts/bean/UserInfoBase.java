/*
 * Holds a user reply: an error string and a list of Json records, each with ids, contact fields,
 * an int kaihusign and a nested Baseinfo object. Every level implements Serializable so the bean
 * can be serialized whole, and only getters are exposed.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfoBase implements Serializable {

    private String error;
    private List<Json> json;

    public String getError() {
        return error;
    }

    public List<Json> getJson() {
        return json;
    }

    public static class Json implements Serializable {

        private String userid;
        private String userphone;
        private String nickname;
        private String headeraddresss;
        private int kaihusign;
        /**
         * A nested object rather than flat fields; it stays null if never set, so check
         * getBaseinfo() before reading from it.
         */
        private Baseinfo baseinfo;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserphone() {
            return userphone;
        }

        public String getHeaderaddresss() {
            return headeraddresss;
        }

        public int getKaihusign() {
            return kaihusign;
        }

        public Baseinfo getBaseinfo() {
            return baseinfo;
        }

        /**
         * Static and nested inside Json, so it can be created without a Json instance; its int
         * specialtype reads 0 when unset.
         */
        public static class Baseinfo implements Serializable {

            private String emergency;
            private int specialtype;
            private String specificprocess;

            public String getEmergency() {
                return emergency;
            }

            public int getSpecialtype() {
                return specialtype;
            }

            public String getSpecificprocess() {
                return specificprocess;
            }
        }
    }
}
