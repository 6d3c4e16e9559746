/*
 * Describes one charging site, with its location, hours, charger counts, prices, rating and
 * distance, as nullable wrapper fields, and implements Parcelable so it can be passed between
 * Android components. Every numeric getter, and getIsAppointment, replaces a missing value with a
 * default, so callers never see null for those fields. The other strings and the picture list are
 * returned as stored. writeToParcel and the Parcel constructor copy the raw fields, not getter
 * results, in one fixed order, so nulls survive the round trip.
 */
package com.quaberio.chargepoint.bean.site;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class SiteInfo implements Parcelable {

    /**
     * 站点编号
     */
    private Long id;
    /**
     * 站点名称
     */
    private String  name;
    /**
     * 上下架状态 1：上架 0：下架
     */
    private Integer union;
    /**
     * 预约功能可否预约状态
     */
    private String isAppointment;
    /**
     * 开始营业时间
     */
    private String startShophours;
    /**
     * 结束营业时间
     */
    private String endShophours;

    /**
     * 经度
     */
    private Double longitude;

    /**
     * 纬度
     */
    private Double latitude;

    /**
     * 封面图片
     */
    private String coverPic;

    /**
     * 快充可用空闲数
     */
    private Integer fastAvailable;
    /**
     * 慢充可用空闲数
     */
    private Integer slowAvailable;
    /**
     *  快充数
     */
    private Integer fastCharge;
    /**
     *  慢充数
     */
    private Integer slowCharge;
    /**
     * 快充费用（单位：分）
     */
    private Long fastChargeMoney;
    /**
     * 快充服务费（单位：分）
     */
    private Long fastServiceMoney;
    /**
     * 慢充费用（单位：分）
     */
    private Long slowChargeMoney;
    /**
     * 慢充服务费（单位：分）
     */
    private Long slowServiceMoney;

    /**
     * 展示图列表
     */
    private List<String> relPicList;


    private String provinceName;//省

    private String cityName;//市

    private String regionName;//区

    private String address;//地址


    private String serviceTel;//联系电话

    /**
     * 当前用户是否收藏 0：否 1：是
     */
    private Integer isCollected;
    /**
     * 综合评分
     */
    private Double score;

    /**
     * 充电数
     */
    private Integer chargeNum;


    /**
     * 评价数量
     */
    private Integer  commentNum;

    /**
     * 距离(公里)
     */
    private Double distance;

    /**
     * A boxed Long beside the int 0 in the conditional unboxes to long, so a null id comes back as
     * 0L rather than null. Callers therefore cannot tell a missing id from a stored 0.
     */
    public Long getId() {
        return id==null? 0:id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Per the field comment, union is 1 for listed and 0 for unlisted. A null reads as 0, so an
     * unknown state looks unlisted.
     */
    public Integer getUnion() {
        return union==null ? 0 : union;
    }

    public void setUnion(Integer union) {
        this.union = union;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either comes back as "1". Any other
     * string, including whitespace, is returned unchanged.
     */
    public String getIsAppointment() {
        return  TextUtils.isEmpty(isAppointment)?"1":isAppointment;
    }

    public void setIsAppointment(String isAppointment) {
        this.isAppointment = isAppointment;
    }

    public String getStartShophours() {
        return startShophours;
    }

    public void setStartShophours(String startShophours) {
        this.startShophours = startShophours;
    }

    public String getEndShophours() {
        return endShophours;
    }

    public void setEndShophours(String endShophours) {
        this.endShophours = endShophours;
    }

    /**
     * Null coordinates read as 0.0, not null, so a site with neither coordinate set reports 0.0,
     * 0.0 instead of failing on unboxing.
     */
    public Double getLongitude() {
        return longitude==null? 0:longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude==null? 0:latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    /**
     * Like the other counters, a null count reads as 0.
     */
    public Integer getFastAvailable() {
        return fastAvailable==null? 0 : fastAvailable;
    }

    public void setFastAvailable(Integer fastAvailable) {
        this.fastAvailable = fastAvailable;
    }

    public Integer getSlowAvailable() {
        return slowAvailable==null? 0 : slowAvailable;
    }

    public void setSlowAvailable(Integer slowAvailable) {
        this.slowAvailable = slowAvailable;
    }

    public Integer getFastCharge() {
        return fastCharge==null? 0 : fastCharge;
    }

    public void setFastCharge(Integer fastCharge) {
        this.fastCharge = fastCharge;
    }

    public Integer getSlowCharge() {
        return slowCharge==null? 0 : slowCharge;
    }

    public void setSlowCharge(Integer slowCharge) {
        this.slowCharge = slowCharge;
    }

    /**
     * Returns the stored amount without conversion, in 分 per the field comment. A stored 150 comes
     * back as 150, and null comes back as 0L; any conversion to a larger unit is left to the
     * caller.
     */
    public Long getFastChargeMoney() {
        return fastChargeMoney==null ? 0 : fastChargeMoney;
    }

    public void setFastChargeMoney(Long fastChargeMoney) {
        this.fastChargeMoney = fastChargeMoney;
    }

    public Long getFastServiceMoney() {
        return fastServiceMoney==null? 0 : fastServiceMoney;
    }

    public void setFastServiceMoney(Long fastServiceMoney) {
        this.fastServiceMoney = fastServiceMoney;
    }

    public Long getSlowChargeMoney() {
        return slowChargeMoney==null ? 0 : slowChargeMoney;
    }

    public void setSlowChargeMoney(Long slowChargeMoney) {
        this.slowChargeMoney = slowChargeMoney;
    }

    public Long getSlowServiceMoney() {
        return slowServiceMoney==null? 0 : slowServiceMoney;
    }

    public void setSlowServiceMoney(Long slowServiceMoney) {
        this.slowServiceMoney = slowServiceMoney;
    }

    /**
     * Returns the stored reference itself, so changes the caller makes to the list show up in this
     * object. It is null when never set.
     */
    public List<String> getRelPicList() {
        return relPicList;
    }

    public void setRelPicList(List<String> relPicList) {
        this.relPicList = relPicList;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    /**
     * Follows the 0/1 convention in the field comment; null reads as 0, meaning not collected.
     */
    public Integer getIsCollected() {
        return isCollected==null? 0 : isCollected;
    }

    public void setIsCollected(Integer isCollected) {
        this.isCollected = isCollected;
    }


    public Double getScore() {
        return score==null? 0 : score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public Integer getChargeNum() {
        return chargeNum==null ? 0 : chargeNum;
    }

    public void setChargeNum(Integer chargeNum) {
        this.chargeNum = chargeNum;
    }

    public Integer getCommentNum() {
        return commentNum ==null ? 0 : commentNum;
    }

    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Distance is in kilometres per the field comment. Null reads as 0.0, which cannot be told
     * apart from a measured zero.
     */
    public Double getDistance() {
        return distance==null ?  0 : distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }


    /**
     * Returning 0 declares that the flattened form holds no special objects such as file
     * descriptors; every field is a plain value, string or string list.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw fields, not getter results, so nulls are kept. writeValue tags each wrapper
     * with its type and accepts null, and writeString and writeStringList also accept null. This
     * order is the wire format: the Parcel constructor must read the same fields in exactly this
     * sequence. Adding, removing or reordering a field on only one side misaligns every later
     * read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeValue(this.union);
        dest.writeString(this.isAppointment);
        dest.writeString(this.startShophours);
        dest.writeString(this.endShophours);
        dest.writeValue(this.longitude);
        dest.writeValue(this.latitude);
        dest.writeString(this.coverPic);
        dest.writeValue(this.fastAvailable);
        dest.writeValue(this.slowAvailable);
        dest.writeValue(this.fastCharge);
        dest.writeValue(this.slowCharge);
        dest.writeValue(this.fastChargeMoney);
        dest.writeValue(this.fastServiceMoney);
        dest.writeValue(this.slowChargeMoney);
        dest.writeValue(this.slowServiceMoney);
        dest.writeStringList(this.relPicList);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.regionName);
        dest.writeString(this.address);
        dest.writeString(this.serviceTel);
        dest.writeValue(this.isCollected);
        dest.writeValue(this.score);
        dest.writeValue(this.chargeNum);
        dest.writeValue(this.commentNum);
        dest.writeValue(this.distance);
    }

    /**
     * Leaves every field null, so each defaulted getter returns its fallback until a setter runs.
     */
    public SiteInfo() {
    }

    /**
     * Mirrors writeToParcel step for step. Each cast must match the type that was written, because
     * writeValue stores a type tag: reading a Long slot into an Integer field would throw
     * ClassCastException.
     */
    protected SiteInfo(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.union = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isAppointment = in.readString();
        this.startShophours = in.readString();
        this.endShophours = in.readString();
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.coverPic = in.readString();
        this.fastAvailable = (Integer) in.readValue(Integer.class.getClassLoader());
        this.slowAvailable = (Integer) in.readValue(Integer.class.getClassLoader());
        this.fastCharge = (Integer) in.readValue(Integer.class.getClassLoader());
        this.slowCharge = (Integer) in.readValue(Integer.class.getClassLoader());
        this.fastChargeMoney = (Long) in.readValue(Long.class.getClassLoader());
        this.fastServiceMoney = (Long) in.readValue(Long.class.getClassLoader());
        this.slowChargeMoney = (Long) in.readValue(Long.class.getClassLoader());
        this.slowServiceMoney = (Long) in.readValue(Long.class.getClassLoader());
        // createStringArrayList returns null when writeStringList was given null, so relPicList
        // stays null across the round trip.
        this.relPicList = in.createStringArrayList();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.regionName = in.readString();
        this.address = in.readString();
        this.serviceTel = in.readString();
        this.isCollected = (Integer) in.readValue(Integer.class.getClassLoader());
        this.score = (Double) in.readValue(Double.class.getClassLoader());
        this.chargeNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.commentNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.distance = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Android looks up this public static field, which must be named exactly CREATOR, to rebuild
     * SiteInfo objects from a Parcel; each Parcel is handed to the protected constructor.
     */
    public static final Creator<SiteInfo> CREATOR = new Creator<SiteInfo>() {
        @Override
        public SiteInfo createFromParcel(Parcel source) {
            return new SiteInfo(source);
        }

        @Override
        public SiteInfo[] newArray(int size) {
            return new SiteInfo[size];
        }
    };
}
