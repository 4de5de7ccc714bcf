/*
 * Fills the keyword flow layout from a network response that is a JSON array of strings, adding
 * one clickable TextView per entry. Each view gets a random text color picked from the fragment's
 * colors array and a LoadedKeywordClickListener that searches for its word. A failed request only
 * shows a long toast.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.res.Resources;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.component.FlowLayout;
import com.iflytek.hipanda.R;

import java.util.Random;

/**
 * 加载关键字列表
 *
 */
class KeywordListCallback extends Listener<String>
{
    final SearchFragment searchFragment;
    private final FlowLayout flowLayoutKeyword;

    KeywordListCallback(SearchFragment fragment,FlowLayout layoutKeyword)
    {
        searchFragment = fragment;
        flowLayoutKeyword = layoutKeyword;
    }

    @Override
    public void onSuccess(String response)
    {
        try
        {
            //添加关键字
            JSONArray keywords = JSONArray.parseArray(response);

            // Resources come from the hosting activity, so a detached fragment ends in the catch
            // below before any view is added.
            Resources res = searchFragment.getActivity().getResources();
            // A null or empty array adds nothing and leaves the layout as it was.
            if (keywords != null && keywords.size() > 0)
            {
                for (int i = 0; i < keywords.size(); i++)
                {
                    String keyword = keywords.getString(i);
                    TextView textView1 = new TextView(searchFragment.getActivity());
                    textView1.setText(keyword);
                    textView1.setTextSize(16);

                    textView1.setPadding(13, 20, 20, 13);
                    FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(20, 20, 20, 20);
                    textView1.setLayoutParams(layoutParams);
                    //设置随机的字体颜色
                    Random rand = new Random();
                    // nextInt(length) yields an index from 0 to length-1; with four colors, for
                    // example, any of indices 0 to 3 can be chosen for each view.
                    textView1.setTextColor(res
                            .getColor(searchFragment.colors[rand
                                    .nextInt(searchFragment.colors.length)]));

                    textView1.setBackgroundColor(res.getColor(R.color.search_title_bg));
                    // The listener keeps this callback and reaches the fragment through it.
                    textView1.setOnClickListener(new LoadedKeywordClickListener(this));
                    flowLayoutKeyword.addView(textView1);
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, such as a malformed response, is only logged; views added before the
            // failure stay in the layout.
            Log.e("SearchFragment", e.getMessage() == null ? "search error" : e.getMessage());
        }
    }

    @Override
    public void onError(NetroidError error)
    {
        Toast.makeText(searchFragment.getActivity(), "从网络加载数据出现问题", Toast.LENGTH_LONG).show();

    }
}
