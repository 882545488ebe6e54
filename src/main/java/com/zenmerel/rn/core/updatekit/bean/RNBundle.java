/*
 * Describes one bundle to load, pairing an optional tag name and extra-info string with device
 * info and a millisecond stamp taken at creation. getId joins the device id with that stamp, and
 * the id survives parceling because the Parcel constructor reads back the stored stamp instead of
 * taking a new one.
 */
package com.zenmerel.rn.core.updatekit.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.zenmerel.core.iot.model.thing.AKDeviceInfo;

public class RNBundle implements Parcelable {

    public static final String KEY_NAME = "key_rnbundle";

    /**
     * 标签
     */
    private String bundleTagName;

    /**
     * 设备信息
     */
    private final AKDeviceInfo deviceInfo;

    /**
     * 以创建时的毫秒时间作为id，用于区分
     */
    private final long mID;

    /**
     * 额外信息字段
     */
    private String extraInfo;

    /**
     * 按产品id创建一个bundle
     */
    public static RNBundle createLoad(String productId, boolean checkFirmwareNo) {
        // Builds fresh device info carrying only the product id and firmware-check flag, and
        // reuses the product id as the tag name; no device id is set here.
        AKDeviceInfo device = new AKDeviceInfo();
        device.setCheckFirmware(checkFirmwareNo);
        device.setProductId(productId);
        return new RNBundle(productId, device);
    }

    public RNBundle(AKDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        mID = System.currentTimeMillis();
    }

    public RNBundle(String bundleTagName, AKDeviceInfo deviceInfo) {
        this.bundleTagName = bundleTagName;
        this.deviceInfo = deviceInfo;
        mID = System.currentTimeMillis();
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them: tag, device info, stamp, extra
     * info; reordering either side mixes up values.
     */
    public RNBundle(Parcel in) {
        bundleTagName = in.readString();
        deviceInfo = in.readParcelable(AKDeviceInfo.class.getClassLoader());
        mID = in.readLong();
        extraInfo = in.readString();
    }

    public String getBundleTagName() {
        return bundleTagName;
    }

    public AKDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getExtraInfo() {
        // Turns a null extra info into an empty string; writeToParcel still writes the raw field,
        // null included.
        return (extraInfo == null) ? "" : extraInfo;
    }

    public String getId() {
        // Joins the device id string with the stamp. For example, device id "d1" and stamp 1234
        // give "d11234", and a null device id gives "null1234". Two bundles made for the same
        // device in the same millisecond get equal ids.
        return deviceInfo.getDeviceId() + mID;
    }

    public void setBundleTagName(String bundleTagName) {
        this.bundleTagName = bundleTagName;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves extraInfo out of the text.
        return "RNBundle{" +
                "bundleTagName='" + bundleTagName + '\'' +
                ", deviceInfo=" + deviceInfo +
                ", mID=" + mID +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bundleTagName);
        dest.writeParcelable(deviceInfo, flags);
        dest.writeLong(mID);
        dest.writeString( extraInfo);
    }

    public static final Creator<RNBundle> CREATOR = new Creator<RNBundle>() {
        @Override
        public RNBundle createFromParcel(Parcel in) {
            return new RNBundle(in);
        }

        @Override
        public RNBundle[] newArray(int size) {
            return new RNBundle[size];
        }
    };
}
