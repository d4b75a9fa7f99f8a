package com.belnelor.bo;

import com.belnelor.bl.XMLResponseParser;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * One <comment> of an event: author, date-time text and comment text.
 */
public class CommentInfo implements Serializable {

    private static final long serialVersionUID = 5589903164871230922L;
    private String userName;
    private String dateTime;
    private String text;

    public String getUserName() {
        return userName;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getText() {
        return text;
    }

    /**
     * Builds a new CommentInfo from ele; each tag is read in its own try, so a missing or empty tag
     * leaves only that field null.
     */
    public CommentInfo getCommentObject(Element ele) {
        CommentInfo info = new CommentInfo();
        try {
            info.userName = XMLResponseParser.getTextValue(ele, "username");
        } catch (Exception e) {
        }
        try {
            info.dateTime = XMLResponseParser.getTextValue(ele, "date_time");
        } catch (Exception e) {
        }
        try {
            info.text = XMLResponseParser.getTextValue(ele, "text");
        } catch (Exception e) {
        }
        return info;
    }
}
