/*
 * Holds one car choice for a selectable list: the car's id, its display text, and whether it is
 * currently selected.
 */
package com.ixdator.cbt.bean;

public class SendCarInfoBean {
    private String carID;
    private String carInfo;
    private boolean isSel;

    public SendCarInfoBean() {
        super();
    }

    /**
     * The parameter order puts carInfo before carID, the reverse of the field order, so swapping
     * them at a call site still compiles but stores the wrong values.
     */
    public SendCarInfoBean(String carInfo, String carID,
            boolean isSel) {
        super();
        this.carID = carID;
        this.carInfo = carInfo;
        this.isSel = isSel;
    }

    public String getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(String carInfo) {
        this.carInfo = carInfo;
    }

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean isSel) {
        this.isSel = isSel;
    }
    
    
}
