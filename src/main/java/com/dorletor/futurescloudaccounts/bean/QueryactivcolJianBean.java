/*
 * Carries an author summary reply: an error string plus a list of Json records with an avatar, a
 * nickname and int counts, exposed through getters only. ActivityDetailsNewActivity puts the whole
 * bean into a Bundle with putSerializable, so every nested type must stay Serializable.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class QueryactivcolJianBean implements Serializable {

    private String error;
    private List<Json> json;

    public String getError() {
        return error;
    }

    public List<Json> getJson() {
        return json;
    }

    public static class Json implements Serializable {

        private String headeraddresss;
        private String nickname;
        private int follownum;
        private int followbeinum;
        private int followjudge;

        public String getHeaderaddresss() {
            return headeraddresss;
        }

        public String getNickname() {
            return nickname;
        }

        public int getFollownum() {
            return follownum;
        }

        public int getFollowbeinum() {
            return followbeinum;
        }

        public int getFollowjudge() {
            return followjudge;
        }
    }
}
