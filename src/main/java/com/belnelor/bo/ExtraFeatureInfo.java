package com.belnelor.bo;

import com.belnelor.bl.XMLResponseParser;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * One <item> of a league's extras: the title its row shows and the URL it opens.
 */
public class ExtraFeatureInfo implements Serializable {

    private static final long serialVersionUID = 7449305120176318810L;
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Builds a new ExtraFeatureInfo from ele; each tag is read in its own try, so a missing or empty tag
     * leaves only that field null.
     */
    public ExtraFeatureInfo getExtra(Element ele) {
        ExtraFeatureInfo info = new ExtraFeatureInfo();
        try {
            info.title = XMLResponseParser.getTextValue(ele, "title");
        } catch (Exception e) {
        }
        try {
            info.url = XMLResponseParser.getTextValue(ele, "url");
        } catch (Exception e) {
        }
        return info;
    }
}
