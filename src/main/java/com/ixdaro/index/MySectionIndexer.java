/*
 * Maps list positions to alphabetical sections and back for SectionIndexer users, given the item
 * count of each section in list order.
 */
package com.ixdaro.index;

import android.widget.SectionIndexer;

/**
 * 字母分组索引：sections[i]下有counts[i]项，按顺序排列
 */
public class MySectionIndexer implements SectionIndexer {
	private final String[] mSections;
	private final int[] mCounts;
	// 每组第一项在列表中的位置
	private final int[] mPositions;

	public MySectionIndexer(String[] sections, int[] counts) {
		mSections = sections;
		mCounts = counts;
		mPositions = new int[sections.length];
		int position = 0;
		for (int i = 0; i < sections.length; i++) {
			// Each section starts at the running sum of earlier counts, so counts {2, 0, 3} give
			// start positions {0, 2, 2}.
			mPositions[i] = position;
			position += count(i);
		}
	}

	private int count(int section) {
		// A missing or short counts array reads as empty sections.
		return mCounts == null || section >= mCounts.length ? 0 : mCounts[section];
	}

	@Override
	public Object[] getSections() {
		return mSections;
	}

	/** 该组第一项的位置，越界或该组为空时为-1 */
	@Override
	public int getPositionForSection(int section) {
		if (section < 0 || section >= mSections.length || count(section) == 0) {
			return -1;
		}
		return mPositions[section];
	}

	/** 该位置所在的组，不在任何组内时为-1 */
	@Override
	public int getSectionForPosition(int position) {
		for (int i = 0; i < mSections.length; i++) {
			// This is a linear scan; empty sections never match because their range has no
			// positions.
			if (position >= mPositions[i] && position < mPositions[i] + count(i)) {
				return i;
			}
		}
		return -1;
	}
}
