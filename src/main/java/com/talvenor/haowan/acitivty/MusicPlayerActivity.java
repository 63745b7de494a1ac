/*
 * Runs the music player screen. It builds a song list from the playback service's playlist, or
 * from every stored SongInfo row, shuffles it, shows it in a list and sends numbered commands to
 * MusicPlayerService through intents. Playback and scan results arrive as events in onEvent, which
 * updates the player view, the title and the lyrics view, and rebuilds the rows after a scan. One
 * native ad and two banner ads go into one container at creation and are destroyed in
 * releaseResources, which also decides whether the service keeps running. The logged-in flag read
 * at creation changes the title bar and how back presses behave.
 */
package com.talvenor.haowan.acitivty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.appx.BDBannerAd;
import com.baidu.appx.BDNativeAd;
import com.talvenor.haowan.R;
import com.talvenor.haowan.adapter.ContentAdapter;
import com.talvenor.haowan.adapter.item.SongItemView;
import com.talvenor.haowan.adapter.item.SongListStyle;
import com.talvenor.haowan.base.bean.AppScheduler;
import com.talvenor.haowan.base.event.Subscriber;
import com.talvenor.haowan.base.image.ImageLoader;
import com.talvenor.haowan.base.model.ListItem;
import com.talvenor.haowan.base.service.MusicPlayerService;
import com.talvenor.haowan.base.util.PreferenceHelper;
import com.talvenor.haowan.base.util.RandomPicks;
import com.talvenor.haowan.base.util.ToastUtil;
import com.talvenor.haowan.base.widget.CommonTitleBar;
import com.talvenor.haowan.base.widget.dragpanel.DraggableView;
import com.talvenor.haowan.base.widget.lyrics.KscManyLineLyricsView;
import com.talvenor.haowan.base.widget.lyrics.LyricsLine;
import com.talvenor.haowan.base.widget.lyrics.LyricsParser;
import com.talvenor.haowan.base.widget.lyrics.LyricsParserFactory;
import com.talvenor.haowan.base.widget.player.MusicPlayerView;
import com.talvenor.haowan.bean.event.BaseEvent;
import com.talvenor.haowan.function.music.bean.SongInfo;
import com.talvenor.haowan.function.music.event.PlayEvent;
import com.talvenor.haowan.function.music.event.ScanEvent;
import com.talvenor.haowan.function.music.task.ScanMusicExcuteTask;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class MusicPlayerActivity extends BaseActivity implements View.OnClickListener {
    private CommonTitleBar titleBar;
    MusicPlayerView playerView;
    private DraggableView leftPanel;
    private DraggableView rightPanel;
    private DraggableView bottomPanel;
    private TextView countText;
    private TextView hintText;
    /**
     * songList and songItems stay index-aligned: songItems[i] is the row view built from
     * songList[i], and both are rebuilt together in onCreate and after a scan.
     */
    private ArrayList<SongInfo> songList;
    private ListView songListView;
    private List<ListItem> songItems;
    private View backgroundView;
    private ContentAdapter songAdapter;
    /**
     * uiHandler runs the delayed player starts and the ad timeout, while the separate handler
     * field drives the repeating lyrics task.
     */
    private Handler uiHandler = new Handler();

    private BDNativeAd nativeAd;
    private BDBannerAd bannerAd;
    private BDNativeAd.AdInfo nativeAdInfo;
    private BannerView bannerView;
    LinearLayout adContainer;

    /**
     * Read once in onCreate from PreferenceHelper. When true, the title bar gets a right-side
     * button, the title back tap keeps the user here, and the hardware back key needs a double
     * press to exit.
     */
    private boolean isLoggedIn = false;
    /**
     * Time of the back press that last showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;

    @Override
    protected int getBackgroundMode() {
        return 0;
    }

    @Override
    protected void releaseResources() {
        handler.removeCallbacks(lyricsSyncTask);
        // Ad views are detached from the container first. Each ad object is then destroyed and its
        // field cleared, so a repeated call skips it.
        if (adContainer != null) adContainer.removeAllViews();
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        // When playState is 2 the service is left running and sent command 9; in any other state
        // it is stopped.
        if (MusicPlayerService.playState != 2) {
            Intent intent = new Intent(this, MusicPlayerService.class);
            this.stopService(intent);
        } else {
            MusicPlayerService.start(this, 9);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the player view goes through startPlayback, which chooses the service
            // command from the current playState.
            case R.id.en:
                //播放/暂停音乐
                startPlayback();
                break;
            case R.id.ef:
                songListView.smoothScrollToPosition(0);
                break;
            // The right title button is only wired up for logged-in users, and this case also
            // requires isLoggedIn.
            case R.id.gn:
                //设置
                if (isLoggedIn) {
                    SettingActivity.start(this, 2);
                }
                break;
            // R.id.dx is the same view as hintText. The scan runs on AppScheduler, and its result
            // arrives as a ScanEvent, where the progress bar is hidden again.
            case R.id.dx:
                //扫描音乐
                AppScheduler.getInstance().execute((Runnable) new ScanMusicExcuteTask(null));
                titleBar.setProgressBarVisibility(View.VISIBLE);
                break;
            case R.id.gh:
                //返回
                if (isLoggedIn) {
                    // Logged-in users stay on this screen instead of finishing it.
                    ToastUtil.showToast(RandomPicks.randomFunText());
                } else {
                    this.finish();
                }
                break;
            case R.id.gk:
                //收起展开的画布
                if ((bottomPanel.isMaximized() || bottomPanel.isMinimized()) && bottomPanel.getVisibility() == View.VISIBLE) {
                    bottomPanel.close();
                } else if ((leftPanel.isMaximized() || leftPanel.isMinimized()) && leftPanel.getVisibility() == View.VISIBLE) {
                    leftPanel.close();
                }
                break;
            case R.id.ec:
                // nativeAdInfo is only set in createNativeAdView, so a container tap reports an ad
                // click only after an ad has been filled.
                if (nativeAdInfo != null) {
                    nativeAdInfo.didClick();
                }
                break;


        }
    }

    /**
     * Created in onCreate; releaseResources removes lyricsSyncTask from it.
     */
    Handler handler;
    private final Runnable adTimeoutTask = new Runnable() {

        @Override
        public void run() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.af);
        isLoggedIn = PreferenceHelper.isLoggedIn();
        //播放器
        playerView = (MusicPlayerView) findViewById(R.id.en);
        playerView.setOnClickListener(this);
        playerView.setCoverDrawable(RandomPicks.randomDrawableId());
        playerView.stop();
        //标题
        titleBar = (CommonTitleBar) findViewById(R.id.d5);
        titleBar.setCenterText("\u8ff7\u4f60\u97f3\u4e50");
        if (isLoggedIn) {
            titleBar.setLeftText(RandomPicks.randomTag());
            titleBar.setRightText("\u8bbe\u7f6e");
            titleBar.setRightOnClickListener(this);
        } else {
            titleBar.setLeftText("\u8fd4\u56de");
        }
        titleBar.setCenterOnClickListener(this);
        titleBar.setLeftOnClickListener(this);
        //背景view
        backgroundView = findViewById(R.id.eb);
        backgroundView.setOnClickListener(this);
        //底部搜索（扫描本地音乐）
        LinearLayout footerLayout = (LinearLayout) findViewById(R.id.em);
        findViewById(R.id.dx).setOnClickListener(this);

        //左侧画布
        leftPanel = (DraggableView) findViewById(R.id.el);
        // All three panels take the footer layout's height as their top view height, read here
        // during onCreate.
        leftPanel.setTopViewHeight(footerLayout.getHeight());
        leftPanel.setClickToMaximizeEnabled(false);
        leftPanel.setClickToMinimizeEnabled(false);
        //右侧画布
        rightPanel = (DraggableView) findViewById(R.id.ei);
        rightPanel.setTopViewHeight(footerLayout.getHeight());
        // Only the right and bottom panels maximize on click; none of the three panels minimizes
        // on click.
        rightPanel.setClickToMaximizeEnabled(true);
        rightPanel.setClickToMinimizeEnabled(false);

        lyricsView = (KscManyLineLyricsView) findViewById(R.id.ek);
        //1s后启动lyricsSyncTask
        handler = new Handler();
        handler.postDelayed(lyricsSyncTask, 1000);

        //底部画布
        bottomPanel = (DraggableView) findViewById(R.id.ee);
        bottomPanel.setTopViewHeight(footerLayout.getHeight());
        bottomPanel.setClickToMaximizeEnabled(true);
        bottomPanel.setClickToMinimizeEnabled(false);

        countText = (TextView) findViewById(R.id.ef);
        countText.setOnClickListener(this);
        hintText = (TextView) findViewById(R.id.dx);
        hintText.setOnClickListener(this);

        //添加歌曲总列表
        songList = new ArrayList<>();
        // Uses the service's playlist when it has entries; otherwise it loads every SongInfo row
        // from the DAO. The result is shuffled, so the order differs on each creation.
        if (MusicPlayerService.getPlaylist() != null && !MusicPlayerService.getPlaylist().isEmpty()) {
            songList.addAll(MusicPlayerService.getPlaylist());
        } else {
            songList.addAll(AppInitializer.getInstance().getDaoSession().getSongInfoDao().loadAll());
        }
        Collections.shuffle(songList);

        //处理歌曲列表
        if (songList == null || songList.isEmpty()) {
            //如果歌曲列表为空,扫描一次本地歌曲
            AppScheduler.getInstance().execute((Runnable) new ScanMusicExcuteTask(null));
            titleBar.setProgressBarVisibility(View.VISIBLE);
        } else {
            // If the service is in state 2 with a current song, command 8 is sent without the
            // list. Otherwise command 1 hands the shuffled list over under key_song_list.
            if (2 == MusicPlayerService.playState
                    && MusicPlayerService.getCurrentSong() != null) {
                startService(MusicPlayerService.createIntent(this, 8));
            } else {
                Intent intent = MusicPlayerService.createIntent(this, 1);
                intent.putExtra("key_song_list", songList);
                startService(intent);
            }
        }
        songListView = (ListView) findViewById(R.id.eg);
        songItems = new ArrayList<>();
        // Each song gets a new random cover id before its row view is built, so covers change on
        // every rebuild.
        for (int i = 0; i < songList.size(); i++) {
            SongItemView itemView = new SongItemView(this, SongListStyle.STYLE_SONG);
            songList.get(i).setCoverResId(RandomPicks.randomDrawableId());
            itemView.setSongInfo(songList.get(i));
            songItems.add(itemView);
        }

        songAdapter = new ContentAdapter(this, songItems, songListView, SongListStyle.STYLE_SONG_COUNT);
        songListView.setAdapter(songAdapter);
        // The count shows songItems.size(), for example 0 right after an empty start while the
        // scan runs.
        countText.setText("\u603b\u5171" + songItems.size() + "\u9996\u6b4c\u66f2 (\u8f7b\u51fb\u8fd4\u56de\u9876\u90e8)");
        // The hint text depends on whether any rows were built, and it is set again after each
        // scan.
        if (songItems != null && songItems.isEmpty()) {
            hintText.setText("\u6b63\u5728\u626b\u63cf\u6b4c\u66f2\uff0c\u8bf7\u7a0d\u7b49...");
        } else {
            hintText.setText("\u70b9\u51fb\u91cd\u65b0\u626b\u63cf ");
        }

        //初始化广告结构体
        adContainer = (LinearLayout) findViewById(R.id.ec);
        adContainer.setOnClickListener(this);
        // 设置bannerView的刷新间隔
        bannerView = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID");
        bannerView.setRefresh(30);
        adContainer.addView(bannerView);
        bannerView.loadAD();

        // 创建原生广告实例
        nativeAd = new BDNativeAd(this, "YOUR_BAIDU_APP_KEY", "YOUR_BAIDU_NATIVE_AD_ID");
        //创建横幅广告
        bannerAd = new BDBannerAd(this, "YOUR_BAIDU_APP_KEY", "YOUR_BAIDU_BANNER_AD_ID");
        // 发送广告请求，加载广告
        nativeAd.loadAd();
        //设置广告尺寸
        bannerAd.setAdSize(2);
        bannerAd.setAdListener(new BaiduAdListener(this));
        adContainer.addView(bannerAd);
        uiHandler.postDelayed(adTimeoutTask, 2000);
    }

    /**
     * Inflates layout ax and fills it from the first loaded native ad. A null title or description
     * becomes empty text, the image and icon load through ImageLoader, and didShow reports the
     * impression. If no ads are loaded, the view comes back with visibility GONE. The chosen ad is
     * stored in nativeAdInfo for the container click in onClick.
     */
    final View createNativeAdView() {
        View nativeView = View.inflate(this, R.layout.ax, null);
        // 如果广告返回非空，并且广告内容信息不为空，则成功填充自渲染广告模板内容
        // 返回广告内容信息
        TextView titleView = (TextView) nativeView.findViewById(R.id.g6);
        TextView descView = (TextView) nativeView.findViewById(R.id.ga);
        TextView buttonView = (TextView) nativeView.findViewById(R.id.gd);
        ImageView imageView = (ImageView) nativeView.findViewById(R.id.g8);
        ImageView logoView = (ImageView) nativeView.findViewById(R.id.g9);
        if (nativeAd.getAdInfos() != null && nativeAd.getAdInfos().size() > 0) {
            nativeAdInfo = nativeAd.getAdInfos().get(0);
            String adTitle = nativeAdInfo.getTitle();
            if (adTitle == null) {
                adTitle = "";
            }
            titleView.setText(adTitle);
            String adDesc = nativeAdInfo.getDescription();
            if (adDesc == null) {
                adDesc = "";
            }
            descView.setText(adDesc);
            ImageLoader.getInstance().display(imageView, nativeAdInfo.getImageUrl(), 3);
            ImageLoader.getInstance().display(logoView, nativeAdInfo.getIconUrl(), 3);
            //上报广告曝光
            nativeAdInfo.didShow();
        } else {
            nativeView.setVisibility(View.GONE);
        }
        return nativeView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only logged-in users get the double-press exit, and for them back never reaches super.
        // Example: a press at 10000 ms shows the toast; a press at 11500 (a gap of 1500, not over
        // 2000) calls exitApp, while a press at 12500 instead (a gap of 2500) shows the toast
        // again.
        if (isLoggedIn && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u5e94\u7528", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //接收播放事件和扫描事件
    @Subscriber
    private void onEvent(BaseEvent event) {
        if (event == null) {
            return;
        }
        //处理播放事件
        if (event instanceof PlayEvent) {
            PlayEvent playEvent = (PlayEvent) event;
            if (playEvent.getSongInfo() == null) return;
            // Type 3 resets the view for a new song. Max is duration / 1000, so 245000 gives 245;
            // progress goes to 0, and the view starts 300 ms later on uiHandler.
            if (playEvent.getType() == 3) {
                long duration = playEvent.getSongInfo().getDuration();//获取歌曲时长
                playerView.setMax((int) duration / 1000);
                playerView.setProgress(0);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playerView.start();
                    }
                }, 300);
                titleBar.setCenterText(playEvent.getSongInfo().getTitle());
                //加载歌词
                loadLyrics(playEvent.getSongInfo());
            } else if (playEvent.getType() == 4
                    || playEvent.getType() == 2) {
                // Types 2 and 4 both stop the player view and leave the loaded lyrics as they are.
                playerView.stop();
            } else if (playEvent.getType() == 5) {
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Type 5 restarts the view without touching max, progress, title or
                        // lyrics.
                        playerView.start();
                    }
                }, 300);
            } else if (playEvent.getType() == 7) {
                // Type 7 only acts while playState is 2. It restores max and the saved progress,
                // for example progress 61500 becomes 61 on the view.
                if (MusicPlayerService.playState == 2) {
                    long duration = playEvent.getSongInfo().getDuration();//获取歌曲总时长
                    playerView.setMax((int) duration / 1000);
                    playerView.setProgress(playEvent.getSongInfo().getProgress() / 1000);
                    //播放器开始播放
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playerView.start();
                        }
                    }, 300);
                    //加载歌曲歌词
                    loadLyrics(playEvent.getSongInfo());
                    //更新播放器歌曲信息
                    titleBar.setCenterText(playEvent.getSongInfo().getTitle());
                }
            } else if (playEvent.getType() == 8) {
                SongInfo songInfo = playEvent.getSongInfo();
                // Type 8 passes the raw progress, not divided by 1000, to the lyrics view.
                syncLyrics(songInfo.getProgress());
            }
        } else if (event instanceof ScanEvent) {//处理扫描事件
            ScanEvent scanEvent = (ScanEvent) event;
            if (scanEvent == null) {
                return;
            }
            // Only scan type 1 is handled; other types do nothing.
            switch (scanEvent.getType()) {
                case 1:
                    titleBar.setProgressBarVisibility(View.GONE);
                    // Scanned songs are appended to the existing list rather than replacing it.
                    // startPlayback then picks its command from playState, and it sends the whole
                    // list only when playState is neither 2 nor 3.
                    songList.addAll(scanEvent.getSongList());
                    //将歌曲加入service
                    startPlayback();
                    //按歌曲总列表重建列表项并设置歌曲图片
                    songItems.clear();
                    // songItems is cleared and refilled in place, and notifyDataSetChanged then
                    // makes the adapter redraw the rows.
                    for (int i = 0; i < songList.size(); i++) {
                        SongItemView itemView = new SongItemView(this, SongListStyle.STYLE_SONG);
                        songList.get(i).setCoverResId(RandomPicks.randomDrawableId());
                        itemView.setSongInfo(songList.get(i));
                        songItems.add(itemView);
                    }
                    countText.setText("\u603b\u5171" + songItems.size() + "\u9996\u6b4c\u66f2 (\u8f7b\u51fb\u8fd4\u56de\u9876\u90e8)");
                    if (songItems.isEmpty()) {
                        hintText.setText("\u6ca1\u6709\u641c\u7d22\u5230\u4efb\u4f55\u6b4c\u66f2,\u70b9\u51fb\u91cd\u65b0\u626b\u63cf");
                    } else {
                        hintText.setText("\u70b9\u51fb\u91cd\u65b0\u626b\u63cf\u6b4c\u66f2");
                    }
                    songAdapter.notifyDataSetChanged();
                    break;
            }
        }

    }

    /**
     * 每隔50ms触发一次
     */
    Runnable lyricsSyncTask = new Runnable() {
        @Override
        public void run() {
            // Each run schedules the next one on handler, so the task keeps repeating at 50 ms
            // until releaseResources removes it.
            handler.postDelayed(lyricsSyncTask, 50);
        }
    };
    /**
     * Forwards progress only while the view is visible and loadLyrics has marked it as having
     * lyrics; in any other case the progress is dropped.
     */
    private void syncLyrics(int progress){
        if (lyricsView.getVisibility() == View.VISIBLE) {
            if (lyricsView.isBlLrc()) {
                lyricsView.updateProgress(progress);
            }
        }
    }
    /**
     * Set in onCreate. lyricsParser and llt are replaced on every loadLyrics call.
     */
    private KscManyLineLyricsView lyricsView;
    private LyricsParser lyricsParser;
    private TreeMap<Integer, LyricsLine> llt;
    /**
     * Gets lines from LyricsParserFactory and passes the song duration to the view. Lyrics and a
     * click listener are enabled only when the line map has entries; an empty map disables lyrics,
     * so syncLyrics then ignores progress.
     */
    private void loadLyrics(final SongInfo songInfo) {
        lyricsParser = LyricsParserFactory.create("test");
        llt = lyricsParser.getLyricsLineTreeMap();
        // The long duration goes through its decimal string into Integer.parseInt, so a value
        // above Integer.MAX_VALUE throws NumberFormatException.
        lyricsView.setDuration(Integer.parseInt(String.valueOf(songInfo.getDuration())));
        int size = llt.size();
        if (size != 0) {
            lyricsView.setKscLyricsParser(lyricsParser);
            lyricsView.setLyricsLineTreeMap(llt);
            lyricsView.setBlLrc(true);
            lyricsView.setOnLrcClickListener(new LyricsClickListener(this));
            lyricsView.invalidate();
        } else {
            lyricsView.setBlLrc(false);
            lyricsView.setOnLrcClickListener(null);
            lyricsView.invalidate();
        }

    }

    /**
     * 启动播放
     */
    private void startPlayback() {
        // playState 2 and 3 map to service commands 2 and 3. Any other state sends command 1 with
        // the full songList under key_song_list.
        if (MusicPlayerService.playState == 2) {
            MusicPlayerService.start(this, 2);
        } else if (MusicPlayerService.playState == 3) {
            MusicPlayerService.start(this, 3);
        } else {
            Intent intent = MusicPlayerService.createIntent(this, 1);
            intent.putExtra("key_song_list", songList);
            startService(intent);
        }
    }

}
