/*
 * Syncs the local loading pictures with the list the server returns. processPicList parses the
 * JSON array, marks local files with no matching guid for deletion, and marks server entries with
 * no local match for download. It deletes the first group, then queues the second on a
 * single-thread PicDownloadQueue into Common.LodingImagePath. Any exception ends the sync
 * silently.
 */
package com.iflytek.hipanda.view;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.RequestQueue;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.Common;
import com.iflytek.hipanda.common.FileHelper;
import com.iflytek.hipanda.common.Netroid;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class PicListCallback extends Listener<String>{

	/**
	 * The local picture files present before the sync. Both the delete decision and the download
	 * decision compare against this array.
	 */
	private final File[] files;
	OpenPicTask owner;
	
	PicListCallback(OpenPicTask owner, File[] files){
		super();
		this.owner = owner;
		this.files = files;
	}
	
	@Override
	public void onSuccess(String response) {
		processPicList(response);
	}

	@Override
	public void onError(NetroidError error) {
		
		
	}
	
	public void processPicList(String taskName) {
		Log.i(LoadingWindow.TAG, taskName);
		try{
			JSONArray picArray = JSON.parseArray(taskName);
			//存放需要删除的图片
			List<File> needDelPics =  new ArrayList<File>();
			//存放需要更新的图片列表
			List<JSONObject> needUpdatePics = new ArrayList<JSONObject>();
			
			//如果没有返回图片列表，则直接删除下载的所有
			if(picArray == null || picArray.isEmpty()){
				Collections.addAll(needDelPics, files);
			}else{
				for(File file : files){
					if(!LoadingWindow.hasMatchingGuid(picArray, file)){
						needDelPics.add(file);
					}
				}
			}
			
			// With no local files, each server entry is queued. For example, 3 entries and 0 files
			// give 3 downloads.
			if(files == null || files.length == 0){
				for(int i = 0; i < picArray.size(); i++){
					needUpdatePics.add(picArray.getJSONObject(i));
				}
			}else{
				for(int i = 0; i < picArray.size(); i++){
					JSONObject jsonObject = picArray.getJSONObject(i);
					if(!owner.hasLocalMatchPic(files, jsonObject)){
						needUpdatePics.add(jsonObject);
					}
				}
			}
			
			//删除不需要的图片
			for(File pic : needDelPics){
				pic.delete();
			}
			
			//新建下载队列，单线程下载
			RequestQueue queue = Netroid.newRequestQueue(PandaApplication.context());
			PicDownloadQueue downloadQueue = new PicDownloadQueue(this, queue, 1);
			for(int i = 0; i < needUpdatePics.size(); i++){
				// Each entry's Pic URL serves as the download source and, through
				// getFileNameWithURL, as the local file name under LodingImagePath.
				String url = (String)needUpdatePics.get(i).getString("Pic");
				String name = FileHelper.getFileNameWithURL(url);
				downloadQueue.add(Common.LodingImagePath + "/" + name, url, new PicDownloadListener(this));
			}
			
			return;
		} catch (Exception ex){
		}
	}

}
