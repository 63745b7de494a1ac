/*
 * Robolectric tests of background work against a LocalServer. They cover TaskManager bitmap
 * downloads keyed by fid and image type, JSON tasks answered by unique id, image compression into
 * three sizes, and spider tasks run through AppScheduler or directly that crawl served HTML and
 * save images or text into folders. Each test gets its own LocalServer, which is closed
 * afterwards. TaskManager is one shared instance, so the tests use distinct fids. Callbacks posted
 * to the main looper run only while await idles it.
 */
package com.talvenor.haowan.base.bean;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.talvenor.haowan.LocalServer;
import com.talvenor.haowan.base.util.FileUtil;
import com.talvenor.haowan.base.util.NameUtil;
import com.talvenor.haowan.function.spider.task.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {
    /**
     * Gives each test fresh folders that are deleted after it.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private LocalServer server;
    /**
     * The same instance serves every test, so pending work keyed by fid carries across tests
     * unless the fids differ.
     */
    private final TaskManager tm = TaskManager.getInstance();

    @Before public void setUp() throws Exception { server = new LocalServer(); }
    @After public void tearDown() { server.close(); }

    /**
     * Encodes a blank bitmap of w by h as PNG bytes, so a decoded width equals w.
     */
    private static byte[] png(int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Runs main-looper work (when idle is set) until the condition holds. */
    private static void await(boolean idle, BooleanSupplier done) throws InterruptedException {
        // Runs up to 1500 rounds of 20 ms, about 30 s. Callers pass idle false when the awaited
        // result is written off the main looper.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            if (idle) shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    private static int width(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Only the header is decoded, so just the size fields are filled.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return o.outWidth;
    }

    @Test public void getBitmapDownloadsOnceCachesAndDropsRepeats() throws Exception {
        server.serve("/img/a.png", "image/png", png(40, 30));
        String url = "http://pics.example.com/img/a.png";
        List<Bitmap> got = new ArrayList<>();
        tm.getBitmap("fa", 1, url, (fid, type, b) -> {
            // The result is delivered on the main looper, not on the download thread.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            got.add(b);
        });
        // While the first load for this fid is pending, a second request is dropped and its
        // callback never runs.
        tm.getBitmap("fa", 1, url, (fid, type, b) -> fail("a pending fid takes no second callback"));
        await(true, () -> got.size() == 1);
        assertEquals(40, got.get(0).getWidth());
        assertTrue(FileUtil.exists(FileUtil.getFilePath("fa", 1)));
        // The third request comes after the load finished, so it is answered from the saved file,
        // and the server sees only one request.
        tm.getBitmap("fa", 1, url, (fid, type, b) -> got.add(b));
        await(true, () -> got.size() == 2);
        assertEquals(1, Collections.frequency(server.requests, "/img/a.png"));
    }

    @Test public void refusedContentTypeGivesNoCallbackAndFreesFid() throws Exception {
        server.serve("/page.html", "text/html", "<html></html>".getBytes());
        server.serve("/img/b.png", "image/png", png(8, 8));
        // A text/html reply is refused, so this callback must never fire.
        tm.getBitmap("fb", 0, "http://pics.example.com/page.html", (f, t, b) -> fail("refused type"));
        List<Bitmap> got = new ArrayList<>();
        // Dropped while the refused load is pending; accepted once it has freed the fid.
        await(true, () -> {
            tm.getBitmap("fb", 0, "http://pics.example.com/img/b.png", (f, t, b) -> got.add(b));
            return !got.isEmpty();
        });
        // The page was fetched once, so the retries made while it was pending did not fetch it
        // again.
        assertEquals(1, Collections.frequency(server.requests, "/page.html"));
    }

    /**
     * Builds a JSON task for the given API path, with paging values From 0, To 10 and Count 10.
     */
    private static Task jsonTask(String path) {
        Map<String, Object> p = new HashMap<>();
        p.put("Url", "http://api.example.com" + path);
        p.put("From", 0);
        p.put("To", 10);
        p.put("Count", 10);
        return new Task(1002153, p);
    }

    @Test public void jsonReachesEachCallbackOnceByUniqueId() throws Exception {
        server.serve("/api/list", "application/json", "[1,2]".getBytes());
        server.serve("/api/broken", "application/json", "{}".getBytes(), 500);
        List<String> ok = new ArrayList<>(), bad = new ArrayList<>();
        Task t1 = jsonTask("/api/list"), t2 = jsonTask("/api/broken");
        // Each callback records the status, the body and whether the id it got is its own task's
        // id.
        tm.addTaskWithCallback(t1, (s, json, id) -> ok.add(s + " " + json + " " + (id == t1.getUniqueId())));
        tm.addTaskWithCallback(t2, (s, json, id) -> bad.add(s + " " + json + " " + (id == t2.getUniqueId())));
        await(true, () -> ok.size() + bad.size() == 2);
        // Waits and idles once more so that a second delivery to either callback would show up in
        // the lists.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("0 [1,2] true"), ok);
        // A failed request reports its HTTP status with null JSON. A success reports status 0 and
        // the body.
        assertEquals(Arrays.asList("500 null true"), bad);
    }

    @Test public void compressMakesThreeSizesAndReturnsTheAskedOne() throws Exception {
        // A concurrent map, because the task writes "Bitmap" from another thread while await,
        // without idling, polls it from the test thread.
        Map<String, Object> p = new ConcurrentHashMap<>();
        p.put("FID", "fc");
        p.put("ImageType", 1);
        p.put("Data", png(2000, 1500));
        tm.addTask(new Task(1002154, p));
        await(false, () -> p.containsKey("Bitmap"));
        // From a 2000 by 1500 source, type 1 is 640 wide. Types 2, 1 and 0 are saved at 960, 640
        // and 320. The original stays 2000 wide at the fid's directory path.
        assertEquals(640, ((Bitmap) p.get("Bitmap")).getWidth());
        assertEquals(960, width(FileUtil.getFilePath("fc", 2)));
        assertEquals(640, width(FileUtil.getFilePath("fc", 1)));
        assertEquals(320, width(FileUtil.getFilePath("fc", 0)));
        assertEquals(2000, width(FileUtil.getDirPath("fc")));
    }

    /** The task with the params its caller sets. */
    private static ExcuteTask with(ExcuteTask task, Object... kv) {
        // Replaces params with a new map built from alternating key, value arguments, so kv must
        // hold an even count.
        task.params = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) task.params.put((String) kv[i], kv[i + 1]);
        return task;
    }

    private static File[] files(File dir) {
        // listFiles gives null while the folder does not yet exist, and an empty array lets await
        // keep polling.
        File[] f = dir.listFiles();
        return f == null ? new File[0] : f;
    }

    @Test public void spiderTasksWriteTheirFiles() throws Exception {
        String site = "http://site.example.com";
        // serve returns the server, so calls chain.
        server.serve("/p1.png", "image/png", png(4, 4)).serve("/p2.png", "image/png", png(5, 5));
        // The index page holds p1 and links to two.html, which holds p2, so the crawl must follow
        // the link to save both images.
        server.serve("/index.html", "text/html", ("<img src='" + site + "/p1.png'><a href='" + site
                + "/two.html'>2</a>").getBytes());
        server.serve("/two.html", "text/html", ("<img src='" + site + "/p2.png'>").getBytes());
        // The question page's h2 title names the folder, "T". Its answer holds one image given by
        // data-original.
        server.serve("/question/7", "text/html", ("<div id='zh-question-title'><h2>T</h2></div>"
                + "<div class='zm-editable-content'>answer text<img data-original='" + site
                + "/p1.png'></div>").getBytes());
        // The explore page links to question 7, whose answer text must end up in recomends.txt.
        server.serve("/explore", "text/html",
                "<h2><a class=\"question_link\" href=\"/question/7\">Q</a></h2>".getBytes());
        File common = tmp.newFolder(), zhihu = tmp.newFolder(), questions = tmp.newFolder();
        AppScheduler s = AppScheduler.getInstance();
        s.execute(with(new CommonPicExcuteTask(), "Url", site + "/index.html", "Path", common.getPath()));
        s.execute(new VideoUrlExcuteTask());
        s.execute(with(new ZhiHuPicExcuteTask(), "Url", site + "/question/7", "Path", zhihu.getPath(), "Count", 0));
        s.execute(with(new ZhiHuQuestionExcuteTask(), "Url", site + "/explore", "Path", questions.getPath()));
        // VideoUrlExcuteTask's fixed URL has an empty path, which LocalServer cannot answer: it
        // shows only that the task ran (its image folder).
        File video = new File(FileUtil.getDirPath("image"));
        File recomends = new File(questions, "recomends.txt");
        await(true, () -> files(new File(common, "image")).length == 2 && files(new File(zhihu, "T")).length == 1
                && video.isDirectory() && recomends.length() > 0);
        // Saved images are named by NameUtil.toFileName of their URL plus ".png".
        assertTrue(new File(common, "image/" + NameUtil.toFileName(site + "/p2.png") + ".png").exists());
        assertTrue(new String(Files.readAllBytes(recomends.toPath())).contains("answer text"));
    }

    @Test public void spiderTasksOutliveABrokenImageSkipSavedOnesAndKeepToCount() throws Exception {
        String site = "http://site.example.com";
        server.serve("/p1.png", "image/png", png(4, 4)).serve("/p2.png", "image/png", png(5, 5));
        // gone.png is never served, so the crawl meets a failed image before p1.
        server.serve("/index.html", "text/html", ("<img src='" + site + "/gone.png'><img src='" + site
                + "/p1.png'>").getBytes());
        server.serve("/question/8", "text/html", ("<div id='zh-question-title'><h2>T</h2></div><img src='"
                + site + "/gone.png'><img src='" + site + "/p1.png'><img src='" + site + "/p2.png'>").getBytes());
        File common = tmp.newFolder(), zhihu = tmp.newFolder();
        ExcuteTask crawl = with(new CommonPicExcuteTask(), "Url", site + "/index.html", "Path", common.getPath());
        // Runs on the test thread, so the files are written when execute returns.
        crawl.execute();
        assertEquals(1, files(new File(common, "image")).length);
        crawl.execute();
        // The second run skips the saved p1 and does not request it again.
        assertEquals(1, Collections.frequency(server.requests, "/p1.png"));
        with(new ZhiHuPicExcuteTask(), "Url", site + "/question/8", "Path", zhihu.getPath(), "Count", 2).execute();
        // With Count 2 and three images (gone, p1, p2), a single file is expected, named by its
        // position rather than its URL.
        assertArrayEquals(new String[]{"图片1.jpg"}, new File(zhihu, "T").list());
    }

    @Test public void spiderTasksWithoutParamsDoNothing() {
        // With no params, or with a required one absent, each task returns null and sends no
        // request.
        assertNull(new CommonPicExcuteTask().execute());
        assertNull(with(new ZhiHuPicExcuteTask(), "Url", "http://a.example.com/", "Path", "/x").execute());
        assertNull(with(new ZhiHuQuestionExcuteTask(), "Path", "/x").execute());
        assertTrue(server.requests.isEmpty());
    }
}
