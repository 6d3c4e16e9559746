/*
 * Holds one payment option for an order: its type code, display name, a limit flag (1 yes, 2 no)
 * with its reason text, and a card id. Three nested enums give the integer codes for payment
 * types, the limit flag and order types. getPayTypeImg turns a payment type code into an icon
 * resource.
 */
package com.quaberio.chargepoint.bean.subscribe;

import com.quaberio.chargepoint.R;

/* 支付信息
 */
public class PaymentInfo {

	//支付方式
	private Integer payType;

	//支付方式名称
	private String payTypeName;

	//支付限制是否只允许该类型似的支付方式可以支付，1、是，2、否
	private Integer isLimit;

	//支付方式限制的描述
	private String limitReason;

	//卡号CI
	private Long cardId;

	/**
	 * These int codes are what payType holds, and getPayTypeImg compares its argument against
	 * them.
	 */
	public enum PaymentType {
		BALANCE(1),//余额支付
		ALI(2),//支付宝支付
		WECAHT(3),//微信支付
		PERSONALCARD(4);//个人卡支付

		private int type;

		PaymentType(int type) {
			this.type = type;
		}

		public int getType() {
			return this.type;
		}
	}

	public enum IsLimit {
		YES(1),
		NO(2);

		private int type;

		IsLimit(int type) {
			this.type = type;
		}

		public int getType() {
			return this.type;
		}
	}

	public enum OrderType {
		SUBSCRIBEORDER(1),
		CHARGEORDER(2);

		private int type;

		OrderType(int type) {
			this.type = type;
		}

		public int getType() {
			return this.type;
		}
	}

	public Integer getPayType() {
		return payType;
	}

	public void setPayType(Integer payType) {
		this.payType = payType;
	}

	public String getPayTypeName() {
		return payTypeName;
	}

	public void setPayTypeName(String payTypeName) {
		this.payTypeName = payTypeName;
	}

	public Integer getIsLimit() {
		return isLimit;
	}

	public void setIsLimit(Integer isLimit) {
		this.isLimit = isLimit;
	}

	public String getLimitReason() {
		return limitReason;
	}

	public void setLimitReason(String limitReason) {
		this.limitReason = limitReason;
	}

	public Long getCardId() {
		return cardId;
	}

	public void setCardId(Long cardId) {
		this.cardId = cardId;
	}

	/**
	 * Reads its argument, not the payType field. Any code outside 2 to 4, balance included, keeps
	 * the wallet icon, so 3 gives the WeChat icon and 9 gives the wallet.
	 */
	public int getPayTypeImg(int payType) {
		int img = R.mipmap.ico_wallet;
		if (payType == PaymentType.BALANCE.getType()) {

		} else if (payType == PaymentType.ALI.getType()) {
			img = R.mipmap.ico_alipay;
		} else if (payType == PaymentType.WECAHT.getType()) {
			img = R.mipmap.ico_wechat;
		} else if (payType == PaymentType.PERSONALCARD.getType()) {
			img = R.mipmap.ico_leaguecard;
		}
		return img;
	}
}
