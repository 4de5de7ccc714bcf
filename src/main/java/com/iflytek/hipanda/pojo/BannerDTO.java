/*
 * Holds one banner entry's identifier, image name and image id as mutable strings, with the
 * capitalized field names kept as they stand behind plain getters and setters.
 */
package com.iflytek.hipanda.pojo;

public class BannerDTO {
    private String UUID;
    private String ImageName;
    private String ImageID;

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public String getImageID() {
        return ImageID;
    }

    public void setImageID(String imageID) {
        ImageID = imageID;
    }
}
