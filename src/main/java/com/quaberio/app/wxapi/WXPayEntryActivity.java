/*
 * Receives WeChat's pay callback intents and relays the outcome on the default EventBus. A fresh
 * launch and a redelivered intent both go through handleIntent, which calls onReq or onResp.
 * onResp posts only pay responses but finishes the activity for every response type.
 */
package com.quaberio.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quaberio.chargepoint.event.EWechatPayResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调页（微信按 <applicationId>.wxapi.WXPayEntryActivity 找到它）。没有界面：
 * 把支付结果码作为 EWechatPayResult 发给发起支付的页面后关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same app id as the paying screens register.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * errCode is WeChat's BaseResp.ErrCode: 0 paid, -1 error, -2 cancelled by the user.
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The post reaches only subscribers registered at this moment, and the event carries
            // the raw errCode.
            EventBus.getDefault().post(new EWechatPayResult(resp.errCode));
        }
        finish();
    }
}
