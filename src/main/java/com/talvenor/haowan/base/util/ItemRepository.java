/*
 * Builds the four lists of the main screen as ItemModel rows that wrap MeCommon data, and opens
 * the screen that matches a tapped item. getMainItems, getHotItems and getSearchItems each make a
 * fixed list with type 0. getMeItems makes eight rows whose type equals their id, and shows the
 * piano setting in the last row's description. open() chooses the screen by id, and for rows with
 * type 3..10 it also records in ConfigManager that the row was seen, clears its highlight and
 * posts MeEvent 1.
 */
package com.talvenor.haowan.base.util;

import android.content.Context;
import android.content.Intent;

import com.talvenor.haowan.acitivty.CalendarActivity;
import com.talvenor.haowan.acitivty.CornucopiaActivity;
import com.talvenor.haowan.acitivty.DanMuActivity;
import com.talvenor.haowan.acitivty.ExoPlayerActivity;
import com.talvenor.haowan.acitivty.GamesActivity;
import com.talvenor.haowan.acitivty.InfoFlowWebActivity;
import com.talvenor.haowan.acitivty.JokeActivity;
import com.talvenor.haowan.acitivty.LowPolyActivity;
import com.talvenor.haowan.acitivty.MusicPlayerActivity;
import com.talvenor.haowan.acitivty.RajawaliRenderActivity;
import com.talvenor.haowan.acitivty.ScanActivity;
import com.talvenor.haowan.acitivty.ScreenRecordActivity;
import com.talvenor.haowan.acitivty.SettingActivity;
import com.talvenor.haowan.acitivty.ShowLargeImageActivity;
import com.talvenor.haowan.adapter.item.HotItemType;
import com.talvenor.haowan.adapter.item.ItemModel;
import com.talvenor.haowan.adapter.item.ListStyle;
import com.talvenor.haowan.adapter.item.MainItemType;
import com.talvenor.haowan.adapter.item.SearchItemType;
import com.talvenor.haowan.base.config.ConfigManager;
import com.talvenor.haowan.base.event.EventBus;
import com.talvenor.haowan.base.model.ListItem;
import com.talvenor.haowan.bean.event.MeEvent;
import com.talvenor.haowan.bean.normal.MeCommon;
import com.talvenor.haowan.bean.normal.PhotoAlbum;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面四个列表的数据，以及点击每一项时打开的页面。
 * Ids: 综合 201.., 最热 301.., 搜索 101..104, 我 = its MeCommon type 3..10.
 */
public class ItemRepository {

    public static List<ListItem> getMainItems(Context context) {
        List<ListItem> list = new ArrayList<>();
        // Type 0 keeps these rows out of the seen bookkeeping in open().
        list.add(item(context, MainItemType.INSTANCE, 0, 201, "今日趣闻", "轻松一刻"));
        list.add(item(context, MainItemType.INSTANCE, 0, 202, "网页小游戏", "打开就能玩"));
        list.add(item(context, MainItemType.INSTANCE, 0, 203, "美图相册", "看大图"));
        return list;
    }

    public static List<ListItem> getHotItems(Context context) {
        List<ListItem> list = new ArrayList<>();
        // Type 0 keeps these rows out of the seen bookkeeping in open().
        list.add(item(context, HotItemType.INSTANCE, 0, 301, "热门游戏", "下载好玩的游戏"));
        list.add(item(context, HotItemType.INSTANCE, 0, 302, "弹幕视频", "边看边吐槽"));
        list.add(item(context, HotItemType.INSTANCE, 0, 303, "视频播放", ""));
        return list;
    }

    public static List<ListItem> getSearchItems(Context context) {
        List<ListItem> list = new ArrayList<>();
        // Type 0 keeps these rows out of the seen bookkeeping in open().
        list.add(item(context, SearchItemType.INSTANCE, 0, 101, "\u626b\u4e00\u626b", "二维码"));
        list.add(item(context, SearchItemType.INSTANCE, 0, 102, "摇一摇", ""));
        list.add(item(context, SearchItemType.INSTANCE, 0, 103, "日历", ""));
        list.add(item(context, SearchItemType.INSTANCE, 0, 104, "音乐", ""));
        return list;
    }

    public static List<ListItem> getMeItems(Context context) {
        List<ListItem> list = new ArrayList<>();
        String[] titles = {"屏幕录制", "随便玩玩", "刮刮乐", "3D图片墙", "闪屏页设置", "设置", "笑话", "钢琴模式"};
        // Type and id are both the loop value, and titles is offset by 3: type 3 gets titles[0]
        // and type 10 gets titles[7].
        for (int type = 3; type <= 10; type++) {
            list.add(item(context, ListStyle.INSTANCE, type, type, titles[type - 3], ""));
        }
        // The loop above has just added the row with id 10, so findItem finds it and the cast gets
        // a MeCommon.
        if (ConfigManager.getInstance().isPianoChoosed()) {
            ((MeCommon) findItem(list, 10).getData()).setDescription("钢琴模式已开启");
        }
        return list;
    }

    /** The item whose MeCommon id is the given one, or null. */
    public static ItemModel findItem(List<? extends ListItem> list, int id) {
        // A null list, or one with no match, gives null.
        if (list != null) {
            for (ListItem listItem : list) {
                // Rows whose data is not a MeCommon are skipped; with duplicate ids the first
                // match wins.
                if (listItem instanceof ItemModel && listItem.getData() instanceof MeCommon
                        && ((MeCommon) listItem.getData()).getId() == id) {
                    return (ItemModel) listItem;
                }
            }
        }
        return null;
    }

    /** Opens the screen of a tapped item; a 我 item is marked seen and loses its highlight. */
    public static void open(Context context, MeCommon item) {
        // The screen is chosen by id, while the seen bookkeeping below goes by type.
        switch (item.getId()) {
            case 201:
                InfoFlowWebActivity.start(context, "http://m.example.com/news.html", item.getTitle(), 0);
                break;
            case 202:
                InfoFlowWebActivity.start(context, "http://m.example.com/game.html", item.getTitle(), 12);
                break;
            case 203:
                // Builds three album entries named after the item's title with suffixes 1 to 3;
                // the viewer opens at the first through the "Position" extra.
                ArrayList<PhotoAlbum> photos = new ArrayList<>();
                for (int i = 1; i <= 3; i++) {
                    photos.add(new PhotoAlbum(item.getTitle() + " " + i, "http://img.example.com/photo" + i + ".jpg"));
                }
                context.startActivity(new Intent(context, ShowLargeImageActivity.class)
                        .putExtra("ListData", photos).putExtra("Position", 0));
                break;
            case 301: start(context, GamesActivity.class); break;
            case 302: start(context, DanMuActivity.class); break;
            case 303: start(context, ExoPlayerActivity.class); break;
            case 101: start(context, ScanActivity.class); break;
            case 102: start(context, LowPolyActivity.class); break;
            case 103: start(context, CalendarActivity.class); break;
            case 104: start(context, MusicPlayerActivity.class); break;
            case 3: start(context, ScreenRecordActivity.class); break;
            case 4: RandomPicks.startRandomActivity(context); break;
            case 5: start(context, CornucopiaActivity.class); break;
            case 6: RajawaliRenderActivity.start(context, 0); break;
            case 7: SettingActivity.start(context, 5); break;
            case 8: SettingActivity.start(context, 0); break;
            case 9: start(context, JokeActivity.class); break;
            case 10: SettingActivity.start(context, 3); break;
            // An unknown id returns before the bookkeeping, so nothing is marked seen.
            default: return;
        }
        // Rows from getMeItems have type equal to id, so this holds for ids 3..10; rows of the
        // other lists have type 0 and skip it.
        if (item.getType() >= 3 && item.getType() <= 10) {
            markSeen(item.getType());
            item.setHighlight(false);
            // MeEvent 1 is posted after the seen flag and highlight change.
            EventBus.getDefault().post(new MeEvent(1));
        }
    }

    /**
     * Sets the ConfigManager seen flag that matches the row type.
     */
    private static void markSeen(int type) {
        ConfigManager config = ConfigManager.getInstance();
        switch (type) {
            case 3: config.setType3Seen(true); break;
            case 4: config.setType4Seen(true); break;
            case 5: config.setType5Seen(true); break;
            case 6: config.setType6Seen(true); break;
            case 7: config.setType7Seen(true); break;
            case 8: config.setType8Seen(true); break;
            case 9: config.setType9Seen(true); break;
            // The default branch handles type 10, and any other type as well.
            default: config.setType10Seen(true); break;
        }
    }

    private static void start(Context context, Class<?> clazz) {
        context.startActivity(new Intent(context, clazz));
    }

    /**
     * Wraps a new MeCommon with the given type, id, title and description in an ItemModel of the
     * given style.
     */
    private static ItemModel item(Context context, int style, int type, int id, String title, String description) {
        return new ItemModel(context, style, new MeCommon(type, id, title, description));
    }
}
