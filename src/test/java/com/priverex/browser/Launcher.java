package com.priverex.browser;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.priverex.browser.activity.BrowserActivity;
import com.priverex.browser.bean.DownloadInfo;
import com.priverex.browser.download.DownloadVideoDialog;
import com.priverex.browser.manager.DownloadPathManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.StandInServer;

/**
 * Starts the app in its host here, Robolectric; the app is created from the manifest. With a URL,
 * BrowserActivity is launched on it. With "dialog URL TITLE [confirm]", the video download dialog
 * is opened on that page the way the browser opens it, with the stand-in parse service; "confirm"
 * presses its download button. What the app shows is printed.
 */
public class Launcher {

    public static void main(String[] args) {
        // The run below is loaded by Robolectric's own class loader, so the arguments go by a
        // system property.
        System.setProperty("launch.args", String.join("\n", args));
        org.junit.runner.Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {

        @Test
        public void run() throws Exception {
            String[] args = System.getProperty("launch.args").split("\n");
            System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
            if (args[0].equals("dialog")) {
                showDialog(args[1], args[2], args.length > 3 && args[3].equals("confirm"));
                return;
            }
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                    .putExtra("system_content_url", args[0]);
            BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            System.out.println("activity: " + activity.getClass().getName());
            System.out.println("url: " + ((WebView) content.getChildAt(0)).getUrl());
        }
    }

    private static void showDialog(String pageUrl, String title, boolean confirm) throws Exception {
        StandInServer server = StandInServer.start();
        server.useAsProxy();
        DownloadVideoDialog dialog = openDialog(pageUrl, title);
        System.out.println("activity: " + dialog.getClass().getName());
        System.out.println("title: " + ((TextView) dialog.findViewById(R.id.tv_video_title)).getText());
        if (dialog.findViewById(R.id.tv_parseerror).getVisibility() == View.VISIBLE) {
            System.out.println("parse error: " + ((TextView) dialog.findViewById(R.id.tv_parseerror)).getText());
        } else {
            int selected = dialog.getResources().getColor(R.color.dialog_video_text_selected);
            for (int id : new int[]{R.id.resolution_144p, R.id.resolution_240p, R.id.resolution_360p,
                    R.id.resolution_480p, R.id.resolution_720p, R.id.resolution_1280p, R.id.format_mp4, R.id.format_flv}) {
                TextView option = dialog.findViewById(id);
                System.out.println(option.getText() + ": " + (option.isEnabled() ? "enabled" : "disabled")
                        + (option.getCurrentTextColor() == selected ? ", selected" : ""));
            }
            if (confirm) {
                dialog.findViewById(R.id.video_btn_right).performClick();
                File file = awaitSaved();
                System.out.println(file == null ? "saved: nothing" : "saved: " + file + " (" + file.length() + " bytes)");
            }
        }
        server.stop();
    }

    /** Opens the dialog on the page as the browser does (the title goes in the cookies field) and waits for its parse. */
    public static DownloadVideoDialog openDialog(String pageUrl, String title) throws InterruptedException {
        DownloadInfo info = new DownloadInfo();
        info.setPageUrl(pageUrl);
        info.setCookies(title);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadVideoDialog.class)
                .putExtra("DownloadInfo", info);
        DownloadVideoDialog dialog = Robolectric.buildActivity(DownloadVideoDialog.class, intent).setup().get();
        for (int i = 0; i < 500 && dialog.findViewById(R.id.tv_parsing).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return dialog;
    }

    /** Waits for the first complete download in the download folder, whatever its name; null if none comes. */
    private static File awaitSaved() throws InterruptedException {
        File folder = new File(DownloadPathManager.getInstance().getDownloadPath());
        for (int i = 0; i < 500; i++) {
            File[] saved = folder.listFiles((dir, name) -> !name.endsWith(".part"));
            if (saved.length > 0) {
                return saved[0];
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Waits for a download to appear in the download folder. */
    public static File awaitFile(String name) throws InterruptedException {
        File file = new File(DownloadPathManager.getInstance().getDownloadPath() + name);
        for (int i = 0; i < 500 && !file.exists(); i++) {
            Thread.sleep(20);
        }
        return file;
    }
}
