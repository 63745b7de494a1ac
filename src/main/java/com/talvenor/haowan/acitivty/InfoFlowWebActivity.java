/*
 * Shows a web page in a WebView, with a title bar for closing and sharing and a button that
 * triggers scrolling. start packs the URL, title and origin code into the intent. onCreate sets
 * the layout, then initView reads those extras, configures the WebView, attaches its touch,
 * picture and client helpers, and loads the URL. Sharing builds a web-page card from the page
 * title and shareUrl, which falls back to loadUrl; onPause reports the URLs and the origin code.
 * scrollX and scrollY hold the position that restoreScrollPosition returns to.
 */
package com.talvenor.haowan.acitivty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvenor.haowan.R;
import com.talvenor.haowan.base.log.Logger;
import com.talvenor.haowan.base.share.ShareContext;
import com.talvenor.haowan.base.util.PrefsUtils;
import com.talvenor.haowan.base.widget.CommonTitleBar;
import com.talvenor.haowan.function.share.core.SocializeMedia;
import com.talvenor.haowan.function.share.core.shareparam.BaseShareParam;
import com.talvenor.haowan.function.share.core.shareparam.ShareImage;
import com.talvenor.haowan.function.share.core.shareparam.ShareParamWebPage;

import java.util.HashMap;
import java.util.Map;

/**
 * 正文直接采用Webview显示
 */
public class InfoFlowWebActivity extends BaseShareActivity implements View.OnClickListener{

	WebView webView;
	CommonTitleBar titleBar;
	boolean loaded = false;

	String loadUrl = "";
	private String shareUrl = "";
	private String pageTitle = "";

	int scrollX = 0;
	int scrollY = 0;


	private TextView scrollButton;
	private int fromWhere = 0;

	/**
	 * Created with this activity; the scroll button posts message 2 to it.
	 */
	Handler scrollHandler = new InfoFlowHandler(this);
	
	/**
	 * 参数的封装
	 */
	public static void start(Context context,String loadUrl,String title,int fromWhere) {
		Intent intent = new Intent(context, InfoFlowWebActivity.class);
		intent.putExtra("info_webview_load_url", loadUrl);
		intent.putExtra("info_webview_title", title);
		intent.putExtra("info_webview_from_where", fromWhere);
		context.startActivity(intent);
	}

	/**
	 * 滚动到上次的位置
	 */
	final void restoreScrollPosition() {
		// 不知道内容是多长，不能知道y的值，判断，如果时异常数值，重置为0，从头开始
		if (scrollY > webView.getContentHeight()) {
			// For example, a saved scrollY of 5000 on content 3000 tall is reset to 0, so the page
			// opens at the top.
			scrollY = 0;
			Logger.debug("private void scrollToLastPosition() {       " +
					"\tif (y > webv_WebContent.getMeasuredHeight()&& webv_WebContent.getMeasuredHeight() > webv_WebContent.getHeight())");
		}
		Logger.debug("y为：" + scrollY + "webv_WebContent.getMeasuredHeight()为："
				+ webView.getMeasuredHeight()
				+ " webv_WebContent.getHeight()为："
				+ webView.getHeight()
				+ "webv_WebContent.getContentHeight()"
				+ webView.getContentHeight());
		webView.scrollTo(scrollX, scrollY);
	}



	private WebSettings.TextSize getTextSize(){
		// Maps the stored textSize preference (default 2) to a WebView text size: 0 is NORMAL, 1
		// SMALLEST, 2 SMALLER, 3 LARGER, 4 LARGEST, and any other value NORMAL. With nothing
		// stored, the page uses SMALLER.
		return PrefsUtils.getPreferences(this).getInt("textSize", 2) == 0?WebSettings.TextSize.NORMAL:
			PrefsUtils.getPreferences(this).getInt("textSize", 2) == 3?WebSettings.TextSize.LARGER:
				PrefsUtils.getPreferences(this).getInt("textSize", 2) == 2?WebSettings.TextSize.SMALLER:
					PrefsUtils.getPreferences(this).getInt("textSize", 2) == 4?WebSettings.TextSize.LARGEST:
						PrefsUtils.getPreferences(this).getInt("textSize", 2) == 1?WebSettings.TextSize.SMALLEST:
							WebSettings.TextSize.NORMAL;
	}

	/**
	 * 分享用的图片
	 */
	private ShareImage createShareImage(){
		return new ShareImage(R.drawable.ei);
	}

	@Override
	public BaseShareParam createShareParam(ShareContext context,
			SocializeMedia platform){
		// An empty shareUrl makes the share point at the loaded page itself.
		if (TextUtils.isEmpty(shareUrl)) {
			shareUrl = loadUrl;
		}
		ShareParamWebPage shareParam;
		shareParam = new ShareParamWebPage(pageTitle, "有我才好玩儿，快来一起玩儿",shareUrl);
		shareParam.setImage(createShareImage());
		return shareParam;
	}

	public void initView(Bundle savedInstanceState) {
		// 检查是否传入了数据
		if (getIntent().getExtras() == null) {
			Logger.error("InfoFlowWebTextActivity没有传入正确的数据");
			finish();
		}
		titleBar = (CommonTitleBar) findViewById(R.id.d5);
		titleBar.setLeftImgvImageResource(R.drawable.f5);
		titleBar.setLeftImgvOnClickListener(this);
		titleBar.setRightOnClickListener(this);
		titleBar.setRightText("分享");
		
		scrollButton = (TextView) findViewById(R.id.gk);
		scrollButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.ge);
		
		// Reapplies the back/forward state that onSaveInstanceState wrote; the loadUrl call below
		// still runs afterwards.
		if(savedInstanceState != null){
			webView.restoreState(savedInstanceState);
		}
		
		fromWhere = getIntent().getIntExtra("info_webview_from_where", 0);

		getIntent().putExtra("loadUrlTimeoutValue", 60000);

		webView.setOnTouchListener(new InfoFlowTouchListener(this));
		WebSettings webViewSetting = webView.getSettings();
		webViewSetting.setTextSize(getTextSize());
		webViewSetting.setJavaScriptEnabled(true);
		webViewSetting.setBuiltInZoomControls(true);
		webViewSetting.setUseWideViewPort(true);
		webViewSetting.setLoadWithOverviewMode(true);
		
		if(fromWhere == 12){
			webViewSetting.setDomStorageEnabled(true);
			webViewSetting.setDatabaseEnabled(true);
			webViewSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
			// The parent of the files directory is the app's data directory, so the database path
			// becomes that directory plus /databases.
			String appCacheDir = this.getFilesDir().getParentFile().getPath();
			webViewSetting.setDatabasePath(appCacheDir+"/databases");
		}
		
		pageTitle = getIntent().getStringExtra("info_webview_title");
		// A missing or empty title shows the fixed text 正文 instead.
		if(!TextUtils.isEmpty(pageTitle)){
			titleBar.setCenterText(pageTitle);
		}else{
			titleBar.setCenterText("正文");
		}
		loadUrl = getIntent().getStringExtra(
				"info_webview_load_url");
	
		Logger.debug("InfoflowWebText的ViewUrl是：" + loadUrl);
		// The helpers are set before loadUrl so that they see the first load.
		webView.setPictureListener(new InfoFlowPictureListener(this));
		webView.setWebViewClient(new WebViewClientImpl(this));

		webView.loadUrl(loadUrl);

	}

	@Override
	protected void release(){
		webView.destroy();
	}

	@Override
	protected int getPageId(){
		return 10000003;
	}
	/**
	 * 点击事件.
	 */
	@Override
	public void onClick(View v){
		switch (v.getId()){
			case R.id.gg:
				finish();
				break;
			case R.id.gn:{
				startShare(v);
				break;
			}
			case R.id.gk:{
				// The message is sent 200 ms later rather than handled at once.
				scrollHandler.sendEmptyMessageDelayed(2, 200);
				break;
			}
			default:{
				break;
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ay);
		initView(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView's history; the default handling runs only when there is no
		// page to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (webView != null) {
			webView.onPause();
		}

		// loadUrl and shareUrl start as empty strings, so these entries are present even before a
		// page load or a share has set them.
		Map<String, String> params = new HashMap<String, String>();
		params.put("load_url", loadUrl);
		params.put("share_url", shareUrl);
		params.put("from_where", String.valueOf(fromWhere));
		com.umeng.analytics.e.a(this, "activity_web_info_flow", params);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (webView != null) {
			webView.onResume();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the WebView's history in the bundle that initView passes to restoreState when the
		// activity is recreated.
		webView.saveState(outState);
	}
}
