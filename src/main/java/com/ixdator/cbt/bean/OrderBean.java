/*
 * Mutable record for one order, holding shop, car, need, solution and service details as strings,
 * plus an int drawable id for the car brand's icon. Apart from plain accessors it has one piece of
 * behaviour: setBrandResId(String) turns a car brand name into an icon id. It does this by reading
 * a row of a local SQLite table, then finding an R.drawable field by reflection, and falling back
 * to a default icon when that fails.
 */
package com.ixdator.cbt.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixdator.cbt.R;
import com.ixdator.cbt.config.Config;

import java.io.File;

public class OrderBean {
    private String shopName;
    private String state;
    private String carInfo;
    private String need_description;
    private String money;
    /**
     * Drawable resource id of the brand icon; 0 until one of the two setBrandResId overloads runs.
     */
    private int brandResId;
    private String order_uuid;
    private String serialNum;
    private String status;
    private String solution_description;
    private String solution_uuid;
    private String need_uuid;
    /**
     * Stored and returned by reference, not copied.
     */
    private String[] projects;
    
    /**
     * Returns activityId, which is declared further down; Java methods may use fields declared
     * after them.
     */
    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    private String shopUUID;
    private String time_id;
    
    private String shopAddr;
    private String shopTel;
    private String imgUrl;
    
    private String addService;
    private String qualityTime;
    private String needType;
    private String activityId;
    
    
    
    public String getAddService() {
        return addService;
    }

    public void setAddService(String addService) {
        this.addService = addService;
    }

    public String getQualityTime() {
        return qualityTime;
    }

    public void setQualityTime(String qualityTime) {
        this.qualityTime = qualityTime;
    }

    public String getNeedType() {
        return needType;
    }

    public void setNeedType(String needType) {
        this.needType = needType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSolution_uuid() {
        return solution_uuid;
    }

    public String getNeed_uuid() {
        return need_uuid;
    }

    public void setNeed_uuid(String need_uuid) {
        this.need_uuid = need_uuid;
    }

    public void setSolution_uuid(String solution_uuid) {
        this.solution_uuid = solution_uuid;
    }
    
    /**
     * Stores an id the caller already knows; the String overload further down derives one instead.
     */
    public void setBrandResId(int brandResId) {
        this.brandResId = brandResId;
    }

    public int getBrandResId() {
        return brandResId;
    }
    //门店信息
    public String getShopAddr() {
        return shopAddr;
    }

    public void setShopAddr(String shopAddr) {
        this.shopAddr = shopAddr;
    }

    public String getShopTel() {
        return shopTel;
    }

    public void setShopTel(String shopTel) {
        this.shopTel = shopTel;
    }

    public String getShopUUID() {
        return shopUUID;
    }

    public void setShopUUID(String shopUUID) {
        this.shopUUID = shopUUID;
    }
    public String getTime_id() {
        return time_id;
    }

    public void setTime_id(String time_id) {
        this.time_id = time_id;
    }

    public OrderBean() {
        super();
    }

    /**
     * Fills only shop name, state, car info, need description and money; every other field stays
     * null and brandResId stays 0.
     */
    public OrderBean(String shopName, String state, String carInfo,
            String need_description, String money) {
        super();
        this.shopName = shopName;
        this.state = state;
        this.carInfo = carInfo;
        this.need_description = need_description;
        this.money = money;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSolution_description() {
        return solution_description;
    }

    public void setSolution_description(String solution_description) {
        this.solution_description = solution_description;
    }

    public String getOrder_uuid() {
        return order_uuid;
    }

    public void setOrder_uuid(String order_uuid) {
        this.order_uuid = order_uuid;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String[] getProjects() {
        return projects;
    }

    public void setProjects(String[] projects) {
        this.projects = projects;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
    /**
     * Each call runs a database query and a reflection lookup on the calling thread, so it costs
     * disk I/O rather than being a plain assignment.
     */
    public void setBrandResId(String carName) {
        this.brandResId = getBrandIcon(carName);
    }

    public String getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(String carInfo) {
        this.carInfo = carInfo;
    }

    public String getNeed_description() {
        return need_description;
    }

    public void setNeed_description(String need_description) {
        this.need_description = need_description;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
    /**
     * Finds the row of CBTDb_cbt_constant_obj whose CONSTANT_CONTENT equals carName, reads that
     * row's PINYIN_INDEX column, and returns the id of the R.drawable field with that name. For
     * example, if the row's PINYIN_INDEX is x and R.drawable has a field x, then x's id is
     * returned.
     */
    private int getBrandIcon(String carName) {
        
        String fileName="";
        // Opens the file at Config.PATH_CBT_DB, creating an empty database if none exists; it is
        // closed again before the reflection step.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Config.PATH_CBT_DB), null);
        String sql_query ="select * from CBTDb_cbt_constant_obj where CONSTANT_CONTENT = ?;";
        
        // String.valueOf turns a null carName into the text "null", so the query then looks for a
        // row with that literal content.
        Cursor carC=db.rawQuery(sql_query, new String[] { String.valueOf(carName) });
        // Only the first matching row is used; when none match, fileName keeps its initial value.
        if(carC.moveToFirst()){
            fileName=carC.getString(carC.getColumnIndex("PINYIN_INDEX"));
        }
        carC.close();
        db.close();
        
        // R.drawable fields are static ints, which is why getInt(null) can read one without an
        // instance.
        final Class<R.drawable> c = R.drawable.class;

        try {

            // reflection

            return c.getDeclaredField(fileName).getInt(null);

        } catch (SecurityException e) {

            e.printStackTrace();

        } catch (NoSuchFieldException e) {

            e.printStackTrace();

        } catch (IllegalArgumentException e) {

            e.printStackTrace();

        } catch (IllegalAccessException e) {

            e.printStackTrace();

        }

        // Reached after any of the four caught exceptions, for example when R.drawable has no
        // field with the looked-up name.
        return R.drawable.home_addcar_icon;

    }
}
