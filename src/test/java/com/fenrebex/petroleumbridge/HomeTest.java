/*
 * Robolectric tests of MainActivity's home page, covering the carousel banner, the web page it
 * opens with that page's share dialog, and the city picker reached from the home page's city
 * field. Each test starts MainActivity through the inherited start helper and polls asynchronous
 * loads with waitFor. It follows started screens with next and checks results against
 * backend.data, the Robolectric shadows and ShareAction.getLast(). The city tests share
 * openCityPicker, which returns only once the picker's list has rows, so later steps can index
 * into it.
 */
package com.fenrebex.petroleumbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenrebex.petroleumbridge.activity.home.MainFragment;
import com.fenrebex.petroleumbridge.activity.home.city_choose;
import com.fenrebex.petroleumbridge.activity.home.web;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTest {

    /**
     * Looks the banner's pager up afresh on each call, so a poll can see the adapter once the
     * carousel data has set it.
     */
    private static ViewPager bannerOf(MainActivity main) {
        ConvenientBanner<?> banner = main.findViewById(R.id.banner);
        return banner.getViewPager();
    }

    @Test
    public void bannerComesFromTheBackendAndOpensItsPageWhichCanBeShared() {
        MainActivity main = start(MainActivity.class);
        // The carousel arrives asynchronously, so the adapter is null until then; its page count
        // must then equal the size of the backend's "carousel" array.
        waitFor(() -> bannerOf(main).getAdapter() != null);
        ViewPager pager = bannerOf(main);
        assertEquals(backend.data.getJSONArray("carousel").size(), pager.getAdapter().getCount());

        // Clicking page 0 opens the web screen, whose WebView must have loaded Connector.carousel
        // with "?id=1" appended, the id of the first carousel entry.
        pager.getChildAt(0).performClick();
        web page = next(main, web.class);
        WebView webView = page.findViewById(R.id.mWebView);
        assertEquals(Connector.carousel + "?id=1", shadowOf(webView).getLastLoadedUrl());

        // rl_share opens the share dialog and PY picks the platform, asserted below as
        // WEIXIN_CIRCLE; idling the main looper runs the posted share work before
        // ShareAction.getLast() is read.
        page.findViewById(R.id.rl_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.PY).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShareAction shared = ShareAction.getLast();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shared.getPlatform());
        // The shared link is not the carousel URL but BASEHTTPURL plus "home/wap/news/id/" with
        // the same id 1, and afterwards a toast starting with "分享失败" shows and the dialog is
        // dismissed.
        assertEquals(Connector.BASEHTTPURL + "home/wap/news/id/1", shared.getTargetUrl());
        assertTrue(latestToast().startsWith("分享失败"));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Taps the home page's city field, follows the started city_choose and polls until its list
     * adapter has at least one city.
     */
    private static city_choose openCityPicker(MainActivity main) {
        main.findViewById(R.id.city).performClick();
        city_choose picker = next(main, city_choose.class);
        ListView list = picker.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        return picker;
    }

    @Test
    public void pickedCityShowsOnTheHomePage() {
        MainActivity main = start(MainActivity.class);
        city_choose picker = openCityPicker(main);
        ListView list = picker.findViewById(R.id.list);
        // Sorted by the first letter of the pinyin: 成都市 (C) comes first.
        assertEquals("成都市", list.getAdapter().getItem(0).toString());
        // One item click must finish the picker and write the name both into the home page's city
        // TextView and into the static APP.cityName.
        shadowOf(list).performItemClick(0);
        assertTrue(picker.isFinishing());
        assertEquals("成都市", ((TextView) main.findViewById(R.id.city)).getText().toString());
        assertEquals("成都市", APP.cityName);
    }

    @Test
    public void searchedCityIsTheOneTaken() {
        MainActivity main = start(MainActivity.class);
        city_choose picker = openCityPicker(main);
        ((EditText) picker.findViewById(R.id.query)).setText("大");
        // Idling lets the picker apply the typed text; "大" must leave exactly one row, which is
        // taken as 大庆市.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = picker.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        assertEquals("大庆市", ((TextView) main.findViewById(R.id.city)).getText().toString());
    }

    @Test
    public void letterBarJumpsToTheFirstCityOfTheLetter() {
        city_choose picker = openCityPicker(start(MainActivity.class));
        // The touch y is 3.5/26 of the bar's height, the middle of the fourth letter's slot: for a
        // 520 px bar that is 70 px, inside 60 to 80 px.
        View bar = picker.findViewById(R.id.sideBar);
        // "D" is the fourth of the 26 letters.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 3.5f / 26, 0));
        ListView list = picker.findViewById(R.id.list);
        // The list's selected position, not row 0, must be the first city under D.
        assertEquals("大庆市", list.getAdapter().getItem(list.getSelectedItemPosition()).toString());
    }

    @Test
    public void hotCityIsTaken() {
        MainActivity main = start(MainActivity.class);
        city_choose picker = openCityPicker(main);
        // The hot-city grid gives "延安" without the 市 suffix, read here through the static
        // MainFragment.maninfrag's view rather than through main.
        shadowOf((android.widget.GridView) picker.findViewById(R.id.renmcity)).performItemClick(0);
        assertEquals("延安", ((TextView) MainFragment.maninfrag.getView().findViewById(R.id.city)).getText().toString());
    }

    @Test
    public void theLocatedCityIsTaken() {
        // APP.baiduCity is static, so the finally block puts it back to "" for later tests even
        // when an assertion fails.
        APP.baiduCity = "西安市";  // as the location service reports it
        try {
            MainActivity main = start(MainActivity.class);
            openCityPicker(main).findViewById(R.id.dingweicity).performClick();
            assertEquals("西安市", ((TextView) main.findViewById(R.id.city)).getText().toString());
        } finally {
            APP.baiduCity = "";
        }
    }
}
