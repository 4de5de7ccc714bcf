/*
 * Wraps one download request as a Runnable: it keeps a URL and a target file name and, when run,
 * passes both to the game background layer's downFile.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

class DownloadFileTask implements Runnable
{
	final GameModuleBackgroundLayer layer;
	private final String url;
	private final String fileName;

	DownloadFileTask(GameModuleBackgroundLayer obj, String s, String f)
	{
		layer = obj;
		url = s;
		fileName = f;
	}

	@Override
	public void run()
	{
		layer.downFile(url, fileName);
	}
}
