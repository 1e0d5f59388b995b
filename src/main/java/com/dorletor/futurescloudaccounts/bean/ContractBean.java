/*
 * Unlike the other beans it is not Serializable, so it cannot be passed as a Serializable extra.
 * Every numeric field is a double with no setter, and a value absent from the source reads as 0.0,
 * the same as an explicit zero.
 */
package com.dorletor.futurescloudaccounts.bean;

/**
 * 计算器合约（assets/contracts.json）
 */
public class ContractBean {

    private String code;
    private String name;
    private double multiplier;
    private double price;
    private double companymargin;
    private double exchangemargin;
    /**
     * feetype is the only fee setting held as a String.
     */
    private String feetype;
    private double companyfee;
    private double exchangefee;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public double getMultiplier() {
        return multiplier;
    }

    public double getPrice() {
        return price;
    }

    public double getCompanymargin() {
        return companymargin;
    }

    public double getExchangemargin() {
        return exchangemargin;
    }

    public String getFeetype() {
        return feetype;
    }

    public double getCompanyfee() {
        return companyfee;
    }

    public double getExchangefee() {
        return exchangefee;
    }
}
