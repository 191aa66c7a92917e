/*
 * Runs a dialog-styled activity that lets the user download the streams of a web page as video or
 * audio. onCreate reads a DownloadInfo from the intent and fetches the page HTML. requestVideoInfo
 * deflates that HTML, Base64-encodes it and posts it to a parsing service; parseVideoInfo turns
 * the JSON reply into a YoutubeVideoInfo, and buildFormats splits its formats into resolution and
 * container tables. The outcome reaches the UI thread through DialogHandler as message 1 (success)
 * or 2 (error), and showState then switches the visible layout. Tab, resolution and format clicks
 * set the selected* fields, which the confirm button copies into DownloadInfo before handing it to
 * DownloadManager.
 */
package com.priverex.browser.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priverex.browser.JuziApp;
import com.priverex.browser.R;
import com.priverex.browser.bean.DownloadInfo;
import com.priverex.browser.bean.YoutubeVideoFormat;
import com.priverex.browser.bean.YoutubeVideoInfo;
import com.priverex.browser.download_refactor.core.DownloadManager;
import com.priverex.browser.statistics.StatisticsHelper;
import com.priverex.browser.manager.ThreadManager;
import com.priverex.browser.manager.DownloadPathManager;
import com.priverex.browser.utils.HttpUtils;
import com.priverex.browser.utils.LogUtils;
import com.vc.browser.vclibrary.collection.ListMultiMap;
import com.vc.browser.vclibrary.collection.MultiMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频下载弹窗
 */

public class DownloadVideoDialog extends Activity implements View.OnClickListener{
    /**
     * Formats left after filterContainers; filled by buildFormats and searched by
     * getSelectedVideoUrl for the entry whose container and resolution match the current
     * selection.
     */
    private List<YoutubeVideoFormat> videoList;
    /**
     * Holds both directions in one map: container to resolution and resolution to container. So
     * get("360") yields the containers offered at 360 and get("MP4") the resolutions offered in
     * MP4; only the resolution-keyed lookup is read, by updateFormatButtons.
     */
    private MultiMap<String, String> containerMap;
    /**
     * Arrives with the intent and is reused as the download request: its url, file name,
     * destination, mime type, user agent and cookies are overwritten at confirm time and then
     * passed to DownloadManager field by field.
     */
    private DownloadInfo downloadInfo;
    /**
     * Container names from the R.array.youtubeVideo resource. Formats whose container is absent
     * here are dropped before anything else sees them, so an audio container such as "DASH AUDIO"
     * must be listed for the audio buttons to be enabled.
     */
    private List<String> supportedContainers;
    /**
     * Parsed server reply; its title becomes the download file name for both video and audio.
     */
    private YoutubeVideoInfo videoInfo;
    private TextView titleView;
    private TextView parsingView;
    private TextView parseErrorView;
    private RelativeLayout parseSuccessLayout;
    private RelativeLayout videoResultLayout;
    private RelativeLayout audioResultLayout;
    /**
     * Chooses which branch the confirm button takes; stays true until the audio tab is tapped.
     */
    private boolean videoTabSelected = true;
    private TextView videoTabView;
    private TextView audioTabView;
    private TextView resolution144View;
    private TextView resolution240View;
    private TextView resolution360View;
    private TextView resolution480View;
    private TextView resolution720View;
    private TextView resolution1280View;
    private TextView mp4View;
    private TextView flvView;
    private Handler handler;
    private TextView aacView;
    private TextView mp3View;
    private RelativeLayout bottomVideoLayout;
    private LinearLayout bottomFormatsLayout;
    private Button btnVideoLeft;
    private Button btnVideoRight;
    private Button btnCancel;
    private String cookies;
    private String pageUrl;
    /**
     * Lets showState choose the default audio format on the first visit to the audio tab only.
     */
    private boolean audioSelectPending;
    /**
     * Makes the first success message preselect a resolution; DialogHandler clears it before
     * choosing.
     */
    private boolean autoSelectPending;
    /**
     * Second part of each video format's "width*height" value, e.g. "360" from "640*360", in
     * server order; it holds duplicates when one resolution comes in several containers.
     */
    private List<String> resolutions;
    /**
     * Resolution label, container ("MP4" or "FLV") and audio extension ("aac" or "mp3") currently
     * chosen. Each is null until a choice is made, and the confirm handler reads them to build the
     * URL, file name and MIME type.
     */
    private String selectedResolution = null;
    private String selectedContainer = null;
    private String selectedAudioFormat = null;
    /**
     * Container of every kept format, audio entries included; showState checks it for "DASH
     * AUDIO".
     */
    private List<String> containers;
    /**
     * U field of the last kept format whose resolution has no "*", which is the stream downloaded
     * when the audio tab is confirmed.
     */
    private String audioUrl = null;
    //不可用的分辨率个数
    private int disabledCount = 0;
    /**
     * 状态
     */
    public enum ParseState{
        /**
         * One value per layout shown by showState: waiting, failure, and the video or audio result
         * tab.
         */
        PARSING,PARSEERROR,VIDEOPARSESUCCESS,AUDIOPARSESUCCESS
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_download_video);
        // Created here on the UI thread, so handleMessage runs there whichever thread the HTTP
        // callbacks use; it must exist before fetchPage can post to it.
        handler=new DialogHandler(this);
        audioSelectPending=true;
        autoSelectPending=true;
        // The intent's DownloadInfo supplies the page URL to fetch and the object later filled in
        // as the download request.
        Intent mIntent=getIntent();
        if(mIntent!=null){
            if(!TextUtils.isEmpty(mIntent.getStringExtra("message"))){
            }
            if(mIntent.getSerializableExtra("DownloadInfo")!=null){
                downloadInfo= (DownloadInfo) mIntent.getSerializableExtra("DownloadInfo");
                cookies=downloadInfo.getCookies();
                pageUrl=downloadInfo.getPageUrl();
                // A hash-routed address such as ".../?#/a" becomes ".../a" before it is fetched
                // and stored back into the request.
                if(pageUrl.contains("/?#/")){
                    pageUrl=pageUrl.replace("/?#/","/");
                }
            }
        }
        //初始化控件
        initViews();
        //设置点击事件
        bindClickListeners();
        // Loaded before fetchPage because filterContainers reads it when the parse reply arrives.
        supportedContainers = Arrays.asList(getResources().getStringArray(R.array.youtubeVideo));
        //1、通过URL请求，得到html网页源码
        fetchPage(pageUrl);
    }
    //初始化控件
    private void initViews(){
        // Views are looked up once here; showState, updateFormatButtons and onClick all use these
        // fields, so this must run before bindClickListeners and before any state change.
        titleView= (TextView) findViewById(R.id.tv_video_title);
        parsingView= (TextView) findViewById(R.id.tv_parsing);
        parseErrorView= (TextView) findViewById(R.id.tv_parseerror);
        parseSuccessLayout= (RelativeLayout) findViewById(R.id.ll_parsing_success);
        videoTabView=(TextView) findViewById(R.id.tv_title_video);
        videoResultLayout= (RelativeLayout) findViewById(R.id.ll_parsing_success_video);
        resolution144View= (TextView) findViewById(R.id.resolution_144p);
        resolution240View= (TextView)findViewById(R.id.resolution_240p);
        resolution360View= (TextView) findViewById(R.id.resolution_360p);
        resolution480View= (TextView) findViewById(R.id.resolution_480p);
        resolution720View= (TextView) findViewById(R.id.resolution_720p);
        resolution1280View= (TextView) findViewById(R.id.resolution_1280p);
        mp4View= (TextView) findViewById(R.id.format_mp4);
        flvView= (TextView) findViewById(R.id.format_flv);
        audioTabView= (TextView) findViewById(R.id.tv_title_audio);
        audioResultLayout= (RelativeLayout) findViewById(R.id.ll_parsing_success_audio);
        aacView= (TextView) findViewById(R.id.format_aac);
        mp3View= (TextView) findViewById(R.id.format_mp3);
        bottomFormatsLayout= (LinearLayout) findViewById(R.id.ll_bottom_videos);
        btnVideoLeft= (Button) findViewById(R.id.video_btn_left);
        btnVideoRight= (Button) findViewById(R.id.video_btn_right);
        bottomVideoLayout= (RelativeLayout) findViewById(R.id.rl_bottom_video);
        btnCancel= (Button) findViewById(R.id.btn_cancel);
        //初始化界面是解析中
        showState(ParseState.PARSING);
    }
    //根据不同的状态显示不同的界面
    private void showState(ParseState mState) {
        // Each case hides the other states' views before showing its own; the two success cases
        // also reload their button labels every time a tab is shown.
        switch (mState){
            case PARSING:
                parseErrorView.setVisibility(View.GONE);
                parseSuccessLayout.setVisibility(View.GONE);
                bottomFormatsLayout.setVisibility(View.GONE);
                parsingView.setVisibility(View.VISIBLE);
                bottomVideoLayout.setVisibility(View.VISIBLE);
                if(cookies!=null){
                    titleView.setText(cookies);
                }
                break;
            case PARSEERROR:
                parseSuccessLayout.setVisibility(View.GONE);
                parsingView.setVisibility(View.GONE);
                bottomFormatsLayout.setVisibility(View.GONE);
                parseErrorView.setVisibility(View.VISIBLE);
                bottomVideoLayout.setVisibility(View.VISIBLE);
                // After a failure the cancel button reads OK; its click still just closes the
                // dialog.
                btnCancel.setText(getResources().getText(R.string.ok));
                if(cookies!=null){
                    titleView.setText(cookies);
                }
                //视频解析失败
                StatisticsHelper.onEvent("视频下载", "视频解析失败");
                break;
            case VIDEOPARSESUCCESS:
                parsingView.setVisibility(View.GONE);
                parseErrorView.setVisibility(View.GONE);
                bottomVideoLayout.setVisibility(View.GONE);
                audioResultLayout.setVisibility(View.GONE);
                parseSuccessLayout.setVisibility(View.VISIBLE);
                videoResultLayout.setVisibility(View.VISIBLE);
                bottomFormatsLayout.setVisibility(View.VISIBLE);
                resolution144View.setText(getString(R.string.ytb_resolution_144p));
                resolution240View.setText(getString(R.string.ytb_resolution_240p));
                resolution360View.setText(getString(R.string.ytb_resolution_360p));
                resolution480View.setText(getString(R.string.ytb_resolution_480p));
                resolution720View.setText(getString(R.string.ytb_resolution_720p));
                resolution1280View.setText(getString(R.string.ytb_resolution_1280p));
                mp4View.setText(getString(R.string.ytb_format_mp4));
                flvView.setText(getString(R.string.ytb_format_flv));
                if(cookies!=null){
                    titleView.setText(cookies);
                }
                //根据videoInfo 结果显示不同的Resolutions及不同的Format
                disabledCount = 0;
                // A resolution missing from the list is disabled, which also keeps its clicks from
                // reaching onClick. Nothing here re-enables a view, and resolutions does not
                // change after buildFormats, so later visits to the video tab disable the same
                // set.
                if(resolutions!=null&&resolutions.size()>0){
                    //当前列表包含的就显示，未包含的置灰
                    if (resolutions.contains("144")) {
                        resolution144View.setTextColor(getResources().getColor(R.color.dialog_video_text));
                    } else {
                        resolution144View.setEnabled(false);
                        disabledCount+=1;
                    }
                    if (resolutions.contains("240")) {
                        resolution240View.setTextColor(getResources().getColor(R.color.dialog_video_text));
                    } else {
                        resolution240View.setEnabled(false);
                        disabledCount+=1;
                    }
                    if (resolutions.contains("360")) {
                        resolution360View.setTextColor(getResources().getColor(R.color.dialog_video_text));
                    } else {
                        resolution360View.setEnabled(false);
                        disabledCount+=1;
                    }
                    if (resolutions.contains("480")) {
                        resolution480View.setTextColor(getResources().getColor(R.color.dialog_video_text));
                    } else {
                        resolution480View.setEnabled(false);
                        disabledCount+=1;
                    }
                    if (resolutions.contains("720")) {
                        resolution720View.setTextColor(getResources().getColor(R.color.dialog_video_text));
                    } else {
                        resolution720View.setEnabled(false);
                        disabledCount+=1;
                    }
                    if (resolutions.contains("1280")) {
                        resolution1280View.setTextColor(getResources().getColor(R.color.dialog_video_text));
                    } else {
                        resolution1280View.setEnabled(false);
                        disabledCount+=1;
                    }
                }
                //六种分辨率都不可用时，两种格式也不可点击
                if(disabledCount==6){
                    // The count reaches 6 only when the list is non-empty yet holds none of the
                    // six labels, e.g. only "1080"; with an empty list the block above is skipped
                    // and the format buttons keep their state.
                    mp4View.setEnabled(false);
                    flvView.setEnabled(false);
                    disabledCount = 0;
                }
                break;
            case AUDIOPARSESUCCESS:
                parsingView.setVisibility(View.GONE);
                parseErrorView.setVisibility(View.GONE);
                bottomVideoLayout.setVisibility(View.GONE);
                videoResultLayout.setVisibility(View.GONE);
                parseSuccessLayout.setVisibility(View.VISIBLE);
                audioResultLayout.setVisibility(View.VISIBLE);
                bottomFormatsLayout.setVisibility(View.VISIBLE);
                aacView.setText(getString(R.string.ytb_format_aac));
                mp3View.setText(getString(R.string.ytb_format_mp3));
                if(cookies!=null){
                    titleView.setText(cookies);
                }
                // The first visit to the audio tab either preselects aac or disables both audio
                // buttons; the flag then clears so later visits keep the user's aac or mp3 choice.
                if(audioSelectPending){
                    //包含DASH AUDIO时默认选中aac
                    if(containers.contains("DASH AUDIO")){
                        aacView.setTextColor(getResources().getColor(R.color.dialog_video_text_selected));
                        mp3View.setTextColor(getResources().getColor(R.color.dialog_video_text));
                        aacView.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_video_resolution_bg));
                        selectedAudioFormat="aac";
                    }else{
                        // Without a "DASH AUDIO" format neither audio button is clickable, so
                        // selectedAudioFormat stays null.
                        aacView.setEnabled(false);
                        mp3View.setEnabled(false);
                    }
                    audioSelectPending=false;
                }
                break;
            default:
                break;
        }
    }
    //创建探测到的视频信息
    private void buildFormats() {
        // Runs inside the parse callback after videoInfo is set and before message 1 is sent,
        // because showState and DialogHandler read the lists built here.
        if(videoInfo!=null){
            // filterContainers removes unsupported entries through the iterator of getV() and
            // returns videoInfo itself, so these lists are built only from supported formats.
            videoList = filterContainers(videoInfo).getV();
            containerMap = new ListMultiMap<String, String>();
            containers = new ArrayList<String>();
            resolutions = new ArrayList<String>();
            for (int i=0; i<videoList.size(); i++) {
                YoutubeVideoFormat youtubeVideoFormat= videoList.get(i);
                //视频
                if(youtubeVideoFormat.getResolution().contains("*")){
                    String[] array=splitString(youtubeVideoFormat.getResolution(),"*");
                    containerMap.put(youtubeVideoFormat.getContainer(), array[1]);
                    containerMap.put(array[1], youtubeVideoFormat.getContainer());
                    containers.add(youtubeVideoFormat.getContainer());
                    resolutions.add(array[1]);
                }else{//音频
                    containers.add(youtubeVideoFormat.getContainer());
                    // When several audio formats survive filtering, the last one in list order
                    // wins.
                    audioUrl=youtubeVideoFormat.getU();
                }
            }
        }else{
            LogUtils.debug("YoutubeDownloadTask", ">>>>>>>>>>youtubeVideoInfo = null");
        }
    }
    //根据分辨率配置对应的文件格式
    private void updateFormatButtons(String resolution) {
        // The MP4 and FLV buttons are restyled to match what exists at this resolution. When both
        // exist, MP4 is preselected and both are enabled so the user can switch.
        List<String> containerList = containerMap.get(resolution);
        if (containerList.contains("MP4") && containerList.contains("FLV")) {
            selectedContainer = "MP4";
            mp4View.setEnabled(true);
            flvView.setEnabled(true);
            mp4View.setTextColor(getResources().getColor(R.color.dialog_video_text_selected));
            mp4View.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_video_resolution_bg));
            flvView.setTextColor(getResources().getColor(R.color.dialog_video_text));
            flvView.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_dialog_shape));
        } else if (containerList.contains("MP4")) {
            selectedContainer = "MP4";
            mp4View.setTextColor(getResources().getColor(R.color.dialog_video_text_selected));
            mp4View.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_video_resolution_bg));
            flvView.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_dialog_shape));
            flvView.setTextColor(getResources().getColor(R.color.dialog_video_texts));
            flvView.setEnabled(false);
            mp4View.setEnabled(true);
        } else {
            mp4View.setTextColor(getResources().getColor(R.color.dialog_video_texts));
            mp4View.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_dialog_shape));
            mp4View.setEnabled(false);
            if (containerList.contains("FLV")) {
                selectedContainer = "FLV";
                flvView.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_video_resolution_bg));
                flvView.setTextColor(getResources().getColor(R.color.dialog_video_text_selected));
                flvView.setEnabled(true);
            } else {
                flvView.setTextColor(getResources().getColor(R.color.dialog_video_texts));
                flvView.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_dialog_shape));
                flvView.setEnabled(false);
            }
        }
    }
    //点击事件设置
    private void bindClickListeners(){
        // Every listed view routes to onClick, which dispatches on view id.
        videoTabView.setOnClickListener(this);
        audioTabView.setOnClickListener(this);
        resolution144View.setOnClickListener(this);
        resolution240View.setOnClickListener(this);
        resolution360View.setOnClickListener(this);
        resolution480View.setOnClickListener(this);
        resolution720View.setOnClickListener(this);
        resolution1280View.setOnClickListener(this);
        mp4View.setOnClickListener(this);
        flvView.setOnClickListener(this);
        aacView.setOnClickListener(this);
        mp3View.setOnClickListener(this);
        btnVideoLeft.setOnClickListener(this);
        btnVideoRight.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

    }
    //监听点击事件处理
    @Override
    public void onClick(View v) {
        // Views disabled by showState or updateFormatButtons never reach this method, since a
        // disabled view does not deliver clicks.
        switch (v.getId()){
            case R.id.video_btn_left:
                // Closes without downloading; the pending transition replaces the default exit
                // animation with a fade-out.
                finish();
                overridePendingTransition(0,android.R.anim.fade_out);
                StatisticsHelper.onEvent("视频下载", "视频下载框取消");
                break;
            case R.id.video_btn_right:
                //确定按钮的处理
                if(videoTabSelected){
                    //视频解析成功的情况下才能继续点击开始下载
                    downloadInfo.setPageUrl(pageUrl);
                    // Null until a selected resolution and container match a format; returning
                    // here leaves the dialog open without starting anything.
                    if(getSelectedVideoUrl()!=null){
                        downloadInfo.setUrl(getSelectedVideoUrl());
                    }else{
                        return;
                    }
                    // The download request goes out with no cookies and the fixed user agent
                    // string "youtube".
                    downloadInfo.setCookies(null);
                    downloadInfo.setUserAgent("youtube");
                    String videoFileTitle=toFileNameTitle(videoInfo.getTitle());
                    // Example: title "a/b" with MP4 gives file name "a_b.mp4", Content-Disposition
                    // attachment;filename="a_b.mp4", destination download path plus "a_b.mp4", and
                    // MIME type "video/mp4".
                    downloadInfo.setFileName(videoFileTitle+"."+selectedContainer.toLowerCase());
                    downloadInfo.setContentDisposition("attachment;filename=\""+downloadInfo.getFileName()+"\"");
                    downloadInfo.setDestination(DownloadPathManager.getInstance().getDownloadPath()+videoFileTitle+"."+selectedContainer.toLowerCase());
                    downloadInfo.setMimetype("video/"+selectedContainer.toLowerCase());
                }else{
                    downloadInfo.setPageUrl(pageUrl);
                    // The URL comes from audioUrl, not from the aac or mp3 choice, which only sets
                    // the extension and MIME type.
                    if(audioUrl!=null){
                        downloadInfo.setUrl(audioUrl);
                    }else{
                        return;
                    }
                    downloadInfo.setCookies(null);
                    downloadInfo.setUserAgent("youtube");
                    String audioFileTitle=toFileNameTitle(videoInfo.getTitle());
                    downloadInfo.setFileName(audioFileTitle + "."+selectedAudioFormat.toLowerCase());
                    downloadInfo.setContentDisposition("attachment;filename=\"" + downloadInfo.getFileName()+"\"");
                    downloadInfo.setDestination(DownloadPathManager.getInstance().getDownloadPath() + audioFileTitle+"."+selectedAudioFormat.toLowerCase());
                    downloadInfo.setMimetype("audio/"+selectedAudioFormat.toLowerCase());
                }
                // Passes the application context rather than this activity, which is finished
                // right afterwards; the MIME type is also logged as a statistics event.
                if(downloadInfo!=null){
                    DownloadManager.getInstance().download(JuziApp.getInstance(),downloadInfo.url,downloadInfo.userAgent,
                            downloadInfo.contentDisposition,downloadInfo.mimetype,downloadInfo.contentLength,
                            downloadInfo.pageUrl,downloadInfo.cookies,false);
                    StatisticsHelper.onEvent("视频下载",downloadInfo.getMimetype());
                }
                finish();
                overridePendingTransition(0,android.R.anim.fade_out);
                StatisticsHelper.onEvent("视频下载", "视频下载框确定");
                break;
            case R.id.btn_cancel:
                finish();
                overridePendingTransition(0,android.R.anim.fade_out);
                break;
            // Re-showing the video tab re-applies the remembered resolution, which re-runs
            // updateFormatButtons and so resets selectedContainer to MP4 whenever MP4 exists at
            // that resolution.
            case R.id.tv_title_video:
                audioTabView.setTextColor(getResources().getColor(R.color.dialog_video_texts));
                videoTabView.setTextColor(getResources().getColor(R.color.dialog_video_text));
                showState(ParseState.VIDEOPARSESUCCESS);
                if(selectedResolution!=null){
                    selectResolution(selectedResolution);
                }
                videoTabSelected=true;
                break;
            // Only the tab flag changes; the video selections stay in place for a return to the
            // video tab.
            case R.id.tv_title_audio:
                videoTabView.setTextColor(getResources().getColor(R.color.dialog_video_texts));
                audioTabView.setTextColor(getResources().getColor(R.color.dialog_video_text));
                showState(ParseState.AUDIOPARSESUCCESS);
                videoTabSelected=false;
                break;
            case R.id.resolution_144p:
                selectResolution("144");
                break;
            case R.id.resolution_240p:
                selectResolution("240");
                break;
            case R.id.resolution_360p:
                selectResolution("360");
                break;
            case R.id.resolution_480p:
                selectResolution("480");
                break;
            case R.id.resolution_720p:
                selectResolution("720");
                break;
            case R.id.resolution_1280p:
                selectResolution("1280");
                break;
            case R.id.format_mp4:
                // These handlers restyle only the two format views; whether a view can be clicked
                // at all was settled by updateFormatButtons.
                if ("FLV".equals(selectedContainer)) {
                    flvView.setTextColor(getResources().getColor(R.color.dialog_video_text));
                    flvView.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_dialog_shape));
                }
                mp4View.setTextColor(getResources().getColor(R.color.dialog_video_text_selected));
                mp4View.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_video_resolution_bg));
                selectedContainer = "MP4";
                break;
            case R.id.format_flv:
                if ("MP4".equals(selectedContainer)) {
                    mp4View.setTextColor(getResources().getColor(R.color.dialog_video_text));
                    mp4View.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_dialog_shape));
                }
                flvView.setTextColor(getResources().getColor(R.color.dialog_video_text_selected));
                flvView.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_video_resolution_bg));
                selectedContainer = "FLV";
                break;
            case R.id.format_aac:
                // Choosing either audio format unhighlights the other, so exactly one of the two
                // is marked.
                mp3View.setTextColor(getResources().getColor(R.color.dialog_video_text));
                mp3View.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_dialog_shape));
                aacView.setTextColor(getResources().getColor(R.color.dialog_video_text_selected));
                aacView.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_video_resolution_bg));
                selectedAudioFormat="aac";
                break;
            case R.id.format_mp3:
                aacView.setTextColor(getResources().getColor(R.color.dialog_video_text));
                aacView.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_dialog_shape));
                mp3View.setTextColor(getResources().getColor(R.color.dialog_video_text_selected));
                mp3View.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_video_resolution_bg));
                selectedAudioFormat="mp3";
                break;
            default:
                break;

        }
    }
    //连接网络请求
    private void fetchPage(String url) {
        LogUtils.debug("YoutubeDownloadTask","url请求开始");
        // With a null URL nothing is requested and no message is sent, so the parsing view stays
        // until the user cancels.
        if (url != null) {
            //将m.youtube.com替换为www.youtube.com
            if(url!=null&&url.contains("m.youtube.com")){
                url=url.replace("m.youtube.com","www.youtube.com");
            }
            // A null body and a transport failure both end in message 2, which DialogHandler turns
            // into the error state; a body goes on to requestVideoInfo from inside this callback.
            HttpUtils.get(url, new HttpUtils.HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    //2.将网页源码提交服务器解析
                    if (result != null) {
                        requestVideoInfo(result);
                    } else {
                        Message msg = new Message();
                        msg.what = 2;
                        handler.sendMessage(msg);
                        LogUtils.debug("YoutubeDownloadTask", "ok! 网页数据response is错误");
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    Message message=new Message();
                    message.what=2;
                    handler.sendMessage(message);
                    //请求失败
                }
            });
        }

    }
    //发送post 请求
    private void requestVideoInfo(String pageContent) {
        if (pageContent != null) {
            // The page is sent deflated and Base64-encoded in a form field named "zipcontent",
            // URL-encoded so Base64's '+', '/', '=' and line breaks survive the form body.
            String content = this.encodePage(pageContent);
            String postUrl ="https://vpvc.flvcd.com/youtube.php";
            String postParam = URLEncoder.encode("zipcontent") + "=" + URLEncoder.encode(content);
            try {
                HttpUtils.post(postUrl, postParam, new HttpUtils.HttpCallback() {
                    @Override
                    public void onSuccess(String results) {
                        //3.解析JSONobject个给定信息
                        if (results != null) {
                            try {
                                LogUtils.debug("YoutubeDownloadTask", "ok! response is " + results);
                                //到这里并不能确定一定是解析成功，服务器返回的时还有可能是错误的json信息
                                videoInfo = parseVideoInfo(results);
                                // A reply counts as parsed only when it is valid JSON with a "V"
                                // array and a "source" value. Anything else, including an
                                // exception from buildFormats such as a format with no resolution,
                                // is reported as message 2.
                                if (videoInfo != null && videoInfo.getSource() != null) {
                                    buildFormats();
                                    //发送消息
                                    Message message=new Message();
                                    message.what=1;
                                    handler.sendMessage(message);
                                }else{
                                    Message message=new Message();
                                    message.what=2;
                                    handler.sendMessage(message);
                                }
                            } catch (Exception e) {
                                Message message=new Message();
                                message.what=2;
                                handler.sendMessage(message);
                            }
                        } else {
                            Message message=new Message();
                            message.what=2;
                            handler.sendMessage(message);
                        }
                    }
                    @Override
                    public void onFailure(Exception e) {
                        //发送http 请求出错
                        Message message=new Message();
                        message.what=2;
                        handler.sendMessage(message);
                    }
                });

            } catch (Exception e) {
                Message message=new Message();
                message.what=2;
                handler.sendMessage(message);
            }
        }
    }

    //压缩网页源码并进行Base64编码
    private String encodePage(String html) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DeflaterOutputStream dos = new DeflaterOutputStream(baos);
        try {
            // Closing the deflater finishes the compressed stream; without close the final block
            // would be missing from baos.
            dos.write(html.getBytes("UTF-8"));
            dos.close();
        } catch (UnsupportedEncodingException e) {
            // On an encoding or write error, the bytes written so far are still encoded and
            // returned.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT inserts line breaks into the output; the result is plain ASCII, so
        // building a String with the default charset keeps it intact.
        byte[] output = Base64.encode(baos.toByteArray(), Base64.DEFAULT);
        return new String(output);
    }
    //过滤掉不在支持列表中的格式
    private YoutubeVideoInfo filterContainers(YoutubeVideoInfo youtubeVideoInfo) {
        // Removal goes through the iterator, which avoids ConcurrentModificationException; e.g. if
        // the resource array lists only "MP4", an "FLV" format is dropped. The same info object is
        // returned.
        List<YoutubeVideoFormat> videoformatList=youtubeVideoInfo.getV();
        Iterator<YoutubeVideoFormat> iterator=videoformatList.iterator();
        while (iterator.hasNext()){
            YoutubeVideoFormat youtubeVideoFormat= iterator.next();
            String container=youtubeVideoFormat.getContainer();
            if(!supportedContainers.contains(container)){
                iterator.remove();
            }
        }
        return youtubeVideoInfo;
    }
    //将标题中的路径分隔符替换，作为文件名使用
    private String toFileNameTitle(String title) {
        // Null stays null. Slash, backslash and NUL become '_', e.g. "a/b\c" gives "a_b_c", so the
        // title adds no path separators to the destination.
        if (title == null) return null;
        return title.replace('/', '_').replace('\\', '_').replace('\0', '_');
    }
    /**
     * Splits on every occurrence of a literal delimiter and keeps empty pieces: "640*360" gives
     * ["640","360"], "360" gives ["360"] and "a**b" gives ["a","","b"]. offset stays 0 because
     * each pass cuts the consumed prefix off toSplit. Null input gives null.
     */
    private String[] splitString(String toSplit, String delimiter) {
        if ((toSplit == null) || (delimiter == null)) return null;
        List<String> result = new ArrayList<String>();
        int offset = 0;
        int index;
        while ((index = toSplit.indexOf(delimiter)) != -1) {
            result.add(toSplit.substring(offset, index));
            toSplit = toSplit.substring(index + delimiter.length());
        }
        result.add(toSplit);
        return result.toArray(new String[0]);
    }
    //回置所有分辨率按钮样式
    private void resetResolutionStyles() {
        // Only resolutions in the list are restyled, since the others are disabled and never
        // highlighted; duplicate labels just repeat the same restyle.
        if(resolutions!=null&&resolutions.size()>0){
            for(int resolution=0;resolution<resolutions.size();resolution++){
                switch (resolutions.get(resolution)){
                    case "144":
                        resolution144View.setTextColor(getResources().getColor(R.color.dialog_video_text));
                        resolution144View.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_dialog_shape));
                        break;
                    case "240":
                        resolution240View.setTextColor(getResources().getColor(R.color.dialog_video_text));
                        resolution240View.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_dialog_shape));
                        break;
                    case "360":
                        resolution360View.setTextColor(getResources().getColor(R.color.dialog_video_text));
                        resolution360View.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_dialog_shape));
                        break;
                    case "480":
                        resolution480View.setTextColor(getResources().getColor(R.color.dialog_video_text));
                        resolution480View.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_dialog_shape));
                        break;
                    case "720":
                        resolution720View.setTextColor(getResources().getColor(R.color.dialog_video_text));
                        resolution720View.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_dialog_shape));
                        break;
                    case "1280":
                        resolution1280View.setTextColor(getResources().getColor(R.color.dialog_video_text));
                        resolution1280View.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_dialog_shape));
                        break;
                    default:
                        break;
                }
            }
        }

    }

    //获取播放地址
    private String getSelectedVideoUrl() {
        // Returns the U of the first format whose container equals selectedContainer and whose "*"
        // suffix equals selectedResolution, e.g. MP4 with "360" matches an MP4 "640*360" entry.
        // The container test comes first, so entries of other containers are never split-indexed,
        // and with no selection null is returned.
        if(videoList!=null&&videoList.size()>0){
            //遍历获取到的视频链接列表，找到对应容器和分辨率的url
            for(int i=0;i<videoList.size();i++){
                YoutubeVideoFormat youtubeVideoFormat=videoList.get(i);
                String[] array=splitString(youtubeVideoFormat.getResolution(),"*");
                if(youtubeVideoFormat.getContainer().equals(selectedContainer)&& array[1].equals(selectedResolution)){
                    return youtubeVideoFormat.getU();
                }
            }
        }
        return null;
    }

    //选中分辨率处理
    private void selectResolution(String resolution) {
        // Each branch does the same four steps for its own view: clear every highlight, highlight
        // this one, restyle the format buttons for this resolution, then remember it. An unknown
        // label matches no case and changes nothing.
        switch (resolution){
            case "144":
                resetResolutionStyles();
                resolution144View.setTextColor(getResources().getColor(R.color.dialog_video_text_selected));
                resolution144View.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_video_resolution_bg));
                updateFormatButtons(resolution);
                selectedResolution=resolution;
                break;
            case "240":
                resetResolutionStyles();
                resolution240View.setTextColor(getResources().getColor(R.color.dialog_video_text_selected));
                resolution240View.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_video_resolution_bg));
                updateFormatButtons(resolution);
                selectedResolution=resolution;
                break;
            case "360":
                resetResolutionStyles();
                resolution360View.setTextColor(getResources().getColor(R.color.dialog_video_text_selected));
                resolution360View.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_video_resolution_bg));
                updateFormatButtons(resolution);
                selectedResolution=resolution;
                break;
            case "480":
                resetResolutionStyles();
                resolution480View.setTextColor(getResources().getColor(R.color.dialog_video_text_selected));
                resolution480View.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_video_resolution_bg));
                updateFormatButtons(resolution);
                selectedResolution=resolution;
                break;
            case "720":
                resetResolutionStyles();
                resolution720View.setTextColor(getResources().getColor(R.color.dialog_video_text_selected));
                resolution720View.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_video_resolution_bg));
                updateFormatButtons(resolution);
                selectedResolution=resolution;
                break;
            case "1280":
                resetResolutionStyles();
                resolution1280View.setTextColor(getResources().getColor(R.color.dialog_video_text_selected));
                resolution1280View.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_video_resolution_bg));
                updateFormatButtons(resolution);
                selectedResolution=resolution;
                break;
            default:
                break;
        }

    }

    //解析返回的json串
    private YoutubeVideoInfo parseVideoInfo(String response){
        // Any structural failure, such as invalid JSON, a missing "V" array or a non-object
        // element in it, makes the whole result null rather than partly filled.
        YoutubeVideoInfo youtubeVideoInfo=null;
        try{
            youtubeVideoInfo=new YoutubeVideoInfo();
            JSONObject jsonObject=new JSONObject(response);
            //source
            youtubeVideoInfo.setSource(getJsonString(jsonObject,"source"));
            //url
            youtubeVideoInfo.setUrl(getJsonString(jsonObject,"url"));
            //title
            youtubeVideoInfo.setTitle(getJsonString(jsonObject,"title"));
            //V
            JSONArray vJsonArray=jsonObject.getJSONArray("V");
            List<YoutubeVideoFormat> resultlist=new ArrayList<YoutubeVideoFormat>();
            for(int i=0;i<vJsonArray.length();i++) {
                JSONObject obj=(JSONObject)vJsonArray.get(i);
                YoutubeVideoFormat youtubeVideoFormat=new YoutubeVideoFormat();
                youtubeVideoFormat.setItag(getJsonString(obj,"itag"));
                youtubeVideoFormat.setResolution(getJsonString(obj,"resolution"));
                youtubeVideoFormat.setContainer(getJsonString(obj,"container"));
                youtubeVideoFormat.setU(getJsonString(obj,"U"));
                //将实体类add到表中
                resultlist.add(youtubeVideoFormat);
            }
            youtubeVideoInfo.setV(resultlist);
        }catch (Exception e){
            youtubeVideoInfo=null;

        }
        return youtubeVideoInfo;
    }
    //解析json串
    private String getJsonString(JSONObject jsonObject,String jsonKey){
        // JSONObject.getString throws for a missing key; that is logged and turned into null.
        String result=null;
        try{
            result=jsonObject.getString(jsonKey);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler!=null){
            // Clears only what this dialog posted on the shared ThreadManager handler; the work of
            // other parts of the app stays.
            ThreadManager.getHandler().removeCallbacksAndMessages(this);
            // Drops any pending message 1 or 2 so handleMessage does not update the views of a
            // finished dialog.
            handler.removeCallbacksAndMessages(null);
        }
    }

    //使用静态handler 内部类+弱引用来避免内存泄露
    private static class DialogHandler extends Handler{
        //弱引用持有外部类，不会阻止外部类被GC回收
        private final WeakReference<DownloadVideoDialog> mDialog;
        private DialogHandler(DownloadVideoDialog downloadVideoDialog){
            mDialog=new WeakReference<DownloadVideoDialog>(downloadVideoDialog);
        }
        @Override
        public void handleMessage(Message msg) {
            // The weak reference is null once the dialog has been collected, and the message is
            // then ignored.
            DownloadVideoDialog downloadVideoDialog=mDialog.get();
            if(downloadVideoDialog!=null){
                // Message 1 means the format tables are ready; message 2 covers every failure on
                // the fetch and parse path.
                switch (msg.what) {
                    case 1:
                        downloadVideoDialog.showState(ParseState.VIDEOPARSESUCCESS);
                        // Preselects the highest of the six labels present, checked from "1280"
                        // down to "144"; with none present nothing is selected and the confirm
                        // button does nothing on the video tab.
                        if (downloadVideoDialog.autoSelectPending) {
                            downloadVideoDialog.autoSelectPending = false;
                            if (downloadVideoDialog.resolutions.contains("1280")) {
                                downloadVideoDialog.selectResolution("1280");
                            }else if(downloadVideoDialog.resolutions.contains("720")){
                                downloadVideoDialog.selectResolution("720");
                            } else if (downloadVideoDialog.resolutions.contains("480")) {
                                downloadVideoDialog.selectResolution("480");
                            }else if(downloadVideoDialog.resolutions.contains("360")){
                                downloadVideoDialog.selectResolution("360");
                            }else if(downloadVideoDialog.resolutions.contains("240")){
                                downloadVideoDialog.selectResolution("240");
                            }else if(downloadVideoDialog.resolutions.contains("144")){
                                downloadVideoDialog.selectResolution("144");
                            }
                        }
                        break;
                    case 2:
                        downloadVideoDialog.showState(ParseState.PARSEERROR);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
