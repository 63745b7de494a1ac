/*
 * Scratch-card page: each creation gives the image card a random drawable and the text card a
 * random phrase from RandomPicks, each with its own reveal listener. The title bar's left button
 * closes the page.
 */
package com.talvenor.haowan.acitivty;

import android.os.Bundle;
import android.view.View;

import com.cooltechworks.views.ScratchImageView;
import com.cooltechworks.views.ScratchTextView;
import com.talvenor.haowan.R;
import com.talvenor.haowan.base.util.RandomPicks;
import com.talvenor.haowan.base.widget.CommonTitleBar;

/**
 * 聚宝盆：刮开卡片看随机图片和趣味标语
 */
public class CornucopiaActivity extends BaseActivity implements View.OnClickListener{

	private CommonTitleBar titleBar;
	private ScratchImageView scratchImage;
	private ScratchTextView scratchText;

	@Override
	public void onClick(View v){
		if (v.getId() == R.id.gh){
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cornucopia_activity);
		titleBar = (CommonTitleBar) findViewById(R.id.d5);
		titleBar.setCenterText("聚宝盆");
		titleBar.setLeftText("返回");
		titleBar.setLeftOnClickListener(this);

		scratchImage = (ScratchImageView) findViewById(R.id.scratch_image);
		// The picks happen in onCreate, so a recreated page, for example after rotation, shows a
		// new image and phrase.
		scratchImage.setImageResource(RandomPicks.randomDrawableId());
		scratchImage.setRevealListener(new ScratchImageListener(this));

		scratchText = (ScratchTextView) findViewById(R.id.scratch_text);
		scratchText.setText(RandomPicks.randomFunText());
		scratchText.setRevealListener(new ScratchTextListener(this));
	}
}
