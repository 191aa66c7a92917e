/*
 * Drives DownloadVideoDialog against a local HTTP site whose watch page embeds a JSON list of
 * streams, with a StandInServer started first and installed through useAsProxy. Each test opens
 * the dialog through Launcher.openDialog and reads button state by enabled flag and text colour.
 * It clicks through the choices and, for downloads, reads the saved file back through
 * Launcher.awaitFile. The site, its base URL and the StandInServer are rebuilt before every test
 * and stopped after it, so no test sees another's servers.
 */
package com.priverex.browser.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.priverex.browser.Launcher;
import com.priverex.browser.R;
import com.priverex.browser.bean.DownloadInfo;
import com.priverex.browser.manager.ThreadManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadVideoDialogTest {

    private StandInServer parseService;
    private HttpServer site;
    private String base;

    @Before
    public void setUp() throws IOException {
        parseService = StandInServer.start();
        parseService.useAsProxy();
        // Port 0 lets the system pick a free port; base is built from the port actually bound, so
        // the stream URLs written into the page point back at this same server.
        site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + site.getAddress().getPort();
        // Heights 360, 720, 240 and 360 are what the video tab's resolutions come from. The tests
        // expect the 1280x720 stream to enable 720p and leave 1280p off. Only 360p has both an mp4
        // and an x-flv stream, which is why choosing it enables FLV in the first test.
        String streams = "{\"formats\":["
                + "{\"itag\":18,\"url\":\"" + base + "/v360\",\"mimeType\":\"video/mp4; codecs=\\\"avc1\\\"\",\"width\":640,\"height\":360},"
                + "{\"itag\":22,\"url\":\"" + base + "/v720\",\"mimeType\":\"video/mp4\",\"width\":1280,\"height\":720},"
                + "{\"itag\":5,\"url\":\"" + base + "/v240\",\"mimeType\":\"video/x-flv\",\"width\":320,\"height\":240},"
                + "{\"itag\":34,\"url\":\"" + base + "/f360\",\"mimeType\":\"video/x-flv\",\"width\":640,\"height\":360}],"
                + "\"adaptiveFormats\":[{\"itag\":140,\"url\":\"" + base + "/audio\",\"mimeType\":\"audio/mp4\",\"bitrate\":128000}]}";
        // The page title and the title passed to openDialog are both Clip, and the saved files are
        // expected as Clip.mp4 and Clip.aac.
        serve("/watch", "<html><head><title>Clip</title></head><script>var p = " + streams + ";</script></html>");
        // A page with a title but no stream JSON, used for the no-streams case of the parse-error
        // test.
        serve("/empty", "<html><head><title>Nothing</title></head></html>");
        for (String stream : new String[]{"/v360", "/v720", "/v240", "/audio"}) {
            serve(stream, "bytes of " + stream);
        }
        site.start();
    }

    private void serve(String path, String body) {
        site.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // createContext matches by path prefix, so the /watch handler would also receive
            // /watchers; answering 404 unless the path matches exactly keeps such requests from
            // getting this body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals(path) ? 200 : 404, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @After
    public void tearDown() {
        site.stop(0);
        parseService.stop();
    }

    /**
     * A choice counts as selected only when its current text colour equals the
     * dialog_video_text_selected colour resource.
     */
    private static boolean selected(DownloadVideoDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getCurrentTextColor()
                == dialog.getResources().getColor(R.color.dialog_video_text_selected);
    }

    /**
     * Waits for the named file through Launcher.awaitFile, then decodes all of its bytes as UTF-8
     * so they can be compared with the served body text.
     */
    private static String saved(String name) throws Exception {
        return new String(Files.readAllBytes(Launcher.awaitFile(name).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void videoTabPreselectsHighestResolutionAndDownloadsIt() throws Exception {
        DownloadVideoDialog dialog = Launcher.openDialog(base + "/watch", "Clip");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_parsing_success_video).getVisibility());
        int[] ids = {R.id.resolution_144p, R.id.resolution_240p, R.id.resolution_360p,
                R.id.resolution_480p, R.id.resolution_720p, R.id.resolution_1280p};
        // Index i lines up with ids[i]: 240p, 360p and 720p are on because streams of those
        // heights were served, and the rest are off.
        boolean[] enabled = {false, true, true, false, true, false};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(enabled[i], dialog.findViewById(ids[i]).isEnabled());
            // Only 720p, the largest height among the served streams, is expected to be selected
            // when the dialog opens.
            assertEquals(ids[i] == R.id.resolution_720p, selected(dialog, ids[i]));
        }
        assertTrue(selected(dialog, R.id.format_mp4));
        assertTrue(!dialog.findViewById(R.id.format_flv).isEnabled());
        // Choosing 360p enables FLV because that height also has an x-flv stream. Clicking 720p
        // again restores the choice, so the /v720 body is what the download must save.
        dialog.findViewById(R.id.resolution_360p).performClick();
        assertTrue(dialog.findViewById(R.id.format_flv).isEnabled());
        dialog.findViewById(R.id.resolution_720p).performClick();

        dialog.findViewById(R.id.video_btn_right).performClick();
        // Pressing the right button is expected to close the dialog; the file is checked only
        // afterwards, through saved.
        assertTrue(dialog.isFinishing());
        assertEquals("bytes of /v720", saved("Clip.mp4"));
    }

    @Test
    public void audioTabPreselectsAacAndDownloadsTheAudioStream() throws Exception {
        DownloadVideoDialog dialog = Launcher.openDialog(base + "/watch", "Clip");
        // Switching to the audio tab must show the audio panel with AAC already chosen, so the
        // download saves the single adaptive audio stream as Clip.aac.
        dialog.findViewById(R.id.tv_title_audio).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_parsing_success_audio).getVisibility());
        assertTrue(selected(dialog, R.id.format_aac));
        dialog.findViewById(R.id.video_btn_right).performClick();
        assertEquals("bytes of /audio", saved("Clip.aac"));
    }

    @Test
    public void closingTheDialogKeepsWorkOtherPartsPosted() {
        // A one-element array lets the lambda set the flag, since a captured local boolean could
        // not be assigned.
        boolean[] ran = {false};
        // The task is posted one second ahead, before the dialog is built and destroyed. Idling
        // the main looper for a second afterwards must still run it, so tearing down the dialog
        // may not drop callbacks posted by others.
        ThreadManager.postOnUiThreadDelayed(() -> ran[0] = true, 1000);
        DownloadInfo info = new DownloadInfo();
        info.setPageUrl(base + "/missing");
        // /missing has no context on the site, so the server answers 404 and parsing fails before
        // the dialog is destroyed.
        Robolectric.buildActivity(DownloadVideoDialog.class, new Intent(RuntimeEnvironment.getApplication(),
                DownloadVideoDialog.class).putExtra("DownloadInfo", info)).setup().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ran[0]);
    }

    @Test
    public void noStreamsMissingPageAndUnreachableServiceShowParseError() throws Exception {
        String[] pages = {"/empty", "/missing", "/watch"};
        for (int i = 0; i < pages.length; i++) {
            // The StandInServer is stopped only on the last pass, so /empty and /missing are
            // checked with it running. /watch, whose streams would otherwise parse, then fails
            // only because the service is gone.
            if (i == 2) {
                parseService.stop();
            }
            DownloadVideoDialog dialog = Launcher.openDialog(base + pages[i], "Clip");
            // The page path is the assertion message, so a failure names which of the three cases
            // broke.
            assertEquals(pages[i], View.VISIBLE, dialog.findViewById(R.id.tv_parseerror).getVisibility());
            assertEquals(View.GONE, dialog.findViewById(R.id.ll_parsing_success).getVisibility());
            // On a parse error the cancel button is expected to read the ok string rather than its
            // usual label.
            assertEquals(dialog.getString(R.string.ok), ((Button) dialog.findViewById(R.id.btn_cancel)).getText().toString());
        }
    }
}
