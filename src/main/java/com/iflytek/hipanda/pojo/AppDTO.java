/*
 * Holds the download and install state of a listed app for subclasses. The status text, the
 * percent progress and the two flags are independent fields, and nothing here keeps them
 * consistent with each other.
 */
package com.iflytek.hipanda.pojo;

/**
 * 推荐应用的下载/安装状态（应用列表与熊猫家族共用）
 */
public abstract class AppDTO {

	// 下载状态文字："正在下载"/"暂停下载"/"完成"，未下载时为空
	private String process;
	// 下载进度（百分比）
	private int process_val;
	private boolean downloaded;
	private boolean installed;

	public String getProcess() {
		return process;
	}

	public void setProcess(String process) {
		this.process = process;
	}

	/**
	 * Percent progress; no range check is made here.
	 */
	public int getProcess_val() {
		return process_val;
	}

	public void setProcess_val(int process_val) {
		this.process_val = process_val;
	}

	public boolean isDownloaded() {
		return downloaded;
	}

	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}

	public boolean isInstalled() {
		return installed;
	}

	public void setInstalled(boolean installed) {
		this.installed = installed;
	}
}
