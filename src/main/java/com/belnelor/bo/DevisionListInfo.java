/*
 * Reads a division, or a conference when the division tags are absent, from an XML element into
 * id, key, name, icon, slug and URL strings. Its private getTextValue returns the first matching
 * tag's text, returns null when the tag is missing, and throws when the tag exists but has no
 * child node. getDeviosnInfoObject therefore tries each division tag and falls back to its
 * conference counterpart both on an exception and on a null result.
 */
package com.belnelor.bo;

import java.io.Serializable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DevisionListInfo implements Serializable{ 
	private static final long serialVersionUID = 5637998402741407978L;
	
	private String devisionID;
	private String devisionKey;
	private String devisionName;
	private String iconURL;
	private String slug;
	private String URL;

	public String getDevisionID() {
		return devisionID;
	}
	public void setDevisionID(String devisionID) {
		this.devisionID = devisionID;
	}
	public String getDevisionName() {
		return devisionName;
	}
	public void setDevisionName(String devisionName) {
		this.devisionName = devisionName;
	}
	
	public DevisionListInfo getDeviosnInfoObject(Element ele){
		DevisionListInfo devisonObject = new DevisionListInfo();
		 
		// Division fields fall back to the conference tags when missing
		try{
			devisonObject.setDevisionID(getTextValue(ele, "division_id"));
		}catch(Exception ex){
			try{
				devisonObject.setDevisionID(getTextValue(ele, "conference_hash"));
			}catch(Exception w){
				
			}
		}
		// This runs when division_id is absent: getTextValue returned null without throwing, so
		// the catch fallback above did not run. Example: an element with only conference_hash gets
		// that hash as its id.
		if(devisonObject.getDevisionID() == null){
			try{
				devisonObject.setDevisionID(getTextValue(ele, "conference_hash"));
			}catch(Exception w){
			}
		}
		
		try{
			devisonObject.setDevisionName(getTextValue(ele, "division_name"));
		}catch(Exception ex){
			try{
				devisonObject.setDevisionName(getTextValue(ele, "title"));
			}catch(Exception w){
				
			}
		}
		// Same two-way fallback for the name: title is used when division_name is missing (null)
		// or empty (exception).
		if(devisonObject.getDevisionName() == null){
			try{
				devisonObject.setDevisionName(getTextValue(ele, "title"));
			}catch(Exception w){
			}
		}
		
		// The key uses the same conference_hash fallback as the id, so a conference element ends
		// up with equal id and key.
		try{
			devisonObject.setDevisionKey(getTextValue(ele, "division_key"));
		}catch(Exception ex){
			try{
				devisonObject.setDevisionKey(getTextValue(ele, "conference_hash"));
			}catch(Exception w){
				
			}
		}
		if(devisonObject.getDevisionKey() == null){
			try{
				devisonObject.setDevisionKey(getTextValue(ele, "conference_hash"));
			}catch(Exception w){
			}
		}
		// Icon, slug and URL have no fallback and stay null when their tags are absent or empty.
		try {
			devisonObject.setIconURL(getTextValue(ele, "icon"));
		} catch (Exception e) {}
		try {
			devisonObject.setSlug(getTextValue(ele, "slug"));
		} catch (Exception e) {}
		try {
			devisonObject.setURL(getTextValue(ele, "url"));
		} catch (Exception e) {}
		
		return devisonObject;
	}
	
	/**
	 * Takes the first descendant with this tag at any depth in document order. For an empty tag
	 * such as <slug/>, getFirstChild() is null, so getNodeValue throws NullPointerException.
	 */
	private String getTextValue(Element ele, String tagName) {
		String textVal = null;
		NodeList nl = ele.getElementsByTagName(tagName);
		if (nl != null && nl.getLength() > 0) {
			Element el = (Element) nl.item(0);
			textVal = el.getFirstChild().getNodeValue();
		}
		return textVal;
	}
	
	/**
	 * Throws NumberFormatException for non-numeric text, and also for a missing tag, since
	 * Integer.parseInt(null) throws it too.
	 */
	private int getIntValue(Element ele, String tagName) {
		return Integer.parseInt(getTextValue(ele, tagName));
	}
	public String getDevisionKey() {
		return devisionKey;
	}
	public void setDevisionKey(String devisionKey) {
		this.devisionKey = devisionKey;
	}
	public String getIconURL() {
		return iconURL;
	}
	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}
	public String getSlug() {
		return slug;
	}
	public void setSlug(String slug) {
		this.slug = slug;
	}
	public String getURL() {
		return URL;
	}
	public void setURL(String uRL) {
		URL = uRL;
	}
}
