/*
 * Shows a render fragment chosen by an int mode that start passes in the intent, under a title bar
 * whose back text closes the activity. showFragment builds the fragment, gives it a Bundle and
 * commits it into a container. setTitleBarVisible and isTitleBarVisible let callers toggle the
 * title bar.
 */
package com.talvenor.haowan.acitivty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.talvenor.haowan.R;
import com.talvenor.haowan.base.widget.CommonTitleBar;
import com.talvenor.haowan.fragment.BaseRenderFragment;
import com.talvenor.haowan.fragment.ThousandsImageFragment;

public class RajawaliRenderActivity extends BaseActivity implements View.OnClickListener {

    private DrawerLayout drawerLayout;
    private int renderMode = 0;
    private CommonTitleBar titleBar;
    private BaseRenderFragment fragment = null;

    /**
     * The mode is stored under RAJAWALI_DO_WHAT, which onCreate reads back with 0 as the default.
     */
    public static void start(Context context, int renderMode) {
        Intent intent = new Intent(context, RajawaliRenderActivity.class);
        intent.putExtra("RAJAWALI_DO_WHAT", renderMode);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag);
        renderMode = this.getIntent().getIntExtra("RAJAWALI_DO_WHAT", 0);
        drawerLayout = (DrawerLayout) findViewById(R.id.eo);
        titleBar = (CommonTitleBar) findViewById(R.id.d5);
        titleBar.setBackgroundColor(getResources().getColor(R.color.ab));
        titleBar.setCenterText("\u865a\u62df\u73b0\u5b9e");
        titleBar.setLeftText("\u8fd4\u56de");
        titleBar.setLeftOnClickListener(this);

        showFragment();
    }

    private void showFragment() {
        FragmentManager fm = getSupportFragmentManager();
        drawerLayout.b();
        FragmentTransaction ft = fm.beginTransaction();
        try {
            // Only mode 0 creates a ThousandsImageFragment. For any other mode fragment stays
            // null, the exception that follows is caught and printed, and no fragment is added.
            if (renderMode == 0) {
                fragment = new ThousandsImageFragment();
            }
            Bundle args = new Bundle();
            args.putString("key", "\u8fd9\u662fkey");
            fragment.g(args);

            // 已展示过时加入回退栈
            if (fm.findFragmentByTag("FRAGMENT_TAG") != null) {
                ft.addToBackStack(null);
            }
            ft.b(R.id.ep, fragment, "FRAGMENT_TAG");
            ft.a();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected int getBackgroundMode() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gh:
                finish();
                break;
        }
    }


    @Override
    protected void releaseResources() {

    }

    public void setTitleBarVisible(boolean visible) {
        // Does nothing when titleBar is null. Hiding uses GONE, so the bar also gives up its
        // layout space.
        if (titleBar != null) {
            if (visible) {
                titleBar.setVisibility(View.VISIBLE);
            } else {
                titleBar.setVisibility(View.GONE);
            }
        }
    }

    public boolean isTitleBarVisible() {
        // Returns false when titleBar is null or its visibility is INVISIBLE or GONE.
        return !(titleBar == null || titleBar.getVisibility() != View.VISIBLE);
    }

}
