/*
 * Checks the equipment market opened from the home page's equipment entry, a screen with two tabs
 * whose fragments list offered and wanted items. openMarket stores the market activity in a field
 * that page and the tests read, so openList or openItem must run before page is called. Tests
 * check the rows and paging of both lists and the category, price and sort filters. They also
 * cover the menu search and the item page with its star, picture viewer, share, dial, chat and
 * seller link. The backend's equipment array is edited in place to produce empty and deleted
 * cases.
 */
package com.fenrebex.petroleumbridge;

import static com.fenrebex.petroleumbridge.Markets.listing;
import static com.fenrebex.petroleumbridge.Markets.pick;
import static com.fenrebex.petroleumbridge.Markets.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.easemob.chat.EMChatManager;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.search.search_activity;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.Goods_details_activity;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.Second_hand_leasing_activity;
import com.fenrebex.petroleumbridge.toolclass.activity.ChatActivity;
import com.fenrebex.petroleumbridge.toolclass.activity.information;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The equipment market from the home page: both lists, their filters, the search and an item's page. */
public class EquipmentMarketTest extends AppTest {
    /**
     * Set by openMarket; page reads the market from here, so it is null until a market has been
     * opened.
     */
    private Second_hand_leasing_activity market;

    /**
     * Each call starts a fresh MainActivity and replaces the stored market.
     */
    private Second_hand_leasing_activity openMarket() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.entry_equipment).performClick();
        // The market is whatever the equipment entry asked to start.
        market = next(main, Second_hand_leasing_activity.class);
        return market;
    }

    /** The list of the tab (0 offered, 1 wanted) once its first page is in. */
    private ListView openList(int tab) {
        openMarket();
        ((TabLayout) market.findViewById(R.id.id_tablayout)).getTabAt(tab).select();
        // Idling the main looper lets the tab selection take effect before the fragment's view is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The two fragments use different list ids: have_list on tab 0 for offers, want_list on
        // tab 1 for wants.
        ListView list = page(tab).findViewById(tab == 0 ? R.id.have_list : R.id.want_list);
        // The first page arrives asynchronously; settle then lets the rows lay out so getChildAt
        // works.
        waitFor(() -> list.getCount() > 0);
        settle();
        return list;
    }

    private View page(int tab) {
        // Picks the fragment by its index in the fragment manager's list, which these tests use as
        // the tab number.
        return market.getSupportFragmentManager().getFragments().get(tab).getView();
    }

    /**
     * Always opens from the offers tab; position counts rows of its first page.
     */
    private Goods_details_activity openItem(int position) {
        ListView list = openList(0);
        shadowOf(list).performItemClick(position);
        Goods_details_activity detail = next(market, Goods_details_activity.class);
        settle();
        return detail;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void offersPageOnScrollAndFilterByCategoryPriceAndSort() throws Exception {
        ListView list = openList(0);
        assertEquals("租售", market.getTitle().toString());
        // The first page holds 10 offers, and scrolling to the end fetches the 2 that are left,
        // for 12.
        assertEquals(10, list.getCount());
        View row = list.getChildAt(0);
        assertEquals("25吨随车吊", text(row, R.id.title));
        assertEquals("150.00万", text(row, R.id.price));
        assertEquals("测井小李", text(row, R.id.compry));
        scrollToEnd(list);
        waitFor(() -> list.getCount() == 12);

        View page = page(0);
        page.findViewById(R.id.lv_class).performClick();
        // The category filter shows two lists: list_l for the top category and list_R for its
        // subcategory. Top 1 with sub 0 leaves two offers.
        pick(page, R.id.list_l, 1);
        pick(page, R.id.list_R, 0);
        waitFor(() -> list.getCount() == 2 && "ZJ30车载钻机".equals(title(list, 0)));

        page.findViewById(R.id.lv_price).performClick();
        // Price range position 2 leaves two offers, headed by a different listing.
        pick(page, R.id.list_all, 2);
        waitFor(() -> list.getCount() == 2 && "12型抽油机两台".equals(title(list, 0)));

        page.findViewById(R.id.lv_sorting).performClick();
        pick(page, R.id.list_sorting, 2);
        // Sort position 2 lists a full page of 10 again, so the sort is applied with the earlier
        // filters no longer narrowing the list.
        waitFor(() -> list.getCount() == 10 && "50吨吊车出租".equals(title(list, 0)));
        // The first row under this sort has no price and shows the negotiable text instead.
        assertEquals("面议", text(list.getChildAt(0), R.id.price));
    }

    @Test
    public void anEmptyPriceRangeShowsTheEmptyViewUntilAnotherRangeHasItems() {
        // With listing 10 removed, price range 1 matches no offers, while range 2 still matches
        // two.
        backend.data.getJSONArray("equipment").remove(listing(backend.data.getJSONArray("equipment"), "10"));
        ListView list = openList(0);
        View page = page(0);
        page.findViewById(R.id.lv_price).performClick();
        pick(page, R.id.list_all, 1);
        waitFor(() -> list.getCount() == 0);
        // The empty view named layout shows while the list has no rows.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout).getVisibility());

        page.findViewById(R.id.lv_price).performClick();
        pick(page, R.id.list_all, 2);
        waitFor(() -> list.getCount() == 2);
        // Once rows are back the empty view is INVISIBLE rather than GONE, so it keeps its space.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.layout).getVisibility());
    }

    @Test
    public void demandsPageAndSortByDeadline() throws Exception {
        ListView list = openList(1);
        // The wanted tab's first page holds 10 items, and a scroll to the end adds its last one,
        // for 11.
        assertEquals(10, list.getCount());
        assertEquals("求租抽油机", title(list, 0));
        scrollToEnd(list);
        waitFor(() -> list.getCount() == 11);

        View page = page(1);
        page.findViewById(R.id.lv_sorting).performClick();
        pick(page, R.id.list_sorting, 2);
        // Sort positions 2 and 1 put different demands first, and each answer is waited for since
        // it comes from the backend.
        waitFor(() -> "求购钻杆接头".equals(title(list, 0)));
        page.findViewById(R.id.lv_sorting).performClick();
        pick(page, R.id.list_sorting, 1);
        waitFor(() -> "求购潜油电泵".equals(title(list, 0)));
    }

    @Test
    public void aRefreshAfterBrowsingAnotherCategoryKeepsThePickedSubcategory() throws Exception {
        // For each tab, the two titles expected under category top 1, sub 2: the first row and the
        // second row.
        String[][] drillPipes = {{"3寸半加重钻杆", "5寸钻杆200根"}, {"求购钻杆接头", "收购旧钻杆"}};
        for (int tab = 0; tab < 2; tab++) {
            ListView list = openList(tab);
            View page = page(tab);
            String[] titles = drillPipes[tab];
            page.findViewById(R.id.lv_class).performClick();
            pick(page, R.id.list_l, 1);
            pick(page, R.id.list_R, 2);
            waitFor(() -> list.getCount() == 2 && titles[0].equals(title(list, 0)));
            // Tapping another top category and closing the filter without picking a subcategory
            // must not replace the earlier pick.
            page.findViewById(R.id.lv_class).performClick();
            pick(page, R.id.list_l, 2);
            page.findViewById(R.id.lv_class).performClick();
            // A pull to refresh reloads with the kept subcategory, so the same two items come back
            // in the same order.
            pullToRefresh(list);
            settle();
            assertEquals(2, list.getCount());
            assertEquals(titles[1], title(list, 1));
        }
    }

    @Test
    public void theMenuSearchFindsOffersAndDemandsByTitle() {
        openMarket();
        // The search is opened from the market's options menu item.
        shadowOf(market).clickMenuItem(R.id.search);
        search_activity search = next(market, search_activity.class);
        ((EditText) search.findViewById(R.id.search)).setText("钻机");
        search.findViewById(R.id.lv_seraImage).performClick();
        ListView results = search.findViewById(R.id.list);
        // The term matches four titles across offers and wants, and a want is listed first.
        waitFor(() -> results.getCount() == 4);
        assertEquals("求购车载钻机", title(results, 0));

        shadowOf(results).performItemClick(3);
        // Tapping result 3 opens the same item page the market uses, filled once its data arrives.
        Goods_details_activity detail = next(search, Goods_details_activity.class);
        waitFor(() -> "二手ZJ40钻机".equals(text(detail.getWindow().getDecorView(), R.id.lv_title)));
    }

    @Test
    public void theItemPageShowsTheItemAndTogglesTheStar() {
        // Logged in as user 2, so the star is shown and collects for that user.
        APP.uuid = "2";
        // Row 3 of the first offers page is listing 9.
        Goods_details_activity detail = openItem(3);
        View screen = detail.getWindow().getDecorView();
        waitFor(() -> "F-1600泥浆泵".equals(text(screen, R.id.lv_title)));
        assertEquals("60.00万", text(screen, R.id.lv_prcie));
        assertEquals("9成新", text(screen, R.id.old_new));
        assertEquals("钻井设备,泥浆泵", text(screen, R.id.lv_class));
        assertEquals("卖家（钻井老王）", text(screen, R.id.chooname));
        // Opening the page counts a click, so listing 9 has 19 afterwards.
        assertEquals(19, listing(backend.data.getJSONArray("equipment"), "9").getIntValue("click"));

        detail.findViewById(R.id.lm_star).performClick();
        waitFor(() -> "收藏成功".equals(latestToast()));
        // The star's drawable resource shows the state: star2 when collected, star when not.
        assertEquals(R.mipmap.star2, shadowOf(((ImageView) detail.findViewById(R.id.lm_star)).getDrawable()).getCreatedFromResId());
        detail.findViewById(R.id.lm_star).performClick();
        waitFor(() -> "取消收藏成功！".equals(latestToast()));
        assertEquals(R.mipmap.star, shadowOf(((ImageView) detail.findViewById(R.id.lm_star)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void thePicturesOpenFullScreenOnTheOneTapped() {
        Goods_details_activity detail = openItem(3);
        ConvenientBanner<?> banner = detail.findViewById(R.id.lv_conbaner);
        // The banner's adapter arrives asynchronously, holding the item's three pictures.
        waitFor(() -> banner.getViewPager().getAdapter() != null && banner.getViewPager().getAdapter().getCount() == 3);
        banner.getViewPager().setCurrentItem(1);
        // The banner moves to its second picture and the looper is idled, so the pager lays it out
        // before its child is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        banner.getViewPager().getChildAt(1).performClick();
        // The full-screen viewer named parent appears, and its img pager opens at the tapped index
        // 1 rather than at the first picture.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.parent).getVisibility());
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.img)).getCurrentItem());
    }

    @Test
    public void theItemIsSharedDialledChattedAndItsSellersProfileOpens() {
        APP.uuid = "2";
        // The username set here is the one the chat manager must report after the chat tap.
        APP.username = "13800000002";
        Goods_details_activity detail = openItem(3);
        waitFor(() -> "卖家（钻井老王）".equals(text(detail.getWindow().getDecorView(), R.id.chooname)));
        detail.findViewById(R.id.iv_share).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.WX).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share link is BASEHTTPURL plus the carousel path and the item's id 9, and the image
        // is the item's first upload under Connector.lll.
        assertEquals(Connector.BASEHTTPURL + "home/wap/carousel/id/9", ShareAction.getLast().getTargetUrl());
        assertEquals(Connector.lll + "uploads/banner1.png", ShareAction.getLast().getMedia().getImageUrl());

        detail.findViewById(R.id.ld_photo).performClick();
        // The phone button starts ACTION_DIAL with the seller's number, which lets the user
        // confirm instead of calling at once.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        detail.findViewById(R.id.ld_chat).performClick();
        assertEquals("13800000002", EMChatManager.getInstance().getCurrentUser());
        // The chat screen's title is the seller's display name.
        assertEquals("钻井老王", next(detail, ChatActivity.class).getTitle().toString());

        detail.findViewById(R.id.chooname).performClick();
        // The seller's name opens the information screen, which gets the seller's username as the
        // "username" extra.
        assertEquals("13800000001", next(detail, information.class).getIntent().getStringExtra("username"));
    }

    @Test
    public void aDeletedItemSaysSoAndCloses() {
        ListView list = openList(0);
        // The list is loaded before listing 12 is removed, so row 0 still shows it while the item
        // page's own fetch finds nothing.
        backend.data.getJSONArray("equipment").remove(listing(backend.data.getJSONArray("equipment"), "12"));
        shadowOf(list).performItemClick(0);
        Goods_details_activity detail = next(market, Goods_details_activity.class);
        // The item page closes itself once the backend answers, and the waiting stops when it has
        // called finish.
        waitFor(detail::isFinishing);
        assertEquals("该商品已经被删除了！", latestToast());
        assertTrue(detail.isFinishing());
    }
}
