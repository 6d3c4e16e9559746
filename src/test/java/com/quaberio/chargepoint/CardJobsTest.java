/*
 * Robolectric tests of the charge card screens against the StubServer: the list from Home's my
 * tab, two-step binding, the detail, card recharge, a locked card and card trades. Screens are
 * opened through AppRun.next, or built directly with the extras a list row or the recharge screen
 * would give them. Tests that change the server's cards or trades undo it in finally, through
 * setCardOwner or edit. Waits rely on AppRun.waitFor while replies come in.
 */
package com.quaberio.chargepoint;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.quaberio.chargepoint.activity.balance.RechargeActivity;
import com.quaberio.chargepoint.activity.balance.RechargeStatusActivity;
import com.quaberio.chargepoint.activity.card.AddCardNoActivity;
import com.quaberio.chargepoint.activity.card.BoundCardActivity;
import com.quaberio.chargepoint.activity.card.CardDetailActivity;
import com.quaberio.chargepoint.activity.card.CardListActivity;
import com.quaberio.chargepoint.activity.card.TradeDetailActivity;
import com.quaberio.chargepoint.activity.card.TradeFilterActivity;
import com.quaberio.chargepoint.activity.home.HomeActivity;
import com.quaberio.chargepoint.bean.pub.PayWechat;
import com.quaberio.chargepoint.widget.ItemContainer;
import com.widget.lib.materialedittext.MaterialEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import chargepoint.server.StubServer;
import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.balance.impl.RechargePresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Charge cards from Home -> my tab -> my charge cards: list, bind in two steps, detail, recharge, trades. */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {
    /**
     * Id of card 88000001, which is bound to the customer; tapping its row opens the detail with
     * this id.
     */
    private static final long BOUND = 201;
    /**
     * Id of a card whose detail shows the locked state.
     */
    private static final long LOCKED = 203;
    /**
     * Card number that is not in the list at the start; its id is 202 in the detail test.
     */
    private static final String UNBOUND_NO = "88000002";

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        // No seeding here; the tests read the card data the server starts with.
        mServer = AppRun.server();
        AppRun.login();
    }

    @Test
    public void listShowsTheBoundCardsAndATapOpensTheDetail() throws Exception {
        final CardListActivity list = openList();
        String texts = AppRun.texts(root(list));
        assertTrue(texts, texts.contains("[卡号：88000001]") && texts.contains("[卡号：88000003]"));
        assertTrue(texts, texts.contains("[上海充电卡]") && texts.contains("[个人卡]") && texts.contains("[企业卡]"));
        // The unbound card must not appear, which also shows the list is filtered by owner.
        assertFalse(texts, texts.contains(UNBOUND_NO));

        row(list, "88000001").performClick();
        CardDetailActivity detail = AppRun.next(list, CardDetailActivity.class);
        assertEquals(BOUND, detail.getIntent().getLongExtra("id", -1));
    }

    @Test
    public void cardNumberStepRefusesAnEmptyAndAnUnknownNumber() throws Exception {
        CardListActivity list = openList();
        shadowOf(list).clickMenuItem(R.id.card_add);
        AddCardNoActivity step1 = AppRun.next(list, AddCardNoActivity.class);

        shadowOf(step1).clickMenuItem(R.id.menu_next);
        assertEquals("请输入充电卡号", String.valueOf(((MaterialEditText) step1.findViewById(R.id.met_card_no)).getError()));
        // A null next intent proves the empty number stopped before the second step.
        assertNull(shadowOf(step1).getNextStartedActivity());

        ((TextView) step1.findViewById(R.id.met_card_no)).setText("99999999");
        shadowOf(step1).clickMenuItem(R.id.menu_next);
        assertTrue(shows(step1, "充电卡不存在"));
        assertNull(shadowOf(step1).getNextStartedActivity());
    }

    @Test
    public void bindingInTwoStepsAddsTheCardToTheList() throws Exception {
        // Unbound first so a card left bound by another run still starts unbound; finally unbinds
        // it again.
        setCardOwner(UNBOUND_NO, null);
        try {
            CardListActivity list = openList();
            shadowOf(list).clickMenuItem(R.id.card_add);
            AddCardNoActivity step1 = AppRun.next(list, AddCardNoActivity.class);
            ((TextView) step1.findViewById(R.id.met_card_no)).setText(UNBOUND_NO);
            shadowOf(step1).clickMenuItem(R.id.menu_next);
            AppRun.waitFor(() -> shadowOf(step1).peekNextStartedActivity() != null);
            BoundCardActivity step2 = AppRun.next(step1, BoundCardActivity.class);
            assertEquals("13900000000", ((TextView) step2.findViewById(R.id.met_phone)).getText().toString());
            assertTrue(AppRun.texts(root(step2)).contains("[绑定充电卡]"));

            // The previous code is kept so the wait sees a newly sent code, not a leftover one.
            String before = mServer.lastSmsCode("addCard");
            step2.findViewById(R.id.btn_count_down).performClick();
            assertTrue(AppRun.waitFor(() -> mServer.lastSmsCode("addCard") != null && !mServer.lastSmsCode("addCard").equals(before)));
            assertTrue(shows(step2, "获取验证码成功"));
            // The count-down button is disabled once a code has been sent.
            assertFalse(step2.findViewById(R.id.btn_count_down).isEnabled());

            shadowOf(step2).clickMenuItem(R.id.menu_submit);
            assertEquals("验证码不能为空", String.valueOf(((MaterialEditText) step2.findViewById(R.id.met_captcha)).getError()));

            ((TextView) step2.findViewById(R.id.met_captcha)).setText(mServer.lastSmsCode("addCard"));
            shadowOf(step2).clickMenuItem(R.id.menu_submit);
            assertTrue(AppRun.waitFor(step2::isFinishing));
            assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
            // Binding closes both steps, and the still-open list reloads to show the new card.
            assertTrue(step1.isFinishing());
            assertTrue(AppRun.waitFor(() -> AppRun.texts(root(list)).contains("[卡号：" + UNBOUND_NO + "]")));
        } finally {
            setCardOwner(UNBOUND_NO, null);
        }
    }

    @Test
    public void detailShowsTheCardAndRetriesAfterAFailure() throws Exception {
        CardDetailActivity detail = openDetail(BOUND);
        // Card balance in fen shown with two decimals: 30000 fen gives "300.00". Locale.US keeps
        // the decimal point a point.
        String balance = String.format(java.util.Locale.US, "%.2f", mServer.cardBalance("88000001") / 100.0);
        String texts = AppRun.texts(root(detail));
        assertTrue(texts, texts.contains("[上海充电卡]") && texts.contains("[卡号：88000001]") && texts.contains("[" + balance + "]")
                && texts.contains("[个人卡]") && texts.contains("[正常]"));

        // a card not bound to the customer: the error view; once bound, its retry shows the card
        setCardOwner(UNBOUND_NO, null);
        try {
            // Card 202 belongs to no customer, so the detail shows its error view with a retry.
            CardDetailActivity missing = openDetail(202);
            assertTrue(AppRun.texts(root(missing)).contains("[充电卡不存在]"));
            // Binding it to customer 1 makes the retry load the card.
            setCardOwner(UNBOUND_NO, 1L);
            AppRun.textView(root(missing), "重试").performClick();
            assertTrue(AppRun.waitFor(() -> AppRun.texts(root(missing)).contains("[卡号：" + UNBOUND_NO + "]")));
        } finally {
            setCardOwner(UNBOUND_NO, null);
        }
    }

    @Test
    public void anActiveCardOpensTheCardRechargeAndWechatIsUnpaid() throws Exception {
        int orders = mServer.state().getAsJsonArray("payOrders").size();
        long balance = mServer.cardBalance("88000001");
        CardDetailActivity detail = openDetail(BOUND);
        detail.findViewById(R.id.btn_card_recharge).performClick();
        RechargeActivity recharge = AppRun.next(detail, RechargeActivity.class);
        // A card recharge carries rechargeType 2 and the card id instead of the customer id.
        assertEquals(2, recharge.getIntent().getIntExtra("rechargeType", -1));
        assertEquals(BOUND, recharge.getIntent().getLongExtra("id", -1));

        // The 50 preset becomes a 5000 fen card pay order. It stays unpaid, since WeChat is
        // absent, and the card balance does not move.
        recharge.findViewById(R.id.tv_money_50).performClick();
        recharge.findViewById(R.id.rl_wechat_pay).performClick();
        assertTrue(shows(recharge, "未安装微信或微信版本过低，无法使用微信支付"));
        JsonArray pays = mServer.state().getAsJsonArray("payOrders");
        assertEquals(orders + 1, pays.size());
        JsonObject pay = pays.get(pays.size() - 1).getAsJsonObject();
        assertEquals("card", pay.get("kind").getAsString());
        assertEquals(5000, pay.get("money").getAsLong());
        assertEquals(0, pay.get("paid").getAsInt());
        assertEquals(balance, mServer.cardBalance("88000001"));
    }

    @Test
    public void aPaidCardRechargeReloadsTheList() throws Exception {
        long balance = mServer.cardBalance("88000001");
        int trades = mServer.state().getAsJsonArray("trades").size();
        CardListActivity list = openList();
        // the order RechargeActivity makes; WeChat's answer 0 then opens the status with its number
        RechargePresenter presenter = new RechargePresenter();
        presenter.attach(null, new DataInteractor());
        final Result<PayWechat> pay = new Result<>();
        // 10.0 yuan is 1000 fen added to the card once paid.
        presenter.getPayParamOfWeChatByChargeCardRecharge("cardRechargeHandler", 10.0, BOUND, pay);
        assertTrue(AppRun.waitFor(() -> pay.done));
        Intent intent = new Intent(list, RechargeStatusActivity.class);
        intent.putExtra("payOrderCode", pay.success.getPayOrderNo());
        intent.putExtra("rechargeType", 2);
        mServer.setRechargePaid(true);
        try {
            RechargeStatusActivity status = Robolectric.buildActivity(RechargeStatusActivity.class, intent).setup().get();
            assertTrue(AppRun.waitFor(() -> AppRun.texts(root(status)).contains("[充值成功]")));
            // The list row should then show the old balance plus 1000 fen: 30000 fen gives
            // "[310.00]".
            String shown = String.format(java.util.Locale.US, "[%.2f]", (balance + 1000) / 100.0);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(row(list, "88000001")).contains(shown)));
        } finally {
            mServer.setRechargePaid(false);
            // The card balance is put back, and trades added since the start are cut off from the
            // end.
            mServer.edit(data -> {
                card(data, "88000001").addProperty("balance", balance);
                JsonArray lines = data.getAsJsonArray("trades");
                while (lines.size() > trades) {
                    lines.remove(lines.size() - 1);
                }
            });
        }
    }

    @Test
    public void aLockedCardIsNotRecharged() throws Exception {
        CardDetailActivity detail = openDetail(LOCKED);
        assertTrue(AppRun.texts(root(detail)).contains("[已锁定]"));
        detail.findViewById(R.id.btn_card_recharge).performClick();
        // A locked card gets a toast and no recharge screen is started.
        assertEquals("您的充电卡已被锁定，不允许充值", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void cardTradesFollowTheFilter() throws Exception {
        CardDetailActivity detail = openDetail(BOUND);
        shadowOf(detail).clickMenuItem(R.id.card_deal);
        final TradeDetailActivity trades = AppRun.next(detail, TradeDetailActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(root(trades)).contains("[充电消费]")));
        String texts = AppRun.texts(root(trades));
        // Card trades show card recharges in yuan and never account recharges.
        assertTrue(texts, texts.contains("[电卡充值]") && texts.contains("[300.00元]") && !texts.contains("[账户充值]"));

        shadowOf(trades).clickMenuItem(R.id.menu_filter);
        TradeFilterActivity filter = AppRun.next(trades, TradeFilterActivity.class);
        ItemContainer types = (ItemContainer) filter.findViewById(R.id.ic_type);
        // Choosing the recharge type in the filter leaves no consumption rows but keeps the card
        // recharges.
        AppRun.textView(types, "充值").performClick();
        filter.findViewById(R.id.btn_finish).performClick();
        assertTrue(AppRun.waitFor(() -> !AppRun.texts(root(trades)).contains("[充电消费]")));
        assertTrue(AppRun.texts(root(trades)).contains("[电卡充值]"));
    }

    // ---- helpers

    private CardListActivity openList() throws Exception {
        // Built directly, so the controller is not kept by this class. Waiting until the card row
        // is shown means the my tab has loaded.
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_my).performClick();
        assertTrue(AppRun.waitFor(() -> home.findViewById(R.id.rl_my_charge_card).isShown()));
        home.findViewById(R.id.rl_my_charge_card).performClick();
        final CardListActivity list = AppRun.next(home, CardListActivity.class);
        // Returns only after card 88000001 is on the list.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(root(list)).contains("[卡号：88000001]")));
        return list;
    }

    /** The detail with the extras the list's row gives it. */
    private CardDetailActivity openDetail(long id) throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CardDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("position", 0);
        final CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class, intent).setup().get();
        // Waits for either the card number or the retry text; the result is not asserted, so a
        // screen that loads neither is still returned.
        AppRun.waitFor(() -> AppRun.texts(root(detail)).contains("卡号") || AppRun.texts(root(detail)).contains("重试"));
        return detail;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static boolean shows(final Activity activity, final String text) throws Exception {
        return AppRun.waitFor(() -> AppRun.texts(root(activity)).contains("[" + text + "]"));
    }

    /** The list row showing the card number. */
    private static View row(CardListActivity list, String cardNo) {
        // Only rows currently laid out as children of the RecyclerView are searched; a number with
        // no row fails with an AssertionError.
        ViewGroup rows = AppRun.find(root(list), android.support.v7.widget.RecyclerView.class);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppRun.texts(rows.getChildAt(i)).contains(cardNo)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + cardNo);
    }

    /** Binds (cusId) or unbinds (null) a card in the stand-in's live data. */
    private void setCardOwner(String cardNo, Long cusId) {
        // A null cusId writes JSON null, which is how an unbound card is stored.
        mServer.edit(data -> card(data, cardNo).add("cusId", cusId == null ? JsonNull.INSTANCE : new JsonPrimitive(cusId)));
    }

    private static JsonObject card(JsonObject data, String cardNo) {
        // Returns the first card with the number; a missing number fails with an AssertionError.
        for (JsonElement e : data.getAsJsonArray("cards")) {
            if (cardNo.equals(e.getAsJsonObject().get("cardNo").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(cardNo);
    }
}
