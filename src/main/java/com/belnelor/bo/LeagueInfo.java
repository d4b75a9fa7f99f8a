/*
 * Describes a league parsed from XML: id, name, key, sport, rank and extras flags as strings, news
 * and contest URLs, and a list of division options. getLeague builds a new instance from one
 * element through XMLResponseParser, falling back from name to title and from league_key to
 * league_hash. It then fills the divisions through getDivisionListParser. getLeagueList walks the
 * league elements and appends each parsed league to the static Constants.LeagueList, so its
 * results live in shared state that callers read from there. The contest URL is taken from
 * Constants.contest_url, not from the XML.
 */
package com.belnelor.bo;

import com.belnelor.Preferences.Constants;
import com.belnelor.bl.XMLResponseParser;

import java.io.Serializable;
import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LeagueInfo implements Serializable {
	private static final long serialVersionUID = -1325806403201600253L;
private int id;
private String leagueName;
private String leagueKey;
private String sportName;
private String rank_available;
private String news_url;
private String has_extras;
private String contest_url;
private final String TAG = getClass().getName();
private ArrayList<DevisionListInfo> divisionList;
public String getContest_url() {
	return contest_url;
}
public void setContest_url(String contest_url) {
	this.contest_url = contest_url;
}
public int getId() {
	return id;
}

public void setId(int id) {
	this.id = id;
}

public String getLeagueName() {
	return leagueName;
}

public void setLeagueName(String leagueName) {
	this.leagueName = leagueName;
}

public String getLeagueKey() {
	return leagueKey;
}

public void setLeagueKey(String leagueKey) {
	this.leagueKey = leagueKey;
}

public String getSportName() {
	return sportName;
}

public void setSportName(String sportName) {
	this.sportName = sportName;
}

/**
 * Returns a new LeagueInfo. Each failed tag has its stack trace printed and is skipped, so it
 * leaves id at 0 or the string field null.
 */
public LeagueInfo getLeague(Element ele)
{
	LeagueInfo league = new LeagueInfo();
	try {
		league.setId(XMLResponseParser.getIntValue(ele, "id"));
	} catch (Exception e) {
		e.printStackTrace();
	}
	try {
		league.setLeagueName(XMLResponseParser.getTextValue(ele, "name"));
	} catch (Exception e) {
		e.printStackTrace();
		// The fallback to title runs when reading name throws.
		try {
			league.setLeagueName(XMLResponseParser.getTextValue(ele, "title"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	// This repeats the title lookup when no exception was thrown but the name is still null. If
	// the first fallback already failed, title is read a second time.
	if (league.getLeagueName() == null) {
		try {
			league.setLeagueName(XMLResponseParser.getTextValue(ele, "title"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	try {
		league.setLeagueKey(XMLResponseParser.getTextValue(ele, "league_key"));
	} catch (Exception e) {
		e.printStackTrace();
		try {
			league.setLeagueKey(XMLResponseParser.getTextValue(ele,
					"league_hash"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	// Same pattern as the name: league_hash is tried again when league_key produced null without
	// throwing.
	if (league.getLeagueKey() == null) {
		try {
			league.setLeagueKey(XMLResponseParser
					.getTextValue(ele, "league_hash"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	try {
		league.setSportName(XMLResponseParser.getTextValue(ele, "sport"));
	} catch (Exception e) {
		e.printStackTrace();
	}
	
	try {
		league.setRank_available(XMLResponseParser.getTextValue(ele, "rank_available"));
	} catch (Exception e) {
		e.printStackTrace();
	}
	try {
		league.setNews_url(XMLResponseParser.getTextValue(ele, "news_url"));
	} catch (Exception e) {
		e.printStackTrace();
	}
	try {
		league.setHas_extras(XMLResponseParser.getTextValue(ele, "has_extras"));
	} catch (Exception e) {
		e.printStackTrace();
	}
	// Copied only when non-null and non-empty; otherwise contest_url stays null. Every league
	// parsed while the constant is unchanged gets the same value.
	if (Constants.contest_url != null && !Constants.contest_url.equals("")) {
		league.setContest_url(Constants.contest_url);
	}
	
	// Divisions come from option elements at any depth below ele, so this always sets a list,
	// possibly empty.
	league.setDivisionList(getDivisionListParser(ele));
	return league;
	
}


/**
 * Parses each league element at any depth below ele and sets its sport to sportsName, overriding
 * any sport tag read by getLeague. The league is then appended to the shared Constants.LeagueList.
 * Nothing here clears or checks that list, so parsing the same XML twice appends each league
 * twice.
 */
public ArrayList<LeagueInfo> getLeagueList(Element ele, String sportsName)
{
	ArrayList<LeagueInfo> list = new ArrayList<LeagueInfo>();
	NodeList nodeLst = ele.getElementsByTagName("league");
	for (int i = 0; i < nodeLst.getLength(); i++) {
		Node fstNode = nodeLst.item(i);
		if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
			Element fstElmnt = (Element) fstNode;
			if (fstElmnt != null) {
				LeagueInfo info = new LeagueInfo();
				info = info.getLeague(fstElmnt);
				if (info != null) {
					info.setSportName(sportsName);
					Constants.LeagueList.add(info);
				}
				
			}
		}
	}
	
	return list;
}


public String isRank_available() {
	return rank_available;
}


public void setRank_available(String rank_available) {
	this.rank_available = rank_available;
}


public String getNews_url() {
	return news_url;
}


public void setNews_url(String news_url) {
	this.news_url = news_url;
}


public String has_extras() {
	return has_extras;
}


public void setHas_extras(String has_extras) {
	this.has_extras = has_extras;
}

public ArrayList<DevisionListInfo> getDivisionList() {
	return divisionList;
}

public void setDivisionList(ArrayList<DevisionListInfo> divisionList) {
	this.divisionList = divisionList;
}

/**
 * Builds a DevisionListInfo for each option element below ele, in document order. An element
 * without options gives an empty list, not null.
 */
private ArrayList<DevisionListInfo> getDivisionListParser(Element ele)
{
	ArrayList<DevisionListInfo> list = new ArrayList<DevisionListInfo>();
	NodeList nodeLst = ele.getElementsByTagName("option");
	for (int i = 0; i < nodeLst.getLength(); i++) {
		Node fstNode = nodeLst.item(i);
		// Only elements are cast. An entry is kept only when getDeviosnInfoObject returns non-null.
		if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
			Element fstElmnt = (Element) fstNode;
			if (fstElmnt != null) {
				
				DevisionListInfo info = new DevisionListInfo();
				info = info.getDeviosnInfoObject(fstElmnt);
				if (info != null) {
					list.add(info);
				}
			}

		}
	}
	return list;
}

}
