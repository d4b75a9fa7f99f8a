package com.belnelor.bo;

import com.belnelor.bl.XMLResponseParser;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * One <news_item> of a league's news list.
 */
public class NewsInfo implements Serializable {

    private static final long serialVersionUID = 3120457718032640101L;
    private String id;
    private String title;
    private String date;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Builds a new NewsInfo from ele; each tag is read in its own try, so a missing or empty tag
     * leaves only that field null.
     */
    public NewsInfo getNewsObject(Element ele) {
        NewsInfo info = new NewsInfo();
        try {
            info.id = XMLResponseParser.getTextValue(ele, "id");
        } catch (Exception e) {
        }
        try {
            info.title = XMLResponseParser.getTextValue(ele, "news_title");
        } catch (Exception e) {
        }
        try {
            info.date = XMLResponseParser.getTextValue(ele, "datestamp");
        } catch (Exception e) {
        }
        try {
            info.imageUrl = XMLResponseParser.getTextValue(ele, "image_url");
        } catch (Exception e) {
        }
        return info;
    }
}
