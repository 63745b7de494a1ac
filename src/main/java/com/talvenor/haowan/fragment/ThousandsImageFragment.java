/*
 * Renders a scene through a SceneRenderer and offers save and share buttons for snapshots of the
 * surface. BaseRenderFragment's view creation calls R(), which builds the SceneRenderer and keeps
 * it here, and then binds it to the surface. This class adds click handling to that layout, and it
 * calls the renderer's e() in r() and d() in s().
 */
package com.talvenor.haowan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvenor.haowan.R;
import com.talvenor.haowan.acitivty.RajawaliRenderActivity;
import com.talvenor.haowan.base.util.ImageHelper;
import com.talvenor.haowan.function.render.scene.SceneRenderer;

import org.rajawali3d.surface.RajawaliTextureView;
import org.rajawali3d.surface.a;

public class ThousandsImageFragment extends BaseRenderFragment implements View.OnClickListener {
    private SceneRenderer sceneRenderer;

    private ImageHelper imageHelper;

    @Override
    public a R() {
        sceneRenderer = new SceneRenderer(j());
        return sceneRenderer;
    }

    @Override
    protected int getFragmentId() {
        return 0;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first, because it sets rootLayout, surfaceView and the renderer that the lines
        // below and onClick rely on.
        super.a(inflater, container, savedInstanceState);
        imageHelper = new ImageHelper(i());
        rootLayout.setOnClickListener(this);
        rootLayout.findViewById(R.id.save_snapshot).setOnClickListener(this);
        rootLayout.findViewById(R.id.share_snapshot).setOnClickListener(this);
        return rootLayout;
    }

    @Override
    protected void destroyData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_snapshot:
                // The cast needs render_surface in the layout to be a RajawaliTextureView; any
                // other IRajawaliSurface would throw ClassCastException here.
                imageHelper.saveSnapshot((RajawaliTextureView) surfaceView);
                break;
            case R.id.share_snapshot:
                imageHelper.shareSnapshot((RajawaliTextureView) surfaceView);
                break;
            case R.id.title_toggle:
                // Hosts other than RajawaliRenderActivity ignore the toggle.
                if (j() instanceof RajawaliRenderActivity) {
                    RajawaliRenderActivity rajawaliRenderActivity = (RajawaliRenderActivity) j();
                    rajawaliRenderActivity.setTitleBarVisible(!rajawaliRenderActivity.isTitleBarVisible());
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void r() {
        super.r();
        // sceneRenderer is null until R() has run during view creation.
        if (sceneRenderer != null) {
            sceneRenderer.e();
        }
    }

    @Override
    public void s() {
        super.s();
        if (sceneRenderer != null) {
            sceneRenderer.d();
        }
    }
}
