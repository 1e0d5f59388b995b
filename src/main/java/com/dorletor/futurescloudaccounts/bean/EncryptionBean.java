/*
 * Write-only request payload: it has setters but no getters, so its values are read back only by
 * reflective serialization. Every field starts null, and a caller sets just the fields a given
 * request uses. There is no reset, so a reused instance keeps its earlier values.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;

public class EncryptionBean implements Serializable {

    /**
     * apptoken, token and sign sit beside the request fields, so one instance carries both
     * credentials and parameters.
     */
    private String apptoken;
    private String token;
    private String sign;
    private String phone;
    private String newpassword;
    private String password;
    private String verific;
    private String msgid;
    /**
     * type is a boxed Integer, so it stays null until setType is called. The setter takes a
     * primitive int, so once set, type cannot go back to null.
     */
    private Integer type;
    private String content;
    /**
     * page and pagenum are Strings, so numeric paging values must be converted before they are
     * set.
     */
    private String page;
    private String pagenum;
    private String userid;
    private String actid;
    private String avtid;
    private String collectionid;
    private String pinglunid;
    private String listid;
    private String shangpinid;
    private String shangnum;
    private String addname;
    private String userphone;
    private String address;
    private String columntype;

    /**
     * Setters return void, so calls cannot be chained and each needs its own statement.
     */
    public void setApptoken(String apptoken) {
        this.apptoken = apptoken;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerific(String verific) {
        this.verific = verific;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPagenum(String pagenum) {
        this.pagenum = pagenum;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setActid(String actid) {
        this.actid = actid;
    }

    public void setAvtid(String avtid) {
        this.avtid = avtid;
    }

    public void setCollectionid(String collectionid) {
        this.collectionid = collectionid;
    }

    public void setPinglunid(String pinglunid) {
        this.pinglunid = pinglunid;
    }

    public void setListid(String listid) {
        this.listid = listid;
    }

    public void setShangpinid(String shangpinid) {
        this.shangpinid = shangpinid;
    }

    public void setShangnum(String shangnum) {
        this.shangnum = shangnum;
    }

    public void setAddname(String addname) {
        this.addname = addname;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setColumntype(String columntype) {
        this.columntype = columntype;
    }
}
