/*
 * Shows a full-screen pager over a list of PhotoAlbum items passed as the serializable extra
 * ListData, opening at the Position extra. The index text and title are filled in for the starting
 * item, and a PagerChangeListener is attached for page changes. A tap on the pager closes the
 * page, and onDestroy releases the adapter and drops the pager.
 */
package com.talvenor.haowan.acitivty;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talvenor.haowan.R;
import com.talvenor.haowan.adapter.PhotoAdapter;
import com.talvenor.haowan.base.log.Logger;
import com.talvenor.haowan.bean.normal.PhotoAlbum;

import java.util.List;

public class ShowLargeImageActivity extends BaseActivity implements View.OnClickListener {
    private PhotoAdapter pagerAdapter;
    private ViewPager viewPager;

    TextView indexText;
    TextView titleText;

    List<PhotoAlbum> photoAlbums;
    int position = 0;

    @Override
    protected void releaseResources() {
        if (pagerAdapter != null) {
            pagerAdapter.release();
            pagerAdapter = null;
        }
        viewPager = null;
    }

    @Override
    protected int getPageId() {
        return 0;
    }

    @Override
    public void initViews() {
        if (getIntent().getExtras() != null) {

            try {
                // Cast failures are caught and logged, and finish is called; photoAlbums stays
                // null, so the block below is skipped.
                photoAlbums = (List<PhotoAlbum>) getIntent().getExtras()
                        .getSerializable("ListData");
            } catch (Exception e) {
                Logger.error("ShowLargePictureActivity:" + e.toString());
                this.finish();
            }
            if (photoAlbums != null) {
                indexText = (TextView) findViewById(R.id.ex);
                titleText = (TextView) findViewById(R.id.ey);

                // Example: Position 2 with 5 items shows "3/5"; position+1 is added as numbers
                // first because evaluation runs left to right before the string join.
                position = getIntent().getIntExtra("Position", 0);
                indexText.setText(position+1 + "/" + photoAlbums.size());
                // A null or empty title sets empty text, so the layout's own text never shows.
                if(!TextUtils.isEmpty(photoAlbums.get(position).getTitle())) {
                    titleText.setText(photoAlbums.get(position).getTitle());
                }else{
                    titleText.setText("");
                }

                pagerAdapter = new PhotoAdapter(this,
                        photoAlbums);



                viewPager = (ViewPager) findViewById(R.id.ew);
                viewPager.setOnClickListener(this);
                viewPager.setAdapter(pagerAdapter);
                // Reads the same Position key again from the extras bundle, which also defaults to
                // 0.
                viewPager.setCurrentItem(getIntent().getExtras().getInt(
                        "Position"));


                viewPager.setOnPageChangeListener(new PagerChangeListener(this));

            } else {
                Logger.debug("ShowLargePictureActivity转换Picture失败");
            }
        } else {
            Logger.debug("ShowLargePictureActivity传入的参数不正确");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ew:
                this.finish();
                break;

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
        setContentView(R.layout.ak);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, releasing the adapter and clearing both references.
        releaseResources();
    }
}
