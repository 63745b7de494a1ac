/*
 * Draws one song row built in code: a 44 dp square cover, then a one-line title and a one-line
 * grey artist and time text. createView builds the views and keeps them in fields, and bindView
 * fills them from the SongInfo given to setSongInfo.
 */
package com.talvenor.haowan.adapter.item;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvenor.haowan.base.model.ListItem;
import com.talvenor.haowan.base.util.DurationFormatter;
import com.talvenor.haowan.function.music.bean.SongInfo;

/**
 * 歌曲列表的行：封面、歌名、歌手和时长。
 */
public class SongItemView extends ListItem {
    /**
     * createView creates these and bindView fills them, so createView must run first.
     */
    private ImageView coverImage;
    private TextView titleText, infoText;

    public SongItemView(Context context, int type) {
        super(context, type);
    }

    public void setSongInfo(SongInfo songInfo) {
        setData(songInfo);
    }

    public SongInfo getSongInfo() {
        // Reads the inherited data field directly and casts it, so the data must have been set as
        // a SongInfo.
        return (SongInfo) data;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        float density = context.getResources().getDisplayMetrics().density;
        // Padding is 8 dp. At density 3.0 it is 24 px, and the cover below is 132 px square.
        int pad = (int) (8 * density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size = (int) (44 * density);
        LinearLayout.LayoutParams coverParams = new LinearLayout.LayoutParams(size, size);
        // The right margin keeps the text pad away from the cover.
        coverParams.rightMargin = pad;
        row.addView(coverImage, coverParams);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleText.setTextColor(Color.BLACK);
        // Title and info stay on one line each, which keeps every row the same height.
        titleText.setSingleLine(true);
        infoText = new TextView(context);
        infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        infoText.setTextColor(Color.GRAY);
        infoText.setSingleLine(true);
        texts.addView(titleText);
        texts.addView(infoText);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }

    @Override
    protected void bindView(View view) {
        SongInfo songInfo = getSongInfo();
        // A cover id of 0 means no cover, and then the ImageView keeps whatever image it already
        // had.
        if (songInfo.getCoverResId() != 0) {
            coverImage.setImageResource(songInfo.getCoverResId());
        }
        titleText.setText(songInfo.getTitle());
        // A null artist becomes "", so the line never begins with the text "null".
        String artist = songInfo.getArtist() == null ? "" : songInfo.getArtist();
        // The duration is integer-divided by 1000 before formatting: 215999 becomes 215 and 999
        // becomes 0.
        infoText.setText(artist + "  " + DurationFormatter.formatDuration(songInfo.getDuration() / 1000));
    }
}
