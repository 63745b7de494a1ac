/*
 * Holds fixed pools of resources and text, filled once in static initializers, and hands out one
 * random entry per call. Every picker follows the same path: it asks NoteUtil.randomInt for a
 * position between 0 and size - 1, turns that position into a key with keyAt, and returns the
 * value under that key. Keys therefore only need to be unique, not contiguous. An empty pool
 * yields 0, an empty string or false instead of a pick. The pools are shared static state and are
 * only read after class initialization.
 */
package com.talvenor.haowan.base.util;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.talvenor.haowan.R;
import com.talvenor.haowan.acitivty.HeartBubbleActivity;

public class RandomPicks {
	/**
	 * Keyed by the class hashCode, which only serves to keep entries distinct; with a single
	 * entry, every call to startRandomActivity starts the same screen.
	 */
	private static SparseArray<Class<?>> activityClasses = new SparseArray<>();// 随机启动的Activity

	static {
		activityClasses.put(HeartBubbleActivity.class.hashCode(), HeartBubbleActivity.class);//爱心
	}

	/**
	 * Each resource id is its own key, so keyAt followed by get returns the id itself; putting the
	 * same id twice would overwrite the entry and shrink the pool.
	 */
	private static SparseArray<Integer> colorIds = new SparseArray<Integer>();// 随机颜色

	static {
		colorIds.put(R.color.cj, R.color.cj);
		colorIds.put(R.color.co, R.color.co);
		colorIds.put(R.color.cn, R.color.cn);
		colorIds.put(R.color.ch, R.color.ch);
		colorIds.put(R.color.cg, R.color.cg);
		colorIds.put(R.color.cl, R.color.cl);
		colorIds.put(R.color.ck, R.color.ck);
		colorIds.put(R.color.cf, R.color.cf);
		colorIds.put(R.color.ci, R.color.ci);
		colorIds.put(R.color.cm, R.color.cm);
	}

	/**
	 * Keys start at 1, but the pickers index by position through keyAt, so the absence of key 0
	 * does not matter.
	 */
	private static SparseArray<String> funTexts = new SparseArray<String>();// 随机趣味标语

	static {
		funTexts.put(1, "有趣才好玩儿，好玩儿才有趣！趣吧，让生活更有趣！");
		funTexts.put(2, "有趣才好玩儿，快来一起玩儿！");
		funTexts.put(3, "你玩儿我玩儿他也玩，大家一起玩儿！");
		funTexts.put(4, "好玩儿好玩真好玩，快来快来一起玩儿！");
		funTexts.put(5, "有你才好玩儿，我们一起玩儿！");
	}

	private static SparseArray<String> slogans = new SparseArray<String>();// 随机口号

	static {
		slogans.put(1, "Just enjoy the life");
		slogans.put(2, "好玩儿,就一起玩儿");
		slogans.put(3, "Happy is important");
		slogans.put(4, "加油,又是新的一天");
		slogans.put(5, "Do the thing that you like");
		slogans.put(6, "做你喜欢的事情");
	}

	private static SparseArray<String> tags = new SparseArray<String>();// 随机标签

	static {
		tags.put(1, "好玩儿");
		tags.put(2, "嗨起来");
		tags.put(3, "旅行吧");
		tags.put(4, "萌宠");
		tags.put(5, "别放弃");
		tags.put(6, "好看");
		tags.put(7, "欧巴");
		tags.put(8, "GO");
		tags.put(9, "DO IT");
		tags.put(10, "生活");
		tags.put(11, "有趣");
	}

	private static SparseArray<Integer> drawableIds = new SparseArray<Integer>();

	static {
		drawableIds.put(R.drawable.h, R.drawable.h);
		drawableIds.put(R.drawable.m, R.drawable.m);
		drawableIds.put(R.drawable.l, R.drawable.l);
		drawableIds.put(R.drawable.f, R.drawable.f);
		drawableIds.put(R.drawable.e, R.drawable.e);
		drawableIds.put(R.drawable.j, R.drawable.j);
		drawableIds.put(R.drawable.i, R.drawable.i);
		drawableIds.put(R.drawable.d, R.drawable.d);
		drawableIds.put(R.drawable.g, R.drawable.g);
		drawableIds.put(R.drawable.k, R.drawable.k);
	}

	private static SparseArray<Integer> bannerIds = new SparseArray<Integer>();

	static {
		bannerIds.put(R.drawable.s, R.drawable.s);
		bannerIds.put(R.drawable.x, R.drawable.x);
		bannerIds.put(R.drawable.w, R.drawable.w);
		bannerIds.put(R.drawable.q, R.drawable.q);
		bannerIds.put(R.drawable.p, R.drawable.p);
		bannerIds.put(R.drawable.u, R.drawable.u);
		bannerIds.put(R.drawable.t, R.drawable.t);
		bannerIds.put(R.drawable.o, R.drawable.o);
		bannerIds.put(R.drawable.r, R.drawable.r);
		bannerIds.put(R.drawable.v, R.drawable.v);
	}


	/**
	 * With ten colors the position ranges from 0 to 9, and position 3 maps to the fourth-smallest
	 * key because SparseArray keeps its keys sorted rather than in insertion order.
	 */
	public static int randomColorId() {
		int size = colorIds.size();
		if (size != 0) {
			int randomPosition = NoteUtil.randomInt(0, size - 1);
			int key = colorIds.keyAt(randomPosition);
			return colorIds.get(key);
		}
		return 0;
	}

	/**
	 * Returns false without starting anything when context is null; otherwise it launches the
	 * chosen activity with an explicit Intent and reports true.
	 */
	public static boolean startRandomActivity(Context context) {
		if (context != null && activityClasses.size() != 0) {
			int randomPosition = NoteUtil.randomInt(0, activityClasses.size()- 1);
			int key = activityClasses.keyAt(randomPosition);
			Class<?> clazz = activityClasses.get(key);
			Intent intent = new Intent(context, clazz);
			context.startActivity(intent);
			return true;
		}
		return false;
	}


	public static String randomFunText() {
		int size = funTexts.size();
		if (size != 0) {
			int randomPosition = NoteUtil.randomInt(0, size - 1);
			int key = funTexts.keyAt(randomPosition);
			return funTexts.get(key);
		}
		return "";
	}

	public static String randomSlogan() {
		int size = slogans.size();
		if (size != 0) {
			int randomPosition = NoteUtil.randomInt(0, size - 1);
			int key = slogans.keyAt(randomPosition);
			return slogans.get(key);
		}
		return "";
	}

	public static String randomTag() {
		int size = tags.size();
		if (size != 0) {
			int randomPosition = NoteUtil.randomInt(0, size - 1);
			int key = tags.keyAt(randomPosition);
			return tags.get(key);
		}
		return "";
	}

	public static int randomDrawableId() {
		int size = drawableIds.size();
		if (size != 0) {
			int randomPosition = NoteUtil.randomInt(0, size - 1);
			int key = drawableIds.keyAt(randomPosition);
			return drawableIds.get(key);
		}
		return 0;
	}
	/**
	 * Uses the same selection as randomDrawableId but over a separate banner pool; a result of 0
	 * means the pool is empty, since 0 is never a valid resource id.
	 */
	public static int randomBannerId() {
		int size = bannerIds.size();
		if (size != 0) {
			int randomPosition = NoteUtil.randomInt(0, size - 1);
			int key = bannerIds.keyAt(randomPosition);
			return bannerIds.get(key);
		}
		return 0;
	}
}
