/*
 * Builds the settings list shown on this page. start passes a from_where code, and initViews reads
 * it back (default 0) to choose the sections: 0 shows both the piano and splash-screen sections, 3
 * only piano, 5 only the splash screen, and the about section with its contact entry always
 * appears. Current switch states come from ConfigManager. The list is assembled as title and
 * switch items, applyDividers sets each switch's divider flag, and a ContentAdapter then binds the
 * list to the ListView.
 */
package com.talvenor.haowan.acitivty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.talvenor.haowan.R;
import com.talvenor.haowan.adapter.ContentAdapter;
import com.talvenor.haowan.adapter.item.ItemTypes;
import com.talvenor.haowan.adapter.item.ListStyle;
import com.talvenor.haowan.adapter.item.SwitchItem;
import com.talvenor.haowan.adapter.item.TitleItem;
import com.talvenor.haowan.base.model.ListItem;
import com.talvenor.haowan.base.config.ConfigManager;
import com.talvenor.haowan.base.widget.CommonTitleBar;
import com.talvenor.haowan.bean.normal.Setting;

import java.util.ArrayList;
import java.util.List;

/***
 * app 设置 Activity
 */
public class SettingActivity  extends BaseActivity implements View.OnClickListener {

    /**
     * 控制 TitleBar
     */
    private CommonTitleBar titleBar;

    private ListView listView;
    private List<ListItem> items;
    private ContentAdapter adapter;

    /**
     * 启动该页面的页面
     */
    private int fromWhere = 0;

    /**
     * 启动设置页面
     * @param from_where 头标识(从那个页面跳转过来)
     */
    public static  void  start(Context context,int from_where){
        Intent intent = new Intent(context,SettingActivity.class);
        // The key must match the one initViews reads; the two must be kept in step.
        intent.putExtra("from_where",from_where);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.aj);
        // With no extra the code stays 0, which shows every section.
        if(getIntent() != null)
            fromWhere = getIntent().getIntExtra("from_where",0);
        titleBar = (CommonTitleBar) findViewById(R.id.d5);
        titleBar.setCenterText("设置");
        titleBar.setLeftText("返回");
        titleBar.setLeftOnClickListener(this);

        // Read up front, but used only when the splash-screen section is added below.
        boolean  alwaysShowFlash = ConfigManager.getInstance().isAlwaysShowFlash();
        ConfigManager.getInstance().isShowChannel();
        ConfigManager.getInstance().isCommentChoosed();
        ConfigManager.getInstance().isEvaluateChoosed();
        ConfigManager.getInstance().isCollectChoosed();
        ConfigManager.getInstance().isShareChoosed();



        listView = (ListView) findViewById(R.id.eu);
        items = new ArrayList<ListItem>();

        items.add(new TitleItem(this, ItemTypes.TITLE,"关于"));
        SwitchItem item2 = new SwitchItem(this,ItemTypes.SWITCH);
        item2.setData(new Setting(7,"联系我们",false,false));
        items.add(item2);


        // Codes other than 0 and 3 leave out the piano switch; for example, code 5 skips it.
        if(fromWhere == 0 || fromWhere == 3){
            boolean  piano = ConfigManager.getInstance().isPianoChoosed();
            items.add(new TitleItem(this, ItemTypes.TITLE,"钢琴"));
            SwitchItem item3 = new SwitchItem(this,ItemTypes.SWITCH);
            item3.setData(new Setting(9,"开启钢琴模式",true,piano));
            items.add(item3);
        }
        if(fromWhere == 0 || fromWhere == 5){
            items.add(new TitleItem(this, ItemTypes.TITLE,"闪屏页"));
            SwitchItem item6 = new SwitchItem(this,ItemTypes.SWITCH);
            item6.setData(new Setting(1,"总是出现闪屏页",true,alwaysShowFlash));
            items.add(item6);
        }

        // A trailing title with empty text; because it is not a SwitchItem, the switch just above
        // it gets no divider.
        items.add(new TitleItem(this, ItemTypes.TITLE,""));

        // Must run before the adapter is built, since the adapter reads the items as they are.
        applyDividers(items);
        adapter = new ContentAdapter(this,items,listView, ListStyle.DEFAULT);
        listView.setAdapter(adapter);

    }

    /**
     * 根据下一项是否也是开关项，设置每个开关项是否显示分隔线
     *
     * @param items
     *            会被更改
     */
    private void applyDividers(List<ListItem> items) {
        // A null or empty list is left untouched.
        if ( items == null || items.isEmpty() )
            return;

        int index;
        int size = items.size();
        ListItem item;
        for (index = 0; index < size; ++index) {
            item = items.get(index);
            // Only switch items carrying Setting data are changed. Example: with code 0 the list
            // is title, switch 7, title, switch 9, title, switch 1, title, so each switch is
            // followed by a title and all three get the divider turned off.
            if(item instanceof SwitchItem && item.getData() instanceof Setting){
                if(index + 1 < size && items.get(index + 1) instanceof SwitchItem){
                    ((Setting)item.getData()).setShowDivider(true);
                }else{
                    ((Setting)item.getData()).setShowDivider(false);
                }
            }
        }
    }


    @Override
    protected void releaseResources() {

    }

    @Override
    protected int getPageId() {
        return 10000004;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gh://返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews sets the content view itself, so onCreate needs no layout call of its own.
        initViews();
    }
}
