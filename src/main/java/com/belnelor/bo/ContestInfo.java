/*
 * Holds one contest read from an XML element: title, link, banner image, redirect and HTML, terms,
 * a Facebook message and two prize titles. It also holds user registration fields (name, phone,
 * email, date of birth, zip), which getContest never fills and are set only through their setters.
 * getContest copies each text field in its own try block, so a field whose read fails stays null
 * while the rest still load. The prizes come from the inner PrizeInfo class, read from the prize_1
 * and prize_2 tags of the same element.
 */
package com.belnelor.bo;

import com.belnelor.bl.XMLResponseParser;

import java.io.Serializable;

import org.w3c.dom.Element;

public class ContestInfo implements Serializable{

	private static final long serialVersionUID = 1875636872548601010L;
	private String contestTitle;
	private String contestUrl;
	private String bannerURL;
	private String bannerRedirectURL;
	private String bannerHTML;
	private String termsConditions;
	private String facebookMessage;

	private PrizeInfo prizeOne;
	private PrizeInfo prizeTwo;
	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	private String dob;

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	private String zip;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	private String userName,userPhone,email;
	
	public String getContestTitle() {
		return contestTitle;
	}

	public void setContestTitle(String contestTitle) {
		this.contestTitle = contestTitle;
	}

	public String getContestUrl() {
		return contestUrl;
	}

	public void setContestUrl(String contestUrl) {
		this.contestUrl = contestUrl;
	}

	public String getBannerURL() {
		return bannerURL;
	}

	public void setBannerURL(String bannerURL) {
		this.bannerURL = bannerURL;
	}

	public String getBannerRedirectURL() {
		return bannerRedirectURL;
	}

	public void setBannerRedirectURL(String bannerRedirectURL) {
		this.bannerRedirectURL = bannerRedirectURL;
	}

	public String getBannerHTML() {
		return bannerHTML;
	}

	public void setBannerHTML(String bannerHTML) {
		this.bannerHTML = bannerHTML;
	}

	public String getTermsConditions() {
		return termsConditions;
	}

	public void setTermsConditions(String termsConditions) {
		this.termsConditions = termsConditions;
	}

	public String getFacebookMessage() {
		return facebookMessage;
	}

	public void setFacebookMessage(String facebookMessage) {
		this.facebookMessage = facebookMessage;
	}

	/**
	 * Builds and returns a new instance and leaves the receiver unchanged, so any ContestInfo can
	 * serve as the factory.
	 */
	public ContestInfo getContest(Element ele) {
		ContestInfo info = new ContestInfo();
		try {
			info.setContestTitle(XMLResponseParser.getTextValue(ele, "title"));
		} catch (Exception e) {}

		try {
			info.setContestUrl(XMLResponseParser.getTextValue(ele, "url"));
		} catch (Exception e) {}

		try {
			info.setBannerURL(XMLResponseParser.getTextValue(ele, "banner_path"));
		} catch (Exception e) {}

		try {
			info.setBannerRedirectURL(XMLResponseParser.getTextValue(ele, "banner_url"));
		} catch (Exception e) {}

		try {
			info.setBannerHTML(XMLResponseParser.getTextValue(ele, "html_file"));
		} catch (Exception e) {}

		try {
			info.setTermsConditions(XMLResponseParser.getTextValue(ele, "terms"));
		} catch (Exception e) {}

		try {
			info.setFacebookMessage(XMLResponseParser.getTextValue(ele, "facebook_message"));
		} catch (Exception e) {}

		// PrizeInfo is an inner class, so p and both prizes it returns are bound to the receiver
		// of getContest, not to info. One p serves both tags because getPrize returns a fresh
		// object on each call.
		PrizeInfo p = new PrizeInfo();
		info.setPrizeOne(p.getPrize(ele,"prize_1"));
		info.setPrizeTwo(p.getPrize(ele,"prize_2"));

		return info;
	}

	public PrizeInfo getPrizeOne() {
		return prizeOne;
	}

	public void setPrizeOne(PrizeInfo prizeOne) {
		this.prizeOne = prizeOne;
	}

	public PrizeInfo getPrizeTwo() {
		return prizeTwo;
	}

	public void setPrizeTwo(PrizeInfo prizeTwo) {
		this.prizeTwo = prizeTwo;
	}

	/**
	 * Being non-static, each PrizeInfo keeps a reference to its enclosing ContestInfo, and Java
	 * serialization writes that enclosing object along with it.
	 */
	public class PrizeInfo implements Serializable{
		private String prizeTitle;
		/**
		 * getPrize never sets this, so it starts false and changes only through setSelected.
		 */
		private boolean selected;

		public String getPrizeTitle() {
			return prizeTitle;
		}

		public void setPrizeTitle(String prizeTitle) {
			this.prizeTitle = prizeTitle;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		/**
		 * Copies only the title found under tag. A failed read leaves prizeTitle null, but a prize
		 * object is still returned, never null.
		 */
		public PrizeInfo getPrize(Element ele, String tag){
			PrizeInfo prize = new PrizeInfo();
			try {
				prize.setPrizeTitle(XMLResponseParser.getTextValue(ele,tag));
			} catch (Exception e) {}
			return prize;
		}
	}
}
