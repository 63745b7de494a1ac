/*
 * Builds a title bar by inflating a layout into this RelativeLayout and looking up its children:
 * left and right images and texts, a center text with a second line beneath it, a center area and
 * a progress bar. Each child except the center area and the inner root starts GONE. Most setters
 * fill a child and make it visible in the same call, while the click-listener and padding setters
 * leave visibility alone. Background calls are forwarded to an inner view found after inflation.
 * The id-based setOnClickListener and setVisibility reach a child through the same id that was
 * used to look it up.
 */
package com.talvenor.haowan.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvenor.haowan.R;
import com.talvenor.haowan.base.log.Logger;

/**
 * 用于统一标题栏的样式，并且方便操作
 */

public class CommonTitleBar extends RelativeLayout {

	/**
	 * rootView is the inner view that receives backgrounds and the content click listener.
	 */
	private View rootView, centerLayout;
	private ImageView leftImage, rightImage;
	private TextView leftText, rightText, centerText, centerBottomText;
	private ProgressBar progressBar;

	public CommonTitleBar(Context context) {
		this(context, null);
	}

	public CommonTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * The two- and three-argument constructors both call initViews, and the one-argument
	 * constructor reaches it through the two-argument one.
	 */
	public CommonTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * Inflating with this layout as parent attaches the inflated views here and returns this
	 * layout, so rootView briefly holds this layout before being replaced by the inner view. Every
	 * looked-up child must exist in the layout, because each is used right after lookup.
	 */
	private void initViews() {
		rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.az, this);
		rootView = findViewById(R.id.cs);
		leftImage = (ImageView) findViewById(R.id.gg);
		leftImage.setVisibility(View.GONE);
		rightImage = (ImageView) findViewById(R.id.go);
		rightImage.setVisibility(View.GONE);
		leftText = (TextView) findViewById(R.id.gh);
		leftText.setVisibility(View.GONE);
		rightText = (TextView) findViewById(R.id.gn);
		rightText.setVisibility(View.GONE);
		centerText = (TextView) findViewById(R.id.gk);
		centerText.setVisibility(View.GONE);
		centerBottomText = (TextView) findViewById(R.id.gl);
		centerBottomText.setVisibility(View.GONE);
		centerLayout = findViewById(R.id.gi);
		progressBar = (ProgressBar) findViewById(R.id.gm);
		progressBar.setVisibility(View.GONE);
		Logger.log("imgv_LeftInfo==null:" + (leftImage == null));
	}

	/**
	 * The background overrides redirect to the inner view. A background from the layout file is
	 * set by the superclass constructor before initViews, and this layout itself keeps it.
	 */
	@Override
	public void setBackground(Drawable background) {
		// super.setBackgroundDrawable is called directly because View.setBackground routes through
		// setBackgroundDrawable, which this class overrides to use rootView, still null at this
		// point.
		if (rootView == null) {
			super.setBackgroundDrawable(background);
			return;
		}
		rootView.setBackground(background);
	}

	/**
	 * @param color
	 * @see android.view.View#setBackgroundColor(int)
	 */
	@Override
	public void setBackgroundColor(int color) {
		// Needs rootView, so it only works after initViews has run.
		rootView.setBackgroundColor(color);
	}

	/**
	 * @param background
	 * @see android.view.View#setBackgroundDrawable(android.graphics.drawable.Drawable)
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void setBackgroundDrawable(Drawable background) {
		rootView.setBackgroundDrawable(background);
	}

	/**
	 * @param background
	 * @see android.view.View#setBackgroundResource(int)
	 */
	@Override
	public void setBackgroundResource(int background) {
		rootView.setBackgroundResource(background);
	}

	/**
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @see android.widget.TextView#setCompoundDrawablesWithIntrinsicBounds(int,
	 *      int, int, int)
	 */
	public void setCenterBottomCompoundDrawablesWithIntrinsicBounds(
			int left, int top, int right, int bottom) {
		// Shows the second line, but unlike setCenterBottomText it leaves the center text's
		// gravity as it is.
		centerBottomText.setCompoundDrawablesWithIntrinsicBounds(left, top,
				right, bottom);
		centerBottomText.setVisibility(View.VISIBLE);
	}

	/**
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @see android.widget.TextView#setCompoundDrawablesWithIntrinsicBounds(android.graphics.drawable.Drawable,
	 *      android.graphics.drawable.Drawable,
	 *      android.graphics.drawable.Drawable,
	 *      android.graphics.drawable.Drawable)
	 */
	public void setCenterBottomCompoundDrawablesWithIntrinsicBounds(
			Drawable left, Drawable top, Drawable right, Drawable bottom) {
		centerBottomText.setCompoundDrawablesWithIntrinsicBounds(left, top,
				right, bottom);
		centerBottomText.setVisibility(View.VISIBLE);
	}

	public void setCenterBottomText(int resId) {
		// Pushes the center text's content to the bottom of its box, the same gravity
		// setVisibility applies when the second line is shown. This resource version runs even if
		// the bar had no second line before.
		centerText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		centerBottomText.setText(resId);
		centerBottomText.setVisibility(View.VISIBLE);
	}

	public void setCenterBottomText(String title) {
		// A null title leaves the current text, gravity and visibility unchanged.
		if (title != null) {
			centerText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			centerBottomText.setText(title);
			centerBottomText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @param pad
	 * @see android.widget.TextView#setCompoundDrawablePadding(int)
	 */
	public void setCenterCompoundDrawablePadding(int pad) {
		// Changes only the spacing, not visibility, so the center text stays hidden until
		// something shows it.
		centerText.setCompoundDrawablePadding(pad);
	}

	/**
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @see android.widget.TextView#setCompoundDrawablesWithIntrinsicBounds(int,
	 *      int, int, int)
	 */
	public void setCenterCompoundDrawablesWithIntrinsicBounds(int left,
			int top, int right, int bottom) {
		// Setting the drawables also shows the center text, even when it has no text yet.
		centerText.setCompoundDrawablesWithIntrinsicBounds(left, top, right,
				bottom);
		centerText.setVisibility(View.VISIBLE);
	}

	/**
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @see android.widget.TextView#setCompoundDrawablesWithIntrinsicBounds(android.graphics.drawable.Drawable,
	 *      android.graphics.drawable.Drawable,
	 *      android.graphics.drawable.Drawable,
	 *      android.graphics.drawable.Drawable)
	 */
	public void setCenterCompoundDrawablesWithIntrinsicBounds(
			Drawable left, Drawable top, Drawable right, Drawable bottom) {
		centerText.setCompoundDrawablesWithIntrinsicBounds(left, top, right,
				bottom);
		centerText.setVisibility(View.VISIBLE);
	}



	/**
	 * setCenterLayoutOnClickListener:(设置标题栏中间区域的点击事件).
	 * 
	 * @param listener
	 * @see android.view.View#setOnClickListener(android.view.View.OnClickListener)
	 */
	public void setCenterLayoutOnClickListener(OnClickListener listener) {
		// Targets the container around the center views rather than the center text itself.
		centerLayout.setOnClickListener(listener);
	}

	/**
	 * setCenterOnClickListener:(设置标题栏中间显示文本的点击事件).
	 * 
	 * @param listener
	 * @see android.widget.TextView#setOnClickListener(android.view.View.OnClickListener)
	 */
	public void setCenterOnClickListener(OnClickListener listener) {
		centerText.setOnClickListener(listener);
	}

	/**
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @see android.widget.TextView#setPadding(int, int, int, int)
	 */
	public void setCenterPadding(int left, int top, int right, int bottom) {
		// Padding alone does not show the center text.
		centerText.setPadding(left, top, right, bottom);
	}

	/**
	 * setCenterText:(设置标题栏中间显示的文本).
	 * 
	 * @param resId
	 */
	public void setCenterText(int resId) {
		// Shows the center text even if it was hidden through setVisibility.
		centerText.setText(resId);
		centerText.setVisibility(View.VISIBLE);
	}

	/**
	 * setCenterText:(设置标题栏中间显示的文本).
	 * 
	 * @param title
	 */
	public void setCenterText(String title) {
		// A null title is ignored and the center text keeps its previous state.
		if (title != null) {
			centerText.setText(title);
			centerText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @param resId
	 * @see android.widget.TextView#setBackgroundResource(int)
	 */
	public void setLeftBackgroundResource(int resId) {
		// The background goes on the left text view, which is then shown.
		leftText.setBackgroundResource(resId);
		leftText.setVisibility(View.VISIBLE);
	}

	/**
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @see android.widget.TextView#setCompoundDrawablesWithIntrinsicBounds(int,
	 *      int, int, int)
	 */
	public void setLeftCompoundDrawablesWithIntrinsicBounds(int left,
			int top, int right, int bottom) {
		leftText.setCompoundDrawablesWithIntrinsicBounds(left, top, right,
				bottom);
		leftText.setVisibility(View.VISIBLE);
	}


	/**
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @see android.widget.TextView#setCompoundDrawablesWithIntrinsicBounds(android.graphics.drawable.Drawable,
	 *      android.graphics.drawable.Drawable,
	 *      android.graphics.drawable.Drawable,
	 *      android.graphics.drawable.Drawable)
	 */
	public void setLeftCompoundDrawablesWithIntrinsicBounds(Drawable left,
			Drawable top, Drawable right, Drawable bottom) {
		leftText.setCompoundDrawablesWithIntrinsicBounds(left, top, right,
				bottom);
		leftText.setVisibility(View.VISIBLE);
	}

	/**
	 * @param bg
	 * @see android.view.View#setBackgroundDrawable(android.graphics.drawable.Drawable)
	 */
	@SuppressWarnings("deprecation")
	public void setLeftImgvBackgroundDrawable(Drawable bg) {
		// Only the view background changes and the image content is kept.
		leftImage.setBackgroundDrawable(bg);
		leftImage.setVisibility(View.VISIBLE);
	}

	/**
	 * @param bg
	 * @see android.widget.ImageView#setBackgroundResource(int)
	 */
	public void setLeftImgvBackgroundResource(int bg) {
		leftImage.setBackgroundResource(bg);
		leftImage.setVisibility(View.VISIBLE);
	}

	/**
	 * @param bmp
	 * @see android.widget.ImageView#setImageBitmap(android.graphics.Bitmap)
	 */
	public void setLeftImgvImageBitmap(Bitmap bmp) {
		// Shows the left image, which initViews left GONE.
		leftImage.setImageBitmap(bmp);
		leftImage.setVisibility(View.VISIBLE);
	}

	/**
	 * @param drawable
	 * @see android.widget.ImageView#setImageDrawable(android.graphics.drawable.Drawable)
	 */
	public void setLeftImgvImageDrawable(Drawable drawable) {
		leftImage.setImageDrawable(drawable);
		leftImage.setVisibility(View.VISIBLE);
	}

	/**
	 * @param resId
	 * @see android.widget.ImageView#setImageResource(int)
	 */
	public void setLeftImgvImageResource(int resId) {
		leftImage.setImageResource(resId);
		leftImage.setVisibility(View.VISIBLE);
	}

	/**
	 * @param listener
	 * @see android.widget.ImageView#setOnClickListener(android.view.View.OnClickListener)
	 */
	public void setLeftImgvOnClickListener(OnClickListener listener) {
		// Listener only and no visibility change, so a hidden image stays hidden.
		leftImage.setOnClickListener(listener);
	}

	/**
	 * setLeftOnClickListener:(标题栏左边的文本点击事件监听).
	 * 
	 * @param listener
	 * @see android.widget.TextView#setOnClickListener(android.view.View.OnClickListener)
	 */
	public void setLeftOnClickListener(OnClickListener listener) {
		leftText.setOnClickListener(listener);
	}

	/**
	 * Places the image to the left of the left text, clears its other compound drawables because 0
	 * means none, and shows the text.
	 */
	public void setLeftResource(int resId) {
		setLeftCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
	}

	/**
	 * setLeftText: 设置左边的文本.
	 * 
	 * @param resId
	 */
	public void setLeftText(int resId) {
		leftText.setText(resId);
		leftText.setVisibility(View.VISIBLE);
	}

	/**
	 * setLeftText: 设置左边的文本.
	 * 
	 * @param title
	 */
	public void setLeftText(String title) {
		// A null title is ignored and the left text keeps its previous state.
		if (title != null) {
			leftText.setText(title);
			leftText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * setOnClickListener:(各个文本的点击监听).
	 * 
	 * @param id
	 * @param listener
	 * @see android.view.View#setOnClickListener(android.view.View.OnClickListener)
	 */
	public void setOnClickListener(int id, OnClickListener listener) {
		// Each case sets the listener on the view that initViews looked up with that id. Any other
		// id is ignored, and visibility is not changed.
		switch (id) {
		case R.id.gg:
			leftImage.setOnClickListener(listener);
			break;
		case R.id.gh:
			leftText.setOnClickListener(listener);
			break;
		case R.id.gn:
			rightText.setOnClickListener(listener);
			break;
		case R.id.gk:
			centerText.setOnClickListener(listener);
			break;
		case R.id.gl:
			centerBottomText.setOnClickListener(listener);
			break;
		case R.id.go:
			rightImage.setOnClickListener(listener);
			break;
		case R.id.gm:
			progressBar.setOnClickListener(listener);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置ProgressBar显示状态
	 * 
	 * @param visibility
	 *            View.VISIBLE|INVISIBLE|GONE
	 */
	public void setProgressBarVisibility(int visibility) {
		// Values other than VISIBLE, GONE and INVISIBLE are ignored.
		if (visibility == View.VISIBLE || visibility == View.GONE
				|| visibility == View.INVISIBLE)
			progressBar.setVisibility(visibility);
	}

	/**
	 * @param resId
	 * @see android.widget.TextView#setBackgroundResource(int)
	 */
	public void setRightBackgroundResource(int resId) {
		rightText.setBackgroundResource(resId);
		rightText.setVisibility(View.VISIBLE);
	}

	/**
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @see android.widget.TextView#setCompoundDrawablesWithIntrinsicBounds(int,
	 *      int, int, int)
	 */
	public void setRightCompoundDrawablesWithIntrinsicBounds(int left,
			int top, int right, int bottom) {
		rightText.setCompoundDrawablesWithIntrinsicBounds(left, top, right,
				bottom);
		rightText.setVisibility(View.VISIBLE);
	}

	/**
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @see android.widget.TextView#setCompoundDrawablesWithIntrinsicBounds(android.graphics.drawable.Drawable,
	 *      android.graphics.drawable.Drawable,
	 *      android.graphics.drawable.Drawable,
	 *      android.graphics.drawable.Drawable)
	 */
	public void setRightCompoundDrawablesWithIntrinsicBounds(
			Drawable left, Drawable top, Drawable right, Drawable bottom) {
		rightText.setCompoundDrawablesWithIntrinsicBounds(left, top, right,
				bottom);
		rightText.setVisibility(View.VISIBLE);
	}

	/**
	 * @param bg
	 * @see android.view.View#setBackgroundDrawable(android.graphics.drawable.Drawable)
	 */
	@SuppressWarnings("deprecation")
	public void setRightImgvBackgroundDrawable(Drawable bg) {
		rightImage.setBackgroundDrawable(bg);
		rightImage.setVisibility(View.VISIBLE);
	}

	/**
	 * @param bg
	 * @see android.widget.ImageView#setBackgroundResource(int)
	 */
	public void setRightImgvBackgroundResource(int bg) {
		rightImage.setBackgroundResource(bg);
		rightImage.setVisibility(View.VISIBLE);
	}

	/**
	 * @param bmp
	 * @see android.widget.ImageView#setImageBitmap(android.graphics.Bitmap)
	 */
	public void setRightImgvImageBitmap(Bitmap bmp) {
		// Shows the right image, which initViews left GONE.
		rightImage.setImageBitmap(bmp);
		rightImage.setVisibility(View.VISIBLE);
	}

	/**
	 * @param drawable
	 * @see android.widget.ImageView#setImageDrawable(android.graphics.drawable.Drawable)
	 */
	public void setRightImgvImageDrawable(Drawable drawable) {
		rightImage.setImageDrawable(drawable);
		rightImage.setVisibility(View.VISIBLE);
	}

	/**
	 * @param resId
	 * @see android.widget.ImageView#setImageResource(int)
	 */
	public void setRightImgvImageResource(int resId) {
		rightImage.setImageResource(resId);
		rightImage.setVisibility(View.VISIBLE);
	}

	/**
	 * @param listener
	 * @see android.widget.ImageView#setOnClickListener(android.view.View.OnClickListener)
	 */
	public void setRightImgvOnClickListener(OnClickListener listener) {
		rightImage.setOnClickListener(listener);
	}

	/**
	 * setRightOnClickListener:(设置右边文本的点击事件).
	 * 
	 * @param listener
	 * @see android.widget.TextView#setOnClickListener(android.view.View.OnClickListener)
	 */
	public void setRightOnClickListener(OnClickListener listener) {
		rightText.setOnClickListener(listener);
	}

	/**
	 * Places the image to the right of the right text, clears its other compound drawables, and
	 * shows the text.
	 */
	public void setRightResource(int resId) {
		setRightCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
	}

	/**
	 * setRightText: 设置右边文本.
	 * 
	 * @param resId
	 */
	public void setRightText(int resId) {
		rightText.setText(resId);
		rightText.setVisibility(View.VISIBLE);
	}

	/**
	 * setRightText: 设置右边文本.
	 * 
	 * @param title
	 */
	public void setRightText(String title) {
		// A null title is ignored and the right text keeps its previous state.
		if (title != null) {
			rightText.setText(title);
			rightText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * setVisibility:(添加隐藏或现实标题栏上的控件).
	 * 
	 * @param id
	 * @param visibility
	 * @see android.view.View#setVisibility(int)
	 */
	public void setVisibility(int id, int visibility) {
		// Only VISIBLE, GONE and INVISIBLE are applied. This overload takes a child id, so
		// View.setVisibility(int) still hides or shows the whole bar.
		if (visibility == View.VISIBLE || visibility == View.GONE
				|| visibility == View.INVISIBLE) {
			switch (id) {
			case R.id.gg:
				leftImage.setVisibility(visibility);
				break;
			case R.id.gh:
				leftText.setVisibility(visibility);
				break;
			case R.id.gn:
				rightText.setVisibility(visibility);
				break;
			case R.id.gk:
				centerText.setVisibility(visibility);
				break;
			case R.id.gl:
				centerBottomText.setVisibility(visibility);
				// The center text sits at the bottom of its box while the second line is visible,
				// and goes back to centered when the second line is hidden or gone.
				if (visibility == VISIBLE) {
					centerText.setGravity(Gravity.BOTTOM
							| Gravity.CENTER_HORIZONTAL);
				} else {
					centerText.setGravity(Gravity.CENTER);
				}
				break;
			case R.id.go:
				rightImage.setVisibility(visibility);
				break;
			case R.id.gm:
				progressBar.setVisibility(visibility);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The listener goes on the inner view, not on this layout.
	 */
	public void setContentClickListener(OnClickListener listener) {
		rootView.setOnClickListener(listener);
	}

}
