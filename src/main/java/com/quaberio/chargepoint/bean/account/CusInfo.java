/*
 * Data holder for the logged-in customer, filled from JSON and cached whole. Every field is a
 * wrapper type, so any value the server omits stays null, and unboxing it throws a
 * NullPointerException. The three nested enums name the integer codes held in isDeposit, isOwe and
 * isPayPwd. Each enum exposes its code through a getter, so a check reads like
 * Integer.valueOf(Deposit.YES.getType()).equals(info.getIsDeposit()).
 */
package com.quaberio.chargepoint.bean.account;

import java.io.Serializable;

/**
 * Customer of the current login, as findLoginCusInfo / findLoginCusDetailInfo return it. Kept in
 * ACache under "cusInfo", hence Serializable. Money is in fen.
 */
public class CusInfo implements Serializable {
    /**
     * A fixed id keeps cached instances readable by later builds, as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    // 登录账号（手机号）
    private String account;
    // 昵称
    private String name;
    // 头像地址
    private String photo;
    // 余额（分）
    private Double remainderMoney;
    // 押金（分）
    private Double deposit;
    // 会员状态 1：联盟会员
    private Integer union;
    // 押金状态，见 Deposit
    private Integer isDeposit;
    // 是否有未支付订单，见 Owe
    private Integer isOwe;
    // 是否设置支付密码，见 IsPayPwd
    private Integer isPayPwd;
    // 是否设置登录密码 1：已设置 0：未设置
    private Integer isLoginPwd;
    // 当前充电订单
    private Long orderId;
    // 当前订单状态（isOrderStatus=1 时返回），见 ChargeOrderDetail.Status
    private Integer orderStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * In fen, so 1250.0 means 12.50 yuan.
     */
    public Double getRemainderMoney() {
        return remainderMoney;
    }

    public void setRemainderMoney(Double remainderMoney) {
        this.remainderMoney = remainderMoney;
    }

    public Double getDeposit() {
        return deposit;
    }

    public void setDeposit(Double deposit) {
        this.deposit = deposit;
    }

    public Integer getUnion() {
        return union;
    }

    public void setUnion(Integer union) {
        this.union = union;
    }

    public Integer getIsDeposit() {
        return isDeposit;
    }

    public void setIsDeposit(Integer isDeposit) {
        this.isDeposit = isDeposit;
    }

    public Integer getIsOwe() {
        return isOwe;
    }

    public void setIsOwe(Integer isOwe) {
        this.isOwe = isOwe;
    }

    public Integer getIsPayPwd() {
        return isPayPwd;
    }

    public void setIsPayPwd(Integer isPayPwd) {
        this.isPayPwd = isPayPwd;
    }

    public Integer getIsLoginPwd() {
        return isLoginPwd;
    }

    public void setIsLoginPwd(Integer isLoginPwd) {
        this.isLoginPwd = isLoginPwd;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Values of isDeposit.
     */
    public enum Deposit {
        /**
         * The declaration order differs from the codes (YES has ordinal 0 but code 1), so compare
         * with getType and never with ordinal.
         */
        YES(1),//已交押金
        NO(0),//未交押金
        APPLY(2);//押金取出申请中

        private int type;

        Deposit(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Values of isOwe.
     */
    public enum Owe {
        /**
         * Here ordinals happen to equal the codes, but getType is still the value to compare.
         */
        NO(0),//无欠费订单
        YES(1);//有欠费订单

        private int type;

        Owe(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Values of isPayPwd.
     */
    public enum IsPayPwd {
        /**
         * ISSETPAYPWD has ordinal 0 but code 1, so only getIsPayPwd matches the server value.
         */
        ISSETPAYPWD(1),//已设置支付密码
        NOTSETPAYPWD(0);//未设置支付密码

        private int isPayPwd;

        IsPayPwd(int isPayPwd) {
            this.isPayPwd = isPayPwd;
        }

        public int getIsPayPwd() {
            return isPayPwd;
        }
    }
}
