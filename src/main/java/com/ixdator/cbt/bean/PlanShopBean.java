/*
 * Plain holder for one plan row: the plan UUID and description, the money, the merchant's name,
 * phone, address, distance, URL, UUID and level, plus a timeID. Every value is a string stored as
 * given, and values arrive one setter at a time, so any field not set stays null.
 */
package com.ixdator.cbt.bean;

/**
 * One merchant's plan for a need, as listed on the plan screens.
 */
public class PlanShopBean {
    private String solution_uuid;
    private String shopName;
    private String solution_description;
    /**
     * Money and distance are strings, so any number formatting comes from whoever sets them.
     */
    private String money;
    private String shopTel;
    private String shopAddr;
    private String timeID;
    private String distance;
    private String shopUrl;
    private String shopUUID;
    /**
     * The level is kept as a string, not a number.
     */
    private String shopLevel;

    public String getSolution_uuid() {
        return solution_uuid;
    }

    public void setSolution_uuid(String solution_uuid) {
        this.solution_uuid = solution_uuid;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSolution_description(String solution_description) {
        this.solution_description = solution_description;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getShopTel() {
        return shopTel;
    }

    public void setShopTel(String shopTel) {
        this.shopTel = shopTel;
    }

    public String getShopAddr() {
        return shopAddr;
    }

    public void setShopAddr(String shopAddr) {
        this.shopAddr = shopAddr;
    }

    public void setTimeID(String timeID) {
        this.timeID = timeID;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getShopUUID() {
        return shopUUID;
    }

    public void setShopUUID(String shopUUID) {
        this.shopUUID = shopUUID;
    }

    public void setShopLevel(String shopLevel) {
        this.shopLevel = shopLevel;
    }

}
