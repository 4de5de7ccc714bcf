/*
 * Immutable card for a hit-list category: a type code, a title and a description, plus a drawable
 * and a color resource chosen from the type. Instances come only from the four static factories,
 * because the constructor is private.
 */
package com.iflytek.hipanda.pojo;

import com.iflytek.hipanda.R;

public class HitListDTO {

    /**
     * Type codes 1 to 4; the constructor gives any other value the video drawable and color
     * through its default branch.
     */
    public static final int CHILDREN_SONG = 0x0001;
    public static final int STORY = 0x0002;
    public static final int POETRY = 0x0003;
    public static final int VIDEO = 0x0004;

    private final int type;
    private final String title;
    private final String description;
    private final int imageLogo;
    private final int color;

    private HitListDTO(int type, String title, String description) {
        this.type = type;
        this.title = title;
        this.description = description;

        // Each branch must assign both final fields; the default branch is what lets the compiler
        // see imageLogo and color as definitely assigned.
        switch (type){
            case CHILDREN_SONG:
                imageLogo = R.drawable.ic_hitlist_childrensong;
                // color holds an R.color resource id, not an ARGB value, so it has to be resolved
                // through the resources before it is drawn.
                color = R.color.apptheme_character_red;
                break;
            case STORY:
                imageLogo = R.drawable.ic_hitlist_story;
                color = R.color.apptheme_character_blue;
                break;
            case POETRY:
                imageLogo = R.drawable.ic_hitlist_poetry;
                color = R.color.apptheme_character_green;
                break;
            case VIDEO:
                imageLogo = R.drawable.ic_hitlist_video;
                color = R.color.apptheme_character_purple;
                break;
            default:
                imageLogo = R.drawable.ic_hitlist_video;
                color = R.color.apptheme_character_purple;
                break;
        }

    }


    /**
     * Gives type 1 with the children-song drawable and red color; the other factories go through
     * the same switch, for example buildStory gives type 2 with blue.
     */
    public static HitListDTO buildChildrenSong(String title, String description){
        return new HitListDTO(CHILDREN_SONG, title, description);
    }

    public static HitListDTO buildVideo(String title, String description){
        return new HitListDTO(VIDEO, title, description);
    }

    public static HitListDTO buildPoetry(String title, String description){
        return new HitListDTO(POETRY, title, description);
    }

    public static HitListDTO buildStory(String title, String description){
        return new HitListDTO(STORY, title, description);
    }



    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getImageLogo() {
        return imageLogo;
    }

    public int getColor() {
        return color;
    }

    @Override
    public String toString() {
        return "HitListDTO{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", imageLogo=" + imageLogo +
                ", color=" + color +
                '}';
    }
}
