/*
 * Holds one user photo's image id, thumbnail and full-image file names, and caption. getPhoto
 * returns a new instance read from the image_id, thumb_filename, filename and caption tags through
 * XMLResponseParser.getTextValue. Each read has its own try, so a failed tag leaves only that
 * field null while the others are still read.
 */
package com.belnelor.bo;

import com.belnelor.bl.XMLResponseParser;

import java.io.Serializable;

import org.w3c.dom.Element;

public class UserPhotos implements Serializable {

	private static final long serialVersionUID = 6855512166993012161L;
	private String image_id;
	private String imageThumbNailURL;
	private String imageFullURL;
	private String imageCaption;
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
	public String getImageCaption() {
		return imageCaption;
	}
	public void setImageCaption(String imageCaption) {
		this.imageCaption = imageCaption;
	}
	
	/**
	 * Builds and returns a separate object; the instance it is called on keeps its own values. The
	 * image id is kept as text, never parsed as a number.
	 */
	public UserPhotos getPhoto(Element ele)
	{
		UserPhotos info = new UserPhotos();
		try {
			info.setImageId(XMLResponseParser.getTextValue(ele, "image_id"));
		} catch (Exception e) {
		}
		
		
		try {
			info.setImageThumbNailURL(XMLResponseParser.getTextValue(ele, "thumb_filename"));
		} catch (Exception e) {
		}
		
		try {
			info.setImageFullURL(XMLResponseParser.getTextValue(ele, "filename"));
		} catch (Exception e) {
		}
		
		try {
			info.setImageCaption(XMLResponseParser.getTextValue(ele, "caption"));
		} catch (Exception e) {
		}
		
		return info;
	}
	public String getImageId() {
		return image_id;
	}
	public void setImageId(String image_id) {
		this.image_id = image_id;
	}
}
