/*
 * Plain holder for a chosen car's brand, model, emissions and production date, each kept as
 * display text beside its own id string. It declares no constructor, so every field stays null
 * until its setter is called, and nothing here checks that a text and its id belong together.
 */
package com.ixdator.cbt.bean;

public class CarBean {
    private String brand;

    private String model;

    private String emissions;

    private String produce_date;

    private String brand_uuid;

    private String model_uuid;
    /**
     * Unlike the other id fields this one ends in _uid, and its accessors keep that spelling, so
     * callers must use getEmissions_uid and setEmissions_uid.
     */
    private String emissions_uid;

    private String produce_date_uuid;

    public String getEmissions() {
        return emissions;
    }

    public void setEmissions(String emissions) {
        this.emissions = emissions;
    }

    public String getEmissions_uid() {
        return emissions_uid;
    }

    public void setEmissions_uid(String emissions_uid) {
        this.emissions_uid = emissions_uid;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrand_uuid() {
        return brand_uuid;
    }

    public void setBrand_uuid(String brand_uuid) {
        this.brand_uuid = brand_uuid;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel_uuid() {
        return model_uuid;
    }

    public void setModel_uuid(String model_uuid) {
        this.model_uuid = model_uuid;
    }

    public String getProduce_date() {
        return produce_date;
    }

    public void setProduce_date(String produce_date) {
        this.produce_date = produce_date;
    }

    public String getProduce_date_uuid() {
        return produce_date_uuid;
    }

    public void setProduce_date_uuid(String produce_date_uuid) {
        this.produce_date_uuid = produce_date_uuid;
    }

}
