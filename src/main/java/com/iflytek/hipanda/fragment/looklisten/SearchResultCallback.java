/*
 * Handles the search request's response. It closes the loading dialog and parses the JSON into the
 * fragment's result list. An empty list brings back the keyword panel with a no-content tip;
 * otherwise the results are shown. It then marks the currently playing music in the list and hands
 * the data to the adapter.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.CommonUtil;

/**
 * 进行搜索
 * 
 */
class SearchResultCallback extends Listener<String>
{
	final SearchFragment searchFragment;

	SearchResultCallback(SearchFragment fragment)
	{
		searchFragment = fragment;
	}

	@Override
	public void onSuccess(String response)
	{
		try
		{
			// Dismissing first closes the dialog even when parsing then fails and the catch only
			// logs.
			searchFragment.loadingDialog.dismiss();
			searchFragment.datas = JSON.parseObject(response, new SearchResultTypeToken(this));
			
			if (searchFragment.datas.size() == 0)
			{
				//显示输入和语音模块
				searchFragment.linearLayoutKeyword.setVisibility(View.VISIBLE);
				searchFragment.linearLayoutSearchTip.setVisibility(View.GONE);

				searchFragment.setContainerBackground(false);
				
				searchFragment.showNoContentTips(true);						
			}
			else
			{
				//隐藏输入和语音模块
				searchFragment.linearLayoutKeyword.setVisibility(View.GONE);
				searchFragment.linearLayoutSearchTip.setVisibility(View.VISIBLE);
				
				searchFragment.showNoContentTips(false);	
				
				searchFragment.setContainerBackground(true);								
			}
			
			//格式化
			int position = CommonUtil.formatBestAlbumItemDTOs(searchFragment.datas, PandaApplication.CurrentMusic, "SearchFragment");
			
			//选中播放的music
			CommonUtil.selected(searchFragment.list, position);
			
			searchFragment.adapter.setData(searchFragment.datas);
			searchFragment.adapter.notifyDataSetChanged();
		}
		catch (Exception e)
		{
			// Any exception skips the adapter update, so the rows from the previous search stay on
			// screen.
			Log.e("BestAlbumFragment", e.getMessage() == null ? "search error" : e.getMessage());
		}
	}

	@Override
	public void onError(NetroidError error)
	{

		// A failed request also closes the dialog before the short toast.
		searchFragment.loadingDialog.dismiss();
		
		
		Toast.makeText(searchFragment.getActivity(), "从网络加载数据出现问题", Toast.LENGTH_SHORT).show();

	}
}
