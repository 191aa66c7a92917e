/*
 * A second page of the browser toolbar menu that turns button taps into menu events posted on the
 * default EventBus and logs each tap for statistics. Construction inflates the layout, then binds
 * the six buttons, then attaches this view as their single click listener. Private mode, read from
 * the tab manager each time it is needed, both blocks share and find-in-page taps and, through the
 * refresh methods, greys those two items out. Callers push night-mode and fullscreen state in
 * through the two setters, which only restyle the matching button.
 */
package com.priverex.browser.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priverex.browser.R;
import com.priverex.browser.manager.TabViewManager;
import com.priverex.browser.statistics.StatisticsHelper;
import com.vc.browser.vclibrary.bean.events.BottomMenuNotifyBrowserEvent;

import org.greenrobot.eventbus.EventBus;

public class ToolbarMenuSecondPage extends LinearLayout implements View.OnClickListener{

    /**
     * Assigned once in bindViews; setListeners and the state setters assume they are non-null.
     */
    private TextView screenShotButton;
    private TextView fullscreenButton;
    private TextView nightModeButton;
    private TextView shareButton;
    private TextView findInPageButton;
    private TextView cleanDataButton;

    public ToolbarMenuSecondPage(Context context) {
        this(context,null);
    }

    public ToolbarMenuSecondPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Order matters: findViewById only finds children after inflation, and setListeners would hit
     * null fields if it ran before bindViews.
     */
    private void initView(Context context) {
        inflate(context, R.layout.toolbar_menu_second_page,this);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        bindViews();
        setListeners();
    }

    private void bindViews(){
        screenShotButton  = (TextView) findViewById(R.id.btn_screen_shot);
        findInPageButton = (TextView) findViewById(R.id.btn_find_in_page);
        shareButton = (TextView) findViewById(R.id.btn_share);
        nightModeButton = (TextView) findViewById(R.id.btn_night_mode);
        fullscreenButton = (TextView) findViewById(R.id.btn_fullscreen);
        cleanDataButton = (TextView) findViewById(R.id.btn_clean_data);
    }

    private void setListeners(){
        screenShotButton.setOnClickListener(this);
        findInPageButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        nightModeButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        cleanDataButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Read on every click rather than cached, so the gate follows the current tab state even
        // if the styling has not been refreshed.
        boolean isPrivateMode = TabViewManager.getInstance().isPrivateMode();
        // Night mode, fullscreen and any unmatched id keep this initial value, yet still reach
        // logMenuClick below.
        String action = "";
        switch (v.getId()){
            case R.id.btn_share:
                // Disabled items ignore the click and log nothing
                if(isPrivateMode) {
                    return;
                }
                EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(BottomMenuNotifyBrowserEvent.MENU.SHARE));
                action = "分享网页";
                break;
            // Screenshot and clean data are posted regardless of private mode.
            case R.id.btn_screen_shot:
                EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(BottomMenuNotifyBrowserEvent.MENU.SCREEN_SHOT));
                action = "截屏涂鸦";
                break;
            case R.id.btn_find_in_page:
                if(isPrivateMode) {
                    return;
                }
                EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(BottomMenuNotifyBrowserEvent.MENU.FIND_IN_PAGE));
                action = "页内查找";
                break;
            case R.id.btn_night_mode:
                EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(BottomMenuNotifyBrowserEvent.MENU.NIGHT_MODE));
                break;
            // The fullscreen tap gets its own label only when setFullscreenMode(true) is later
            // called.
            case R.id.btn_fullscreen:
                EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(BottomMenuNotifyBrowserEvent.MENU.FULL_SCREEN));
                break;
            case R.id.btn_clean_data:
                EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(BottomMenuNotifyBrowserEvent.MENU.CLEAN_DATA));
                action = "清除数据";
                break;
        }
        logMenuClick(action);
    }

    /**
     * Only restyles the button; it posts no event and logs nothing.
     */
    public void setNightMode(boolean isNightMode){
        if(isNightMode){
            nightModeButton.setTextColor(getResources().getColor(R.color.theme_green));
            nightModeButton.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.menu_night_on,0,0);
        }else{
            nightModeButton.setTextColor(getResources().getColor(R.color.black87));
            nightModeButton.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.menu_night_off,0,0);
        }
    }

    /**
     * Logs on every call with true, whoever the caller is, so repeated calls while already
     * fullscreen log repeatedly.
     */
    public void setFullscreenMode(boolean isFullscreen){
        if (isFullscreen){
            fullscreenButton.setTextColor(getResources().getColor(R.color.theme_green));
            fullscreenButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.menu_fullscreen_open,0,0);
            logMenuClick("全屏模式");
        }else{
            fullscreenButton.setTextColor(getResources().getColor(R.color.black87));
            fullscreenButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.menu_fullscreen,0,0);
        }
    }


    /**
     * Call this, and refreshFindInPageState, after private mode changes; styling is computed only
     * at call time, while onClick gates clicks independently.
     */
    public void refreshShareState(){
        styleMenuItem(shareButton, R.drawable.menu_share, R.drawable.menu_share_disable);
    }


    public void refreshFindInPageState(){
        styleMenuItem(findInPageButton, R.drawable.menu_findinpage, R.drawable.menu_findinpage_disable);
    }


    /**
     * For example, with private mode on, the item gets disableRes as its top icon, a transparent
     * background that drops the press selector, and gray text; with it off, normalRes, the
     * selector and the black87 color.
     */
    private void styleMenuItem(TextView itemView, int normalRes, int disableRes) {
        final boolean isPrivateMode = TabViewManager.getInstance().isPrivateMode();
        itemView.setCompoundDrawablesWithIntrinsicBounds(0, !isPrivateMode ? normalRes : disableRes, 0, 0);
        itemView.setBackgroundResource(isPrivateMode ? R.color.transparent : R.drawable.menu_item_selector);
        itemView.setTextColor(!isPrivateMode ? getResources().getColor(R.color.black87) : Color.GRAY);
    }

    /**
     * Every event is filed under the same fixed category, with the action passed as its value.
     */
    private void logMenuClick(String action){
        StatisticsHelper.logEvent("主菜单",action);
    }
}
