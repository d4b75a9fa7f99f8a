/*
 * Holds a gallery image's thumbnail and full-size paths. getGalleryObject returns a new instance
 * filled from the thumbnail_path and image_path tags via XMLResponseParser.getTextValue. Each read
 * has its own try, so a failure on one tag leaves that path null and still reads the other.
 */
package com.belnelor.bo;

import com.belnelor.bl.XMLResponseParser;

import java.io.Serializable;

import org.w3c.dom.Element;

public class GalleryInfo implements Serializable {
	
	private static final long serialVersionUID = 5294436189573594436L;
   private String imageThumbNailURL;
   private String imageFullURL;
public String getImageThumbNailURL() {
	return imageThumbNailURL;
}
public void setImageThumbNailURL(String imageThumbNailURL) {
	this.imageThumbNailURL = imageThumbNailURL;
}
public String getImageFullURL() {
	return imageFullURL;
}
public void setImageFullURL(String imageFullURL) {
	this.imageFullURL = imageFullURL;
}
   
public GalleryInfo getGalleryObject(Element ele)
{
	GalleryInfo info = new GalleryInfo();
	try {
		info.setImageThumbNailURL(XMLResponseParser.getTextValue(ele, "thumbnail_path"));
	} catch (Exception e) {
	}
	
	try {
		info.setImageFullURL(XMLResponseParser.getTextValue(ele, "image_path"));
	} catch (Exception e) {
	}
	return info;
}
}
