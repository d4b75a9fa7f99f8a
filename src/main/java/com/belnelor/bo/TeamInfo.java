/*
 * Holds one team read from XML: id, rank, name, conference and division names, color bar,
 * score_pro_id, favorite flag and standings strings. getTeamObject returns a new instance filled
 * tag by tag through the private getTextValue and getIntValue, each in its own try, so one bad tag
 * leaves just that field at 0 or null. Standings strings with a third dash-separated part of 0 are
 * shortened to their first two parts.
 */
package com.belnelor.bo;

import java.io.Serializable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TeamInfo implements Serializable {

	private static final long serialVersionUID = -5113398975234525265L;
private int id;
private int rank;
private String name;
private String confrenceName;
private String divisionName;
private String scoreProId;
private String isFavorite;

private String overAllStandings;
private String divisionStandings;
private String colorBar;
public String getConfrenceName() {
	return confrenceName;
}
public void setConfrenceName(String confrenceName) {
	this.confrenceName = confrenceName;
}
public String getDivisionName() {
	return divisionName;
}
public void setDivisionName(String divisionName) {
	this.divisionName = divisionName;
}
public String getOverAllStandings() {
	return overAllStandings;
}
public void setOverAllStandings(String overAllStandings) {
	this.overAllStandings = overAllStandings;
}
public String getDivisionStandings() {
	return divisionStandings;
}
public void setDivisionStandings(String divisionStandings) {
	this.divisionStandings = divisionStandings;
}
public String getColorBar() {
	return colorBar;
}
public void setColorBar(String colorBar) {
	this.colorBar = colorBar;
}
public void setTeamId(int id)
{
	this.id = id;
}
public int getTeamId()
{
	return  id;
}
public void setRank(int rank)
{
	this.rank = rank;
}
public int getRank()
{
	return rank;
}

public void setTeamName(String name)
{
	this.name = name;
}
public String getTeamName()
{
	return name;
}

/**
 * The instance this is called on is not changed; only the returned object carries the parsed
 * values.
 */
public TeamInfo getTeamObject(Element ele)
{
	TeamInfo team = new TeamInfo();
	try {
		team.setTeamId(getIntValue(ele, "id"));
	} catch (Exception e) {
	}
	try {
		team.setRank(getIntValue(ele, "rank"));
	} catch (Exception e) {
	}
	
	try {
		team.setTeamName(getTextValue(ele, "name"));
	} catch (Exception e) {
	}
	
	try {
		team.setColorBar(getTextValue(ele, "color_bar"));
	} catch (Exception e) {
	}
	
	try {
		team.setConfrenceName(getTextValue(ele, "conf_name"));
	} catch (Exception e) {
	}
	
	try {
		team.setDivisionName(getTextValue(ele, "div_name"));
	} catch (Exception e) {
	}
	try {
		team.setScoreProId(getTextValue(ele, "score_pro_id"));
	} catch (Exception e) {
	}
	
	try {
		team.setIsFavorite(getTextValue(ele, "is_favorite"));
	} catch (Exception e) {
		e.printStackTrace();
	}
	
	// Example: 10-4-0 splits to 10, 4 and 0 and becomes 10-4, while 10-4-1 is kept. 10-4 has no
	// third part, so temp[2] throws after the value was stored and it stays as read. 10-4-0-2 also
	// becomes 10-4. A missing tag stores null, then split throws and the field stays null.
	try {
		team.setOverAllStandings(getTextValue(ele, "overallstanding"));
		String delimiter = "-";
		String temp[] = team.getOverAllStandings().split(delimiter);
		if (temp[2].equals("0")) {
			team.setOverAllStandings(temp[0]+"-"+temp[1]);
		}
	} catch (Exception e) {
	}
	
	// Same trimming rule as the overall standings, applied to divisionstanding.
	try {
		team.setDivisionStandings(getTextValue(ele, "divisionstanding"));
		String delimiter = "-";
		String temp[] = team.getDivisionStandings().split(delimiter);
		if (temp[2].equals("0")) {
			team.setDivisionStandings(temp[0]+"-"+temp[1]);
		}
	} catch (Exception e) {
	}
	
	return team;
	
}
   /**
    * Returns null when no element matches. It throws NullPointerException when the first match has
    * no child node; getTeamObject catches that.
    */
   private String getTextValue(Element ele, String tagName) {
	   String textVal = null;
	   NodeList nl = ele.getElementsByTagName(tagName);
	   if(nl != null && nl.getLength() > 0) {
	   Element el = (Element)nl.item(0);
	   textVal = el.getFirstChild().getNodeValue();
	   }
	   return textVal;
	   }
   /**
    * A missing tag reaches parseInt as null and throws NumberFormatException, which leaves the int
    * field at 0.
    */
   private int getIntValue(Element ele, String tagName) {
	   return Integer.parseInt(getTextValue(ele,tagName));
	   }
public String getScoreProId() {
	return scoreProId;
}
public void setScoreProId(String scoreProId) {
	this.scoreProId = scoreProId;
}
public String getIsFavorite() {
	return isFavorite;
}
public void setIsFavorite(String isFavorite) {
	this.isFavorite = isFavorite;
}

}
