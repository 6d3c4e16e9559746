package com.quaberio.chargepoint.bean.pub;

/**
 * 界面输入框类型
 */
public enum FormEnum {
    ACCOUNT,//账号
    PASSWORD,//密码
    OLD_PASSWORD,//旧密码
    NEW_PASSWORD,//新密码
    CONFIRM_PASSWORD,//确认密码

    CAPTCHA,//验证码

    MOBILE,//手机号
    PROTOCOL,//用户协议
    VERIFICATION_CODE,//验证码

    /**
     * This marks a mismatch between two fields rather than a single field.
     */
    PASSWORD_NOT_EQUAL_CONFIRM_PASSWORD,//密码与确认密码不一致
    NICKNAME,//昵称

    INVOICE_NAME,//发票抬头
    INVOICE_TYPE,//发票类型
    INVOICE_CONTENT,//开票内容
    CARD_NO,//卡号
    BANK_ACCOUNT,//银行开户名
    BANK_BRANCH,//银行
    BANK_CARD,//银行卡号
    BANK_TYPE,//银行类型
}
