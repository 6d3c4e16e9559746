/*
 * Drives the app's my tab under Robolectric against the StubServer that AppRun.server() returns.
 * It covers the customer header, the entry rows, the avatar upload, the nickname change, settings,
 * the feedback list and form, and the photo preview. Most tests reach the screen through myTab(),
 * which sets mServer, logs in and goes from the splash screen to Home, keeping the Home controller
 * in mHome for later pause and resume. Assertions read the stub server's JSON state directly.
 * Tests that change the seeded customer put its fields back in a finally block, because other
 * tests assert on the seeded values.
 */
package com.quaberio.chargepoint;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.gallery.PhotoSelectActivity;
import com.common.gallery.model.PhotoInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaberio.chargepoint.activity.balance.MyBalanceActivity;
import com.quaberio.chargepoint.activity.card.CardListActivity;
import com.quaberio.chargepoint.activity.chargeOrder.ChargeOrderListActivity;
import com.quaberio.chargepoint.activity.collection.CollectionActivity;
import com.quaberio.chargepoint.activity.feedback.AddFeedbackActivity;
import com.quaberio.chargepoint.activity.feedback.FeedbackActivity;
import com.quaberio.chargepoint.activity.guest.LoginActivity;
import com.quaberio.chargepoint.activity.guide.SplashActivity;
import com.quaberio.chargepoint.activity.home.HomeActivity;
import com.quaberio.chargepoint.activity.personal.AliasActivity;
import com.quaberio.chargepoint.activity.personal.PersonalActivity;
import com.quaberio.chargepoint.activity.setting.PreviewActivity;
import com.quaberio.chargepoint.activity.setting.SettingActivity;
import com.quaberio.chargepoint.activity.site.SiteActivity;
import com.quaberio.chargepoint.activity.subscribe.SubscribeListActivity;
import com.quaberio.chargepoint.app.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import chargepoint.server.StubServer;
import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.personal.impl.AliasPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The my tab logged in: personal info, avatar, nickname, settings, feedback (list, add), photo preview. */
@RunWith(RobolectricTestRunner.class)
public class MyPageJobsTest {
    /**
     * Null in each new test instance until myTab() or the test itself assigns it. feedbackCount()
     * and lastFeedback() read it, so one of those must run first in the same test.
     */
    private StubServer mServer;
    /**
     * Assigned only by home(). Tests call pause().resume() on it so Home reads the customer again
     * after the server data or the login has changed.
     */
    private ActivityController<HomeActivity> mHome;

    @Test
    public void myPageShowsTheCustomerAndOpensItsEntries() throws Exception {
        mServer = AppRun.server();
        // The current balance and union flag are read first so the finally block can put them
        // back, even when an assertion fails.
        long balance = mServer.balance(AppRun.MOBILE);
        int union = mServer.customer(AppRun.MOBILE).get("union").getAsInt();
        // The balance is kept in hundredths: 12345 is shown as 123.45 with the currency sign,
        // which is the entry the header assertion expects.
        mServer.setBalance(AppRun.MOBILE, 12345);
        mServer.setCustomerField(AppRun.MOBILE, "union", 1);
        try {
            HomeActivity home = myTab();
            String texts = AppRun.texts(home.getWindow().getDecorView());
            assertTrue(texts, texts.contains("[张三]") && texts.contains("[123.45元]"));
            // Index 2 of getCompoundDrawables() is the right-hand drawable. With union set to 1,
            // the name carries a mark there.
            assertNotNull(((TextView) home.findViewById(R.id.tv_name)).getCompoundDrawables()[2]);

            // rows and screens are parallel arrays: clicking rows[i] must start screens[i], so
            // both must keep the same order and length.
            int[] rows = {R.id.iv_head, R.id.rl_my_balance, R.id.rl_my_charge_card, R.id.rl_my_appointment,
                    R.id.rl_charge_order, R.id.rl_my_collection, R.id.rl_my_feedback, R.id.rl_setting};
            Class<?>[] screens = {PersonalActivity.class, MyBalanceActivity.class, CardListActivity.class,
                    SubscribeListActivity.class, ChargeOrderListActivity.class, CollectionActivity.class,
                    FeedbackActivity.class, SettingActivity.class};
            for (int i = 0; i < rows.length; i++) {
                home.findViewById(rows[i]).performClick();
                // getNextStartedActivity() removes the intent it returns, so each round reads only
                // the screen its own click started.
                assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            }

            // logged in again as a customer out of the league: the mark goes
            mServer.setCustomerField(AppRun.MOBILE, "union", 0);
            AppRun.login();
            // The pause and resume let Home reload the customer after the new login. The mark's
            // removal is awaited because the reload answers later.
            mHome.pause().resume();
            assertTrue(AppRun.waitFor(() -> ((TextView) home.findViewById(R.id.tv_name)).getCompoundDrawables()[2] == null));
        } finally {
            // Restored in finally so that tests run after this one see the seeded balance and
            // union flag.
            mServer.setBalance(AppRun.MOBILE, balance);
            mServer.setCustomerField(AppRun.MOBILE, "union", union);
        }
    }

    @Test
    public void loggedOutMyPageSendsLoginOnlyEntriesToLogin() throws Exception {
        // No login here. The server is set up first, and home() then reaches Home as a guest.
        AppRun.server();
        HomeActivity home = home();
        home.findViewById(R.id.ll_my).performClick();
        // idle() advances the main looper so the tab switch settles before the rows are clicked.
        idle();
        // Feedback and the avatar need a login and lead to LoginActivity. Settings opens for a
        // guest too.
        home.findViewById(R.id.rl_my_feedback).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.iv_head).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.rl_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void avatarPickedFromTheGalleryIsUploadedAndShown() throws Exception {
        // The picker's count of 1 below depends on this being the only picture file present, here
        // in the camera subfolder.
        File photo = photo(Environment.DIRECTORY_DCIM, "Camera/IMG_0001.png");
        HomeActivity home = myTab();
        home.findViewById(R.id.iv_head).performClick();
        PersonalActivity personal = AppRun.next(home, PersonalActivity.class);
        assertEquals("张三", ((TextView) personal.findViewById(R.id.rl_nick_name_value)).getText().toString());

        personal.findViewById(R.id.iv_head).performClick();
        // mrl_value_2 is the dialog option whose click starts PhotoSelectActivity, as the next
        // step asserts.
        ShadowDialog.getLatestDialog().findViewById(R.id.mrl_value_2).performClick();
        PhotoSelectActivity picker = started(PhotoSelectActivity.class);
        GridView grid = (GridView) picker.findViewById(R.id.gf_gv_photo);
        assertEquals(1, grid.getAdapter().getCount());
        try {
            // A single tap on cell 0 finishes the picker at once. pickPictures() instead taps
            // several cells and then confirms.
            grid.performItemClick(null, 0, 0);
            assertTrue(picker.isFinishing());

            // The upload answers asynchronously, so the test waits until the server's photo field
            // turns from JSON null into a string.
            assertTrue(AppRun.waitFor(() -> mServer.customer(AppRun.MOBILE).get("photo").isJsonPrimitive()));
            String url = mServer.customer(AppRun.MOBILE).get("photo").getAsString();
            // The server stores the picture under its upload path as icon.png, whatever the source
            // file was called.
            assertTrue(url, url.startsWith(mServer.baseUrl() + "upload/") && url.endsWith("/icon.png"));
            // The app's cached customer must carry the same URL the server stored.
            assertTrue(AppRun.waitFor(() -> url.equals(BaseApplication.getInstance().getCusInfo().getPhoto())));
            // Uploading must leave the user's own picture file in place.
            assertTrue(photo.exists());

            mHome.pause().resume();
            ImageView head = (ImageView) home.findViewById(R.id.iv_head);
            // The drawable is matched by its class's simple name rather than by referring to the
            // class itself.
            assertTrue(AppRun.waitFor(() -> head.getDrawable().getClass().getSimpleName().equals("PicassoDrawable")));
        } finally {
            // the seeded customer has no photo
            mServer.setCustomerField(AppRun.MOBILE, "photo", null);
        }
    }

    @Test
    public void newNicknameIsSavedAndShownOnPersonalAndMyPage() throws Exception {
        HomeActivity home = myTab();
        home.findViewById(R.id.iv_head).performClick();
        PersonalActivity personal = AppRun.next(home, PersonalActivity.class);
        personal.findViewById(R.id.rl_nick_name).performClick();
        // The captured request keeps both the request code and the intent, so the editor's result
        // can be fed back to PersonalActivity later. The nickname editor is requested with code 1.
        ShadowActivity.IntentForResult request = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        // AliasActivity is built from the captured intent, as the system would start it, so it
        // sees whatever PersonalActivity put into that intent.
        AliasActivity alias = Robolectric.buildActivity(AliasActivity.class, request.intent).setup().get();
        EditText field = (EditText) alias.findViewById(R.id.rl_alias_text);
        assertEquals("张三", field.getText().toString());
        try {
            // Surrounding spaces are trimmed before saving: the padded name is stored on the
            // server and in the cached customer without them.
            field.setText(" 李雷 ");
            shadowOf(alias).clickMenuItem(R.id.menu_save);
            assertTrue(AppRun.waitFor(alias::isFinishing));
            assertEquals("李雷", mServer.customer(AppRun.MOBILE).get("name").getAsString());
            assertEquals("李雷", BaseApplication.getInstance().getCusInfo().getName());

            // Robolectric does not hand the result back by itself. receiveResult passes
            // AliasActivity's result code and intent to PersonalActivity, which then shows the
            // success snackbar and the new name.
            shadowOf(personal).receiveResult(request.intent, shadowOf(alias).getResultCode(), shadowOf(alias).getResultIntent());
            assertTrue(snackbar(personal, "修改成功"));
            assertEquals("李雷", ((TextView) personal.findViewById(R.id.rl_nick_name_value)).getText().toString());

            mHome.pause().resume();
            assertTrue(AppRun.texts(home.getWindow().getDecorView()).contains("[李雷]"));
        } finally {
            // Restores the seeded name so that tests asserting it, such as the empty-nickname one,
            // still pass.
            rename("张三");
        }
    }

    @Test
    public void emptyNicknameIsRefusedWithoutARequest() throws Exception {
        // myTab() is called for its server and login only; its Home is unused. The editor is built
        // without an intent.
        myTab();
        AliasActivity alias = Robolectric.buildActivity(AliasActivity.class).setup().get();
        EditText field = (EditText) alias.findViewById(R.id.rl_alias_text);
        // A name of spaces only counts as empty. The server's name staying at the seeded value
        // shows that nothing was saved.
        field.setText("   ");
        shadowOf(alias).clickMenuItem(R.id.menu_save);
        idle();
        assertEquals("昵称不能为空", String.valueOf(field.getError()));
        assertFalse(alias.isFinishing());
        assertEquals("张三", mServer.customer(AppRun.MOBILE).get("name").getAsString());
    }

    @Test
    public void settingsShowLogoutWhenLoggedInAndLeaveInertRowsInert() throws Exception {
        HomeActivity home = myTab();
        home.findViewById(R.id.rl_setting).performClick();
        SettingActivity setting = AppRun.next(home, SettingActivity.class);
        assertEquals("设置", ((Toolbar) setting.findViewById(R.id.tool_bar)).getTitle().toString());
        // The logout row is visible because myTab() logged in.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.rl_logout).getVisibility());
        // One null check below covers all four clicks, because any intent they started would still
        // be waiting in the queue.
        for (int id : new int[]{R.id.rl_about_us, R.id.rl_terms_service, R.id.rl_phone, R.id.rl_upgrade}) {
            setting.findViewById(id).performClick();
        }
        assertNull(shadowOf(setting).getNextStartedActivity());
        assertFalse(setting.isFinishing());
    }

    @Test
    public void feedbackListIsPagedAndItsPicturesOpenThePreview() throws Exception {
        HomeActivity home = myTab();
        home.findViewById(R.id.rl_my_feedback).performClick();
        FeedbackActivity list = AppRun.next(home, FeedbackActivity.class);
        RecyclerView rows = AppRun.find(list.findViewById(R.id.rlv_refresh), RecyclerView.class);
        // The first page holds 10 rows.
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 10));
        // Read after the first page has arrived: the number of feedbacks the server holds for
        // customer 1, which the list must reach once every page is loaded.
        int total = feedbackCount();
        // Scrolling by 100000 pixels goes far past the last row, so the list reaches its end and
        // asks for more.
        rows.scrollBy(0, 100000);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == total));

        // the seeded feedback with two pictures
        int row = -1;
        // Rows are scrolled into view one at a time because only laid-out positions have a view
        // holder. The loop stops at the first row that shows the seeded two-picture feedback.
        for (int i = 0; i < rows.getAdapter().getItemCount() && row < 0; i++) {
            rows.scrollToPosition(i);
            AppRun.waitFor(() -> true);
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            if (holder != null && AppRun.texts(holder.itemView).contains("二号桩无法启动充电")) {
                row = i;
                // This row's picture grid must hold exactly two cells, and the row must show the
                // station name and the feedback type.
                GridView pics = (GridView) holder.itemView.findViewById(R.id.pic_grid_doc);
                assertEquals(2, pics.getAdapter().getCount());
                assertTrue(AppRun.texts(holder.itemView).contains("[人民广场充电站]"));
                assertTrue(AppRun.texts(holder.itemView).contains("[投诉]"));
                // The second cell is built straight from the adapter and its image clicked, which
                // must start the preview at that picture.
                pics.getAdapter().getView(1, null, pics).findViewById(R.id.img).performClick();
            }
        }
        // row stays -1 when no row matched, so the test fails here rather than at the preview.
        assertTrue(row >= 0);
        PreviewActivity preview = AppRun.next(list, PreviewActivity.class);
        idle();
        // The label is the position plus one over the count: the second of two pictures reads 2/2.
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.tv_page)).getText().toString());
    }

    @Test
    public void feedbackWithPicturesIsCompressedUploadedAndSubmitted() throws Exception {
        // Two pictures in different public folders, both listed by the picker. Both must still
        // exist after the submit.
        File one = photo(Environment.DIRECTORY_PICTURES, "a.png");
        File two = photo(Environment.DIRECTORY_DCIM, "b.png");
        AddFeedbackActivity add = addFeedback();
        // tv_complaint is sent as backType 1, as asserted below.
        chooseType(add, R.id.tv_complaint);
        ((EditText) add.findViewById(R.id.met_feedback_content)).setText("一号桩屏幕不亮");
        pickPictures(add, 2);
        // Counted before the submit, so an increase of exactly one shows a single feedback was
        // stored.
        int before = feedbackCount();

        shadowOf(add).clickMenuItem(R.id.menu_submit);
        assertTrue(AppRun.waitFor(add::isFinishing));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The array's final entry is the one this submit appended.
        JsonObject sent = lastFeedback();
        assertEquals(before + 1, feedbackCount());
        // stationId 101 comes from the site screen that addFeedback() opened the form from.
        assertEquals(101, sent.get("stationId").getAsLong());
        assertEquals(1, sent.get("backType").getAsInt());
        assertEquals("一号桩屏幕不亮", sent.get("content").getAsString());
        assertEquals(2, sent.getAsJsonArray("filePathList").size());
        assertTrue(one.exists() && two.exists());
        // The Cache folder under the app's picture path must be empty after the submit. An absent
        // folder, where listFiles() returns null, counts as empty.
        File[] left = new File(BaseApplication.getInstance().getPicPath(), "Cache").listFiles();
        assertEquals(0, left == null ? 0 : left.length);
    }

    @Test
    public void feedbackChecksTypeContentAndPictureCountInTurn() throws Exception {
        AddFeedbackActivity add = addFeedback();
        int before = feedbackCount();
        // The type is checked first: with nothing filled in, the type message appears.
        shadowOf(add).clickMenuItem(R.id.menu_submit);
        assertTrue(snackbar(add, "请选择反馈类型"));

        // With a type chosen, the label shows its name and the next refusal is about the empty
        // content.
        chooseType(add, R.id.tv_suggest);
        assertEquals("建议", ((TextView) add.findViewById(R.id.tv_back_type)).getText().toString());
        shadowOf(add).clickMenuItem(R.id.menu_submit);
        assertTrue(snackbar(add, "请输入反馈内容"));

        // Nine new pictures fill the grid to its limit, 9 cells plus the trailing "+" cell. A
        // tenth pick is refused with a snackbar.
        for (int i = 0; i < 9; i++) {
            photo(Environment.DIRECTORY_PICTURES, "p" + i + ".png");
        }
        pickPictures(add, 9);
        addCell(add).performClick();
        assertTrue(snackbar(add, "已达最大选择数量"));
        // None of the refusals stored a feedback on the server.
        assertEquals(before, feedbackCount());
    }

    @Test
    public void failedCompressionKeepsTheOriginalPhotos() throws Exception {
        // A file named like a picture but holding text, so decoding it gives no bitmap.
        File broken = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "broken.jpg");
        broken.getParentFile().mkdirs();
        Files.write(broken.toPath(), "not a picture".getBytes("UTF-8"));
        // as on a device: an undecodable file gives no bitmap
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        AddFeedbackActivity add = addFeedback();
        chooseType(add, R.id.tv_suggest);
        ((EditText) add.findViewById(R.id.met_feedback_content)).setText("图片坏了");
        pickPictures(add, 1);
        int before = feedbackCount();

        // The submit fails. A snackbar appears, the form stays open, the original file is kept and
        // the server stores nothing.
        shadowOf(add).clickMenuItem(R.id.menu_submit);
        // Matched by the design library's snackbar text id, since the exact message is not
        // asserted.
        assertTrue(AppRun.waitFor(() -> add.findViewById(android.support.design.R.id.snackbar_text) != null));
        assertFalse(add.isFinishing());
        assertTrue(broken.exists());
        assertEquals(before, feedbackCount());
    }

    @Test
    public void previewPagesThroughThePicturesItIsGiven() throws Exception {
        AppRun.server();
        // The pictures travel as a serializable ArrayList under photo_list, and photo_position
        // picks the start page: 1 shows 2/3.
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            PhotoInfo info = new PhotoInfo();
            info.setPhotoPath(photo(Environment.DIRECTORY_PICTURES, "v" + i + ".png").getAbsolutePath());
            photos.add(info);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class);
        intent.putExtra("photo_list", photos);
        intent.putExtra("photo_position", 1);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        idle();
        TextView page = (TextView) preview.findViewById(R.id.tv_page);
        assertEquals("2/3", page.getText().toString());
        ViewPager pager = (ViewPager) preview.findViewById(R.id.vp_pager);
        // smoothScroll false jumps straight to the third page, so the label changes without an
        // animation to wait out.
        pager.setCurrentItem(2, false);
        idle();
        assertEquals("3/3", page.getText().toString());
        preview.findViewById(R.id.img_back).performClick();
        assertTrue(preview.isFinishing());
    }

    // ---- helpers

    private static void idle() {
        // Advances the main looper by 500 ms, running the tasks posted within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** From the launcher to Home, logged out. */
    private HomeActivity home() throws Exception {
        // Splash finishes once it has decided where to go. Its started intent is reused, so Home
        // gets whatever extras splash put in it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(AppRun.waitFor(splash::isFinishing));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // Kept in mHome so tests can pause and resume Home later.
        mHome = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        return mHome.get();
    }

    /** Logged in, from the launcher to Home's my tab showing the customer. */
    private HomeActivity myTab() throws Exception {
        // Server first, then login, then the launch, so Home starts with a logged-in customer.
        mServer = AppRun.server();
        AppRun.login();
        HomeActivity home = home();
        home.findViewById(R.id.ll_my).performClick();
        // The balance entry ends with the currency sign and a closing bracket, so its presence
        // shows the customer has loaded.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(home.getWindow().getDecorView()).contains("元]")));
        return home;
    }

    /** Site 101's detail -> the feedback row, logged in. */
    private AddFeedbackActivity addFeedback() throws Exception {
        // Called for the login and mServer it sets up. Its Home is not used further.
        myTab();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteActivity.class);
        // Passed as a long, matching how the site screen's stationId extra is read with
        // getLongExtra elsewhere in these tests.
        intent.putExtra("stationId", 101L);
        SiteActivity site = Robolectric.buildActivity(SiteActivity.class, intent).setup().get();
        // Waited for, because findViewById returns null until the row is in the detail layout.
        assertTrue(AppRun.waitFor(() -> site.findViewById(R.id.rl_feedback) != null));
        site.findViewById(R.id.rl_feedback).performClick();
        return AppRun.next(site, AddFeedbackActivity.class);
    }

    /**
     * Opens the type dialog and taps the option with the given id. The dialog must be the latest
     * one shown.
     */
    private static void chooseType(AddFeedbackActivity add, int id) {
        add.findViewById(R.id.rl_feedback_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** "+" -> gallery -> the first n photos -> confirm. */
    private void pickPictures(AddFeedbackActivity add, int n) {
        // Taps the grid's current trailing "+" cell, then the dialog option that opens the picker.
        addCell(add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mrl_value_2).performClick();
        PhotoSelectActivity picker = started(PhotoSelectActivity.class);
        GridView grid = (GridView) picker.findViewById(R.id.gf_gv_photo);
        // Tapping positions 0 to n-1 selects the first n photos in the picker's order. The picker
        // stays open until confirm.
        for (int i = 0; i < n; i++) {
            grid.performItemClick(null, i, i);
        }
        picker.findViewById(R.id.gf_tv_confirm).performClick();
        assertTrue(picker.isFinishing());
        GridView pics = (GridView) add.findViewById(R.id.pic_grid);
        // The form's grid then holds the n pictures plus the "+" cell: picking 2 gives 3.
        assertEquals(n + 1, pics.getAdapter().getCount());
    }

    /** The grid's trailing "+" cell. */
    private static View addCell(AddFeedbackActivity add) {
        GridView pics = (GridView) add.findViewById(R.id.pic_grid);
        // The "+" cell is the last adapter position: with 2 pictures the count is 3 and the cell
        // is at position 2. Its view is built from the adapter, not taken from the grid's
        // children.
        int last = pics.getAdapter().getCount() - 1;
        return pics.getAdapter().getView(last, null, pics).findViewById(R.id.ll_add);
    }

    /** The activity the app started last from its application context (the gallery is started so). */
    private static <T extends Activity> T started(Class<T> cls) {
        // The intent is consumed. A different class fails the assertion before any activity is
        // built.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static boolean snackbar(Activity activity, String text) throws Exception {
        // Bracketing the text makes it match one whole text entry as AppRun.texts renders it, not
        // a fragment of a longer one.
        return AppRun.waitFor(() -> AppRun.texts(activity.getWindow().getDecorView()).contains("[" + text + "]"));
    }

    /** A small picture in the device's photo folder. */
    private static File photo(String folder, String name) throws Exception {
        // Creates the folder, including subfolders such as Camera, and writes a 64 by 48 black RGB
        // PNG, replacing any file of that name.
        File file = new File(Environment.getExternalStoragePublicDirectory(folder), name);
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", file);
        return file;
    }

    private int feedbackCount() {
        int n = 0;
        // Only the server's feedbacks with cusId 1 are counted. Entries of other customers are
        // skipped.
        for (JsonElement f : mServer.state().getAsJsonArray("feedbacks")) {
            if (f.getAsJsonObject().get("cusId").getAsLong() == 1) {
                n++;
            }
        }
        return n;
    }

    private JsonObject lastFeedback() {
        JsonArray all = mServer.state().getAsJsonArray("feedbacks");
        // Expects at least one feedback: on an empty array, get(-1) throws.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    /** Puts the customer's name back through the app's own request. */
    private static void rename(String name) throws Exception {
        // The presenter is attached with no view and a new DataInteractor, so it reports only
        // through the callback. done turns true on either success or failure.
        AliasPresenter presenter = new AliasPresenter();
        presenter.attach(null, new DataInteractor());
        final Result<String> done = new Result<>();
        presenter.modifyNickName(name, done);
        assertTrue(AppRun.waitFor(() -> done.done));
    }
}
