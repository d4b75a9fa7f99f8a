package com.belnelor.bo;

import com.belnelor.bl.XMLResponseParser;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * One <item> of a video gallery.
 */
public class VideoInfo implements Serializable {

    private static final long serialVersionUID = -2361925098113004287L;
    private String title;
    private String thumbnailUrl;
    private String videoUrl;

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Builds a new VideoInfo from ele; each tag is read in its own try, so a missing or empty tag
     * leaves only that field null.
     */
    public VideoInfo getVideoObject(Element ele) {
        VideoInfo info = new VideoInfo();
        try {
            info.title = XMLResponseParser.getTextValue(ele, "title");
        } catch (Exception e) {
        }
        try {
            info.thumbnailUrl = XMLResponseParser.getTextValue(ele, "thumbnail_path");
        } catch (Exception e) {
        }
        try {
            info.videoUrl = XMLResponseParser.getTextValue(ele, "video_path");
        } catch (Exception e) {
        }
        return info;
    }
}
