/*
 * Pairs a year's display text with the id string dpmUUID. The only constructor sets both, so
 * callers must supply both values.
 */
package com.ixdator.cbt.bean;

public class CarYearBean {
    private String year;
    private String dpmUUID;

    public CarYearBean(String year, String dpmUUID) {
        super();
        this.year = year;
        this.dpmUUID = dpmUUID;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDpmUUID() {
        return dpmUUID;
    }

    public void setDpmUUID(String dpmUUID) {
        this.dpmUUID = dpmUUID;
    }

}
