/*
 * Holds one family-app entry read from JSON as immutable fields that only the annotated
 * constructor fills. The only conversion is the type text, which becomes the two-valued
 * FamilyAppType enum, APP or HTML.
 */
package com.iflytek.hipanda.pojo;

import java.io.Serializable;

public final class AppFamilyDTO extends AppDTO implements Serializable {
    private final String id;
    private final String title;
    private final String titleIcon;
    private final String summary;
    private final String resurl;
    private final FamilyAppType type;
    private final String versionCode;
    private final String packagename;

    /**
     * fastjson builds instances through this constructor and binds each parameter to the JSON key
     * named in its annotation, so renaming a Java parameter does not change the mapping.
     */
    @com.alibaba.fastjson.annotation.JSONCreator
    public AppFamilyDTO(
            @com.alibaba.fastjson.annotation.JSONField(name = "id") String id
            , @com.alibaba.fastjson.annotation.JSONField(name = "title") String title
            , @com.alibaba.fastjson.annotation.JSONField(name = "titleIcon") String titleIcon
            , @com.alibaba.fastjson.annotation.JSONField(name = "summary") String summary
            , @com.alibaba.fastjson.annotation.JSONField(name = "resurl") String resurl
            , @com.alibaba.fastjson.annotation.JSONField(name = "type") String type
            , @com.alibaba.fastjson.annotation.JSONField(name = "versionCode") String versionCode
            , @com.alibaba.fastjson.annotation.JSONField(name = "packagename") String packagename
    ) {
        this.id = id;
        this.title = title;
        this.titleIcon = titleIcon;
        this.summary = summary;
        this.resurl = resurl;
        this.versionCode = versionCode;
        this.packagename = packagename;
        // The type text is upper-cased before lookup, so "app" maps to APP and "Html" to HTML. Any
        // other value makes valueOf throw IllegalArgumentException, and a missing type throws
        // NullPointerException, so no object is built.
        this.type = FamilyAppType.valueOf(type.toUpperCase());
    }

    public String getPackagename() {
        return packagename;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public String getSummary() {
        return summary;
    }

    public String getResurl() {
        return resurl;
    }

    public FamilyAppType getType() {
        return type;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public enum FamilyAppType {
        APP, HTML
    }
}
