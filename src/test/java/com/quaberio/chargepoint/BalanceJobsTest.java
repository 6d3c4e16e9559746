/*
 * Robolectric tests that drive the balance, recharge, deposit and trade screens by real clicks,
 * starting from HomeActivity's my tab. They run against the StubServer from AppRun.server(),
 * seeded in setUp. Assertions read screen texts through AppRun.texts and read the server's JSON
 * tables (payOrders, trades, extractOrders, customer). Every screen is opened through start(),
 * which records its controller so tearDown can close them newest first. tearDown also puts back
 * the balance, the paid flag and isDeposit. waitFor and settle pump the main looper while server
 * replies arrive, so assertions are made only after a screen has loaded.
 */
package com.quaberio.chargepoint;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quaberio.app.wxapi.WXPayEntryActivity;
import com.quaberio.chargepoint.activity.balance.MyBalanceActivity;
import com.quaberio.chargepoint.activity.balance.RechargeActivity;
import com.quaberio.chargepoint.activity.balance.RechargeStatusActivity;
import com.quaberio.chargepoint.activity.balance.TakeOutDepositActivity;
import com.quaberio.chargepoint.activity.card.TradeDetailActivity;
import com.quaberio.chargepoint.activity.card.TradeFilterActivity;
import com.quaberio.chargepoint.activity.home.HomeActivity;
import com.quaberio.chargepoint.activity.order.OrderDetailActivity;
import com.quaberio.chargepoint.bean.account.CusInfo;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.widget.lib.materialedittext.MaterialEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import chargepoint.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Balance and deposit from Home -> my tab -> my balance: recharge, its result, the deposit, trades. */
@RunWith(RobolectricTestRunner.class)
public class BalanceJobsTest {
    /**
     * The account every server setter and reader below is keyed by, taken from AppRun.
     */
    private static final String MOBILE = AppRun.MOBILE;

    private StubServer mServer;
    private CusInfo mCus;
    /**
     * Every controller built by start(), in start order; tearDown walks it backwards.
     */
    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    /**
     * Snackbars are forgotten first, so a message left by an earlier test cannot hold back this
     * test's messages. The customer fields are seeded before login and before any screen loads
     * them.
     */
    @Before
    public void setUp() throws Exception {
        forgetSnackbars();
        mServer = AppRun.server();
        // the seeded state the jobs start from
        mServer.setBalance(MOBILE, 50000);
        mServer.setCustomerField(MOBILE, "isDeposit", 1);
        mServer.setCustomerField(MOBILE, "isOwe", 0);
        mCus = AppRun.login();
    }

    @After
    public void tearDown() throws Exception {
        // Only the values the tests change are reset; isOwe is never changed, so it is not reset,
        // and pay orders are left to accumulate.
        mServer.setRechargePaid(false);
        mServer.setBalance(MOBILE, 50000);
        mServer.setCustomerField(MOBILE, "isDeposit", 1);
        // screens left open would still hear the next test's events
        for (int i = mControllers.size() - 1; i >= 0; i--) {
            try {
                mControllers.get(i).pause().stop().destroy();
            } catch (Throwable t) {
                try {
                    mControllers.get(i).destroy();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Each isDeposit value (1, 0, 2) is checked on a freshly opened my balance from the same home,
     * so the screen reloads the customer each time.
     */
    @Test
    public void myBalanceShowsTheBalanceAndEachDepositState() throws Exception {
        // 2999 fen is 29.99, not a fen more from the noise of 2999 * 0.01
        mServer.setBalance(MOBILE, 2999);
        HomeActivity home = home();
        MyBalanceActivity balance = myBalance(home);
        String texts = AppRun.texts(root(balance));
        assertTrue(texts, texts.contains("[29.99]") && texts.contains("[我的押金为200.00元，]") && texts.contains("[取出押金]"));

        // Deposit state 0 shows a zero deposit and the pay-deposit link instead of the take-out
        // link.
        mServer.setCustomerField(MOBILE, "isDeposit", 0);
        texts = AppRun.texts(root(myBalance(home)));
        assertTrue(texts, texts.contains("[我的押金为0.00元，]") && texts.contains("[交押金]"));

        // State 2 turns the link into the applying text, disables it and empties the deposit
        // label.
        mServer.setCustomerField(MOBILE, "isDeposit", 2);
        MyBalanceActivity applying = myBalance(home);
        TextView link = (TextView) applying.findViewById(R.id.tv_take_out_deposit);
        assertEquals("押金取出申请中", link.getText().toString());
        assertFalse(link.isEnabled());
        assertEquals("", ((TextView) applying.findViewById(R.id.tv_my_deposit)).getText().toString());
    }

    @Test
    public void rechargeAsksForWechatPayParamsInWholeFenAndFindsNoWechat() throws Exception {
        // The count is taken first because pay orders from earlier tests stay in the server state;
        // only the difference is asserted.
        int orders = payOrders().size();
        RechargeActivity recharge = recharge(myBalance(home()));
        // An account recharge carries rechargeType 1 and the customer id; a card recharge carries
        // 2 and the card id.
        assertEquals(1, recharge.getIntent().getIntExtra("rechargeType", -1));
        assertEquals(mCus.getId().longValue(), recharge.getIntent().getLongExtra("id", -1));
        assertTrue(shows(recharge, "上次充值时间 2024-05-01 09:00:00"));
        assertTrue(shows(recharge, "充值金额 500.00元"));

        // A preset tap fills both the input and the target label with the same amount.
        recharge.findViewById(R.id.tv_money_200).performClick();
        assertEquals("200", text(recharge, R.id.met_charge_money));
        assertEquals("200元", text(recharge, R.id.tv_target_money));

        // 0.29 yuan is 29 fen, not 28.999999999999996
        ((TextView) recharge.findViewById(R.id.met_charge_money)).setText("0.29");
        assertEquals("0.29元", text(recharge, R.id.tv_target_money));
        // The tap still posts a pay order before finding no WeChat. So the order exists, 0.29 yuan
        // becomes 29 fen, it stays unpaid and the balance stays 50000.
        recharge.findViewById(R.id.rl_wechat_pay).performClick();
        assertTrue(shows(recharge, "未安装微信或微信版本过低，无法使用微信支付"));
        JsonArray pays = payOrders();
        assertEquals(orders + 1, pays.size());
        JsonObject pay = pays.get(pays.size() - 1).getAsJsonObject();
        assertEquals("account", pay.get("kind").getAsString());
        assertEquals(29, pay.get("money").getAsLong());
        assertEquals(0, pay.get("paid").getAsInt());
        assertEquals(50000, mServer.balance(MOBILE));
    }

    @Test
    public void anEmptyOrTooSmallAmountIsRefused() throws Exception {
        // None of the refused inputs below may create a pay order, which is checked at the end.
        int orders = payOrders().size();
        RechargeActivity recharge = recharge(myBalance(home()));
        recharge.findViewById(R.id.rl_wechat_pay).performClick();
        assertTrue(shows(recharge, "请输入充值金额"));
        // the snackbar goes, the Alipay row checks the same
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertFalse(AppRun.texts(root(recharge)).contains("[请输入充值金额]"));
        recharge.findViewById(R.id.rl_ali_pay).performClick();
        assertTrue(shows(recharge, "请输入充值金额"));
        // a lone point is no amount
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        ((TextView) recharge.findViewById(R.id.met_charge_money)).setText(".");
        recharge.findViewById(R.id.rl_wechat_pay).performClick();
        assertTrue(shows(recharge, "请输入充值金额"));

        ((TextView) recharge.findViewById(R.id.met_charge_money)).setText("0.001");
        recharge.findViewById(R.id.rl_wechat_pay).performClick();
        assertTrue(shows(recharge, "金额不能小于0.01元"));
        assertEquals(orders, payOrders().size());
    }

    @Test
    public void wechatsPayResultReachesTheRechargeScreen() throws Exception {
        RechargeActivity recharge = recharge(myBalance(home()));

        // Code -1 shows the failure message and leaves the screen open; code 0 finishes it and
        // starts the status screen.
        wechatReplies(-1);
        assertTrue(shows(recharge, "支付失败"));
        assertFalse(recharge.isFinishing());

        wechatReplies(0);
        assertTrue(recharge.isFinishing());
        Intent status = shadowOf(recharge).getNextStartedActivity();
        assertEquals(RechargeStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals(1, status.getIntExtra("rechargeType", -1));
    }

    @Test
    public void rechargeStatusPollsUntilThePaymentIsPaid() throws Exception {
        // The trades table is read first and put back in finally, so the trade a paid recharge
        // adds does not change the counts other tests make, such as accountTrades.
        JsonArray trades = mServer.state().getAsJsonArray("trades");
        try {
            MyBalanceActivity balance = myBalance(home());
            String payOrderNo = unpaidRecharge(recharge(balance), "100");
            // The status screen is started directly with the extras the recharge screen would
            // pass, because no WeChat reply follows the unpaid order.
            RechargeStatusActivity status = start(RechargeStatusActivity.class, statusIntent(payOrderNo));
            // a few polls, all unpaid
            for (int i = 0; i < 3; i++) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                settle();
            }
            assertEquals(status.getString(R.string.recharge_status_waiting), text(status, R.id.tv_order_type));
            assertFalse(status.isFinishing());

            // Once the server reports paid, the next poll shows success and closes the screen. The
            // balance becomes 50000 + 100 × 100 = 60000 fen, shown as 600.00 on the balance screen
            // that is still open.
            mServer.setRechargePaid(true);
            assertTrue(AppRun.waitFor(() -> "充值成功".equals(text(status, R.id.tv_order_type))));
            assertTrue(AppRun.waitFor(status::isFinishing));
            assertEquals(60000, mServer.balance(MOBILE));
            // EReChargeSuccess reloads my balance
            assertTrue(AppRun.waitFor(() -> AppRun.texts(root(balance)).contains("[600.00]")));
        } finally {
            mServer.setRechargePaid(false);
            setTable("trades", trades);
        }
    }

    @Test
    public void depositIsPaidFromTheLinkOrBeforeARechargeAndWechatLeavesItUnpaid() throws Exception {
        // With no deposit, the link pays the deposit instead of taking it out, and the recharge
        // button asks for the deposit first.
        mServer.setCustomerField(MOBILE, "isDeposit", 0);
        int orders = payOrders().size();
        HomeActivity home = home();
        MyBalanceActivity balance = myBalance(home);
        balance.findViewById(R.id.tv_take_out_deposit).performClick();
        // The order screen starts only after the click's work completes, so the test waits with
        // peek, which leaves the intent for next() to take.
        AppRun.waitFor(() -> shadowOf(balance).peekNextStartedActivity() != null);
        OrderDetailActivity order = next(balance, OrderDetailActivity.class);
        assertEquals(1000013, order.getIntent().getIntExtra("depsitType", -1));
        assertTrue(AppRun.waitFor(() -> "200.00".equals(text(order, R.id.tv_charge_deposit))));

        order.findViewById(R.id.rl_wechat_pay).performClick();
        assertTrue(shows(order, "未安装微信或微信版本过低，无法使用微信支付"));
        JsonArray pays = payOrders();
        assertEquals(orders + 1, pays.size());
        assertEquals("deposit", pays.get(pays.size() - 1).getAsJsonObject().get("kind").getAsString());

        // WeChat's code 0 closes the screen and my balance asks again: the deposit is still unpaid
        wechatReplies(0);
        assertTrue(order.isFinishing());
        // Settling lets the balance screen's reload arrive before its texts are read.
        settle();
        assertTrue(AppRun.texts(root(balance)).contains("[交押金]"));

        // recharge with no deposit: the deposit dialog first
        balance.findViewById(R.id.btn_recharge).performClick();
        // The dialog shows the 200.00 deposit; its positive button opens the order screen with the
        // other depsitType value.
        assertTrue(AppRun.waitFor(() -> subscribeDialog() != null));
        assertTrue(AppRun.texts(subscribeDialog().getWindow().getDecorView()).contains("200.00"));
        subscribeDialog().findViewById(R.id.btn_subscribe_positive).performClick();
        OrderDetailActivity beforeRecharge = next(balance, OrderDetailActivity.class);
        assertEquals(1000002, beforeRecharge.getIntent().getIntExtra("depsitType", -1));
    }

    @Test
    public void withdrawingTheDepositAppliesAndMyBalanceShowsTheApplication() throws Exception {
        // Starts from the seeded isDeposit 1, so the link opens the take-out flow.
        MyBalanceActivity balance = myBalance(home());
        TakeOutDepositActivity takeOut = takeOutDeposit(balance);
        assertTrue(AppRun.waitFor(() -> "200.00".equals(text(takeOut, R.id.tv_deposit))));

        ((TextView) takeOut.findViewById(R.id.met_name)).setText("张三");
        takeOut.findViewById(R.id.met_bank).performClick();
        assertTrue(shows(takeOut, "中国建设银行"));
        ((View) AppRun.textView(root(takeOut), "中国建设银行").getParent()).performClick();
        assertEquals("中国建设银行", text(takeOut, R.id.met_bank));
        ((TextView) takeOut.findViewById(R.id.met_sub_bank)).setText("上海分行");
        ((TextView) takeOut.findViewById(R.id.met_card_no)).setText("6227000012345678");
        // A valid submit closes the form, shows a toast, adds an extractOrders row with the chosen
        // bank and branch, and sets isDeposit to 2. tearDown sets isDeposit back to 1.
        takeOut.findViewById(R.id.btn_submit).performClick();

        assertTrue(AppRun.waitFor(takeOut::isFinishing));
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
        JsonArray applied = mServer.state().getAsJsonArray("extractOrders");
        JsonObject apply = applied.get(applied.size() - 1).getAsJsonObject();
        assertEquals(2, apply.get("bankType").getAsInt());
        assertEquals("上海分行", apply.get("branch").getAsString());
        assertEquals(2, mServer.customer(MOBILE).get("isDeposit").getAsInt());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(root(balance)).contains("[押金取出申请中]")));
        assertFalse(balance.findViewById(R.id.tv_take_out_deposit).isEnabled());
    }

    @Test
    public void aWithdrawalWithEmptyFieldsShowsEveryFieldError() throws Exception {
        TakeOutDepositActivity takeOut = takeOutDeposit(myBalance(home()));
        // Every one of the four fields shows its own error after a single submit, not only the
        // first empty one.
        takeOut.findViewById(R.id.btn_submit).performClick();
        assertEquals("开户名不能为空", error(takeOut, R.id.met_name));
        assertEquals("请选择开户银行", error(takeOut, R.id.met_bank));
        assertEquals("开户支行不能为空", error(takeOut, R.id.met_sub_bank));
        assertEquals("请输入正确的银行卡号", error(takeOut, R.id.met_card_no));
        settle();
        assertFalse(takeOut.isFinishing());
        // isDeposit still 1 shows that no application reached the server.
        assertEquals(1, mServer.customer(MOBILE).get("isDeposit").getAsInt());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen: ten rows fill the list, so it scrolls
    public void accountTradesComeInPagesWithRefreshAndLoadMore() throws Exception {
        TradeDetailActivity trades = trades(myBalance(home()));
        assertEquals(1, trades.getIntent().getIntExtra("tradeDetailType", -1));
        // The list is asserted to hold 10 rows, the first page.
        RecyclerView list = AppRun.find(root(trades), RecyclerView.class);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 10));
        // Card trades are excluded, since the list holds account trades only.
        String texts = AppRun.texts(list);
        // money in yuan (other tests add newer trades)
        assertTrue(texts, texts.contains("[充电消费]") && texts.matches("(?s).*\\[-\\d+\\.\\d\\d元\\].*"));
        assertFalse(texts, texts.contains("电卡充值"));

        // The second page brings only what remains: with 14 account trades, two pages hold 14
        // rows; with 30, they hold 20.
        int twoPages = Math.min(20, accountTrades());
        // Scrolling far past the end reaches the last row, which is what loads the next page.
        list.scrollBy(0, 100000);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == twoPages));

        // A refresh drops back to the first page of 10 rows.
        refresh(trades);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 10));
    }

    @Test
    public void tradeFilterReloadsTheFirstPageWithTypeAndDatesAndResetClearsIt() throws Exception {
        TradeDetailActivity trades = trades(myBalance(home()));
        RecyclerView list = AppRun.find(root(trades), RecyclerView.class);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 10));

        shadowOf(trades).clickMenuItem(R.id.menu_filter);
        TradeFilterActivity filter = next(trades, TradeFilterActivity.class);
        // Type -1 is the extra the filter gets while no type has been chosen yet.
        assertEquals(-1, filter.getIntent().getIntExtra("type", 0));
        AppRun.textView(root(filter), "充电消费").performClick();
        // Months passed to pickDate are zero-based, as in DatePicker.updateDate: 2 shows as 03 and
        // 3 as 04.
        pickDate(filter, R.id.tv_start_time, 2024, 2, 10);
        pickDate(filter, R.id.tv_end_time, 2024, 3, 30);
        assertEquals("2024-03-10", text(filter, R.id.tv_start_time));
        assertEquals("2024-04-30", text(filter, R.id.tv_end_time));
        filter.findViewById(R.id.btn_finish).performClick();
        assertTrue(filter.isFinishing());
        // 充电消费 of the account from 03-10 to 04-30: 03-12, 03-20, 04-02, 04-20
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 4));
        settle();
        String texts = AppRun.texts(list);
        assertTrue(texts, texts.contains("[2024-04-20 17:45:00]") && texts.contains("[2024-03-12 20:40:00]")
                && !texts.contains("账户充值") && !texts.contains("预约消费"));

        // the filter opens with the current choice; reset and finish show every line again
        shadowOf(trades).clickMenuItem(R.id.menu_filter);
        TradeFilterActivity again = next(trades, TradeFilterActivity.class);
        // The chosen type comes back as 3 in the extra, and the start date is kept.
        assertEquals(3, again.getIntent().getIntExtra("type", -1));
        assertEquals("2024-03-10", text(again, R.id.tv_start_time));
        again.findViewById(R.id.btn_reset).performClick();
        assertEquals("开始时间", text(again, R.id.tv_start_time));
        assertEquals("结束时间", text(again, R.id.tv_end_time));
        again.findViewById(R.id.btn_finish).performClick();
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 10));
    }

    // ---- helpers

    private HomeActivity home() throws Exception {
        // Started through start() so tearDown closes it. Tapping the my tab and settling lets that
        // tab load before its rows are clicked.
        HomeActivity home = start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.ll_my).performClick();
        settle();
        return home;
    }

    /** Home -> my tab -> my balance, loaded. */
    private MyBalanceActivity myBalance(HomeActivity home) throws Exception {
        // Needs isDeposit other than 0 only for recharge(); with 0 the recharge button opens a
        // dialog instead.
        home.findViewById(R.id.rl_my_balance).performClick();
        final MyBalanceActivity balance = next(home, MyBalanceActivity.class);
        // The take-out link gets its text only once the customer has loaded, so a non-empty text
        // marks the screen ready.
        assertTrue(AppRun.waitFor(() -> ((TextView) balance.findViewById(R.id.tv_take_out_deposit)).getText().length() > 0));
        return balance;
    }

    private RechargeActivity recharge(MyBalanceActivity balance) throws Exception {
        // The screen may start only after the click's work completes, so the test waits with peek
        // before taking the intent.
        balance.findViewById(R.id.btn_recharge).performClick();
        AppRun.waitFor(() -> shadowOf(balance).peekNextStartedActivity() != null);
        return next(balance, RechargeActivity.class);
    }

    /** Pays the amount by WeChat, which is not there: the stand-in's unpaid pay order number. */
    private String unpaidRecharge(RechargeActivity recharge, String yuan) throws Exception {
        ((TextView) recharge.findViewById(R.id.met_charge_money)).setText(yuan);
        recharge.findViewById(R.id.rl_wechat_pay).performClick();
        assertTrue(shows(recharge, "未安装微信或微信版本过低，无法使用微信支付"));
        JsonArray pays = payOrders();
        // The newest pay order is taken as the one this click created.
        return pays.get(pays.size() - 1).getAsJsonObject().get("payOrderNo").getAsString();
    }

    /** The extras the recharge screen gives the status screen after WeChat's code 0. */
    private static Intent statusIntent(String payOrderNo) {
        // The extra names must match what RechargeStatusActivity reads: payOrderCode and
        // rechargeType 1 for an account.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeStatusActivity.class);
        intent.putExtra("payOrderCode", payOrderNo);
        intent.putExtra("rechargeType", 1);
        return intent;
    }

    /** The "取出押金" link, its confirm dialog, the form. */
    private TakeOutDepositActivity takeOutDeposit(MyBalanceActivity balance) throws Exception {
        // The dialog's confirm text is asserted before its positive button opens the form.
        balance.findViewById(R.id.tv_take_out_deposit).performClick();
        assertTrue(AppRun.waitFor(() -> subscribeDialog() != null));
        Dialog dialog = subscribeDialog();
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains("取出押金后,账号将不能进行充电和预约充电桩,是否还要取出?"));
        dialog.findViewById(R.id.btn_subscribe_positive).performClick();
        return next(balance, TakeOutDepositActivity.class);
    }

    private TradeDetailActivity trades(MyBalanceActivity balance) {
        // The trade record menu item opens TradeDetailActivity, and next() takes its intent.
        shadowOf(balance).clickMenuItem(R.id.menu_trade_record);
        return next(balance, TradeDetailActivity.class);
    }

    /** WeChat's answer to a pay request, sent the way the WeChat app sends it, to WXPayEntryActivity. */
    private void wechatReplies(int errCode) throws Exception {
        // The PayResp is written into a bundle with the token key and sent by MMessageActV2.send
        // to the app's own package and WXPayEntryActivity. The intent the application was asked to
        // start is then launched through start(). The entry screen must have finished by the end
        // of setup.
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + app.getPackageName();
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, intent);
        assertTrue(entry.isFinishing());
    }

    /** The activity the app started last from the given one, created, resumed and kept for tearDown. */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity takes the intent off the queue, so each started screen is
        // consumed once. A missing intent or a different class fails with both names in the
        // message.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + cls.getName() + ", got " + intent);
        }
        return start(cls, intent);
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // The controller is recorded before setup, so tearDown also reaches a screen whose setup
        // threw.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        mControllers.add(controller);
        return controller.setup().get();
    }

    /** Chooses a date in the SublimePicker the text view opens and confirms it. */
    private static void pickDate(TradeFilterActivity filter, int textId, int year, int month, int day) throws Exception {
        // The click opens the picker fragment, found by the SUBLIME_PICKER tag after settling; the
        // confirm button's text is clicked to apply the date.
        filter.findViewById(textId).performClick();
        settle();
        View picker = filter.getSupportFragmentManager().findFragmentByTag("SUBLIME_PICKER").getView();
        AppRun.find(picker, DatePicker.class).updateDate(year, month, day);
        AppRun.textView(picker, "确定").performClick();
        settle();
    }

    /** Pulls the list down as a user does: the refresh layout's listener. */
    private static void refresh(TradeDetailActivity trades) throws Exception {
        SwipeRefreshLayout layout = AppRun.find(root(trades), SwipeRefreshLayout.class);
        // mListener is read by reflection because the layout has no public getter for it;
        // setRefreshing(true) comes first so the spinner state matches a real pull.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Counts trades whose cusId is the logged-in customer and whose cardId is JSON null, which are
     * the rows the account trade list pages through.
     */
    private int accountTrades() {
        int n = 0;
        for (com.google.gson.JsonElement e : mServer.state().getAsJsonArray("trades")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("cusId").getAsLong() == mCus.getId() && t.get("cardId").isJsonNull()) {
                n++;
            }
        }
        return n;
    }

    private JsonArray payOrders() {
        return mServer.state().getAsJsonArray("payOrders");
    }

    /** Puts a table of the stand-in's live data back. */
    private void setTable(String table, JsonArray rows) {
        // Replaces the whole table in the server's data through edit.
        mServer.edit(data -> data.add(table, rows));
    }

    /**
     * The design library's SnackbarManager outlives a test; a snackbar still up when a test ended
     * would hold back every later one.
     */
    private static void forgetSnackbars() throws Exception {
        // Clears the static singleton field by reflection, since the class is not reachable from
        // the test.
        Field instance = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("snackbarManager");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper for a second of real time while replies come in; its clock stands. */
    private static void settle() throws Exception {
        // About fifty rounds of idle and a 20 ms sleep; the sleep gives the threads delivering
        // replies time to post them.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The shown SubscribeDialog, or null. */
    private static Dialog subscribeDialog() {
        // A SubscribeDialog is recognised by its positive button id among the dialogs still
        // showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btn_subscribe_positive) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String error(Activity activity, int id) {
        // String.valueOf turns a missing error into "null", so a failed assertEquals shows the
        // difference instead of throwing.
        return String.valueOf(((MaterialEditText) activity.findViewById(id)).getError());
    }

    private static boolean shows(final Activity activity, final String text) throws Exception {
        // The text is wrapped in brackets, the form every texts check in these tests uses.
        return AppRun.waitFor(() -> AppRun.texts(root(activity)).contains("[" + text + "]"));
    }
}
