/*
 * Last recharge record whose getters return display text, with "--" placeholders when a value is
 * missing.
 */
package com.quaberio.chargepoint.bean.balance;

import com.quaberio.chargepoint.utils.NumberHelper;

public class LastRecharge {
    private String creatDate;
    private Double money;
    /**
     * 上次充值时间
     * @return
     */
    public String getCreatDate() {
        return creatDate == null ? "--" : creatDate;
    }

    public void setCreatDate(String creatDate) {
        this.creatDate = creatDate;
    }

    /**
     * 上次充值金额（为分）
     * @return
     */
    public String getMoney() {
        // 1250 becomes 12.5 after scaling by 0.01, is rounded by NumberHelper.round_up to two
        // decimals, then 元 is appended.
        return money == null ? "--元" : NumberHelper.round_up(money * 0.01, 2)+"元";
    }

    public void setMoney(Double money) {
        this.money = money;
    }
}
