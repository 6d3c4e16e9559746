/*
 * Drives the map and station screens under Robolectric against the StubServer. It covers markers
 * per visible region, route panel and navigation, list mode paging, filters, station detail,
 * reviews, calling and favourites. Each activity a test creates goes through a controller recorded
 * in mStarted, and tearDown destroys them all in reverse order. Helpers find markers as the map's
 * child views by content description, read drawn routes through reflection on AMap, and pick
 * list-mode pages by their horizontal offset. Server state such as favourites is read through
 * mServer, which home(), site() or the test assigns.
 */
package com.quaberio.chargepoint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.common.gallery.model.PhotoInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.quaberio.chargepoint.activity.collection.CollectionActivity;
import com.quaberio.chargepoint.activity.guest.LoginActivity;
import com.quaberio.chargepoint.activity.home.FilterActivity;
import com.quaberio.chargepoint.activity.home.HomeActivity;
import com.quaberio.chargepoint.activity.setting.PreviewActivity;
import com.quaberio.chargepoint.activity.site.RouteNaviActivity;
import com.quaberio.chargepoint.activity.site.SiteActivity;
import com.quaberio.chargepoint.app.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import chargepoint.server.StubServer;
import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.site.impl.SiteDetailPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Map and site jobs: markers, route preview, navigation, list mode, filter, detail, reviews, call, favourites. */
@RunWith(RobolectricTestRunner.class)
public class SiteJobsTest {

    /**
     * Each controller a test builds is added here, in start order, so tearDown can destroy it.
     */
    private final List<ActivityController<?>> mStarted = new ArrayList<>();
    /**
     * Assigned by home(), site() or the test itself. collections() reads it.
     */
    private StubServer mServer;

    @After
    public void tearDown() {
        // destroyed screens leave the shared event bus and navigation engine
        for (int i = mStarted.size() - 1; i >= 0; i--) {
            try {
                mStarted.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    // ---- one test a job

    @Test
    public void mapShowsTheStationsOfTheVisibleRegion() throws Exception {
        HomeActivity home = home();
        TextureMapView map = map(home);
        // Markers appear once the first region's stations arrive, so the first check waits. The
        // others can then be read at once.
        assertTrue(AppRun.waitFor(() -> AppRun.markers(map).contains("人民广场充电站")));
        assertTrue(AppRun.markers(map).containsAll(Arrays.asList("外滩源充电站", "陆家嘴充电站")));
        // A station outside the initial region must not be shown.
        assertFalse(AppRun.markers(map).contains("徐家汇充电站"));

        // the camera moves (a pan): the markers are those of the new region
        map.getMap().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(31.195, 121.438), 15, 0, 0)));
        assertTrue(AppRun.waitFor(() -> AppRun.markers(map).contains("徐家汇充电站")));
        // The old region's station is removed, not kept alongside the new ones.
        assertFalse(AppRun.markers(map).contains("人民广场充电站"));
    }

    @Test
    public void markerTapDrawsTheRouteAndThePanelUntilTheDimIsTapped() throws Exception {
        HomeActivity home = home();
        TextureMapView map = map(home);
        tapMarker(map, "人民广场充电站");
        View panel = home.findViewById(R.id.rl_navi_area);
        String texts = AppRun.texts(panel);
        // The panel shows rating and distance side by side and two separate count entries for this
        // station.
        assertTrue(texts, texts.contains("[4.5分] [211m]") && texts.contains("[空闲2]") && texts.contains("[空闲1]"));
        // The route to the tapped station is one polyline.
        assertEquals(1, polylines(map).size());

        // Tapping the dim layer closes the panel. settle() gives the removal time before the route
        // and the dim are checked.
        home.findViewById(R.id.dim).performClick();
        settle();
        assertEquals(0, polylines(map).size());
        assertTrue(home.findViewById(R.id.dim).getVisibility() != View.VISIBLE);
    }

    @Test
    public void navigateFromThePanelAsksForGpsAndClearsTheRouteWhenClosed() throws Exception {
        HomeActivity home = home();
        TextureMapView map = map(home);
        tapMarker(map, "外滩源充电站");
        LocationManager lm = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);

        // With GPS off, the navigate button opens a dialog instead of navigating, and its confirm
        // button opens the location source settings.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        home.findViewById(R.id.rl_go_nav).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains("GPS未开启，请开启后进行导航"));
        button(dialog, "确定").performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        home.findViewById(R.id.rl_go_nav).performClick();
        // With GPS on, navigation starts directly and receives gps=true.
        ActivityController<RouteNaviActivity> navi = next(home, RouteNaviActivity.class);
        assertTrue(navi.getIntent().getBooleanExtra("gps", false));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(navi.get().getWindow().getDecorView()).contains("剩余")));

        button(navi.get().getWindow().getDecorView(), "退出导航").performClick();
        assertTrue(navi.get().isFinishing());
        // Under Robolectric, finishing does not run the rest of the lifecycle, so the test
        // destroys the navigation screen itself before checking Home's route and dim. tearDown's
        // later destroy of this controller throws and is ignored.
        navi.pause().stop().destroy();
        settle();
        assertEquals(0, polylines(map).size());
        assertTrue(home.findViewById(R.id.dim).getVisibility() != View.VISIBLE);
    }

    @Test
    public void navigateFromTheSiteAddress() throws Exception {
        HomeActivity home = home();
        tapMarker(map(home), "人民广场充电站");
        home.findViewById(R.id.rl_to_detail).performClick();
        SiteActivity site = next(home, SiteActivity.class).get();
        assertTrue(AppRun.waitFor(() -> site.findViewById(R.id.tv_site_addr) != null));

        site.findViewById(R.id.tv_site_addr).performClick();
        // The start intent is queued asynchronously, so the test waits until one is pending before
        // next() takes it.
        assertTrue(AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        ActivityController<RouteNaviActivity> navi = next(site, RouteNaviActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(navi.get().getWindow().getDecorView()).contains("剩余")));
        // the route's progress dialog is gone
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void listModeShowsNearestAndBestRatedPagesAndOpensTheSite() throws Exception {
        HomeActivity home = home();
        // iv_filter switches Home to list mode.
        home.findViewById(R.id.iv_filter).performClick();
        RecyclerView list = list(home, 0);
        // The first page holds 10 rows.
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 10));
        String first = AppRun.texts(row(list, 0));
        assertTrue(first, first.contains("[人民广场充电站]") && first.contains("[211m]") && first.contains("[空闲2]") && first.contains("[空闲1]"));
        assertTrue(AppRun.texts(row(list, 1)).contains("外滩源充电站"));

        // load more: page 2 holds the last 2 of the 12 stations; pull to refresh: page 1 again
        list.scrollBy(0, 100000);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 12));
        // The pull reloads from page 1, so the count drops back from 12 to 10.
        pull(list);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 10));

        TabLayout tabs = AppRun.find(home.findViewById(R.id.vp_home_child), TabLayout.class);
        // Tab 1 shows the second inner page, which is filled by a pull.
        tabs.getTabAt(1).select();
        RecyclerView best = list(home, 1);
        pull(best);
        assertTrue(AppRun.waitFor(() -> best.getAdapter().getItemCount() == 10));
        // On the best-rated page, a different station comes first than on the nearest page.
        assertTrue(AppRun.texts(row(best, 0)).contains("徐家汇充电站"));

        row(best, 0).performClick();
        // The row's station id, 104, travels as a long extra named stationId.
        assertEquals(104L, next(home, SiteActivity.class).getIntent().getLongExtra("stationId", 0));
    }

    @Test
    public void filterByNameAndNetworkReloadsTheMapAndFillsTheSearchBox() throws Exception {
        HomeActivity home = home();
        TextureMapView map = map(home);
        // At least three markers of the initial region are on the map before filtering.
        assertTrue(AppRun.waitFor(() -> AppRun.markers(map).size() >= 3));

        home.findViewById(R.id.et_search_station).performClick();
        ActivityController<FilterActivity> c = next(home, FilterActivity.class);
        FilterActivity filter = c.get();
        // position 0 tells the filter it was opened from map mode. From list mode it is 1, as the
        // next test shows.
        assertEquals(0, c.getIntent().getIntExtra("position", -1));
        // The network options come from the server, so their presence is awaited.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(filter.findViewById(R.id.ic_union)).contains("[非联盟]")));
        assertTrue(AppRun.texts(filter.findViewById(R.id.ic_inter_standard)).startsWith("[全部] [国标2015]"));
        assertTrue(AppRun.texts(filter.findViewById(R.id.ic_type)).startsWith("[全部] [快充] [慢充]"));

        // The name is trimmed: the padded query returns to Home's search box without its spaces.
        AppRun.textView(filter.findViewById(R.id.ic_union), "非联盟").performClick();
        ((TextView) filter.findViewById(R.id.et_search_station)).setText(" 充电站 ");
        filter.findViewById(R.id.btn_finish).performClick();
        assertTrue(filter.isFinishing());
        // equals on the marker list checks both content and count: the network choice and the name
        // leave exactly one station.
        assertTrue(AppRun.waitFor(() -> AppRun.markers(map).equals(Arrays.asList("外滩源充电站"))));
        assertEquals("充电站", ((TextView) home.findViewById(R.id.et_search_station)).getText().toString());
    }

    @Test
    public void filterFromListModeReloadsThatListPage() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.iv_filter).performClick();
        RecyclerView list = list(home, 0);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 10));

        home.findViewById(R.id.et_search_station).performClick();
        ActivityController<FilterActivity> c = next(home, FilterActivity.class);
        assertEquals(1, c.getIntent().getIntExtra("position", -1));
        ((TextView) c.get().findViewById(R.id.et_search_station)).setText("徐家汇");
        c.get().findViewById(R.id.btn_finish).performClick();
        // The reload happens in the list page: only the matching station is left.
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertTrue(AppRun.texts(row(list, 0)).contains("[徐家汇充电站]"));
        assertEquals("徐家汇", ((TextView) home.findViewById(R.id.et_search_station)).getText().toString());
    }

    @Test
    public void siteDetailShowsTheStation() throws Exception {
        SiteActivity site = site(101L);
        // Holds every text in the window as bracketed entries. The final pattern uses (?s) so that
        // "." spans line breaks, and \d+ accepts any charge count.
        String texts = AppRun.texts(site.getWindow().getDecorView());
        for (String s : new String[]{"[站点详情]", "[车友评价(2)]", "[人民广场充电站]", "[营业时间：00:00 - 24:00]",
                "[上海市上海市黄浦区人民大道120号地下停车场B2层]", "[021-63210001]", "[空闲2个]", "[共3个]", "[1.20元/度]", "[0.80元/度]",
                "[空闲1个]", "[共2个]", "[1.00元/度]", "[0.50元/度]"}) {
            assertTrue(s + " in " + texts, texts.contains(s));
        }
        // other tests charge here too: the count grows
        assertTrue(texts, texts.matches("(?s).*\\[充电\\d+次 \\| 评论2条\\].*"));
    }

    @Test
    public void reviewsShowPicturesThatOpenThePreview() throws Exception {
        SiteActivity site = site(101L);
        // Tab 1 is the reviews page.
        AppRun.find(site.getWindow().getDecorView(), TabLayout.class).getTabAt(1).select();
        RecyclerView list = AppRun.find(site.findViewById(R.id.rlv_evalution), RecyclerView.class);
        // Both the adapter count and the laid-out child count are awaited, since the picture grids
        // are read from the child views.
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2));
        String texts = AppRun.texts(list);
        assertTrue(texts, texts.contains("[车位有点紧张。]") && texts.contains("[位置好找，充电很快。]"));

        GridView pictures = null;
        // The review with a non-empty picture grid is chosen. If several had pictures, the last
        // one would be used.
        for (int i = 0; i < list.getChildCount(); i++) {
            GridView grid = AppRun.find(list.getChildAt(i), GridView.class);
            if (grid.getAdapter().getCount() > 0) {
                pictures = grid;
            }
        }
        assertEquals(2, pictures.getAdapter().getCount());
        // The second picture's cell is built from the adapter and its image tapped, so the preview
        // starts at index 1.
        View second = pictures.getAdapter().getView(1, null, pictures);
        AppRun.find(second, android.widget.ImageView.class).performClick();
        Intent preview = shadowOf(site).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("photo_position", -1));
        @SuppressWarnings("unchecked")
        List<PhotoInfo> photos = (List<PhotoInfo>) preview.getSerializableExtra("photo_list");
        // The preview gets the server's picture paths, the second ending in the seeded file name.
        assertTrue(photos.get(1).getPhotoPath().endsWith("upload/seed/comment1b.jpg"));
    }

    @Test
    public void callASiteAfterConfirming() throws Exception {
        SiteActivity site = site(101L);
        site.findViewById(R.id.tv_site_phone).performClick();
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows its title and the number as two adjacent text entries.
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains("[拨打电话] [021-63210001]"));
        button(dialog, "确定").performClick();
        Intent call = shadowOf(site).getNextStartedActivity();
        // After confirm, the call is placed directly with ACTION_CALL and a tel: URI of the same
        // number.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:021-63210001", call.getDataString());
    }

    @Test
    public void favouriteAndUnfavouriteFromTheMenu() throws Exception {
        mServer = AppRun.server();
        // Favouriting needs a login, made before the site screen is built.
        AppRun.login();
        SiteActivity site = site(102L);
        Toolbar toolbar = (Toolbar) site.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.detail_favourite).isVisible());

        toolbar.getMenu().performIdentifierAction(R.id.detail_favourite, 0);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(site.getWindow().getDecorView()).contains("[成功收藏]")));
        // The server keeps favourites as a JSON array of station ids. JsonPrimitive equality
        // compares numeric values, so 102 matches whatever number type was stored.
        assertTrue(collections().contains(new JsonPrimitive(102)));
        // After success the menu swaps: the favourite item is hidden and the undo item shown.
        assertFalse(toolbar.getMenu().findItem(R.id.detail_favourite).isVisible());
        assertTrue(toolbar.getMenu().findItem(R.id.detail_undo_favourite).isVisible());

        toolbar.getMenu().performIdentifierAction(R.id.detail_undo_favourite, 0);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(site.getWindow().getDecorView()).contains("[已取消收藏]")));
        assertFalse(collections().contains(new JsonPrimitive(102)));
        assertTrue(toolbar.getMenu().findItem(R.id.detail_favourite).isVisible());
    }

    @Test
    public void favouritesListLosesTheRowUnfavouritedFromIt() throws Exception {
        mServer = AppRun.server();
        AppRun.login();
        // Station 105 is favourited through a presenter with no view, so the favourites list has a
        // known row. The callback must report no failure.
        SiteDetailPresenter presenter = new SiteDetailPresenter();
        presenter.attach(null, new DataInteractor());
        Result<String> done = new Result<>();
        presenter.collectStation(105L, done);
        assertTrue(AppRun.waitFor(() -> done.done) && done.fail == null);

        HomeActivity home = home();
        home.findViewById(R.id.ll_my).performClick();
        settle();
        home.findViewById(R.id.rl_my_collection).performClick();
        CollectionActivity collection = next(home, CollectionActivity.class).get();
        RecyclerView list = AppRun.find(collection.findViewById(R.id.rlv_refresh), RecyclerView.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("[陆家嘴充电站]")));
        int rows = list.getAdapter().getItemCount();
        // Finds that station's row index. row() asserts the position is laid out.
        int position = 0;
        while (!AppRun.texts(row(list, position)).contains("[陆家嘴充电站]")) {
            position++;
        }

        row(list, position).performClick();
        ActivityController<SiteActivity> site = next(collection, SiteActivity.class);
        // The list passes the tapped row's index to the site screen as position.
        assertEquals(position, site.getIntent().getIntExtra("position", -1));
        Toolbar toolbar = (Toolbar) site.get().findViewById(R.id.toolbar);
        assertTrue(AppRun.waitFor(() -> toolbar.getMenu().findItem(R.id.detail_undo_favourite).isVisible()));
        toolbar.getMenu().performIdentifierAction(R.id.detail_undo_favourite, 0);
        assertTrue(AppRun.waitFor(() -> toolbar.getMenu().findItem(R.id.detail_favourite).isVisible()));
        assertFalse(collections().contains(new JsonPrimitive(105)));
        // The row's removal is awaited only after the site screen is destroyed: the count must end
        // one below what it was.
        site.pause().stop().destroy();
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == rows - 1));
        assertFalse(AppRun.texts(list).contains("[陆家嘴充电站]"));
    }

    // ---- the rules and refusals the jobs rest on

    @Test
    public void aSiteWithoutPhoneNumberSaysSoAndAsksNothing() throws Exception {
        // Station 103 has no phone number.
        SiteActivity site = site(103L);
        site.findViewById(R.id.tv_site_phone).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(site.getWindow().getDecorView()).contains("[该站点暂无联系电话]")));
        // Neither a dialog nor a dialer intent follows the tap.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(site).getNextStartedActivity());
    }

    @Test
    public void aGuestFavouritingIsSentToLoginWithoutARequest() throws Exception {
        SiteActivity site = site(101L);
        // Captured before the tap. collections() gives an empty array when the customer has none,
        // so the comparison holds either way.
        JsonArray before = collections();
        ((Toolbar) site.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.detail_favourite, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(site).getNextStartedActivity().getComponent().getClassName());
        // settle() gives any stray request time to reach the server before the state is compared.
        settle();
        assertEquals(before, collections());
    }

    @Test
    public void anUnknownSiteShowsTheErrorViewWithRetry() throws Exception {
        AppRun.server();
        // 999 is a station id the server does not know.
        ActivityController<SiteActivity> c = Robolectric.buildActivity(SiteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SiteActivity.class).putExtra("stationId", 999L));
        mStarted.add(c);
        SiteActivity site = c.setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(site.getWindow().getDecorView()).contains("[电站不存在]")));
        String texts = AppRun.texts(site.getWindow().getDecorView());
        assertTrue(texts, texts.contains("[数据加载失败]") && texts.contains("[重试]"));
        // retry asks again: loading, then the server's answer
        AppRun.textView(site.getWindow().getDecorView(), "重试").performClick();
        // Checked right after the tap: the error view is gone while loading, and the server's
        // answer brings it back.
        assertFalse(AppRun.texts(site.getWindow().getDecorView()).contains("[数据加载失败]"));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(site.getWindow().getDecorView()).contains("[数据加载失败]")));
    }

    @Test
    public void withoutALocationFixTheMapStillListsAndAMarkerTapWarns() throws Exception {
        mServer = AppRun.server();
        // a point kept from an earlier run, and no fix now (location refused or off)
        BaseApplication.getInstance().setMyPoint(AppRun.LAT, AppRun.LNG);
        // Both providers report no last location, so the app has no current position.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(lm).setLastKnownLocation(provider, null);
        }
        // Home is built directly, without the splash screen.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class);
        mStarted.add(c);
        TextureMapView map = map(c.setup().get());
        assertTrue(AppRun.waitFor(() -> AppRun.markers(map).contains("人民广场充电站")));
        // The map lists stations even though getMyLocation() is null.
        assertNull(map.getMap().getMyLocation());

        marker(map, "人民广场充电站").performClick();
        settle();
        // Without a start point, the tap gives only the toast and draws no route.
        assertEquals("初始点定位失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, polylines(map).size());
    }

    // ---- helpers

    private HomeActivity home() throws Exception {
        // Unlike MyPageJobsTest, Home is built directly, without the splash screen, and as a guest
        // unless the test logged in first.
        mServer = AppRun.server();
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class);
        mStarted.add(c);
        return c.setup().get();
    }

    private SiteActivity site(long stationId) throws Exception {
        mServer = AppRun.server();
        ActivityController<SiteActivity> c = Robolectric.buildActivity(SiteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SiteActivity.class).putExtra("stationId", stationId));
        mStarted.add(c);
        // Waits until the station name is filled, which shows the details have loaded.
        SiteActivity site = c.setup().get();
        assertTrue(AppRun.waitFor(() -> site.findViewById(R.id.tv_site_name) != null
                && ((TextView) site.findViewById(R.id.tv_site_name)).getText().length() > 0));
        return site;
    }

    /** Runs the main looper a short while (answers that should not come, animations). */
    private static void settle() throws Exception {
        // Ten rounds of 100 ms looper time plus a 30 ms real sleep: about 1 s for the looper and
        // 300 ms for background threads to post their answers.
        for (int i = 0; i < 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    /** The activity started last from the given one, created; destroyed after the test. */
    private <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        // The intent is consumed. A null or a different class fails with the intent actually
        // started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + cls.getName() + ", got " + intent);
        }
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        // Added before setup, so tearDown still destroys it if setup throws.
        mStarted.add(c);
        c.setup();
        return c;
    }

    private static TextureMapView map(Activity home) {
        // The map is found by type anywhere under the window.
        return AppRun.find(home.getWindow().getDecorView(), TextureMapView.class);
    }

    /** Taps the station's marker and waits for the route panel. */
    private static void tapMarker(TextureMapView map, String title) throws Exception {
        assertTrue(AppRun.waitFor(() -> AppRun.markers(map).contains(title)));
        marker(map, title).performClick();
        // The panel title is searched under the map's parent, so the panel must sit in that
        // subtree.
        View panelTitle = ((View) map.getParent()).findViewById(R.id.tv_title);
        assertTrue(AppRun.waitFor(() -> title.contentEquals(((TextView) panelTitle).getText())));
    }

    private static View marker(TextureMapView map, String title) {
        // A child without a content description yields "null" through String.valueOf and does not
        // match a station title.
        for (int i = 0; i < map.getChildCount(); i++) {
            View child = map.getChildAt(i);
            if (title.contentEquals(String.valueOf(child.getContentDescription()))) {
                return child;
            }
        }
        throw new AssertionError("no marker " + title);
    }

    /** The lines the map draws (the stand-in keeps them package-private). */
    private static List<?> polylines(TextureMapView map) throws Exception {
        // Looked up on AMap and made accessible, then invoked on this map's AMap object.
        Method m = AMap.class.getDeclaredMethod("getPolylines");
        m.setAccessible(true);
        return (List<?>) m.invoke(map.getMap());
    }

    /** The list of inner page n of list mode. */
    private static RecyclerView list(HomeActivity home, int page) throws Exception {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) home.findViewById(R.id.vp_list_mode);
        // Waits until both inner pages are attached.
        assertTrue(AppRun.waitFor(() -> pager.getChildCount() == 2));
        // For example, with a pager 480 wide, page 1 is the child whose left edge is at 480.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            RecyclerView list = AppRun.find(child, RecyclerView.class);
            // pages are laid side by side: page n starts at n widths
            if (child.getLeft() == page * pager.getWidth()) {
                return list;
            }
        }
        throw new AssertionError("no list page " + page);
    }

    private static View row(RecyclerView list, int position) {
        // A position that is not laid out has no holder and fails with the position in the
        // message.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        // Rows that contain rl_container are clicked and read through it. Other rows use the whole
        // item view.
        return holder.itemView.findViewById(R.id.rl_container) != null ? holder.itemView.findViewById(R.id.rl_container) : holder.itemView;
    }

    /** A pull on the list's refresh layout, as the user's gesture ends. */
    private static void pull(RecyclerView list) throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) list.getParent();
        // The listener field is private, and setRefreshing(true) does not call it. So the field is
        // read by reflection and onRefresh is invoked after the spinner is set, as a finished pull
        // would do.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    private JsonArray collections() {
        JsonArray a = mServer.customer(AppRun.MOBILE).getAsJsonArray("collections");
        // A customer with no collections field gives an empty array instead of null.
        return a == null ? new JsonArray() : a;
    }

    private static Button button(Dialog dialog, String text) {
        // Searches the dialog's whole window.
        return button(dialog.getWindow().getDecorView(), text);
    }

    private static Button button(View root, String text) {
        // The view found must be a Button, or the cast throws.
        return (Button) AppRun.textView(root, text);
    }
}
