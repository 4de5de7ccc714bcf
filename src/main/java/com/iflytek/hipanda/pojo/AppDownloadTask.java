package com.iflytek.hipanda.pojo;

import com.iflytek.hipanda.common.FileHelper;
import com.iflytek.hipanda.common.Common;

import java.io.Serializable;

public class AppDownloadTask implements Serializable {
    private static final long serialVersionUID = 4554772698502119010L;
    public static final String APP_DOWNLOAD = "appDownload";
    private final String tag;
    private final String uri;
    private final String name;
    private final String id;
    private final String pic;

    public AppDownloadTask(String tag, String uri, String name, String id, String pic) {
        this.tag = tag;
        this.uri = uri;
        this.name = name;
        this.id = id;
        this.pic = pic;
    }


    /**
     * Both builders read the resource URL twice: once as the download URI, and once through
     * FileHelper.getFileNameWithURL as the id that later names the .apk file and the task key.
     */
    public static AppDownloadTask buildDownloadTaskWithSoft(AppSoftWareDTO appSoftWareDTO) {
        return new AppDownloadTask(APP_DOWNLOAD, appSoftWareDTO.getUrl(), appSoftWareDTO.getSoftname(), FileHelper.getFileNameWithURL(appSoftWareDTO.getUrl()), appSoftWareDTO.getIcon());
    }

    public static AppDownloadTask buildDownloadTaskWithFaimly(AppFamilyDTO appDTO) {
        return new AppDownloadTask(APP_DOWNLOAD, appDTO.getResurl(), appDTO.getTitle(), FileHelper.getFileNameWithURL(appDTO.getResurl()), appDTO.getTitleIcon());
    }

    /**
     * Example: id "game" gives path AppDownloadPath + "/game.apk" and key "app_game", so tasks
     * with equal ids get equal paths and keys.
     */
    public DownloadTask toDownloadTask() {
        String path = Common.AppDownloadPath + "/" + this.getId() + ".apk";
        return new DownloadTask(path, this.getUri(), this.getName(), "app_" + this.getId(), this.getPic());
    }

    public String getTag() {
        return tag;
    }

    public String getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }
}
