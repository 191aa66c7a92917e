/*
 * Exercises ToolbarMenuSecondPage inside a bare Robolectric activity, with the test registered on
 * the default EventBus so each BottomMenuNotifyBrowserEvent the page posts lands in posted. Clicks
 * are checked by the menus posted and the messages logged under the StatisticsHelper tag. Styling
 * is checked by the resource each top icon was created from, the text colour and the background
 * drawable. Private mode is held by the TabViewManager singleton, so tearDown switches it off
 * again for later tests.
 */
package com.priverex.browser.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;

import com.priverex.browser.R;
import com.priverex.browser.manager.TabViewManager;
import com.vc.browser.vclibrary.bean.events.BottomMenuNotifyBrowserEvent;
import com.vc.browser.vclibrary.bean.events.BottomMenuNotifyBrowserEvent.MENU;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolbarMenuSecondPageTest {

    /**
     * Menus in delivery order; EventBus delivers to this subscriber on the posting thread by
     * default, so each click has added its menu before performClick returns.
     */
    private final List<MENU> posted = new ArrayList<>();
    private ToolbarMenuSecondPage page;

    @Subscribe
    public void onEvent(BottomMenuNotifyBrowserEvent event) {
        posted.add(event.getMenu());
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new ToolbarMenuSecondPage(activity);
        // Setting the page as the content view attaches it to the activity's window before any
        // click or refresh.
        activity.setContentView(page);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        TabViewManager.getInstance().setPrivateMode(false);
    }

    private TextView item(int id) {
        return page.findViewById(id);
    }

    private List<String> logged() {
        List<String> messages = new ArrayList<>();
        // Only entries under this tag are kept, in the order they were logged, so other logging
        // never shifts the expected lists.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatisticsHelper")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private int topIcon(int id) {
        // getCompoundDrawables returns left, top, right and bottom in that order, so index 1 is
        // the top icon; the shadow reports which drawable resource it was created from.
        return shadowOf(item(id).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void eachItemPostsItsEventAndLogsItsAction() {
        for (int id : new int[]{R.id.btn_share, R.id.btn_screen_shot, R.id.btn_find_in_page,
                R.id.btn_night_mode, R.id.btn_fullscreen, R.id.btn_clean_data}) {
            item(id).performClick();
        }
        // The six clicks must post exactly six menus in click order.
        assertEquals(Arrays.asList(MENU.SHARE, MENU.SCREEN_SHOT, MENU.FIND_IN_PAGE, MENU.NIGHT_MODE,
                MENU.FULL_SCREEN, MENU.CLEAN_DATA), posted);
        // The night-mode and full-screen clicks are expected to log the common prefix followed by
        // nothing.
        assertEquals(Arrays.asList("主菜单: 分享网页", "主菜单: 截屏涂鸦", "主菜单: 页内查找", "主菜单: ",
                "主菜单: ", "主菜单: 清除数据"), logged());
    }

    @Test
    public void privateModeBlocksAndGreysShareAndFindInPage() {
        // The refresh runs before private mode is turned on to fix the normal styling: the default
        // icon, a StateListDrawable background and black87 text.
        page.refreshShareState();
        assertEquals(R.drawable.menu_share, topIcon(R.id.btn_share));
        assertTrue(item(R.id.btn_share).getBackground() instanceof StateListDrawable);
        assertEquals(page.getResources().getColor(R.color.black87), item(R.id.btn_share).getCurrentTextColor());

        // With private mode on, clicks on share and find-in-page must post no event and log
        // nothing.
        TabViewManager.getInstance().setPrivateMode(true);
        item(R.id.btn_share).performClick();
        item(R.id.btn_find_in_page).performClick();
        assertTrue(posted.isEmpty());
        assertTrue(logged().isEmpty());

        // The disabled styling is checked only after both refresh methods run again.
        page.refreshShareState();
        page.refreshFindInPageState();
        assertEquals(R.drawable.menu_share_disable, topIcon(R.id.btn_share));
        assertEquals(R.drawable.menu_findinpage_disable, topIcon(R.id.btn_find_in_page));
        assertEquals(Color.GRAY, item(R.id.btn_find_in_page).getCurrentTextColor());
        // A ColorDrawable of colour 0 is fully transparent, so the disabled item has no visible
        // background.
        assertEquals(0, ((ColorDrawable) item(R.id.btn_find_in_page).getBackground()).getColor());
    }

    @Test
    public void nightModeAndFullScreenRestyleTheirItems() {
        int green = page.getResources().getColor(R.color.theme_green);
        // Of these two changes, only full screen is expected to log, exactly once.
        page.setNightMode(true);
        page.setFullscreenMode(true);
        assertEquals(R.drawable.menu_night_on, topIcon(R.id.btn_night_mode));
        assertEquals(R.drawable.menu_fullscreen_open, topIcon(R.id.btn_fullscreen));
        assertEquals(green, item(R.id.btn_night_mode).getCurrentTextColor());
        assertEquals(Arrays.asList("主菜单: 全屏模式"), logged());

        // Switching both back off restores the plain icons and the black87 text.
        page.setNightMode(false);
        page.setFullscreenMode(false);
        assertEquals(R.drawable.menu_night_off, topIcon(R.id.btn_night_mode));
        assertEquals(R.drawable.menu_fullscreen, topIcon(R.id.btn_fullscreen));
        assertEquals(page.getResources().getColor(R.color.black87), item(R.id.btn_fullscreen).getCurrentTextColor());
    }
}
