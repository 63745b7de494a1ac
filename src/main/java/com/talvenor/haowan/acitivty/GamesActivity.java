/*
 * Builds a fixed list of eleven GameDownloadItem rows and shows them in a ListView through a
 * ContentAdapter. Each row starts in DownloadStatus.NOT_STARTED and wraps a GameBean with a string
 * id from "1" to "11" and a preset APK URL. onCreate must set the layout before it calls
 * initViews, because every findViewById lookup there depends on it. The title bar's left click and
 * download events both come back into the same instance: onClick finishes the page, and onEvent
 * redraws the list when a download event reports state 1.
 */
package com.talvenor.haowan.acitivty;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.talvenor.haowan.R;
import com.talvenor.haowan.adapter.ContentAdapter;
import com.talvenor.haowan.adapter.item.DownloadStatus;
import com.talvenor.haowan.adapter.item.GameDownloadItem;
import com.talvenor.haowan.adapter.item.ListStyle;
import com.talvenor.haowan.base.model.ListItem;
import com.talvenor.haowan.base.event.Subscriber;
import com.talvenor.haowan.base.widget.CommonTitleBar;
import com.talvenor.haowan.bean.event.BaseEvent;
import com.talvenor.haowan.bean.event.DownloadEvent;
import com.talvenor.haowan.bean.normal.GameBean;

import java.util.ArrayList;
import java.util.List;

public class GamesActivity extends BaseActivity implements View.OnClickListener{

	private CommonTitleBar titleBar;
	private ListView listView;
	private ContentAdapter adapter;
	/**
	 * Backing list handed to the adapter. Rows are added in id order, so each game's list position
	 * is its id minus one.
	 */
	private List<ListItem> games;
	@Override
	protected void release(){
	
	}

	@Override
	protected int getPageId(){
		return 0;
	}

	@Override
	public void initViews(){
		super.initViews();
		// Looked up in the layout that onCreate sets. If this ran before setContentView it would
		// return null, and the setCenterText call below would fail.
		titleBar = (CommonTitleBar) findViewById(R.id.d5);
		titleBar.setCenterText("热门游戏");
		titleBar.setLeftText("返回");
		titleBar.setLeftOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.ds);
		games = new ArrayList<ListItem>();
		// Every entry follows the same steps: create the row with this activity and NOT_STARTED,
		// create a bean, set its id and URL, attach the bean and append the row. Items 1 to 5
		// share one URL and differ only by id.
		GameDownloadItem item1 = new GameDownloadItem(this,
				DownloadStatus.NOT_STARTED);
		GameBean  game1 = new GameBean();
		game1.setId("1");
		game1.setUrl("http://106.38.181.149/dd.myapp.com/16891/CDD24446D9515FA87F18C10F72C87DB2.apk?mkey=575d2760ee2a9329&f=6d25&c=0&fsname=com.tencent.tmgp.jxqy_1.3.1_300001.apk&p=.apk");
		item1.setGameBean(game1);
		games.add(item1);
		GameDownloadItem item2 = new GameDownloadItem(this,
				DownloadStatus.NOT_STARTED);
		GameBean  game2 = new GameBean();
		game2.setId("2");
		game2.setUrl("http://106.38.181.149/dd.myapp.com/16891/CDD24446D9515FA87F18C10F72C87DB2.apk?mkey=575d2760ee2a9329&f=6d25&c=0&fsname=com.tencent.tmgp.jxqy_1.3.1_300001.apk&p=.apk");
		item2.setGameBean(game2);
		games.add(item2);
		GameDownloadItem item3 = new GameDownloadItem(this,
				DownloadStatus.NOT_STARTED);
		GameBean  game3 = new GameBean();
		game3.setId("3");
		game3.setUrl("http://106.38.181.149/dd.myapp.com/16891/CDD24446D9515FA87F18C10F72C87DB2.apk?mkey=575d2760ee2a9329&f=6d25&c=0&fsname=com.tencent.tmgp.jxqy_1.3.1_300001.apk&p=.apk");
		item3.setGameBean(game3);
		games.add(item3);
		
		GameDownloadItem item4 = new GameDownloadItem(this,
				DownloadStatus.NOT_STARTED);
		GameBean  game4 = new GameBean();
		game4.setId("4");
		game4.setUrl("http://106.38.181.149/dd.myapp.com/16891/CDD24446D9515FA87F18C10F72C87DB2.apk?mkey=575d2760ee2a9329&f=6d25&c=0&fsname=com.tencent.tmgp.jxqy_1.3.1_300001.apk&p=.apk");
		item4.setGameBean(game4);
		games.add(item4);
		GameDownloadItem item5 = new GameDownloadItem(this,
				DownloadStatus.NOT_STARTED);
		GameBean  game5 = new GameBean();
		game5.setId("5");
		game5.setUrl("http://106.38.181.149/dd.myapp.com/16891/CDD24446D9515FA87F18C10F72C87DB2.apk?mkey=575d2760ee2a9329&f=6d25&c=0&fsname=com.tencent.tmgp.jxqy_1.3.1_300001.apk&p=.apk");
		item5.setGameBean(game5);
		games.add(item5);
		
		GameDownloadItem item6 = new GameDownloadItem(this,
				DownloadStatus.NOT_STARTED);
		GameBean  game6 = new GameBean();
		game6.setId("6");
		game6.setUrl("http://106.38.181.152/dd.myapp.com/16891/3413E9EA36B7440CE999CDF54B8BAB8B.apk?mkey=575d2404ee2a9329&f=b25&c=0&fsname=com.moji.mjweather_5.0910.02_5091002.apk&p=.apk");
		item6.setGameBean(game6);
		games.add(item6);
		GameDownloadItem item7 = new GameDownloadItem(this,
				DownloadStatus.NOT_STARTED);
		GameBean  game7 = new GameBean();
		game7.setId("7");
		game7.setUrl("http://106.38.181.152/dd.myapp.com/16891/56840849F33522F4EF610373BFD0709D.apk?mkey=575d243cee2a9329&f=858&c=0&fsname=com.taobao.taobao_5.8.0_133.apk&p=.apk");
		item7.setGameBean(game7);
		games.add(item7);
		GameDownloadItem item8 = new GameDownloadItem(this,
				DownloadStatus.NOT_STARTED);
		GameBean  game8 = new GameBean();
		game8.setId("8");
		game8.setUrl("http://106.38.181.152/dd.myapp.com/16891/5B2BCDD273FB6466DE1F682A6D2FC013.apk?mkey=575d2435ee2a9329&f=30b&c=0&fsname=com.meitu.meiyancamera_4.6.0.0_4600.apk&p=.apk");
		item8.setGameBean(game8);
		games.add(item8);
		GameDownloadItem item9 = new GameDownloadItem(this,
				DownloadStatus.NOT_STARTED);
		GameBean  game9 = new GameBean();
		game9.setId("9");
		game9.setUrl("http://106.38.181.149/dd.myapp.com/16891/76AD9022E42DEBBFB556F86E5849109C.apk?mkey=575d2456ee2a9329&f=1d58&c=0&fsname=com.snda.wifilocating_4.1.23_3053.apk&p=.apk");
		item9.setGameBean(game9);
		games.add(item9);
		
		GameDownloadItem item10 = new GameDownloadItem(this,
				DownloadStatus.NOT_STARTED);
		GameBean  game10 = new GameBean();
		game10.setId("10");
		game10.setUrl("http://220.181.21.200/dd.myapp.com/16891/C4CA59F711A7B48C77B3C6F8FF01672D.apk?mkey=575d2466ee2a9329&f=2b01&c=0&fsname=com.tencent.mm_6.3.18_800.apk&p=.apk");
		item10.setGameBean(game10);
		games.add(item10);
		GameDownloadItem item11 = new GameDownloadItem(this,
				DownloadStatus.NOT_STARTED);
		GameBean  game11 = new GameBean();
		game11.setId("11");
		game11.setUrl("http://106.38.181.152/dd.myapp.com/16891/13013C32CB10B7F79B214DEB8A804C3C.apk?mkey=575d2493ee2a9329&f=1a58&c=0&fsname=com.tencent.mobileqq_6.3.7_374.apk&p=.apk");
		item11.setGameBean(game11);
		games.add(item11);

		// The adapter receives the list view as well as the rows, and it is attached only after
		// all eleven rows are in place.
		adapter = new ContentAdapter(this,games,listView,ListStyle.DEFAULT);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v){
		switch (v.getId()){
			// Only a click on the view with id gh closes the page; clicks on any other view are
			// ignored.
			case R.id.gh:{
				finish();
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a9);
		// Runs after setContentView so that the views looked up in initViews exist.
		initViews();
	}
	/**
	 * 事件处理的函数。注意这个注解是必须的，否则事件接收不到。
	 */
	@Subscriber
	public void onEvent(BaseEvent event){
		// Null events and events of any other type fall through with no effect.
		if(event!=null){
			if(event instanceof DownloadEvent){
				// Skips events delivered before initViews has created the adapter.
				if(adapter!=null){
					DownloadEvent downloadEvent = (DownloadEvent)event;
					// State 1 makes the adapter rebind its visible rows from the current items;
					// events with other states cause no refresh.
					if(downloadEvent.getState()==1){
						adapter.notifyDataSetChanged();
					}else if(downloadEvent.getState()==3){
					}
				}
			}
		}
	}
}
