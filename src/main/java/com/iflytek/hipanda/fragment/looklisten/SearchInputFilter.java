/*
 * Input filter for the search box that keeps only letters, digits and space characters from each
 * edit.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 搜索输入框的过滤器：只允许输入文字、数字和空格，过滤掉标点、特殊符号和表情
 *
 */
class SearchInputFilter implements InputFilter
{
	final SearchFragment searchFragment;

	SearchInputFilter(SearchFragment fragment)
	{
		searchFragment = fragment;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend)
	{
		StringBuilder builder = new StringBuilder();
		boolean filtered = false;
		// Only the inserted range start..end is checked, and text already in dest is left alone.
		// For example, typing "a!b" inserts "ab".
		for (int i = start; i < end; i++)
		{
			char c = source.charAt(i);
			if (Character.isLetterOrDigit(c) || Character.isSpaceChar(c))
			{
				builder.append(c);
			}
			else
			{
				filtered = true;
			}
		}
		// 没有被过滤的字符时保持原输入
		return filtered ? builder.toString() : null;
	}
}
