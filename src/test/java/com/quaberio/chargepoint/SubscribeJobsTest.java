/*
 * Exercises reservation flows against StubServer, checking both screen texts and the server's JSON
 * state (appointOrders entries and customer balances). Each test starts from fresh(), which
 * advances the server clock past any open reservation's windows and logs in, and then drives
 * activities through Robolectric. Server-side setup goes through the app's own presenters in
 * reserve, pay, cancel and endAndPay: each attaches with a null view and waits on a Result until
 * done. Tests that change the customer's balance save it first and restore it in finally. Tests
 * that leave a reservation or charge open close it, so later tests see the same start.
 */
package com.quaberio.chargepoint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quaberio.chargepoint.activity.site.RouteNaviActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quaberio.chargepoint.activity.charge.ChargeTypeActivity;
import com.quaberio.chargepoint.activity.home.HomeActivity;
import com.quaberio.chargepoint.activity.site.SiteActivity;
import com.quaberio.chargepoint.activity.subscribe.SubscribeChargeActivity;
import com.quaberio.chargepoint.activity.subscribe.SubscribeErrorActivity;
import com.quaberio.chargepoint.activity.subscribe.SubscribeListActivity;
import com.quaberio.chargepoint.activity.subscribe.SubscribeSuccessActivity;
import com.quaberio.chargepoint.bean.subscribe.SubscribeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.hugo.android.scanner.CaptureActivity;
import chargepoint.server.StubServer;
import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.balance.impl.RechargePresenter;
import mvp.cooldingsoft.chargepoint.presenter.charge.impl.ChargeStartPresenter;
import mvp.cooldingsoft.chargepoint.presenter.subscribe.impl.SubscribeChargePresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reservations: reserve a pile, pay it, view it, cancel it, list them. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeJobsTest {

    /**
     * Reserves a gunType 1 pile at station 101 from its detail screen. The dialog text must hold
     * the station name, the pile type and 30. The payment screen must then load with the station,
     * the address and the amount. The newest appointOrders entry must hold status 10, the station
     * and the gun type.
     */
    @Test
    public void reserveFromSiteDetailCreatesOrderWithPaymentCountdown() throws Exception {
        StubServer server = fresh();
        SiteActivity site = site(101);
        site.findViewById(R.id.btn_appoint_fast).performClick();
        Dialog dialog = subscribeDialog();
        String text = AppRun.texts(dialog.getWindow().getDecorView());
        assertTrue(text, text.contains("人民广场充电站") && text.contains("快充") && text.contains("30"));
        dialog.findViewById(R.id.btn_subscribe_positive).performClick();

        // AppRun.next fetches the activity the site screen started after the dialog's confirm.
        final SubscribeChargeActivity charge = AppRun.next(site, SubscribeChargeActivity.class);
        // The balance row turning visible is the sign that the payment screen has loaded its
        // order.
        assertTrue(AppRun.waitFor(() -> charge.findViewById(R.id.rl_balance_pay).getVisibility() == View.VISIBLE));
        assertEquals("人民广场充电站", text(charge, R.id.tv_site_name));
        assertTrue(text(charge, R.id.tv_site_addr).contains("人民大道120号"));
        assertEquals("10.00元", text(charge, R.id.tv_appoint_money));
        // The pattern accepts 00:05:00 down to 00:04:00, since the five-minute pay window starts
        // counting before the screen is read; the actual text is the failure message.
        assertTrue(text(charge, R.id.tv_pay_left_time), text(charge, R.id.tv_pay_left_time).matches("00:0[45]:\\d\\d"));
        JsonObject a = lastAppoint(server);
        assertEquals(10, a.get("status").getAsInt());
        assertEquals(101, a.get("stationId").getAsLong());
        assertEquals(1, a.get("gunType").getAsInt());
    }

    /**
     * Two refusals. Station 104 is refused on the spot with a toast. A second reservation while
     * one at 103 is still open ends on the error screen and adds no appointOrders entry.
     */
    @Test
    public void reserveIsRefusedWithoutReservationsOrWithOneOpen() throws Exception {
        StubServer server = fresh();
        SiteActivity noReservations = site(104);
        noReservations.findViewById(R.id.btn_appoint_slow).performClick();
        assertEquals("当前电站不支持预约!", ShadowToast.getTextOfLatestToast());

        // Leaves an open unpaid reservation so the later request is refused; fresh() in later
        // tests lets it lapse by advancing the clock.
        reserve(103, 2);
        // Counted after the first reservation, so the final assertion shows that the refused
        // attempt stored nothing.
        int before = server.state().getAsJsonArray("appointOrders").size();
        SiteActivity site = site(101);
        site.findViewById(R.id.btn_appoint_slow).performClick();
        subscribeDialog().findViewById(R.id.btn_subscribe_positive).performClick();
        SubscribeChargeActivity charge = AppRun.next(site, SubscribeChargeActivity.class);
        // The payment screen closes itself on the refusal and hands over to
        // SubscribeErrorActivity.
        assertTrue(AppRun.waitFor(charge::isFinishing));
        SubscribeErrorActivity error = AppRun.next(charge, SubscribeErrorActivity.class);
        assertEquals("抱歉，预约失败！您已有进行中的预约", text(error, R.id.tv_error_info));
        assertEquals(before, server.state().getAsJsonArray("appointOrders").size());
    }

    /**
     * Raises the balance to 20000 so the balance row can pay. The Alipay and WeChat rows only show
     * a snackbar and leave the order at status 10. Six keypad taps then pay from the balance: the
     * order moves to status 15 and 500 is deducted (20000 to 19500), after which the reservation
     * is cancelled.
     */
    @Test
    public void payReservationWithBalanceOpensSuccess() throws Exception {
        StubServer server = fresh();
        long balance = server.balance(AppRun.MOBILE);
        server.setBalance(AppRun.MOBILE, 20000);
        try {
            // With -1 as the order id, the screen makes its own reservation for station 103 and
            // gunType 2; lastAppoint then reads that order.
            SubscribeChargeActivity charge = payScreen(103, 2, -1L);
            charge.findViewById(R.id.rl_ali_pay).performClick();
            // snackbar matches the text wrapped in brackets in AppRun.texts output.
            assertTrue(snackbar(charge, "暂不支持"));
            // WeChat is billing: the parameters come, the WeChat app is not here, nothing is paid
            charge.findViewById(R.id.rl_wechat_pay).performClick();
            assertTrue(snackbar(charge, charge.getString(R.string.unsupport_wechat_pay_tips)));
            // Status still 10 shows that neither refused method touched the order.
            assertEquals(10, lastAppoint(server).get("status").getAsInt());

            charge.findViewById(R.id.rl_balance_pay).performClick();
            // Six digit taps and no confirm click, so the payment is expected to go out once all
            // six digits are in.
            for (int id : new int[]{R.id.tv_no_1, R.id.tv_no_2, R.id.tv_no_3, R.id.tv_no_4, R.id.tv_no_5, R.id.tv_no_6}) {
                charge.findViewById(id).performClick();
            }
            assertTrue(AppRun.waitFor(charge::isFinishing));
            final SubscribeSuccessActivity success = AppRun.next(charge, SubscribeSuccessActivity.class);
            assertTrue(AppRun.waitFor(() -> text(success, R.id.tv_subscribe_title).equals("预约成功")));
            assertEquals(15, lastAppoint(server).get("status").getAsInt());
            assertEquals(20000 - 500, server.balance(AppRun.MOBILE));
            // a reserved pile would be used by another test's charge there
            cancel(lastAppoint(server).get("id").getAsLong());
        } finally {
            // Restores the balance read before the test whether or not the assertions passed.
            server.setBalance(AppRun.MOBILE, balance);
        }
    }

    /**
     * A balance of 100 is less than the 1000 that a 101 gunType 1 reservation costs from the
     * balance (see the cancel test), so the balance row is disabled with its reason. After the
     * five-minute window passes, both the WeChat row and a direct balance pay report the time-out
     * text. A back press must ask before the screen closes.
     */
    @Test
    public void paymentRowsRefuseLimitedMethodsTimeoutAndAskBeforeLeaving() throws Exception {
        StubServer server = fresh();
        long balance = server.balance(AppRun.MOBILE);
        server.setBalance(AppRun.MOBILE, 100);
        try {
            // Made through the presenter, so the screen opens an existing order by its id instead
            // of creating one.
            long id = reserve(101, 1);
            final SubscribeChargeActivity charge = payScreen(101, 1, id);
            assertFalse(charge.findViewById(R.id.rl_balance_pay).isEnabled());
            assertEquals("余额不足", text(charge, R.id.tv_balance_pay_limit_reason));

            // the pay window (appointPay, 5 minutes) passes on the server and on the countdown
            server.advanceClock(5 * 60 + 1);
            // The server clock and Robolectric's main looper are both moved 301 seconds, so the
            // server's pay window and the screen's countdown run out together; moving only one
            // would leave them disagreeing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5 * 60 + 1));
            assertEquals("00:00:00", text(charge, R.id.tv_pay_left_time));
            charge.findViewById(R.id.rl_wechat_pay).performClick();
            assertTrue(snackbar(charge, "支付超时"));
            // pay returns the server's refusal, which must equal the snackbar text.
            assertEquals("支付超时", pay(id));

            // Back on the payment screen opens a confirm dialog instead of closing at once.
            charge.onBackPressed();
            Dialog leave = ShadowDialog.getLatestDialog();
            assertTrue(AppRun.texts(leave.getWindow().getDecorView()).contains("退出预约"));
            click(leave.getWindow().getDecorView(), charge.getString(R.string.confirm));
            // Confirming the leave dialog finishes the screen straight away, with no polling
            // needed.
            assertTrue(charge.isFinishing());
        } finally {
            server.setBalance(AppRun.MOBILE, balance);
        }
    }

    /**
     * Order id 0 is expected to match no reservation, so the screen's load fails and its error
     * text must appear in the window.
     */
    @Test
    public void payScreenShowsTheErrorWhenItsReservationDoesNotLoad() throws Exception {
        fresh();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeChargeActivity.class).putExtra("appointOrderId", 0L);
        final SubscribeChargeActivity charge = Robolectric.buildActivity(SubscribeChargeActivity.class, intent).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(charge.getWindow().getDecorView()).contains("预约单不存在")));
    }

    /**
     * Opens a paid 101 reservation in detail. Tapping its station name and address starts
     * SiteActivity and RouteNaviActivity. Entering a pile code in CaptureActivity and starting the
     * charge moves the order to status 30. Afterwards a new paid reservation past 30 minutes must
     * read as timed out, and an unpaid one past five minutes as failed.
     */
    @Test
    public void viewReservationStatusesNavigateAndScanIntoCharge() throws Exception {
        StubServer server = fresh();
        long balance = server.balance(AppRun.MOBILE);
        server.setBalance(AppRun.MOBILE, 20000);
        // Non-null only while a charge is open, so finally ends and pays it if an assertion fails
        // midway.
        Long chargeId = null;
        try {
            HomeActivity home = home();
            // reserve then pay (null means no refusal) gives a paid reservation without going
            // through the payment screen.
            long id = reserve(101, 1);
            assertEquals(null, pay(id));
            final SubscribeSuccessActivity view = detail(home, id);
            assertEquals("预约成功", text(view, R.id.tv_subscribe_title));
            // The reservation limit is 30 minutes, so the countdown reads 00:30:xx or 00:29:xx
            // depending on the seconds already passed.
            assertTrue(text(view, R.id.tv_expiry_left_time).matches("00:(29|30):\\d\\d"));
            assertTrue(AppRun.waitFor(() -> cancelItemVisible(view)));
            assertEquals("人民广场充电站", text(view, R.id.tv_station_name));

            view.findViewById(R.id.tv_station_name).performClick();
            // getNextStartedActivity consumes the intent, so the next check sees only later
            // starts.
            Intent site = shadowOf(view).getNextStartedActivity();
            assertEquals(SiteActivity.class.getName(), site.getComponent().getClassName());
            assertEquals(101, site.getLongExtra("stationId", 0));
            view.findViewById(R.id.tv_station_address).performClick();
            // Polled on the application's shadow and consumed at the next line, so the scan check
            // below does not see this intent.
            assertTrue(AppRun.waitFor(() -> {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return next != null && RouteNaviActivity.class.getName().equals(next.getComponent().getClassName());
            }));
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

            // scan: the scanner, then the charge type screen for the pile; starting the charge uses the reservation
            view.findViewById(R.id.btn_scan).performClick();
            // Peeked first because the scanner starts only after some work; AppRun.next then takes
            // it.
            assertTrue(AppRun.waitFor(() -> {
                Intent next = shadowOf(view).peekNextStartedActivity();
                return next != null && CaptureActivity.class.getName().equals(next.getComponent().getClassName());
            }));
            CaptureActivity capture = AppRun.next(view, CaptureActivity.class);
            // The pile code is entered in the capture screen's text field and submitted with its
            // first button.
            AppRun.find(capture.getWindow().getDecorView(), EditText.class).setText("QR10121");
            click(capture.getWindow().getDecorView(), null);
            final ChargeTypeActivity type = AppRun.next(view, ChargeTypeActivity.class);
            assertTrue(AppRun.waitFor(() -> text(type, R.id.tv_type_tip).contains("人民广场充电站")));
            type.findViewById(R.id.btn_charge_sure).performClick();
            assertTrue(AppRun.waitFor(view::isFinishing));
            // The customer's orderId on the server is the charge just started; kept so finally can
            // end it.
            chargeId = server.customer(AppRun.MOBILE).get("orderId").getAsLong();
            assertEquals(30, lastAppoint(server).get("status").getAsInt());
            // A new detail screen for the same id must show the reservation as used by the charge.
            assertEquals("已充电", text(detail(home, id), R.id.tv_subscribe_title));

            // a reserved pile past its limit (appointLimit, 30 minutes) shows as timed out
            long next = reserveAfterCharge(chargeId);
            chargeId = null;
            assertEquals(null, pay(next));
            final SubscribeSuccessActivity timing = detail(home, next);
            server.advanceClock(30 * 60 + 1);
            // As with the pay window, the server clock and the looper move together so the
            // 30-minute limit lapses on both sides.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30 * 60 + 1));
            assertTrue(AppRun.waitFor(() -> text(timing, R.id.tv_subscribe_title).equals("已超时")));
            assertEquals("00:00:00", text(timing, R.id.tv_expiry_left_time));
            assertTrue(text(timing, R.id.btn_scan).equals("再次预约"));

            // an unpaid one past its pay window shows the payment time-out
            long unpaid = reserve(101, 2);
            // Only the server clock moves here: the detail screen opens afterwards, so it loads an
            // order already past its pay window.
            server.advanceClock(5 * 60 + 1);
            SubscribeSuccessActivity failed = detail(home, unpaid);
            assertEquals("预约失败", text(failed, R.id.tv_subscribe_title));
            // A failed reservation hides its limit line.
            assertEquals(View.GONE, failed.findViewById(R.id.tv_appoint_limit).getVisibility());
        } finally {
            if (chargeId != null) {
                endAndPay(chargeId);
            }
            server.setBalance(AppRun.MOBILE, balance);
        }
    }

    /**
     * Paying the 101 gunType 1 reservation takes 1000 of 20000. Cancelling it from the detail menu
     * refunds the full amount and sets status 50. An unpaid 102 reservation, cancelled from the
     * list's first row, also ends with status 50 and leaves the balance unchanged.
     */
    @Test
    public void cancelReservedFromDetailMenuRefundsAndFromListRow() throws Exception {
        StubServer server = fresh();
        long balance = server.balance(AppRun.MOBILE);
        server.setBalance(AppRun.MOBILE, 20000);
        try {
            HomeActivity home = home();
            long id = reserve(101, 1);
            assertEquals(null, pay(id));
            assertEquals(19000, server.balance(AppRun.MOBILE));
            final SubscribeSuccessActivity view = detail(home, id);
            // clickMenuItem fires the toolbar item as a tap would.
            shadowOf(view).clickMenuItem(R.id.menu_cancel_subscribe);
            Dialog dialog = subscribeDialog();
            assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains("是否确认取消预约"));
            click(dialog.getWindow().getDecorView(), "确认取消");
            assertTrue(AppRun.waitFor(() -> text(view, R.id.tv_subscribe_title).equals("已取消")));
            assertEquals(View.GONE, view.findViewById(R.id.btn_scan).getVisibility());
            assertFalse(cancelItemVisible(view));
            assertEquals(50, lastAppoint(server).get("status").getAsInt());
            assertEquals(20000, server.balance(AppRun.MOBILE));

            long unpaid = reserve(102, 1);
            final SubscribeListActivity list = list(home);
            // Row 0 is the newest reservation, the unpaid one at 102, so it offers payment.
            View row = row(list, 0);
            assertEquals(View.VISIBLE, row.findViewById(R.id.tv_to_pay).getVisibility());
            row.findViewById(R.id.tv_cancel_subscribe).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertTrue(AppRun.texts(confirm.getWindow().getDecorView()).contains("确认取消?"));
            click(confirm.getWindow().getDecorView(), list.getString(R.string.confirm));
            // Rows are fetched again because the adapter rebinds after the cancel.
            assertTrue(AppRun.waitFor(() -> text(row(list, 0), R.id.tv_record_state).equals("已取消")));
            assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_re_order).getVisibility());
            assertEquals(50, lastAppoint(server).get("status").getAsInt());
            assertEquals(unpaid, lastAppoint(server).get("id").getAsLong());
            assertEquals(20000, server.balance(AppRun.MOBILE));
        } finally {
            server.setBalance(AppRun.MOBILE, balance);
        }
    }

    /**
     * Ten reservations at stations 101 to 103 are made and cancelled, then an unpaid one at 105,
     * so the newest-first list starts with the unpaid row. The first page holds 10 of the 11, and
     * a far scroll must load more. Tapping rows starts the payment screen or the detail, and the
     * re-order prompt is declined.
     */
    @Test
    public void listPagesRowsAndTapsResumePaymentOrOpenDetail() throws Exception {
        StubServer server = fresh();
        for (int i = 0; i < 10; i++) {
            // i % 3 picks the station and uses gunType 2 for 103; for example, i = 5 gives 101 + 2
            // = 103 with gunType 2.
            cancel(reserve(101 + i % 3, i % 3 == 2 ? 2 : 1));
        }
        long unpaid = reserve(105, 2);
        HomeActivity home = home();
        final SubscribeListActivity list = list(home);
        RecyclerView rows = AppRun.find(list.findViewById(R.id.rlv_subscribe), RecyclerView.class);
        // Eleven reservations exist, and the first page shows ten.
        assertEquals(10, rows.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("陆家嘴充电站", text(first, R.id.tv_record_name));
        assertEquals("待支付", text(first, R.id.tv_record_state));
        assertTrue(text(first, R.id.tv_record_time).startsWith("预约时间:"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_cancel_subscribe).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_re_order).getVisibility());
        View second = row(list, 1);
        assertEquals("已取消", text(second, R.id.tv_record_state));
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_re_order).getVisibility());

        // the unpaid row resumes its payment, the cancelled one opens its detail
        first.performClick();
        // The payment intent is polled for before being consumed, as the unpaid row starts it only
        // after some work.
        assertTrue(AppRun.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null));
        Intent pay = shadowOf(list).getNextStartedActivity();
        assertEquals(SubscribeChargeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid, pay.getLongExtra("appointOrderId", -1));
        second.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(SubscribeSuccessActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries only the id, so its status is checked on the server against
        // SubscribeInfo.Status.YIQUXIAO.
        assertEquals(SubscribeInfo.Status.YIQUXIAO.getStatus(), status(server, detail.getLongExtra("id", -1)));

        // re-order asks with the station's name, then opens a new reservation
        second.findViewById(R.id.tv_re_order).performClick();
        String text = AppRun.texts(subscribeDialog().getWindow().getDecorView());
        assertTrue(text, text.contains(text(second, R.id.tv_record_name)));
        // The negative button declines, so no new reservation is made.
        subscribeDialog().findViewById(R.id.btn_subscribe_negative).performClick();

        rows.scrollBy(0, 100000);
        // A count above 10 shows that a second page was appended.
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 10));
        // Leaves no open reservation for later tests.
        cancel(unpaid);
    }

    // ---- helpers

    /** The stand-in with no reservation still open for the customer, logged in. */
    private static StubServer fresh() throws Exception {
        StubServer server = AppRun.server();
        // an open reservation (to pay or reserved) ends once its windows have passed
        server.advanceClock(31 * 60);
        AppRun.login();
        return server;
    }

    private static HomeActivity home() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home is ready once the application holds a current position, the same sign StartTest
        // waits for.
        assertTrue(AppRun.waitFor(() -> com.quaberio.chargepoint.app.BaseApplication.getInstance().getMyPoint() != null));
        return home;
    }

    /** My tab -> my reservations, loaded. */
    private static SubscribeListActivity list(HomeActivity home) throws Exception {
        home.findViewById(R.id.ll_my).performClick();
        // The result is not asserted; if the entry never appears, the click below fails instead.
        AppRun.waitFor(() -> home.findViewById(R.id.rl_my_appointment) != null);
        home.findViewById(R.id.rl_my_appointment).performClick();
        final SubscribeListActivity list = AppRun.next(home, SubscribeListActivity.class);
        assertTrue(AppRun.waitFor(() -> row(list, 0) != null));
        return list;
    }

    /**
     * The RecyclerView is measured and laid out by hand at 480 by 800 so its holders are bound
     * before the lookup. A null return means the row is not bound yet, which list() waits on.
     */
    private static View row(SubscribeListActivity list, int position) {
        RecyclerView rows = AppRun.find(list.findViewById(R.id.rlv_subscribe), RecyclerView.class);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The reservation's detail, opened the way a list row opens it. */
    private static SubscribeSuccessActivity detail(Activity from, long id) throws Exception {
        Intent intent = new Intent(from, SubscribeSuccessActivity.class).putExtra("id", id);
        final SubscribeSuccessActivity view = Robolectric.buildActivity(SubscribeSuccessActivity.class, intent).setup().get();
        // A non-empty station name is the sign that the reservation has loaded.
        assertTrue(AppRun.waitFor(() -> text(view, R.id.tv_station_name).length() > 0));
        return view;
    }

    private static SiteActivity site(long stationId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteActivity.class).putExtra("stationId", stationId);
        final SiteActivity site = Robolectric.buildActivity(SiteActivity.class, intent).setup().get();
        assertTrue(AppRun.waitFor(() -> site.findViewById(R.id.btn_appoint_fast) != null));
        return site;
    }

    /** The payment screen with the extras the reserve flow gives it, its rows loaded. */
    private static SubscribeChargeActivity payScreen(long stationId, int gunType, long appointOrderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeChargeActivity.class)
                .putExtra("gunType", gunType).putExtra("stationId", stationId).putExtra("appointOrderId", appointOrderId);
        final SubscribeChargeActivity charge = Robolectric.buildActivity(SubscribeChargeActivity.class, intent).setup().get();
        // The WeChat row is the loaded sign because the balance row may be disabled when the
        // balance is short.
        assertTrue(AppRun.waitFor(() -> charge.findViewById(R.id.rl_wechat_pay).getVisibility() == View.VISIBLE));
        return charge;
    }

    /** The SubscribeDialog showing now (its confirm button), once it is up. */
    private static Dialog subscribeDialog() throws Exception {
        // Requires the positive button so that another dialog showing at the time is not taken for
        // it.
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_subscribe_positive) != null));
        return ShadowDialog.getLatestDialog();
    }

    private static boolean cancelItemVisible(SubscribeSuccessActivity view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.tool_bar);
        // The cancel item's visibility on the toolbar menu tells whether the reservation can still
        // be cancelled.
        return toolbar.getMenu().findItem(R.id.menu_cancel_subscribe).isVisible();
    }

    private static boolean snackbar(Activity activity, String text) throws Exception {
        return AppRun.waitFor(() -> AppRun.texts(activity.getWindow().getDecorView()).contains("[" + text + "]"));
    }

    /** Clicks the first visible view showing this text (null: the first button). */
    private static void click(View root, String text) {
        View v = text == null ? AppRun.find(root, Button.class) : AppRun.textView(root, text);
        // The text is the assertion message, so a failure names the missing label.
        assertNotNull(text, v);
        v.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static JsonObject lastAppoint(StubServer server) {
        JsonArray all = server.state().getAsJsonArray("appointOrders");
        // The newest entry is the last one; an empty appointOrders array makes get throw.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    private static int status(StubServer server, long id) {
        for (com.google.gson.JsonElement e : server.state().getAsJsonArray("appointOrders")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject().get("status").getAsInt();
            }
        }
        // The missing id is the error's message.
        throw new AssertionError(id);
    }

    // ---- server state through the app's presenters

    private static long reserve(long stationId, int gunType) throws Exception {
        // A null view and a new DataInteractor; waiting on done before reading success or fail
        // keeps the server steps in order.
        SubscribeChargePresenter p = new SubscribeChargePresenter();
        p.attach(null, new DataInteractor());
        final Result<SubscribeInfo> r = new Result<>();
        p.getSubscribeOrder(stationId, gunType, r);
        assertTrue(AppRun.waitFor(() -> r.done));
        // fail is the message shown when no order came back.
        assertNotNull(r.fail, r.success);
        return r.success.getAppointOrderId();
    }

    /** Pays the reservation from the balance; the refusal, or null. */
    private static String pay(long id) throws Exception {
        RechargePresenter p = new RechargePresenter();
        p.attach(null, new DataInteractor());
        final Result<String> r = new Result<>();
        p.appointOrderBalancePay(id, "123456", r);
        assertTrue(AppRun.waitFor(() -> r.done));
        // Returned rather than asserted, so callers check it against null or compare the refusal
        // text.
        return r.fail;
    }

    private static void cancel(long id) throws Exception {
        mvp.cooldingsoft.chargepoint.presenter.subscribe.impl.SubscribeListPresenter p =
                new mvp.cooldingsoft.chargepoint.presenter.subscribe.impl.SubscribeListPresenter();
        p.attach(null, new DataInteractor());
        final Result<String> r = new Result<>();
        p.cancelAppoint(id, r);
        assertTrue(AppRun.waitFor(() -> r.done));
        // Cancelling must succeed; any refusal fails the calling test.
        assertEquals(null, r.fail);
    }

    /** Ends the charge, pays it from the balance, and makes a new reservation at the same place. */
    private static long reserveAfterCharge(long chargeId) throws Exception {
        endAndPay(chargeId);
        return reserve(101, 1);
    }

    private static void endAndPay(long chargeId) throws Exception {
        ChargeStartPresenter end = new ChargeStartPresenter();
        end.attach(null, new DataInteractor());
        final Result<String> ended = new Result<>();
        // The end result is only waited on; only the following payment's outcome is asserted.
        end.endCharge(chargeId, ended);
        assertTrue(AppRun.waitFor(() -> ended.done));
        RechargePresenter p = new RechargePresenter();
        p.attach(null, new DataInteractor());
        final Result<String> paid = new Result<>();
        p.chargeOrderBalancePay(chargeId, "123456", paid);
        assertTrue(AppRun.waitFor(() -> paid.done));
        assertEquals(null, paid.fail);
    }
}
