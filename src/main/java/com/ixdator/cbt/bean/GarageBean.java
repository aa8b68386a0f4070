package com.ixdator.cbt.bean;

/**
 * One car of the garage list. icon is a drawable id; check marks the default car; id is the
 * row's _id in the car table.
 */
public class GarageBean {
    private int icon;
    private String brandName;
    private String dpm;
    private String year;
    private boolean check;
    private String car_uuid;
    private String id;

    public GarageBean(int icon, String brandName, String dpm, String year,
            boolean check, String car_uuid, String id) {
        super();
        this.icon = icon;
        this.brandName = brandName;
        this.dpm = dpm;
        this.year = year;
        this.check = check;
        this.car_uuid = car_uuid;
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getDpm() {
        return dpm;
    }

    public String getYear() {
        return year;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getCar_uuid() {
        return car_uuid;
    }

    public String getId() {
        return id;
    }

}
