/*
 * Holds one banner (id, image URL and redirect URL), copied from the banner_id, banner_image and
 * url tags of an XML element.
 */
package com.belnelor.bo;

import com.belnelor.bl.XMLResponseParser;

import java.io.Serializable;

import org.w3c.dom.Element;

public class BannerInfo implements Serializable{
	private static final long serialVersionUID = -1555743134810308111L;
	private String bannerId;
	private String bannerImageUrl;
	private String bannerRedirectUrl;

	public String getBannerId() {
		return bannerId;
	}

	public void setBannerId(String bannerId) {
		this.bannerId = bannerId;
	}

	public String getBannerImageUrl() {
		return bannerImageUrl;
	}

	public void setBannerImageUrl(String bannerImageUrl) {
		this.bannerImageUrl = bannerImageUrl;
	}
	
	public String getBannerRedirectUrl() {
		return bannerRedirectUrl;
	}

	public void setBannerRedirectUrl(String bannerRedirectUrl) {
		this.bannerRedirectUrl = bannerRedirectUrl;
	}

	/**
	 * Returns a new BannerInfo without touching the receiver. Each field is read in its own try,
	 * so a failed read leaves just that field null and the others still load.
	 */
	public BannerInfo getBanner(Element ele){
		BannerInfo info = new BannerInfo();
		try {
			info.setBannerId(XMLResponseParser.getTextValue(ele,"banner_id"));
		} catch (Exception e) {}
		try {
			info.setBannerImageUrl(XMLResponseParser.getTextValue(ele,"banner_image"));
		} catch (Exception e) {
		}
		try {
			info.setBannerRedirectUrl(XMLResponseParser.getTextValue(ele,"url"));
		} catch (Exception e) {
		}
		return info;
	}
	
	
}
