/*
 * Holds one software-listing entry read from JSON, with every value kept as an unparsed string,
 * including size, date and download count. Instances are immutable, and because the only
 * constructor is private, outside code can create them only by reflection, as fastjson does
 * through the JSONCreator annotation.
 */
package com.iflytek.hipanda.pojo;

public final class AppSoftWareDTO extends AppDTO {
    private final String softid;
    private final String name;
    private final String desc;
    private final String softname;
    private final String vesionid;
    private final String vesion;
    private final String softsize;
    private final String updatedate;
    private final String downloadcount;
    private final String icon;
    private final String url;

    /**
     * The spellings vesionid and vesion are the JSON keys themselves, so correcting them here
     * would leave those fields null after parsing.
     */
    @com.alibaba.fastjson.annotation.JSONCreator
    private AppSoftWareDTO(
            @com.alibaba.fastjson.annotation.JSONField(name = "softid") String softid
            , @com.alibaba.fastjson.annotation.JSONField(name = "name") String name
            , @com.alibaba.fastjson.annotation.JSONField(name = "desc") String desc
            , @com.alibaba.fastjson.annotation.JSONField(name = "softname") String softname
            , @com.alibaba.fastjson.annotation.JSONField(name = "vesionid") String vesionid
            , @com.alibaba.fastjson.annotation.JSONField(name = "vesion") String vesion
            , @com.alibaba.fastjson.annotation.JSONField(name = "softsize") String softsize
            , @com.alibaba.fastjson.annotation.JSONField(name = "updatedate") String updatedate
            , @com.alibaba.fastjson.annotation.JSONField(name = "downloadcount") String downloadcount
            , @com.alibaba.fastjson.annotation.JSONField(name = "icon") String icon
            , @com.alibaba.fastjson.annotation.JSONField(name = "url") String url) {
        super();
        this.softid = softid;
        this.name = name;
        this.desc = desc;
        this.softname = softname;
        this.vesionid = vesionid;
        this.vesion = vesion;
        this.softsize = softsize;
        this.updatedate = updatedate;
        this.downloadcount = downloadcount;
        this.icon = icon;
        this.url = url;
    }


    public String getSoftid() {
        return softid;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getSoftname() {
        return softname;
    }

    public String getVesionid() {
        return vesionid;
    }

    public String getVesion() {
        return vesion;
    }

    public String getSoftsize() {
        return softsize;
    }

    public String getUpdatedate() {
        return updatedate;
    }

    public String getDownloadcount() {
        return downloadcount;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * AppDownloadTask.buildDownloadTaskWithSoft reads this value twice: as the download URI, and
     * through FileHelper as the id. Meanwhile softname becomes the task name and icon becomes its
     * picture.
     */
    public String getUrl() {
        return url;
    }
}
