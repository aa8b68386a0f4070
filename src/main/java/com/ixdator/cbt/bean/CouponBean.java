/*
 * Plain holder for one coupon's title, price, start and end date, UUID and cell layout id, each
 * read and written through a matching getter and setter.
 */
package com.ixdator.cbt.bean;

/**
 * One coupon row. layout is the cell layout id CouponAdapter inflates for it.
 */
public class CouponBean {
    private String title;
    /**
     * Price and both dates are kept as strings; nothing here parses or checks them.
     */
    private String price;
    private String startDate;
    private String endDate;
    private String couponUUID;
    /**
     * Stays 0 until setLayout is called.
     */
    private int layout;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCouponUUID() {
        return couponUUID;
    }

    public void setCouponUUID(String couponUUID) {
        this.couponUUID = couponUUID;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

}
