/*
 * Holds a sport's title and its leagues parsed from XML. getSports returns a new instance, reads
 * the title tag, then passes that title to getLeagueList. getLeagueList builds a LeagueInfo for
 * each child element and stamps each with the title as its sport name. Unlike
 * LeagueInfo.getLeagueList, it keeps the leagues in a list owned by this object.
 */
package com.belnelor.bo;

import com.belnelor.bl.XMLResponseParser;

import java.io.Serializable;
import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SportsInfo implements Serializable {

	private static final long serialVersionUID = -3510260975901398927L;
	private String title;
	private ArrayList<LeagueInfo> leaguesList;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public ArrayList<LeagueInfo> getLeaguesList() {
		return leaguesList;
	}
	public void setLeaguesList(ArrayList<LeagueInfo> leaguesList) {
		this.leaguesList = leaguesList;
	}
	public SportsInfo getSports(Element ele)
	{
		SportsInfo info = new SportsInfo();
		try {
			info.setTitle(XMLResponseParser.getTextValue(ele,"title"));
		} catch (Exception e) {
		}
		// The title must be read first because it is passed on as sportsName. If reading it
		// failed, each league gets a null sport name.
		info.setLeaguesList(getLeagueList(ele, info.getTitle()));
		return info;
		
	}
	
	/**
	 * Matches child elements at any depth below ele, in document order. Each one overrides its own
	 * sport tag with sportsName.
	 */
	private ArrayList<LeagueInfo> getLeagueList(Element ele, String sportsName)
	{
		ArrayList<LeagueInfo> list = new ArrayList<LeagueInfo>();
		NodeList nodeLst = ele.getElementsByTagName("child");
		for (int i = 0; i < nodeLst.getLength(); i++) {
			Node fstNode = nodeLst.item(i);
			if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
				Element fstElmnt = (Element) fstNode;
				if (fstElmnt != null) {
					LeagueInfo info = new LeagueInfo();
					info = info.getLeague(fstElmnt);
					if (info != null) {
						info.setSportName(sportsName);
						list.add(info);
					}
					
				}
			}
		}
		return list;
	}
}
