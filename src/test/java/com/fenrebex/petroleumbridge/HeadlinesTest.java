/*
 * Checks the headlines screen from the home page: two tabs (trends, information) that each page on
 * scroll and refresh on pull. It also covers the article page with its web view, view count, star
 * and share. openHeadlines stores the activity in a field that openList and openArticle then use.
 * headline finds a backend record by id, and addHeadline puts a copy of record 101 under id 999 at
 * the front of the array, so a refresh lists it first. share goes through the WeChat button, which
 * fails on the test device, and returns the ShareAction recorded before that failure.
 */
package com.fenrebex.petroleumbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.OilHeadlinesActivity;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.Detail.OilHeadLineDetailActivity;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The headlines entry of the home page: the two lists, the article page, its star and its share. */
public class HeadlinesTest extends AppTest {

    /**
     * Set by openHeadlines and read by openList and openArticle for the fragments and the next
     * started activity.
     */
    private OilHeadlinesActivity headlines;

    /** Home page → headlines entry. */
    private OilHeadlinesActivity openHeadlines() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.entry_headlines).performClick();
        headlines = next(main, OilHeadlinesActivity.class);
        return headlines;
    }

    /** The list of the given tab (0 trends, 1 information), once its first page is in. */
    private ListView openList(int tab) {
        openHeadlines();
        ((TabLayout) headlines.findViewById(R.id.headline_tabs)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab's fragment is taken by its index in the fragment manager's list, which matches
        // the tab number here.
        ListView list = headlines.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.lv_headline_list);
        waitFor(() -> list.getCount() > 0);
        settle();
        return list;
    }

    private static String title(ListView list, int position) {
        // The adapter's item is converted to JSON, so its title is read whatever class the adapter
        // holds.
        JSONObject row = (JSONObject) JSONObject.toJSON(list.getItemAtPosition(position));
        return row.getString("title");
    }

    private static JSONObject headline(String id) {
        for (Object o : backend.data.getJSONArray("headlines")) {
            // A linear scan by id; an id that is not there fails the test with that id as message.
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError(id);
    }

    private static void addHeadline(String type, String title) {
        // Copying record 101 gives the new headline all of its other fields, and only id, type and
        // title are overwritten.
        JSONObject fresh = (JSONObject) headline("101").clone();
        fresh.put("id", "999");
        fresh.put("type", type);
        fresh.put("title", title);
        // Inserted at index 0 so that the next first page starts with it.
        backend.data.getJSONArray("headlines").add(0, fresh);
    }

    /** Taps the row of the industry trends; the article page, once its view is counted. */
    private OilHeadLineDetailActivity openArticle(int position) {
        ListView list = openList(0);
        // The click passes the child view at position, so position must be on screen; the tests
        // use rows 0 to 2.
        list.performItemClick(list.getChildAt(position), position, position);
        OilHeadLineDetailActivity article = next(headlines, OilHeadLineDetailActivity.class);
        settle();
        return article;
    }

    private static int star(OilHeadLineDetailActivity article) {
        // The resource the star's drawable was made from shows its state: star or star2.
        return shadowOf(((ImageView) article.findViewById(R.id.lm_star)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void industryTrendsPageOnScrollAndRefreshOnPull() throws Exception {
        ListView list = openList(0);
        assertEquals("石油头条", ((Toolbar) headlines.findViewById(R.id.bar)).getTitle().toString());
        // The first page holds 8 rows; the scroll adds the last 2, for 10.
        assertEquals(8, list.getCount());
        View row = list.getChildAt(0);
        assertEquals("页岩气压裂技术取得新突破", ((TextView) row.findViewById(R.id.tv_news_title)).getText().toString());
        assertEquals("2026-12-16", ((TextView) row.findViewById(R.id.tv_news_time)).getText().toString());
        assertEquals("10", ((TextView) row.findViewById(R.id.tv_news_preview_number)).getText().toString());

        scrollToEnd(list);
        // Loading more is announced by a toast, read at once after the scroll.
        assertEquals("上拉加载更多！", latestToast());
        waitFor(() -> list.getCount() == 10);
        assertEquals("石油装备出口订单大幅增加", title(list, 9));

        addHeadline("1", "新的行业动态");
        pullToRefresh(list);
        waitFor(() -> "新的行业动态".equals(title(list, 0)));
        // The refresh reloads from page one, so the count drops back from 10 to 8, with the new
        // headline first.
        assertEquals(8, list.getCount());
    }

    @Test
    public void oilInformationPageOnScrollAndRefreshOnPull() throws Exception {
        ListView list = openList(1);
        assertEquals(8, list.getCount());
        assertEquals("国际油价本周小幅上涨", title(list, 0));

        scrollToEnd(list);
        waitFor(() -> list.getCount() == 10);
        assertEquals("柴油出口配额增加", title(list, 9));

        addHeadline("2", "新的油情资讯");
        pullToRefresh(list);
        waitFor(() -> "新的油情资讯".equals(title(list, 0)));
        assertEquals(8, list.getCount());
    }

    @Test
    public void aRowWithoutPicturesKeepsNoPictureOfTheRowItWasBefore() {
        ListView list = openList(0);
        // Row 0 is built without a convertView, and its picture must load over the placeholder
        // before the row is reused.
        View row = list.getAdapter().getView(0, null, list);
        ImageView picture = row.findViewById(R.id.iv_oil_headline_pic);
        waitFor(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.ic_placeholder);
        // Reusing the same view for a row without pictures must put the placeholder back, not
        // leave row 0's picture in place.
        list.getAdapter().getView(2, row, list); // recycled for the headline without pictures
        assertEquals(R.drawable.ic_placeholder, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theEndOfTheListLoadsNoMore() throws Exception {
        ListView list = openList(0);
        scrollToEnd(list);
        waitFor(() -> list.getCount() == 10);
        // After the last page, a second scroll to the end must neither toast nor add rows, so the
        // toast count is compared before and after.
        int toasts = ShadowToast.shownToastCount();

        scrollToEnd(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(10, list.getCount());
    }

    @Test
    public void anEmptyListShowsTheEmptyView() {
        backend.data.getJSONArray("headlines").clear();
        // With no headlines at all, tab 0's empty view named layout becomes visible once the empty
        // answer arrives.
        View empty = openHeadlines().getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.layout);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theArticlePageShowsTheArticleAndCountsTheViewWithNoStarWhenLoggedOut() {
        OilHeadLineDetailActivity article = openArticle(1);
        // Row 1 loads Headlinesindex with ?id=102 into the web view, and opening it raises article
        // 102's browse count to 21.
        assertEquals(Connector.Headlinesindex + "?id=102", shadowOf((WebView) article.findViewById(R.id.mWebView)).getLastLoadedUrl());
        assertEquals(21, headline("102").getIntValue("browse"));
        // No uuid is set in this test, so the star is GONE rather than merely inactive.
        assertEquals(View.GONE, article.findViewById(R.id.lm_star).getVisibility());
    }

    @Test
    public void theStarCollectsAndUncollectsWhenLoggedIn() {
        APP.uuid = "1";
        // The collection count before the test, used to show that collecting then uncollecting
        // leaves the backend as it was.
        int seeded = backend.data.getJSONArray("collections").size();
        OilHeadLineDetailActivity article = openArticle(0);
        assertEquals(View.VISIBLE, article.findViewById(R.id.lm_star).getVisibility());
        assertEquals(R.mipmap.star, star(article));

        article.findViewById(R.id.lm_star).performClick();
        waitFor(() -> "收藏成功".equals(latestToast()));
        assertEquals(R.mipmap.star2, star(article));

        // A new article page shows star2 at once, so the collected state is read back from the
        // backend, not kept by the first page.
        OilHeadLineDetailActivity again = openArticle(0);
        assertEquals(R.mipmap.star2, star(again));
        again.findViewById(R.id.lm_star).performClick();
        waitFor(() -> "取消收藏成功！".equals(latestToast()));
        assertEquals(R.mipmap.star, star(again));
        assertEquals(seeded, backend.data.getJSONArray("collections").size());
    }

    /** Shares the article through WeChat, which the device lacks. */
    private static ShareAction share(OilHeadLineDetailActivity article) {
        article.findViewById(R.id.iv_share).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.WX).performClick();
        // Waits for the failure toast, since the ShareAction has been built by the time sharing to
        // an app the device lacks fails.
        waitFor(() -> latestToast() != null && latestToast().startsWith("分享失败"));
        return ShareAction.getLast();
    }

    @Test
    public void shareSendsTheTitleTheArticleLinkAndItsPicture() throws Exception {
        ShareAction shared = share(openArticle(0));
        assertEquals("页岩气压裂技术取得新突破", shared.getTitle());
        assertEquals(Connector.BASEHTTPURL + "home/wap/news/id/101", shared.getTargetUrl());
        assertEquals(Connector.lll + "uploads/headline1.png", shared.getMedia().getImageUrl());
        // The shared link opens the article's page.
        try (InputStream in = new URL(shared.getTargetUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("页岩气压裂技术取得新突破"));
        }
    }

    @Test
    public void anArticleWithoutPicturesIsSharedWithoutImage() {
        ShareAction shared = share(openArticle(2));
        assertEquals(Connector.BASEHTTPURL + "home/wap/news/id/103", shared.getTargetUrl());
        // Article 103 has no pictures, so the share carries no media at all.
        assertNull(shared.getMedia());
    }
}
