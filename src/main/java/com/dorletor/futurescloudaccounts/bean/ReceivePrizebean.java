/*
 * Holds a reply made of an int code and a message text, with getters only; an absent code reads as
 * 0.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;

public class ReceivePrizebean implements Serializable {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
