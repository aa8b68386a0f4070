/*
 * Mutable record for one need. It holds display values for a list entry (car name, dpm, content
 * lines, state parts, date) next to record values such as type, car info, mileage, description,
 * status, solution count, order id and money. Every value is kept as a String or String array with
 * no parsing or checks, so numbers arrive and leave as text.
 */
package com.ixdator.cbt.bean;

public class NeedBean {
    private String need_uuid;
    private String carName;
    private String dpm;
    /**
     * The array is stored and returned by reference in the constructor, getter and setter, so a
     * change made through one holder shows up in every other holder of the same array.
     */
    private String[] midContent;
    private String content;
    private String statePre;
    private String stateLast;
    /**
     * Kept as text; nothing here converts or range-checks it.
     */
    private String stateNum;
    private String date;
    /**
     * Set only through setTimeID; neither constructor fills it.
     */
    private String timeID;
    private String need_type;
    private String car_info;
    private String mileage;
    private String need_des;
    private String create_time;
    private String status;
    /**
     * A count kept as a String, never parsed here.
     */
    private String solution_num;
    private String order_uuid;// 订单ID
    /**
     * Held as text, so any arithmetic or formatting is left to the caller.
     */
    private String money;
    private String activityId;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getOrder_uuid() {
        return order_uuid;
    }

    public void setOrder_uuid(String order_uuid) {
        this.order_uuid = order_uuid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Leaves every field null; callers fill the record through the setters.
     */
    public NeedBean() {
        super();
    }

    /**
     * Fills only the eight display fields. need_uuid, order_uuid, status, money, activityId and
     * the other record fields stay null until their setters run.
     */
    public NeedBean(String carName, String dpm, String[] midContent, String content, String statePre,
            String stateLast, String stateNum, String date) {
        super();
        this.carName = carName;
        this.dpm = dpm;
        this.midContent = midContent;
        this.content = content;
        this.statePre = statePre;
        this.stateLast = stateLast;
        this.stateNum = stateNum;
        this.date = date;
    }

    public String getNeed_uuid() {
        return need_uuid;
    }

    public void setNeed_uuid(String need_uuid) {
        this.need_uuid = need_uuid;
    }

    public String getNeed_type() {
        return need_type;
    }

    public void setNeed_type(String need_type) {
        this.need_type = need_type;
    }

    public String getCar_info() {
        return car_info;
    }

    public void setCar_info(String car_info) {
        this.car_info = car_info;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getNeed_des() {
        return need_des;
    }

    public void setNeed_des(String need_des) {
        this.need_des = need_des;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSolution_num() {
        return solution_num;
    }

    public void setSolution_num(String solution_num) {
        this.solution_num = solution_num;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getDpm() {
        return dpm;
    }

    public void setDpm(String dpm) {
        this.dpm = dpm;
    }

    public String[] getMidContent() {
        return midContent;
    }

    public void setMidContent(String[] midContent) {
        this.midContent = midContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatePre() {
        return statePre;
    }

    public void setStatePre(String statePre) {
        this.statePre = statePre;
    }

    public String getStateLast() {
        return stateLast;
    }

    public void setStateLast(String stateLast) {
        this.stateLast = stateLast;
    }

    public String getStateNum() {
        return stateNum;
    }

    public void setStateNum(String stateNum) {
        this.stateNum = stateNum;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTimeID() {
        return timeID;
    }

    public void setTimeID(String timeID) {
        this.timeID = timeID;
    }

}
