/*
 * Base for fragments that draw a scene. It inflates a layout holding a content frame and a
 * surface, takes the renderer from R() and binds the two, and it removes the surface from the root
 * in f().
 */
package com.talvenor.haowan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talvenor.haowan.R;

import org.rajawali3d.c_2;
import org.rajawali3d.surface.IRajawaliSurface;
import org.rajawali3d.surface.a;

/**
 * 能作为Scene渲染的Fragment的基类
 */
public abstract class BaseRenderFragment extends BaseFragment implements c_2 {
    protected a renderer;

    protected FrameLayout rootLayout;

    protected FrameLayout contentLayout;

    protected IRajawaliSurface surfaceView;

    protected void onViewInit() {
    }

    protected void attachRenderer() {
        surfaceView.setSurfaceRenderer(renderer);
    }

    /**
     * An override must still return a FrameLayout root that contains render_container and a
     * render_surface view implementing IRajawaliSurface, or the casts in view creation fail.
     */
    public int getLayoutId() {
        return R.layout.fragment_render;
    }


    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.a(inflater, container, savedInstanceState);
        //解析布局
        rootLayout = (FrameLayout) inflater.inflate(getLayoutId(), container, false);

        contentLayout = (FrameLayout) rootLayout.findViewById(R.id.render_container);
        surfaceView = (IRajawaliSurface) rootLayout.findViewById(R.id.render_surface);
        renderer = R();
        // Runs after surfaceView and renderer are assigned and before they are bound, so a
        // subclass can adjust views or replace renderer first.
        onViewInit();
        attachRenderer();
        return rootLayout;
    }

    @Override
    public void a(Bundle bundle) {
        super.a(bundle);
        h();
    }

    @Override
    public void f() {
        super.f();
        if (rootLayout != null) {
            rootLayout.removeView((View) surfaceView);
        }
    }
}
