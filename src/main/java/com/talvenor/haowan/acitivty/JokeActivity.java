/*
 * Shows a DecentBanner with three pages inflated from the same layout and titled POPULAR, IMAGE
 * and RECOMMEND, plus one banner ad in adContainer. A non-null adView marks an attached ad. loadAd
 * creates and attaches one, destroyAd detaches and clears it, ensureAd loads one only when none is
 * attached, and release destroys it.
 */
package com.talvenor.haowan.acitivty;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.talvenor.haowan.R;
import com.talvenor.haowan.base.widget.DecentBanner;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

public class JokeActivity extends BaseActivity implements View.OnClickListener{
	private DecentBanner pager;
	private List<View> pageViews;
	private List<String> pageTitles;
	private BannerView adView;
	private ViewGroup adContainer;
	
	/**
	 * 如果当前的广告没有显示，那么就执行加载广告的操作
	 */
	private void ensureAd() {
		if (adView == null) {
			loadAd();
		}
	}
	
	private void loadAd(){
		adView = new BannerView(this, ADSize.BANNER, "", "");
		adView.setRefresh(30);
		adView.setADListener(new BannerAdListener(this));
		adView.loadAD();
		// Needs adContainer, which onCreate finds before it calls loadAd.
		adContainer.addView(adView);
	}
	
	private void destroyAd(){
		// The null check lets destroyAd run repeatedly, as with repeated gn clicks or a release
		// after one.
		if (adView == null) return;
		adContainer.removeAllViews();
		adView.destroy();
		adView = null;
	}

	@Override
	protected void release(){
		destroyAd();
	}

	@Override
	protected int getPageId(){
		return 0;
	}

	@Override
	public void onClick(View v){
		switch (v.getId()){
			// A click on gh attaches an ad if none is shown, and a click on gn removes it.
			case R.id.gh:{
				ensureAd();
				break;
			}
			case R.id.gn:{
				destroyAd();
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aa);

		pager = (DecentBanner)findViewById(R.id.du);
		adContainer = (ViewGroup)findViewById(R.id.dv);

		View v1 = getLayoutInflater().inflate(R.layout.av, null);
		View v2 = getLayoutInflater().inflate(R.layout.av, null);
		View v3 = getLayoutInflater().inflate(R.layout.av, null);

		pageViews = new ArrayList<View>();
		pageViews.add(v1);
		pageViews.add(v2);
		pageViews.add(v3);

		pageTitles = new ArrayList<String>();
		pageTitles.add("POPULAR");
		pageTitles.add("IMAGE");
		pageTitles.add("RECOMMEND");

		pager.setup(pageViews, pageTitles, 2, 500, 0);
		loadAd();
	}
}
