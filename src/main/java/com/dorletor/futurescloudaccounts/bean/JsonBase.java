/*
 * Same error and json pair as the list beans, but here json is a single String.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;

public class JsonBase implements Serializable {

    private String error;
    private String json;

    public String getError() {
        return error;
    }

    public String getJson() {
        return json;
    }
}
