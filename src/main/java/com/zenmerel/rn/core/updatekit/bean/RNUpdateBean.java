/*
 * Holds the record for one remote resource package: identity and module fields, version numbers,
 * download location, signing and decryption data, platform and firmware requirements, and flags
 * for silent, Wi-Fi silent and forced updates. Nothing here validates or links the fields; every
 * setter stores its argument as given. Unset numeric fields read as 0 and unset flags as false.
 * String getters return null when unset, except the four that turn null into an empty string:
 * Android file MD5, expiry timestamp, extra info and product key.
 */
package com.zenmerel.rn.core.updatekit.bean;

/**
 * rn远程资源包的信息记录bean
 */
public class RNUpdateBean {

    /**
     * 升级包id
     */
    private int id;

    /**
     *资源包所属模块的id
     */
    private int moduleId;

    /**
     *资源包所属模块的type
     */
    private String tag;

    /**
     * Rn 资源对应版本号
     */
    private int rnCode;

    /**
     * Rn版本
     */
    private Object rnVersion;

    /**
     *资源包存放的路径
     */
    private String path;

    /**
     *资源包下载地址
     */
    private String rnUrl;

    /**
     *模块资源包大小
     */
    private String size;

    /**
     *模块资源包描述
     */
    private String descVersion;

    /**
     *模块资源包环境类型
     */
    private int env;

    /**
     *模块资源包发布类型
     */
    private int publishType;


    /**
     *模块资源包是否验签
     */
    private int signVersion;

    /**
     *资源包密钥
     */
    private String signKey;

    /**
     * 升级包发布时间
     */
    private long publishTime;

    /**
     * 依赖的APP最低Android版本
     */
    private int dependAndroidV;

    /**
     * 依赖的APP最低iOS版本
     */
    private int dependIosV;

    /**
     * 设备固件版本依赖
     */
    private String dependFirmwareRegular;


    /**
     * 加密后的文件
     */
    private String encryptFile;

    /**
     * 解密密码
     */
    private String pwd;

    /**
     * 静默升级
     */
    private boolean silent;

    /**
     * 密钥是否需要ps加密
     */
    private boolean signKeyPs;

    /**
     * wifi 下自动静默下载
     */
    private boolean wifiSilent;

    /**
     * 强制更新标志位
     */
    private boolean forcedUpdating;

    /**
     * 过期时间戳
     */
    private String expireTimeStamp;


    /**
     * 额外信息
     */
    private String extraInfo;

    /**
     * 产品key
     */
    private String productKey;

    /**
     * android文件md5
     */
    private String androidFileMd5;

    public String getAndroidFileMd5() {
        // Returns an empty string when no MD5 was set or null was set, so a bean built without it
        // reads as empty, not null.
        return (androidFileMd5 == null) ? "" : androidFileMd5;
    }

    public int getDependAndroidV() {
        // An int that reads 0 when never set.
        return dependAndroidV;
    }

    public String getDependFirmwareRegular() {
        // May be null; unlike the defaulting getters, this returns the stored value unchanged.
        return dependFirmwareRegular;
    }

    public int getDependIosV() {
        return dependIosV;
    }

    public String getDescVersion() {
        return descVersion;
    }

    public String getEncryptFile() {
        return encryptFile;
    }

    public int getEnv() {
        // Reads 0 until setEnv is called.
        return env;
    }

    public String getExpireTimeStamp() {
        // Kept as a String, not a number, and empty when unset, so a caller must parse it before
        // comparing it with a time.
        return (expireTimeStamp == null ? "" : expireTimeStamp);
    }

    public String getExtraInfo() {
        // A null value reads as an empty string.
        return (extraInfo == null ? "" : extraInfo);
    }

    public int getId() {
        // Reads 0 when never set, so an unset bean has id 0.
        return id;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getPath() {
        return path;
    }

    public String getProductKey() {
        // A null value reads as an empty string.
        return (productKey == null ? "" : productKey);
    }

    public long getPublishTime() {
        // A long, unlike the String expiry timestamp; 0 when never set.
        return publishTime;
    }

    public int getPublishType() {
        return publishType;
    }

    public String getPwd() {
        return pwd;
    }

    public int getRnCode() {
        // Plain int version number; 0 when unset.
        return rnCode;
    }

    public String getRnUrl() {
        return rnUrl;
    }

    public Object getRnVersion() {
        // Typed as Object, so whatever value a setter or deserializer supplies is kept without
        // conversion; a caller must check its runtime type before casting.
        return rnVersion;
    }

    public String getSignKey() {
        return signKey;
    }

    public int getSignVersion() {
        // An int, not a boolean; 0 when unset.
        return signVersion;
    }

    public String getSize() {
        // Size is held as text, not as a byte count, so it can't be compared directly with the
        // long total in RNDownloadInfo.
        return size;
    }

    public String getTag() {
        return tag;
    }

    public boolean isForcedUpdating() {
        // false until set to true.
        return forcedUpdating;
    }

    public boolean isSignKeyPs() {
        return signKeyPs;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isWifiSilent() {
        // false unless set; nothing here ties this flag to isSilent.
        return wifiSilent;
    }

    public void setAndroidFileMd5(String androidFileMd5) {
        this.androidFileMd5 = androidFileMd5;
    }

    public void setDependAndroidV(int dependAndroidV) {
        this.dependAndroidV = dependAndroidV;
    }

    public void setDependFirmwareRegular(String dependFirmwareRegular) {
        this.dependFirmwareRegular = dependFirmwareRegular;
    }

    public void setDependIosV(int dependIosV) {
        this.dependIosV = dependIosV;
    }

    public void setDescVersion(String descVersion) {
        this.descVersion = descVersion;
    }

    public void setEncryptFile(String encryptFile) {
        this.encryptFile = encryptFile;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    public void setExpireTimeStamp(String expireTimeStamp) {
        this.expireTimeStamp = expireTimeStamp;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * The parameter is named forceUpdating but writes the forcedUpdating field that
     * isForcedUpdating reads.
     */
    public void setForcedUpdating(boolean forceUpdating) {
        this.forcedUpdating = forceUpdating;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProductKey(String productKey) {
        // Storing null here still reads back as an empty string from getProductKey.
        this.productKey = productKey;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setRnCode(int rnCode) {
        this.rnCode = rnCode;
    }

    public void setRnUrl(String rnUrl) {
        this.rnUrl = rnUrl;
    }

    public void setRnVersion(Object rnVersion) {
        // Accepts any object, including null, with no type check.
        this.rnVersion = rnVersion;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public void setSignKeyPs(boolean signKeyPs) {
        this.signKeyPs = signKeyPs;
    }

    public void setSignVersion(int signVersion) {
        this.signVersion = signVersion;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setWifiSilent(boolean wifiSilent) {
        this.wifiSilent = wifiSilent;
    }

    @Override
    public String toString() {
        // Prints every field and wraps String values in quotes, so a null String shows as 'null'
        // inside quotes; pwd and signKey appear in full, and rnUrl comes after
        // dependFirmwareRegular rather than in declaration order.
        return "RNUpdateBean{" +
                "id=" + id +
                ", moduleId=" + moduleId +
                ", tag='" + tag + '\'' +
                ", rnCode=" + rnCode +
                ", rnVersion=" + rnVersion +
                ", path='" + path + '\'' +
                ", size='" + size + '\'' +
                ", descVersion='" + descVersion + '\'' +
                ", env=" + env +
                ", publishType=" + publishType +
                ", signVersion=" + signVersion +
                ", signKey='" + signKey + '\'' +
                ", publishTime=" + publishTime +
                ", dependAndroidV=" + dependAndroidV +
                ", dependIosV=" + dependIosV +
                ", dependFirmwareRegular='" + dependFirmwareRegular + '\'' +
                ", rnUrl='" + rnUrl + '\'' +
                ", encryptFile='" + encryptFile + '\'' +
                ", pwd='" + pwd + '\'' +
                ", silent=" + silent +
                ", signKeyPs=" + signKeyPs +
                ", wifiSilent=" + wifiSilent +
                ", forcedUpdating=" + forcedUpdating +
                ", expireTimeStamp='" + expireTimeStamp + '\'' +
                ", extraInfo='" + extraInfo + '\'' +
                ", productKey='" + productKey + '\'' +
                ", androidFileMd5='" + androidFileMd5 + '\'' +
                '}';
    }
}
