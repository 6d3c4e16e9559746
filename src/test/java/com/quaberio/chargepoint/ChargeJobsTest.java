/*
 * Drives the app's charging screens under Robolectric against the StubServer from AppRun, and
 * checks both what each screen shows and the order records the server holds. Tests build a screen
 * directly with screen(), or follow the app's own navigation with open(), which takes the matching
 * intent from the launching activity's queue and builds that screen. Helpers call the app's
 * presenters directly to make orders at a given stage, so a test can begin with a charging, unpaid
 * or paid order without clicking through the earlier screens. setUp and tearDown share mBalance,
 * mDeposit and mScreens, so the customer's values and every built screen can be restored or
 * destroyed after each test. Order status numbers follow the stages the tests walk through: 1
 * while charging, 2 once ended, 3 once paid and 10 once commented.
 */
package com.quaberio.chargepoint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaberio.chargepoint.activity.accountMgr.SecurityCodeActivity;
import com.quaberio.chargepoint.activity.charge.ChargeCommentActivity;
import com.quaberio.chargepoint.activity.charge.ChargeOrderDetailActivity;
import com.quaberio.chargepoint.activity.charge.ChargeStartActivity;
import com.quaberio.chargepoint.activity.charge.ChargeTypeActivity;
import com.quaberio.chargepoint.activity.chargeOrder.ChargeOrderListActivity;
import com.quaberio.chargepoint.activity.home.HomeActivity;
import com.quaberio.chargepoint.activity.order.OrderStatusActivity;
import com.quaberio.chargepoint.bean.charge.ChargeOrder;
import com.quaberio.chargepoint.bean.charge.ChargingData;
import com.common.gallery.PhotoSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.hugo.android.scanner.CaptureActivity;
import chargepoint.server.StubServer;
import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.balance.impl.RechargePresenter;
import mvp.cooldingsoft.chargepoint.presenter.charge.impl.ChargeCommentPresenter;
import mvp.cooldingsoft.chargepoint.presenter.charge.impl.ChargeStartPresenter;
import mvp.cooldingsoft.chargepoint.presenter.charge.impl.ChargeTypePresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Charging jobs: scan, charge type, progress, stop, order detail, pay, payment result,
 * comment, order list and the pending-order reminder, against the stand-in server. Each test
 * settles the orders it made (paid) and puts the balance back.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeJobsTest {

    // 外滩源充电站, fast gun, 1.30 + 0.80 yuan per kWh
    private static final String QR = "QR10211";
    /**
     * The numeric gun id that the presenter helpers pass to ChargeTypePresenter.chargeOrder,
     * alongside the QR code the screens use.
     */
    private static final long GUN = 10211;

    /**
     * Shared server handle, read and edited directly to set up customers and balances and to
     * inspect orders as JSON.
     */
    private StubServer mServer;
    /**
     * Balance from before the test, in the same unit the server charges in: a 10.50 yuan order
     * lowers it by 1050. settle() writes it back.
     */
    private long mBalance;
    /**
     * Deposit flag saved before setUp forces it to 1, and put back by tearDown.
     */
    private long mDeposit;
    /**
     * Every controller built by screen() or open(), so tearDown can take each one down even when a
     * test fails partway.
     */
    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    /**
     * Runs in this order: save values, set the flags, log in, clear leftovers. The saving comes
     * first so that the overrides and settle() never become the values that get restored.
     */
    @Before
    public void setUp() throws Exception {
        mServer = AppRun.server();
        mBalance = mServer.balance(AppRun.MOBILE);
        mDeposit = mServer.customer(AppRun.MOBILE).get("isDeposit").getAsLong();
        // Both flags are written before login(), so the customer that the app caches at login
        // already carries them.
        mServer.setCustomerField(AppRun.MOBILE, "isDeposit", 1);
        mServer.setCustomerField(AppRun.MOBILE, "isPayPwd", 1);
        AppRun.login();
        // Clears orders left open by an earlier run, so each test starts with no running or unpaid
        // order for this customer.
        settle();
    }

    /**
     * The controllers come down before settle(), because settling changes order states that
     * screens still alive would react to.
     */
    @After
    public void tearDown() throws Exception {
        // screens off the (static) event bus first
        for (ActivityController<?> c : mScreens) {
            try {
                // A screen the app has already finished makes one of these lifecycle steps throw,
                // and that is ignored so the rest still get destroyed.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
        settle();
        // isDeposit is restored only here; settle() leaves it as it is, so the settle() inside
        // setUp does not undo the override.
        mServer.setCustomerField(AppRun.MOBILE, "isDeposit", mDeposit);
    }

    /** Ends and pays every open order of the customer, then puts the balance back. */
    private void settle() throws Exception {
        // payRulesLimitedRowNoPayPasswordAndUnpaidWechat turns the pay-password flag off, and
        // balance payment in pay() goes through with it on.
        mServer.setCustomerField(AppRun.MOBILE, "isPayPwd", 1);
        // Only orders whose cusId matches this customer are touched. An order handed to owner 0 by
        // owner() would be skipped, which is why that test restores the owner in a finally block.
        long cusId = mServer.customer(AppRun.MOBILE).get("id").getAsLong();
        for (JsonElement e : mServer.state().getAsJsonArray("chargeOrders")) {
            long id = e.getAsJsonObject().get("id").getAsLong();
            if (e.getAsJsonObject().get("cusId").getAsLong() == cusId) {
                // Status is read again after each step. An order at 1 is ended, which takes it to
                // 2, and the next check then pays it in the same pass.
                if (status(id) == 1) {
                    endCharge(id);
                }
                if (status(id) == 2) {
                    // The balance is raised before every payment, so an order costing more than
                    // the current balance still gets paid. It is restored once after the loop.
                    mServer.setBalance(AppRun.MOBILE, 1000000);
                    pay(id);
                }
            }
        }
        // Puts back the balance saved in setUp, undoing both the raises made here and any balance
        // set by the test.
        mServer.setBalance(AppRun.MOBILE, mBalance);
    }

    // ---- jobs

    @Test
    public void scanTabTakesTheTypedCodeToChargeType() throws Exception {
        // home() logs in again so the home screen starts from a freshly cached customer.
        HomeActivity home = home();
        home.findViewById(R.id.ll_scan).performClick();
        CaptureActivity capture = open(home, CaptureActivity.class);
        // The code is typed into the capture screen's first EditText rather than scanned. The next
        // Button is then taken as its confirm action.
        AppRun.find(capture.getWindow().getDecorView(), EditText.class).setText("QR10111");
        AppRun.find(capture.getWindow().getDecorView(), Button.class).performClick();

        // The typed code differs from QR, so the station name that appears proves the charge-type
        // screen loaded data for the code it was handed.
        ChargeTypeActivity type = open(home, ChargeTypeActivity.class);
        assertEquals("QR10111", type.getIntent().getStringExtra("qrCode"));
        // AppRun.waitFor keeps checking until the station row appears, because it arrives from the
        // server asynchronously.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(root(type)).contains("人民广场充电站(快充)")));
    }

    /**
     * Goes through the money path on the charge-type screen and checks the order that the server
     * created.
     */
    @Test
    public void chargeByMoneyStartsTheOrderAndOpensProgress() throws Exception {
        ChargeTypeActivity type = screen(ChargeTypeActivity.class, new Intent().putExtra("qrCode", QR));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(root(type)).contains("外滩源充电站(快充)")));
        String texts = AppRun.texts(root(type));
        // The two parts of the price, 1.30 and 0.80 per kWh, show without trailing zeros.
        assertTrue(texts, texts.contains("1.3") && texts.contains("0.8"));

        type.findViewById(R.id.rb_money).performClick();
        ((EditText) type.findViewById(R.id.et_money)).setText("20");
        type.findViewById(R.id.btn_charge_sure).performClick();

        ChargeStartActivity start = open(type, ChargeStartActivity.class);
        JsonObject order = order(start.getIntent().getLongExtra("id", -1));
        // chargeType 2 is the value recorded for the money option chosen above.
        assertEquals(2, order.get("chargeType").getAsInt());
        assertEquals(2000, order.get("moneySetting").getAsLong());
        assertEquals(1, order.get("status").getAsInt());
        // The type screen finishes itself once progress opens, so Back does not return to it.
        assertTrue(type.isFinishing());
    }

    @Test
    public void chargeTypeRefusesEmptyAmountsAndOffersRescanForAnOfflineGun() throws Exception {
        // The order count is taken first, so the end of the first part can show that no refused
        // attempt created an order.
        int orders = orders();
        ChargeTypeActivity type = screen(ChargeTypeActivity.class, new Intent().putExtra("qrCode", QR));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(root(type)).contains("外滩源充电站")));
        type.findViewById(R.id.rb_money).performClick();
        type.findViewById(R.id.btn_charge_sure).performClick();
        assertEquals("请输入充电金额", ShadowToast.getTextOfLatestToast());
        // a typed point becomes "0."; with the 0 deleted a lone point is no amount either
        EditText money = (EditText) type.findViewById(R.id.et_money);
        // Setting a lone point and then deleting the first character leaves text with no digits.
        // The existing comment explains why the text has to be built in two steps.
        money.setText(".");
        money.getText().delete(0, 1);
        type.findViewById(R.id.btn_charge_sure).performClick();
        assertEquals("请输入充电金额", ShadowToast.getTextOfLatestToast());
        // Switching to the energy option swaps the prompt: an empty amount there brings a
        // different toast.
        type.findViewById(R.id.rb_degree).performClick();
        type.findViewById(R.id.btn_charge_sure).performClick();
        assertEquals("请输入充电电量", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, orders());

        // an offline gun: the dialog names its state and rescans
        ChargeTypeActivity offline = screen(ChargeTypeActivity.class, new Intent().putExtra("qrCode", "QR10132"));
        assertTrue(AppRun.waitFor(() -> dialogText().contains("当前充电枪离线")));
        // The positive button of the latest dialog is its rescan action, so the capture screen has
        // to start from this screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_subscribe_positive).performClick();
        open(offline, CaptureActivity.class);
    }

    @Test
    public void progressShowsTheChargingDataAndRefreshesOnItsTimer() throws Exception {
        // startOrder already polled once, so the order has charging data before the screen opens.
        long id = startOrder();
        ChargeStartActivity start = screen(ChargeStartActivity.class, new Intent().putExtra("id", id));
        assertTrue(AppRun.waitFor(() -> text(start, R.id.tv_status_name).equals("充电中")));
        String first = text(start, R.id.tv_charge_degree);
        assertTrue(first, first.endsWith("Wh"));
        assertTrue(text(start, R.id.tv_charge_money).endsWith("元"));
        // Voltage and current are fixed values from the server, formatted with one decimal and a
        // unit.
        assertEquals("380.0V", text(start, R.id.tv_charge_voltage));
        assertEquals("157.9A", text(start, R.id.tv_charge_current));
        assertTrue(text(start, R.id.tv_present).endsWith("%"));
        String duration = text(start, R.id.cdv_charge_long);
        // The elapsed time is whole minutes, such as 00:05:00, so the first reading always ends in
        // :00.
        assertTrue(duration, duration.matches("00:[0-9]{2}:00"));

        // the 15 s timer asks again: the server has charged one more step
        assertTrue(AppRun.waitFor(() -> !text(start, R.id.cdv_charge_long).equals(duration)));
        assertFalse(first.equals(text(start, R.id.tv_charge_degree)));
    }

    @Test
    public void stopChargingConfirmsEndsTheOrderAndOpensItsDetail() throws Exception {
        long id = startOrder();
        ChargeStartActivity start = screen(ChargeStartActivity.class, new Intent().putExtra("id", id));
        assertTrue(AppRun.waitFor(() -> text(start, R.id.tv_status_name).equals("充电中")));
        // Stopping asks for confirmation first; the order changes only after the positive button.
        start.findViewById(R.id.btn_charge_finish).performClick();
        assertTrue(dialogText().contains("是否结束充电"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_subscribe_positive).performClick();

        ChargeOrderDetailActivity detail = open(start, ChargeOrderDetailActivity.class);
        assertEquals(id, detail.getIntent().getLongExtra("id", -1));
        // Status 2 means the server ended the order, so it now waits for payment.
        assertEquals(2, status(id));
        assertTrue(start.isFinishing());
    }

    @Test
    public void aPollAnsweredAfterTheProgressScreenClosedIsDropped() throws Exception {
        long id = startOrder();
        ActivityController<ChargeStartActivity> c = Robolectric.buildActivity(ChargeStartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChargeStartActivity.class).putExtra("id", id)).setup();
        ChargeStartActivity start = c.get();
        assertTrue(AppRun.waitFor(() -> text(start, R.id.tv_status_name).equals("充电中")));
        // run the clock to the timer's end: its poll goes out, then the user leaves
        final Throwable[] crash = new Throwable[1];
        Thread main = Looper.getMainLooper().getThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        // A crash in a callback that reaches the destroyed screen would land in this handler
        // instead of ending the run.
        main.setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            // Moves the looper clock 15 s forward so that the progress timer fires and sends its
            // poll.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(15));
            c.pause().stop().destroy();
            // Gives the poll's answer time to arrive after the screen is gone.
            idle(2000);
        } finally {
            // The old handler is put back even if idling throws, so later tests get the normal
            // handling.
            main.setUncaughtExceptionHandler(before);
        }
        // No throwable recorded means the late answer was dropped without touching the destroyed
        // screen.
        assertEquals(null, crash[0]);
    }

    @Test
    public void progressComesBackAfterAFailedLoadByRetryAndByThePoll() throws Exception {
        long id = startOrder();
        // The real owner is kept so that owner() can give the order back.
        long cusId = order(id).get("cusId").getAsLong();
        ActivityController<ChargeStartActivity> c = Robolectric.buildActivity(ChargeStartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChargeStartActivity.class).putExtra("id", id));
        // Recorded before setup() so tearDown still destroys the screen if setup or an assertion
        // throws.
        mScreens.add(c);
        try {
            // With the order given to owner 0, the screen's first load fails and shows the
            // not-found message.
            owner(id, 0);
            ChargeStartActivity start = c.setup().get();
            assertTrue(AppRun.waitFor(() -> AppRun.texts(root(start)).contains("订单不存在")));
            owner(id, cusId);
            // The owner is restored before the retry, so the retry's request succeeds.
            AppRun.textView(root(start), "重试").performClick();
            // the clock stands still, so only the retry's own request can bring the data
            long end = System.currentTimeMillis() + 5000;
            // Uses wall time and plain idle() without advancing the looper clock, so the 15 s
            // timer cannot fire and only the retry can fill the screen.
            while (!start.findViewById(R.id.tv_status_name).isShown() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(start.findViewById(R.id.tv_status_name).isShown());
            // back on the screen, the load fails again; the 15 s poll brings the data back
            owner(id, 0);
            // pause() then resume() makes the screen load again, and this load fails because the
            // owner was cleared a second time.
            c.pause().resume();
            assertTrue(AppRun.waitFor(() -> AppRun.texts(root(start)).contains("订单不存在")));
            owner(id, cusId);
            // This time the clock moves 15 s, so the timer's poll is what brings the data back.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(15));
            assertTrue(AppRun.waitFor(() -> start.findViewById(R.id.tv_status_name).isShown()));
        } finally {
            // The owner is always restored, or settle() would skip the order and leave it running.
            owner(id, cusId);
        }
    }

    @Test
    public void orderDetailShowsRowsAndPaymentOptionsThenPayInfoOncePaid() throws Exception {
        // unpaidOrder charged one 5 kWh step: 5 × (1.30 + 0.80) = 10.50 yuan, the amount checked
        // below.
        long id = unpaidOrder();
        ChargeOrderDetailActivity detail = screen(ChargeOrderDetailActivity.class, new Intent().putExtra("id", id));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(root(detail)).contains("余额支付")));
        String texts = AppRun.texts(root(detail));
        assertTrue(texts, texts.contains("外滩源充电站") && texts.contains("10.50元") && texts.contains("5.0度")
                && texts.contains("微信支付") && texts.contains("个人电卡支付"));
        // Seven rows are expected in the detail list for an ended, unpaid order.
        assertEquals(7, ((ViewGroup) detail.findViewById(R.id.ll_order_detail)).getChildCount());
        // An unpaid order has no comment button.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_comment).getVisibility());

        pay(id);
        // A fresh detail screen is opened after paying, and it shows the paid layout with the
        // payment method and the comment button.
        ChargeOrderDetailActivity paid = screen(ChargeOrderDetailActivity.class, new Intent().putExtra("id", id));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(root(paid)).contains("立即评价")));
        texts = AppRun.texts(root(paid));
        assertTrue(texts, texts.contains("余额支付") && texts.contains("待评价"));
        paid.findViewById(R.id.btn_comment).performClick();
        ChargeCommentActivity comment = open(paid, ChargeCommentActivity.class);
        // The comment screen gets orderStatus 3, the status of a paid order that has no comment
        // yet.
        assertEquals(3, comment.getIntent().getIntExtra("orderStatus", -1));
    }

    @Test
    public void payByBalanceWithThePadOpensThePaymentResult() throws Exception {
        long id = unpaidOrder();
        ChargeOrderDetailActivity detail = screen(ChargeOrderDetailActivity.class, new Intent().putExtra("id", id));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(root(detail)).contains("余额支付")));
        // Tapping the balance row brings up the password pad on the detail screen.
        payRow(detail, "余额支付").performClick();
        // Six taps fill the six-digit pad, and the app then submits the payment without any
        // further click.
        for (int k = 0; k < 6; k++) {
            detail.findViewById(R.id.tv_no_1).performClick();
        }
        OrderStatusActivity result = open(detail, OrderStatusActivity.class);
        assertEquals(id, result.getIntent().getLongExtra("id", -1));
        assertEquals(3, status(id));
        // The balance drops by exactly the order's 10.50 yuan, or 1050 in server units.
        assertEquals(mBalance - 1050, mServer.balance(AppRun.MOBILE));
    }

    @Test
    public void payRulesLimitedRowNoPayPasswordAndUnpaidWechat() throws Exception {
        long id = unpaidOrder();
        // A zero balance is below the 10.50 yuan owed, so the balance row is shown as insufficient
        // and disabled.
        mServer.setBalance(AppRun.MOBILE, 0);
        ChargeOrderDetailActivity detail = screen(ChargeOrderDetailActivity.class, new Intent().putExtra("id", id));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(root(detail)).contains("余额不足")));
        assertFalse(payRow(detail, "余额支付").isEnabled());

        // WeChat is billing: nothing installed here, the order stays unpaid
        payRow(detail, "微信支付").performClick();
        String unsupported = detail.getString(R.string.unsupport_wechat_pay_tips);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(root(detail)).contains(unsupported)));
        // Status stays at 2 after the WeChat attempt: the order is still unpaid.
        assertEquals(2, status(id));

        // no pay password: the card row sends the customer to set one
        mServer.setCustomerField(AppRun.MOBILE, "isPayPwd", 0);
        // Logs in again so that the app's cached customer carries the cleared pay-password flag.
        AppRun.login();
        payRow(detail, "个人电卡支付").performClick();
        // Without a pay password, the card row opens the security-code screen instead of a payment
        // pad.
        open(detail, SecurityCodeActivity.class);
        assertEquals(2, status(id));
    }

    @Test
    public void paymentResultPollsUntilPaidThenOffersHomeAndComment() throws Exception {
        long id = unpaidOrder();
        // orderStatus 1 opens the result screen in its waiting state, and it keeps polling the
        // order.
        OrderStatusActivity result = screen(OrderStatusActivity.class, new Intent().putExtra("id", id).putExtra("orderStatus", 1));
        // While the order is still unpaid, the options row stays hidden through a few polls.
        idle(1500);
        assertEquals(View.GONE, result.findViewById(R.id.ll_option).getVisibility());
        // The payment is made behind the screen's back, so only its own polling can notice it.
        pay(id);
        assertTrue(AppRun.waitFor(() -> result.findViewById(R.id.ll_option).getVisibility() == View.VISIBLE));
        assertEquals("支付完成", text(result, R.id.tv_order_type));
        result.findViewById(R.id.btn_comment).performClick();
        ChargeCommentActivity comment = open(result, ChargeCommentActivity.class);
        assertEquals(id, comment.getIntent().getLongExtra("id", -1));
        assertEquals(3, comment.getIntent().getIntExtra("orderStatus", -1));
    }

    @Test
    public void commentWithPresetRatingAndPhotoDoneTheOrder() throws Exception {
        long id = paidOrder();
        // The picture has to exist before the gallery opens, or the picker would have nothing to
        // list.
        File photo = photo();
        ChargeCommentActivity comment = screen(ChargeCommentActivity.class, new Intent().putExtra("id", id).putExtra("orderStatus", 3));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(root(comment)).contains("位置好找")));
        AppRun.textView(root(comment), "充电速度快").performClick();
        AppRun.textView(root(comment), "位置好找").performClick();
        // Each tapped preset phrase is appended to the feedback text, in tap order and with no
        // separator.
        assertEquals("充电速度快位置好找", text(comment, R.id.met_feedback_content));
        ((RatingBar) comment.findViewById(R.id.rb_comment_score)).setRating(4);

        // one photo from the gallery
        comment.findViewById(R.id.ll_add).performClick();
        // The second choice of the source dialog opens the gallery picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.mrl_value_2).performClick();
        PhotoSelectActivity picker = open(comment, PhotoSelectActivity.class);
        GridView grid = (GridView) picker.findViewById(R.id.gf_gv_photo);
        int at = 0;
        // Tapping the first grid cell selects the picture written by photo(), provided it is the
        // only or first picture in the folder.
        grid.performItemClick(grid.getAdapter().getView(at, null, grid), at, at);
        picker.findViewById(R.id.gf_tv_confirm).performClick();
        // Gives the picker's result time to reach the comment screen before it submits.
        idle(300);

        comment.findViewById(R.id.btn_charge_finish).performClick();
        assertTrue(AppRun.waitFor(() -> "感谢您的评价".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject o = order(id);
        // Status 10 marks an order that has a comment, one step after the paid status 3.
        assertEquals(10, o.get("status").getAsInt());
        assertEquals(4, o.getAsJsonObject("comment").get("score").getAsInt());
        // The comment on the server lists one uploaded file, the photo picked above.
        assertEquals(1, o.getAsJsonObject("comment").getAsJsonArray("filePathList").size());
        assertTrue(comment.isFinishing());
        photo.delete();
    }

    @Test
    public void commentRefusesNoRatingThenNoText() throws Exception {
        long id = paidOrder();
        ChargeCommentActivity comment = screen(ChargeCommentActivity.class, new Intent().putExtra("id", id).putExtra("orderStatus", 3));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(root(comment)).contains("位置好找")));
        ((EditText) comment.findViewById(R.id.met_feedback_content)).setText("好");
        comment.findViewById(R.id.btn_charge_finish).performClick();
        assertEquals("请给站点评个星吧！", ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.met_feedback_content)).setText("");
        ((RatingBar) comment.findViewById(R.id.rb_comment_score)).setRating(3);
        comment.findViewById(R.id.btn_charge_finish).performClick();
        assertEquals("请填写评价内容！", ShadowToast.getTextOfLatestToast());
        // Waits so that any request sent by mistake would have reached the server before the
        // status check.
        idle(500);
        // Status still 3 shows that neither refused attempt added a comment.
        assertEquals(3, status(id));
    }

    @Test
    public void doneOrderShowsItsCommentReadOnly() throws Exception {
        long id = paidOrder();
        // The comment is added through the presenter, so the detail screen opens on an order that
        // already has one.
        comment(id, "4", "很好充");
        ChargeOrderDetailActivity detail = screen(ChargeOrderDetailActivity.class, new Intent().putExtra("id", id));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(root(detail)).contains("查看评价")));
        detail.findViewById(R.id.btn_comment).performClick();
        ChargeCommentActivity view = open(detail, ChargeCommentActivity.class);
        assertTrue(AppRun.waitFor(() -> text(view, R.id.met_feedback_content).equals("很好充")));
        RatingBar rating = (RatingBar) view.findViewById(R.id.rb_comment_score);
        assertEquals(4f, rating.getRating(), 0.01);
        // An indicator rating bar cannot be changed by touch, so the comment can only be read.
        assertTrue(rating.isIndicator());
        assertFalse(view.findViewById(R.id.met_feedback_content).isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.btn_charge_finish).getVisibility());
    }

    @Test
    public void orderListFromMyTabShowsButtonsByStatusAndOpensTheDetail() throws Exception {
        // The paid order is made first and the unpaid one second. The list is expected to show the
        // later, unpaid order in the first row.
        long toComment = paidOrder();
        long unpaid = unpaidOrder();
        HomeActivity home = home();
        home.findViewById(R.id.ll_my).performClick();
        // Lets the My tab switch in before its order-list entry is clicked.
        idle(300);
        home.findViewById(R.id.rl_charge_order).performClick();
        ChargeOrderListActivity list = open(home, ChargeOrderListActivity.class);
        RecyclerView rows = AppRun.find(root(list), RecyclerView.class);
        // At least two rows must be laid out before their children can be read.
        assertTrue(AppRun.waitFor(() -> rows.getChildCount() >= 2));
        View first = rows.getChildAt(0);
        View second = rows.getChildAt(1);
        assertTrue(AppRun.texts(first).contains("待支付"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_to_pay).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_to_comment).getVisibility());
        assertTrue(AppRun.texts(second).contains("待评价"));
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_to_comment).getVisibility());
        // A paid order awaiting comment also offers ordering again.
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_re_order).getVisibility());

        // A row click opens the order's detail, and the to-comment button opens the comment screen
        // for that row's order.
        first.performClick();
        assertEquals(unpaid, open(list, ChargeOrderDetailActivity.class).getIntent().getLongExtra("id", -1));
        second.findViewById(R.id.tv_to_comment).performClick();
        assertEquals(toComment, open(list, ChargeCommentActivity.class).getIntent().getLongExtra("id", -1));
    }

    @Test
    public void homeRemindsOfARunningOrderAndOpensItsProgress() throws Exception {
        // The running order has to exist before login, so the cached customer shows an open order.
        long id = startOrder();
        HomeActivity home = home();
        assertTrue(AppRun.waitFor(() -> dialogText().contains("您还有未完成的订单")));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_subscribe_positive).performClick();
        // The reminder's positive button opens progress for that same order.
        assertEquals(id, open(home, ChargeStartActivity.class).getIntent().getLongExtra("id", -1));
    }

    @Test
    public void scanWithAnUnpaidOrderPaysItThenResumesTheScan() throws Exception {
        long id = unpaidOrder();
        HomeActivity home = home();
        home.findViewById(R.id.ll_scan).performClick();
        // Scanning with an unpaid order is stopped by a reminder instead of opening the camera.
        assertTrue(AppRun.waitFor(() -> dialogText().contains("您还有未支付的订单")));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_subscribe_positive).performClick();
        ChargeOrderDetailActivity detail = open(home, ChargeOrderDetailActivity.class);
        // The detail screen is started with isProcess set to true, marking that it was reached
        // from the interrupted scan.
        assertTrue(detail.getIntent().getBooleanExtra("isProcess", false));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(root(detail)).contains("余额支付")));
        payRow(detail, "余额支付").performClick();
        for (int k = 0; k < 6; k++) {
            // A different digit from the other balance test also fills the six-place pad and pays.
            detail.findViewById(R.id.tv_no_2).performClick();
        }
        OrderStatusActivity result = open(detail, OrderStatusActivity.class);
        // In this flow the result screen finishes itself after a successful payment.
        assertTrue(AppRun.waitFor(result::isFinishing));
        assertEquals(3, status(id));
        // After payment, the capture screen starts from home, so the scan picks up where it
        // stopped.
        open(home, CaptureActivity.class);
    }

    // ---- helpers

    /** Home as the app starts it: the splash has cached the customer with its order status. */
    private HomeActivity home() throws Exception {
        AppRun.login();
        // A null extras intent means home starts with no extras.
        return screen(HomeActivity.class, null);
    }

    private <T extends Activity> T screen(Class<T> cls, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            // Only the extras are copied, so the component set above stays the target class.
            intent.putExtras(extras);
        }
        // setup() runs create, start and resume, so the screen is visible when it is returned.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        // Recorded for tearDown, like every screen that is built.
        mScreens.add(c);
        return c.get();
    }

    /** Waits for the app to start the screen, then creates it. */
    private <T extends Activity> T open(Activity from, Class<T> cls) throws Exception {
        final Intent[] found = new Intent[1];
        // The start may come later, after a server answer, so the queue is checked again until a
        // match shows up.
        assertTrue("not started: " + cls.getSimpleName(), AppRun.waitFor(() -> {
            Intent i;
            // Each check drains the queue. Intents for other classes are consumed and dropped, so
            // a later open() for one of those classes would not find them.
            while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }));
        // The screen is built from the app's own intent, so the extras the app set reach it
        // exactly as sent.
        ActivityController<T> c = Robolectric.buildActivity(cls, found[0]).setup();
        mScreens.add(c);
        return c.get();
    }

    private static View root(Activity a) {
        // The decor view holds the whole window, including toolbars outside the content layout.
        return a.getWindow().getDecorView();
    }

    private static String text(Activity a, int id) {
        // Throws a ClassCastException if the id does not belong to a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog has been made or the latest one is closed, so
        // waitFor keeps trying instead of failing on null.
        return d == null || !d.isShowing() ? "" : AppRun.texts(d.getWindow().getDecorView());
    }

    private static void idle(long ms) throws Exception {
        // Time is measured on the wall clock; each pass also moves the looper 100 ms. For example,
        // idle(500) makes at most about 25 passes and so moves the looper by up to about 2.5 s.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // The sleep leaves real time for network threads to answer between looper steps.
            Thread.sleep(20);
        }
    }

    /** The payment row (item_order_pay_type) showing this name. */
    private static View payRow(Activity a, String name) {
        // Rows are matched by their visible text, because the pay-type rows have no fixed order
        // that the test relies on.
        ViewGroup rows = (ViewGroup) a.findViewById(R.id.ll_pay_type);
        for (int k = 0; k < rows.getChildCount(); k++) {
            if (AppRun.texts(rows.getChildAt(k)).contains(name)) {
                return rows.getChildAt(k);
            }
        }
        // Fails the test with the missing name rather than returning null.
        throw new AssertionError("no row " + name);
    }

    /** A small picture in the device's camera folder, for the gallery. */
    private static File photo() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // mkdirs() makes sure the camera folder exists before the file is written into it.
        dir.mkdirs();
        File f = new File(dir, "charge-comment.png");
        // A 40 × 40 block of one colour is enough for the gallery to list a picture.
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The PNG quality argument has no effect because PNG is lossless; the stream is closed
            // by try-with-resources.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private JsonObject order(long id) {
        // Reads a fresh copy of the server state, so the values reflect the latest requests.
        for (JsonElement e : mServer.state().getAsJsonArray("chargeOrders")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        // An unknown id fails the test instead of returning null.
        throw new AssertionError("no order " + id);
    }

    /** Gives the order to another customer (the app's requests for it then fail) or back. */
    private void owner(long id, long cusId) {
        // Every order with that id has its owner rewritten inside the server's edit call.
        mServer.edit(d -> {
            for (JsonElement e : d.getAsJsonArray("chargeOrders")) {
                if (e.getAsJsonObject().get("id").getAsLong() == id) {
                    e.getAsJsonObject().addProperty("cusId", cusId);
                }
            }
        });
    }

    private int status(long id) {
        // Throws through order() if the id is not found.
        return order(id).get("status").getAsInt();
    }

    private int orders() {
        // Counts the orders of every customer, so the comparison is only meaningful within a
        // single test.
        return mServer.state().getAsJsonArray("chargeOrders").size();
    }

    // orders made through the app's presenters: charging (one 5 kWh step polled), unpaid, paid

    private long startOrder() throws Exception {
        ChargeTypePresenter p = new ChargeTypePresenter();
        // A null view is attached, so results arrive only through the callback r.
        p.attach(null, new DataInteractor());
        Result<ChargeOrder> r = new Result<>();
        p.chargeOrder(GUN, 1, null, null, r);
        assertTrue(AppRun.waitFor(() -> r.done));
        // When the call fails, the failure text in r.fail becomes the assertion message.
        assertNotNull(r.fail, r.success);
        long id = r.success.getChargeOrderId();
        ChargeStartPresenter s = new ChargeStartPresenter();
        s.attach(null, new DataInteractor());
        Result<ChargingData> d = new Result<>();
        // One data poll makes the server charge a single 5 kWh step, giving the order an amount to
        // pay.
        s.getChargingData(id, d);
        // Only completion is awaited here; the poll's result is not checked.
        assertTrue(AppRun.waitFor(() -> d.done));
        return id;
    }

    private long unpaidOrder() throws Exception {
        long id = startOrder();
        // Ending the charge moves the order from 1 to 2.
        endCharge(id);
        return id;
    }

    private long paidOrder() throws Exception {
        long id = unpaidOrder();
        // Payment by balance moves it to 3. It can fail quietly if the balance is too low, because
        // pay() only waits for completion.
        pay(id);
        return id;
    }

    private void endCharge(long id) throws Exception {
        ChargeStartPresenter s = new ChargeStartPresenter();
        s.attach(null, new DataInteractor());
        Result<String> r = new Result<>();
        s.endCharge(id, r);
        // The outcome is not checked; callers read the status from the server when it matters.
        assertTrue(AppRun.waitFor(() -> r.done));
    }

    private void pay(long id) throws Exception {
        RechargePresenter p = new RechargePresenter();
        p.attach(null, new DataInteractor());
        Result<String> r = new Result<>();
        // Uses the account's pay password with balance payment, and needs the isPayPwd flag that
        // setUp and settle turn on.
        p.chargeOrderBalancePay(id, "123456", r);
        assertTrue(AppRun.waitFor(() -> r.done));
    }

    private void comment(long id, String score, String content) throws Exception {
        ChargeCommentPresenter p = new ChargeCommentPresenter();
        p.attach(null, new DataInteractor());
        Result<String> r = new Result<>();
        // The comment has a score and text but a null file list, so no photo is attached.
        p.addChargeComment(id, score, content, null, r);
        assertTrue(AppRun.waitFor(() -> r.done));
    }
}
