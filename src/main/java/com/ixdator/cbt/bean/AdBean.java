/*
 * Holds one advertisement's id, target link and picture link, and lets Android pass it between
 * components as a Parcelable. writeToParcel and CREATOR must handle the three strings in the same
 * order, so a field added to one must be added to the other at the same position.
 */
package com.ixdator.cbt.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AdBean implements Parcelable {
    private String ad_uuid;
    private String ad_url;
    private String ad_pic_url;

    public AdBean() {
        super();
    }

    public AdBean(String ad_uuid, String ad_url, String ad_pic_url) {
        super();
        this.ad_uuid = ad_uuid;
        this.ad_url = ad_url;
        this.ad_pic_url = ad_pic_url;
    }

    public String getAdUuid() {
        return ad_uuid;
    }

    public void setAdUuid(String ad_uuid) {
        this.ad_uuid = ad_uuid;
    }

    public String getAdUrl() {
        return ad_url;
    }

    public void setAdUrl(String ad_url) {
        this.ad_url = ad_url;
    }

    public String getAdPicUrl() {
        return ad_pic_url;
    }

    public void setAdPicUrl(String ad_pic_url) {
        this.ad_pic_url = ad_pic_url;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here, ad_uuid then ad_url then ad_pic_url, is the order createFromParcel reads
        // back.
        out.writeString(ad_uuid);
        out.writeString(ad_url);
        out.writeString(ad_pic_url);
    }

    public static final Parcelable.Creator<AdBean> CREATOR = new Creator<AdBean>() {
        @Override
        public AdBean[] newArray(int size) {
            return new AdBean[size];
        }

        @Override
        public AdBean createFromParcel(Parcel in) {
            // Uses the no-arg constructor and fills the private fields directly, reading them in
            // the order they were written; a null string written out comes back as null.
            AdBean bean = new AdBean();
            bean.ad_uuid = in.readString();
            bean.ad_url = in.readString();
            bean.ad_pic_url = in.readString();

            return bean;
        }
    };

}
