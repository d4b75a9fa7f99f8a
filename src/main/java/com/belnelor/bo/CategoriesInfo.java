/*
 * Holds a category read from an XML element: its name, its value and the list of leagues under it.
 */
package com.belnelor.bo;

import com.belnelor.bl.XMLResponseParser;

import java.io.Serializable;
import java.util.ArrayList;

import org.w3c.dom.Element;

public class CategoriesInfo implements Serializable {
	private static final long serialVersionUID = 3646733957170638691L;
	private String name;
	private String value;
	private ArrayList<LeagueInfo> leagues;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public ArrayList<LeagueInfo> getLeagues() {
		return leagues;
	}

	public void setLeagues(ArrayList<LeagueInfo> leagues) {
		this.leagues = leagues;
	}
	
	/**
	 * Name and value read failures are swallowed and leave null. The league list is built outside
	 * any try, so an exception from LeagueInfo.getLeagueList propagates out of this method.
	 */
	public CategoriesInfo getCategories(Element ele){
		CategoriesInfo info = new CategoriesInfo();
		try {
			info.setName(XMLResponseParser.getTextValue(ele,"name"));
		} catch (Exception e) {}
		try {
			info.setValue(XMLResponseParser.getTextValue(ele,"value"));
		} catch (Exception e) {}
		// The category name just read is passed to getLeagueList, and it is null if that read
		// failed.
		info.setLeagues(new LeagueInfo().getLeagueList(ele, info.getName()));
		return info;
	}
}
