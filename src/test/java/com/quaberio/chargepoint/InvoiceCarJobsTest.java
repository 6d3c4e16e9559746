/*
 * Robolectric tests for the invoice info list and the car choice, reached through Home's my tab,
 * the head picture and PersonalActivity, with a customer logged in before each test. Invoice rows
 * are seeded through BillInfoPresenter, checked by reading the server's state directly, and
 * removed in finally blocks so one test's rows never show in another. The car tests clear the
 * customer's loveCar before and after, so nothing is preselected. Rows are located by the text
 * they show, and chips and buttons by their exact text.
 */
package com.quaberio.chargepoint;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.quaberio.chargepoint.activity.carMgr.SelectCarActivity;
import com.quaberio.chargepoint.activity.home.HomeActivity;
import com.quaberio.chargepoint.activity.invoiceMgr.AddBillInfoActivity;
import com.quaberio.chargepoint.activity.invoiceMgr.BillInfoActivity;
import com.quaberio.chargepoint.activity.personal.PersonalActivity;
import com.quaberio.chargepoint.adapter.carMgr.ClassifyMainAdapter;
import com.quaberio.chargepoint.adapter.carMgr.ClassifyMoreAdapter;
import com.widget.lib.materialedittext.MaterialEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import chargepoint.server.StubServer;
import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.invoiceMgr.impl.BillInfoPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invoice info and my car from Home -> my tab -> head picture -> PersonalActivity. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceCarJobsTest {
    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = AppRun.server();
        // Logging in first makes the my tab show the head picture that openPersonal clicks.
        AppRun.login();
    }

    @Test
    public void listShowsTitleTypeAndContentNames() throws Exception {
        // Type 2 shows as 增值税专用发票 and content 2 as 服务费, the pairing checked in the row below.
        String id = saveInvoice("列表测试有限公司", 2, 2);
        try {
            BillInfoActivity list = openInvoices();
            assertTrue(AppRun.waitFor(() -> AppRun.texts(root(list)).contains("[列表测试有限公司]")));
            String row = AppRun.texts(row(list, "列表测试有限公司"));
            assertTrue(row, row.contains("[增值税专用发票]") && row.contains("[服务费]"));
        } finally {
            deleteInvoices(id);
        }
    }

    @Test
    public void addedInvoiceInfoShowsInTheList() throws Exception {
        BillInfoActivity list = openInvoices();
        // The add screen is reached from the toolbar menu, so the menu item is clicked through the
        // shadow.
        shadowOf(list).clickMenuItem(R.id.menu_add);
        AddBillInfoActivity add = AppRun.next(list, AddBillInfoActivity.class);
        // The type and content chips load after the screen opens, so the test waits for one before
        // reading them all.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(root(add)).contains("[增值税专用发票]")));
        String chips = AppRun.texts(root(add));
        assertTrue(chips, chips.contains("[普通发票]") && chips.contains("[充电费]") && chips.contains("[服务费]"));

        ((TextView) add.findViewById(R.id.met_invoice_name)).setText("新增测试有限公司");
        // Clicking a chip selects it: type 普通发票 and content 服务费.
        AppRun.textView(root(add), "普通发票").performClick();
        AppRun.textView(root(add), "服务费").performClick();
        shadowOf(add).clickMenuItem(R.id.menu_save);
        try {
            assertTrue(AppRun.waitFor(add::isFinishing));
            assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
            assertTrue(AppRun.waitFor(() -> AppRun.texts(root(list)).contains("[新增测试有限公司]")));
            String row = AppRun.texts(row(list, "新增测试有限公司"));
            assertTrue(row, row.contains("[普通发票]") && row.contains("[服务费]"));
        } finally {
            // The new row's id is not known to the test, so cleanup finds every invoice saved
            // under this title.
            deleteInvoices(invoiceIds("新增测试有限公司"));
        }
    }

    @Test
    public void addRefusesAMissingTitleTypeOrContent() throws Exception {
        BillInfoActivity list = openInvoices();
        shadowOf(list).clickMenuItem(R.id.menu_add);
        AddBillInfoActivity add = AppRun.next(list, AddBillInfoActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(root(add)).contains("[普通发票]")));
        MaterialEditText name = (MaterialEditText) add.findViewById(R.id.met_invoice_name);

        shadowOf(add).clickMenuItem(R.id.menu_save);
        // A missing title is reported as an error on the field, not as a toast.
        assertEquals("请输入发票抬头", String.valueOf(name.getError()));

        name.setText("拒绝测试有限公司");
        shadowOf(add).clickMenuItem(R.id.menu_save);
        // The checks run in order: title, then type, then content, and each refusal stops before
        // saving.
        assertEquals("请选择发票类型", ShadowToast.getTextOfLatestToast());

        AppRun.textView(root(add), "普通发票").performClick();
        shadowOf(add).clickMenuItem(R.id.menu_save);
        assertEquals("请选择发票内容", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Nothing was stored under the title that was refused.
        assertEquals(0, invoiceIds("拒绝测试有限公司").length);
    }

    @Test
    public void editOpensTheFilledFormAndKeepsTheId() throws Exception {
        // Saved with type 1 and content 1, which the form shows as 普通发票 and 充电费 selected.
        String id = saveInvoice("编辑前有限公司", 1, 1);
        try {
            BillInfoActivity list = openInvoices();
            assertTrue(AppRun.waitFor(() -> AppRun.texts(root(list)).contains("[编辑前有限公司]")));
            row(list, "编辑前有限公司").findViewById(R.id.rl_editBtn).performClick();
            AddBillInfoActivity edit = AppRun.next(list, AddBillInfoActivity.class);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(root(edit)).contains("[增值税专用发票]")));
            assertEquals("编辑前有限公司", ((TextView) edit.findViewById(R.id.met_invoice_name)).getText().toString());
            // A selected chip has white text, so white marks which chips the form filled in.
            assertEquals(Color.WHITE, AppRun.textView(root(edit), "普通发票").getCurrentTextColor());
            assertEquals(Color.WHITE, AppRun.textView(root(edit), "充电费").getCurrentTextColor());
            assertTrue(Color.WHITE != AppRun.textView(root(edit), "增值税专用发票").getCurrentTextColor());

            ((TextView) edit.findViewById(R.id.met_invoice_name)).setText("编辑后有限公司");
            // Switching the type to 增值税专用发票 should store type 2 while content stays 1.
            AppRun.textView(root(edit), "增值税专用发票").performClick();
            shadowOf(edit).clickMenuItem(R.id.menu_save);
            assertTrue(AppRun.waitFor(edit::isFinishing));
            assertTrue(AppRun.waitFor(() -> AppRun.texts(root(list)).contains("[编辑后有限公司]")));
            assertFalse(AppRun.texts(root(list)).contains("[编辑前有限公司]"));
            // The row is looked up by the original id, so these checks prove the edit updated that
            // row in place and did not add a new one.
            JsonObject saved = invoice(id);
            assertEquals("编辑后有限公司", saved.get("invoiceName").getAsString());
            assertEquals(2, saved.get("type").getAsInt());
            assertEquals(1, saved.get("content").getAsInt());
        } finally {
            deleteInvoices(id);
        }
    }

    @Test
    public void deleteAsksAndTheRowGoes() throws Exception {
        String id = saveInvoice("删除测试有限公司", 1, 2);
        try {
            BillInfoActivity list = openInvoices();
            assertTrue(AppRun.waitFor(() -> AppRun.texts(root(list)).contains("[删除测试有限公司]")));
            row(list, "删除测试有限公司").findViewById(R.id.rl_deleteBtn).performClick();
            // Deleting asks first, and the dialog's text names the invoice info.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            String asked = AppRun.texts(dialog.getWindow().getDecorView());
            assertTrue(asked, asked.contains("[开票信息]"));
            AppRun.textView(dialog.getWindow().getDecorView(), list.getString(R.string.confirm)).performClick();
            assertTrue(AppRun.waitFor(() -> !AppRun.texts(root(list)).contains("[删除测试有限公司]")));
            // After confirming, the row is gone from the server as well as from the list.
            assertNull(invoice(id));
        } finally {
            // If the delete above already removed the row, deleteInvoices skips it.
            deleteInvoices(id);
        }
    }

    @Test
    public void selectedCarIsSavedAndPreselectedNextTime() throws Exception {
        // With no saved car, nothing is preselected and saving without a pick is refused.
        removeLoveCar();
        try {
            SelectCarActivity select = openCars();
            ListView brands = (ListView) select.findViewById(R.id.classify_mainlist);
            ListView models = (ListView) select.findViewById(R.id.classify_morelist);
            String texts = AppRun.texts(root(select));
            assertTrue(texts, texts.contains("[比亚迪]") && texts.contains("[特斯拉]") && texts.contains("[蔚来]"));
            final Toolbar bar = (Toolbar) select.findViewById(R.id.tool_bar);
            // The save item is hidden until the screen has loaded, so the test waits for it before
            // clicking.
            assertTrue(AppRun.waitFor(() -> bar.getMenu().findItem(R.id.menu_save).isVisible()));
            // no car saved and none picked: save asks for a model
            shadowOf(select).clickMenuItem(R.id.menu_save);
            assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());

            // Brand position 1 lists Model Y and not 汉EV, so the model list follows the chosen
            // brand.
            click(brands, 1);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(models).contains("[Model Y]")));
            assertFalse(AppRun.texts(models).contains("[汉EV]"));
            click(models, 1);
            shadowOf(select).clickMenuItem(R.id.menu_save);
            assertTrue(AppRun.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
            // Position 1 of each list is stored as brandId 2 and modelId 22.
            JsonObject car = mServer.customer(AppRun.MOBILE).getAsJsonObject("loveCar");
            assertEquals(2, car.get("brandId").getAsLong());
            assertEquals(22, car.get("modelId").getAsLong());

            SelectCarActivity again = openCars();
            ListView models2 = (ListView) again.findViewById(R.id.classify_morelist);
            // On reopening, the saved car is preselected at the same positions, 1 and 1.
            assertEquals(1, ((ClassifyMainAdapter) ((ListView) again.findViewById(R.id.classify_mainlist)).getAdapter()).getSelectItem());
            assertNotNull(models2.getAdapter());
            assertEquals(1, ((ClassifyMoreAdapter) models2.getAdapter()).getSelectItem());
            assertTrue(AppRun.texts(models2).contains("[Model Y]"));
        } finally {
            removeLoveCar();
        }
    }

    @Test
    public void anEmptyBrandListShowsTheEmptyView() throws Exception {
        // The original brands array is kept so finally can put it back.
        JsonArray brands = mServer.state().getAsJsonArray("brands");
        mServer.edit(data -> data.add("brands", new JsonArray()));
        try {
            // With no brands, the screen is expected to show its empty-view message.
            SelectCarActivity select = openCars("当前没有合适的车型");
            assertFalse(AppRun.texts(root(select)).contains("[比亚迪]"));
        } finally {
            mServer.edit(data -> data.add("brands", brands));
        }
    }

    // ---- helpers

    private PersonalActivity openPersonal() throws Exception {
        // Home is built directly, without the splash, since the customer is already logged in.
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_my).performClick();
        // The head picture appears only after the my tab has loaded the logged-in customer.
        assertTrue(AppRun.waitFor(() -> home.findViewById(R.id.iv_head).isShown()));
        home.findViewById(R.id.iv_head).performClick();
        return AppRun.next(home, PersonalActivity.class);
    }

    private BillInfoActivity openInvoices() throws Exception {
        PersonalActivity personal = openPersonal();
        personal.findViewById(R.id.rl_invoice_mgr).performClick();
        return AppRun.next(personal, BillInfoActivity.class);
    }

    private SelectCarActivity openCars() throws Exception {
        return openCars("比亚迪");
    }

    private SelectCarActivity openCars(final String shown) throws Exception {
        PersonalActivity personal = openPersonal();
        personal.findViewById(R.id.rl_car_mgr).performClick();
        final SelectCarActivity select = AppRun.next(personal, SelectCarActivity.class);
        // The screen's text is passed as the assertion message, so a timeout shows what was on
        // screen.
        assertTrue(AppRun.texts(root(select)), AppRun.waitFor(() -> AppRun.texts(root(select)).contains("[" + shown + "]")));
        return select;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static void click(ListView list, int position) throws Exception {
        // The row view comes from the adapter and is passed with its position as both position and
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // The result is ignored; the call is made only for the waiting or looper running
        // AppRun.waitFor does.
        AppRun.waitFor(() -> true);
    }

    /** The list row showing the text. */
    private static View row(Activity list, String text) {
        // The first RecyclerView in the window is searched, and only through the row views it
        // currently has.
        ViewGroup rows = AppRun.find(root(list), RecyclerView.class);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppRun.texts(rows.getChildAt(i)).contains("[" + text + "]")) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Saves invoice info as the customer through the app's presenter; returns its id. */
    private String saveInvoice(String name, int type, int content) throws Exception {
        // A fresh presenter with a null view saves as the logged-in customer without opening any
        // screen.
        BillInfoPresenter presenter = new BillInfoPresenter();
        presenter.attach(null, new DataInteractor());
        final Result<String> done = new Result<>();
        presenter.saveOrUpdateInvoice(null, name, type, content, done);
        assertTrue(AppRun.waitFor(() -> done.done));
        assertNull(done.fail);
        // The success value is the new row's id, which later lookups and cleanup rely on.
        return done.success;
    }

    private void deleteInvoices(String... ids) throws Exception {
        for (String id : ids) {
            // Ids that are already gone are skipped, so cleanup after a delete test does not send
            // a second delete.
            if (invoice(id) != null) {
                BillInfoPresenter presenter = new BillInfoPresenter();
                presenter.attach(null, new DataInteractor());
                final Result<String> done = new Result<>();
                presenter.deleteInvoice(id, done);
                // The delete's outcome is not checked.
                AppRun.waitFor(() -> done.done);
            }
        }
    }

    private JsonObject invoice(String id) {
        // The server's invoice array is scanned linearly, and null is returned when no row has the
        // id.
        for (JsonElement e : mServer.state().getAsJsonArray("invoices")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String[] invoiceIds(String name) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (JsonElement e : mServer.state().getAsJsonArray("invoices")) {
            if (name.equals(e.getAsJsonObject().get("invoiceName").getAsString())) {
                ids.add(e.getAsJsonObject().get("id").getAsString());
            }
        }
        // The array is empty when no row has the name, which is what the refused-add test counts.
        return ids.toArray(new String[0]);
    }

    private void removeLoveCar() {
        mServer.edit(data -> {
            for (JsonElement e : data.getAsJsonArray("customers")) {
                // The customer matching AppRun.MOBILE is found by account, and the server's state
                // is edited in place.
                if (new JsonPrimitive(AppRun.MOBILE).equals(e.getAsJsonObject().get("account"))) {
                    e.getAsJsonObject().remove("loveCar");
                }
            }
        });
    }
}
