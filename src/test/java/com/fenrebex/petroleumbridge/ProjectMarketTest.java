/*
 * Exercises the project market reached from the home page: the offered and wanted lists with their
 * paging, refresh, category, price and date filters. It then covers a single project's page with
 * its star, picture viewer, share, dial button, deleted case and chat. openList stores the
 * activity in the market field, which page and the next calls need, so a list must be opened
 * before either is used. Filters are driven through Markets.pick, rows are read through
 * Markets.title, and seed data is edited directly in backend.data before a reload. Chat tests set
 * APP.uuid and APP.username so the screen can tell the viewer apart from the publisher.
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
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.easemob.chat.EMChatManager;
import com.fenrebex.petroleumbridge.activity.home.Project_released.ProjectReleasedActivity;
import com.fenrebex.petroleumbridge.activity.home.Project_released.frament.Detail.ProjectDetailActivity;
import com.fenrebex.petroleumbridge.toolclass.activity.ChatActivity;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The project market from the home page: both lists, their filters, a project's page and its chat. */
public class ProjectMarketTest extends AppTest {
    /**
     * Set by openList and read by page and openProject. It stays null until a list has been
     * opened.
     */
    private ProjectReleasedActivity market;

    /** Home page → projects entry; the list of the tab (0 offered, 1 wanted) once its first page is in. */
    private ListView openList(int tab) {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.entry_project).performClick();
        market = next(main, ProjectReleasedActivity.class);
        ((TabLayout) market.findViewById(R.id.project_tabs)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Tab 0 uses the offered list's id and any other value uses the wanted list's id.
        ListView list = page(tab).findViewById(tab == 0 ? R.id.lv_i_have_project : R.id.lv_i_wana_project);
        waitFor(() -> list.getCount() > 0);
        // Settles after the first rows arrive, so later taps, filters and scrolls start from a
        // quiet screen.
        settle();
        return list;
    }

    private View page(int tab) {
        // Relies on the manager listing the two tab fragments at 0 and 1 in tab order. Any other
        // fragment ahead of them would shift the index.
        return market.getSupportFragmentManager().getFragments().get(tab).getView();
    }

    /** Taps a row of the offers; the project's page once it has loaded. */
    private ProjectDetailActivity openProject(int position) {
        ListView list = openList(0);
        shadowOf(list).performItemClick(position);
        ProjectDetailActivity detail = next(market, ProjectDetailActivity.class);
        settle();
        return detail;
    }

    @Test
    public void offersPageOnScrollRefreshAndFilterByCategoryAndPrice() throws Exception {
        ListView list = openList(0);
        // The first page holds ten rows, and scrolling to the end brings the total to twelve.
        assertEquals(10, list.getCount());
        assertEquals("地质导向录井", title(list, 0));
        assertEquals("25.00万", ((TextView) list.getChildAt(0).findViewById(R.id.tv_project_price)).getText().toString());
        scrollToEnd(list);
        waitFor(() -> list.getCount() == 12);

        View page = page(0);
        page.findViewById(R.id.lv_class).performClick();
        // The category is picked in two levels, parent row 1 and then its first child, which
        // narrows the list to three projects.
        pick(page, R.id.list_classl, 1);
        pick(page, R.id.list_classf, 0);
        waitFor(() -> list.getCount() == 3);
        assertEquals("深井钻井总包", title(list, 0));

        page.findViewById(R.id.lv_number).performClick();
        // Row 2 of the price menu reorders the list: it goes back to a first page of ten rows, led
        // by an unpriced project whose price cell shows the label instead of an amount.
        pick(page, R.id.list_movre, 2);
        waitFor(() -> list.getCount() == 10 && "定向井钻井承包".equals(title(list, 0)));
        assertEquals("面议", ((TextView) list.getChildAt(0).findViewById(R.id.tv_project_price)).getText().toString());

        page.findViewById(R.id.lv_time).performClick();
        pick(page, R.id.list_data, 2);
        waitFor(() -> "套管井测井".equals(title(list, 0)));
        // Moves project 2's end time later and then pulls to refresh. This checks that the refresh
        // reruns the current date order and picks up the changed record.
        listing(backend.data.getJSONArray("projects"), "2").put("endtime", "2028-01-01");
        pullToRefresh(list);
        waitFor(() -> "致密油压裂施工".equals(title(list, 0)) && list.getCount() == 10);
    }

    @Test
    public void demandsSortByDeadline() {
        ListView list = openList(1);
        assertEquals(10, list.getCount());
        View page = page(1);
        // The wanted list sorts through its own sorting menu; row 2 is the deadline order this
        // test expects.
        page.findViewById(R.id.lv_sorting).performClick();
        pick(page, R.id.list_movre, 2);
        waitFor(() -> "求压裂车组".equals(title(list, 0)));
    }

    @Test
    public void aRefreshAfterBrowsingAnotherCategoryKeepsThePickedSubcategory() throws Exception {
        // Expected first title for each tab once the same drilling subcategory is applied: index 0
        // for offered, index 1 for wanted.
        String[] drilling = {"深井钻井总包", "求侧钻服务"};
        for (int tab = 0; tab < 2; tab++) {
            ListView list = openList(tab);
            View page = page(tab);
            String first = drilling[tab];
            page.findViewById(R.id.lv_class).performClick();
            pick(page, R.id.list_classl, 1);
            pick(page, R.id.list_classf, 0);
            waitFor(() -> list.getCount() == 3 && first.equals(title(list, 0)));
            // Opens the category menu, browses another parent without picking a child, and closes
            // the menu. The refresh must reload the earlier subcategory, not the parent that was
            // only browsed.
            page.findViewById(R.id.lv_class).performClick();
            pick(page, R.id.list_classl, 2);
            page.findViewById(R.id.lv_class).performClick();
            pullToRefresh(list);
            settle();
            assertEquals(first, title(list, 0));
        }
    }

    @Test
    public void aRecreatedDemandsPageListsItsCategoriesAndSortsOnce() {
        openList(1);
        Fragment demands = market.getSupportFragmentManager().getFragments().get(1);
        // Detaching and reattaching rebuilds the page's views. Each drop-down list must then hold
        // exactly 3 entries, not a doubled set.
        market.getSupportFragmentManager().beginTransaction().detach(demands).commitNow();
        market.getSupportFragmentManager().beginTransaction().attach(demands).commitNow();
        settle();
        assertEquals(3, ((ListView) demands.getView().findViewById(R.id.list_classl)).getCount());
        assertEquals(3, ((ListView) demands.getView().findViewById(R.id.list_movre)).getCount());
    }

    @Test
    public void aCategoryWithoutProjectsShowsTheEmptyView() {
        // Removes every project whose nameid is 122 before the list opens, so the subcategory
        // picked below returns no rows.
        backend.data.getJSONArray("projects").removeIf(o -> "122".equals(((com.alibaba.fastjson.JSONObject) o).getString("nameid")));
        ListView list = openList(0);
        View page = page(0);
        page.findViewById(R.id.lv_class).performClick();
        pick(page, R.id.list_classl, 2);
        pick(page, R.id.list_classf, 1);
        waitFor(() -> list.getCount() == 0);
        // With no rows, the page's empty view must be shown.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout).getVisibility());
    }

    @Test
    public void theProjectPageShowsTheProjectCountsTheViewAndTogglesTheStar() {
        APP.uuid = "1";
        int seeded = backend.data.getJSONArray("collections").size();
        ProjectDetailActivity detail = openProject(0);
        waitFor(() -> "地质导向录井".equals(((TextView) detail.findViewById(R.id.lv_title)).getText().toString()));
        assertEquals("25.00万", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("录井服务", ((TextView) detail.findViewById(R.id.lv_class)).getText().toString());
        assertEquals("卖家（测井小李)", ((TextView) detail.findViewById(R.id.nikname)).getText().toString());
        // The click counter of project 12 is read back from backend.data, so opening the page must
        // record the view on the server side.
        assertEquals(32, listing(backend.data.getJSONArray("projects"), "12").getIntValue("click"));

        detail.findViewById(R.id.lm_star).performClick();
        waitFor(() -> "收藏成功".equals(latestToast()));
        // The star's icon is identified by the resource its drawable was created from.
        assertEquals(R.mipmap.star2, shadowOf(((ImageView) detail.findViewById(R.id.lm_star)).getDrawable()).getCreatedFromResId());
        detail.findViewById(R.id.lm_star).performClick();
        waitFor(() -> "取消收藏".equals(latestToast()));
        // After a collect and an uncollect, the collections array is back to its seeded size.
        assertEquals(seeded, backend.data.getJSONArray("collections").size());
    }

    @Test
    public void thePicturesOpenFullScreenOnTheOneTapped() {
        ProjectDetailActivity detail = openProject(3);
        ConvenientBanner<?> banner = detail.findViewById(R.id.lv_conbaner);
        // The banner's adapter arrives with the project's reply, so this waits for all three
        // pictures.
        waitFor(() -> banner.getViewPager().getAdapter() != null && banner.getViewPager().getAdapter().getCount() == 3);
        banner.getViewPager().setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the third picture opens the full-screen viewer at index 2. Back must hide the
        // viewer rather than leave the screen.
        banner.getViewPager().getChildAt(2).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.parent).getVisibility());
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.img)).getCurrentItem());
        detail.onBackPressed();
        assertEquals(View.GONE, detail.findViewById(R.id.parent).getVisibility());
    }

    @Test
    public void shareSendsTheProjectLinkAndThePhoneButtonDials() {
        ProjectDetailActivity detail = openProject(0);
        detail.findViewById(R.id.iv_share).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.WX).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The link is BASEHTTPURL followed by the project path, with id 12 for the first offered
        // row.
        assertEquals(Connector.BASEHTTPURL + "home/wap/project/id/12", ShareAction.getLast().getTargetUrl());

        detail.findViewById(R.id.ld_photo).performClick();
        // The phone button starts a dial intent whose tel: data holds the publisher's number.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }

    @Test
    public void aDeletedProjectSaysSoAndCloses() {
        ListView list = openList(0);
        // Removed after the list has loaded, so the row is still shown but the detail request
        // finds nothing.
        backend.data.getJSONArray("projects").remove(listing(backend.data.getJSONArray("projects"), "12"));
        shadowOf(list).performItemClick(0);
        ProjectDetailActivity detail = next(market, ProjectDetailActivity.class);
        waitFor(detail::isFinishing);
        assertEquals("帖子被删除了！", latestToast());
    }

    @Test
    public void chatWithThePublisherLogsInToTheChatAndSendsAMessage() {
        APP.uuid = "1";
        APP.username = "13800000001";
        ProjectDetailActivity detail = openProject(0);
        waitFor(() -> !"".equals(((TextView) detail.findViewById(R.id.nikname)).getText().toString()));
        detail.findViewById(R.id.ld_chat).performClick();
        // Right after the tap, the chat SDK's current user is the viewer's username, set before
        // the chat screen starts.
        assertEquals("13800000001", EMChatManager.getInstance().getCurrentUser());
        ChatActivity chat = next(detail, ChatActivity.class);
        assertEquals("测井小李", chat.getTitle().toString());

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("这个项目还在招标吗？");
        chat.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView messages = chat.findViewById(R.id.list);
        // One message is listed and the input box is cleared after sending.
        assertEquals(1, messages.getCount());
        assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
        // The conversation is keyed by the publisher's username, and its first message carries the
        // text that was typed.
        assertEquals("这个项目还在招标吗？",
                EMChatManager.getInstance().getConversation("13800000002").getAllMessages().get(0).getBody().getMessage());
    }

    @Test
    public void nobodyChatsWithThemselves() {
        // The viewer here is the publisher of offered row 0, so tapping chat must show a toast and
        // start no activity.
        APP.uuid = "2";
        APP.username = "13800000002";
        ProjectDetailActivity detail = openProject(0);
        waitFor(() -> !"".equals(((TextView) detail.findViewById(R.id.nikname)).getText().toString()));
        detail.findViewById(R.id.ld_chat).performClick();
        assertEquals("不能和自己聊哦！", latestToast());
        assertTrue(shadowOf(detail).getNextStartedActivity() == null);
    }
}
