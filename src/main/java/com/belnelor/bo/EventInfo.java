/*
 * Holds one sports event read from an XML element: team names, ids, ranks, standings, scores,
 * state flags, a countdown split into parts, and progress-bar lengths. getEventObject builds a
 * fresh instance by pulling each child tag through getTextValue and its int and Boolean wrappers.
 * Each tag gets its own try block, so a missing or unreadable tag leaves only that field at its
 * default. The instance getEventObject is called on is neither read nor changed; it only serves to
 * reach the parse method. All other members are plain get/set state with no checks.
 */
package com.belnelor.bo;

import java.io.Serializable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class EventInfo implements Serializable {

	private static final long serialVersionUID = 7594969384447160426L;
	/**
	 * After getEventObject, an int field holds 0 both when the XML says 0 and when the tag is
	 * missing or not a number, because the parse error is swallowed.
	 */
	private int teamScoreA;
	private int teamScoreB;
	private String chenal;
	private String eventId;
	private String dateTime;
	private String nameTeamA;
	private String nameTeamB;
	/**
	 * After getEventObject, a Boolean field is null only when its tag exists but is empty, because
	 * that throws before the setter runs. A missing tag yields false through getBooleanValue.
	 */
	private Boolean played;
	private String tittle;
	private String playedAt;
	private Boolean inProgress;
	private int commentsCount;
	private int teamAId;
	private int teamBId;
	private int teamARank;
	private int teamBRank;
	private String teamAOverAllStandings;
	private String teamADivisionStandings;
	private String teamBOverAllStandings;
	private String teamBDivisionStandings;

	/**
	 * These four hold the countdown parts as given by the remaining_* tags; nothing here combines,
	 * carries or normalizes them.
	 */
	private int days;
	private int hours;
	private int mints;
	private int seconds;
	
	private String gameCaption;
	private String highlight;
	/**
	 * Both lengths are stored as read from default_length and current; no ratio or bound between
	 * them is computed or enforced here.
	 */
	private int progressBar_default_length;
	private int progressBar_current_length;
	
	public int getTeamARank() {
		return teamARank;
	}

	public void setTeamARank(int teamARank) {
		this.teamARank = teamARank;
	}

	public int getTeamBRank() {
		return teamBRank;
	}

	public void setTeamBRank(int teamBRank) {
		this.teamBRank = teamBRank;
	}

	public String getTeamAOverAllStandings() {
		return teamAOverAllStandings;
	}

	public void setTeamAOverAllStandings(String teamAOverAllStandings) {
		this.teamAOverAllStandings = teamAOverAllStandings;
	}

	public String getTeamADivisionStandings() {
		return teamADivisionStandings;
	}

	public void setTeamADivisionStandings(String teamADivisionStandings) {
		this.teamADivisionStandings = teamADivisionStandings;
	}

	public String getTeamBOverAllStandings() {
		return teamBOverAllStandings;
	}

	public void setTeamBOverAllStandings(String teamBOverAllStandings) {
		this.teamBOverAllStandings = teamBOverAllStandings;
	}

	public String getTeamBDivisionStandings() {
		return teamBDivisionStandings;
	}

	public void setTeamBDivisionStandings(String teamBDivisionStandings) {
		this.teamBDivisionStandings = teamBDivisionStandings;
	}

	public int getCommentsCount() {
		return commentsCount;
	}

	public void setCommentsCount(int commentsCount) {
		this.commentsCount = commentsCount;
	}

	public Boolean getInProgress() {
		return inProgress;
	}

	public void setInProgress(Boolean inProgress) {
		this.inProgress = inProgress;
	}

	public String getPlayedAt() {
		return playedAt;
	}

	public void setPlayedAt(String playedAt) {
		this.playedAt = playedAt;
	}

	public String getTittle() {
		return tittle;
	}

	public void setTittle(String tittle) {
		this.tittle = tittle;
	}

	public int getTeamAId() {
		return teamAId;
	}

	public void setTeamAId(int teamAId) {
		this.teamAId = teamAId;
	}

	public int getTeamBId() {
		return teamBId;
	}

	public void setTeamBId(int teamBId) {
		this.teamBId = teamBId;
	}

	public void setEventId(String id)
	{
		eventId = id;
	}
	public String getEventId()
	{
		return eventId;
	}
	
	public void setNameTeamA(String name)
	{
		nameTeamA = name;
	}
	public String getNameTeamA()
	{
		return nameTeamA;
	}
	
	public void setNameTeamB(String name)
	{
		nameTeamB = name;
	}
	public String getNameTeamB()
	{
		return nameTeamB;
	}
	
	public void setChenal(String chenal)
	{
		this.chenal = chenal;
	}
	public String getChenal()
	{
		return chenal;
	}
	
	public void setDateTime(String date)
	{
		dateTime = date;
	}
	public String getDateTime()
	{
		return dateTime;
	}
	
	public void setDays(int days)
	{
		this.days = days;
	}
	public int getDays()
	{
		return days;
	}
	public void setHours(int hrs)
	{
		hours = hrs;
	}
	public int getHours()
	{
		return hours;
	}
	public void setMinutes(int min)
	{
		mints = min;
	}
	public int getMinutes()
	{
		return mints;
	}
	
	
	public int getSeconds() {
		return seconds;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}


	public void setPlayed(Boolean play)
	{
		played = play;
	}
	public Boolean getPlayed()
	{
		return played;
	}
	
	public void setScoreTeamA(int score)
	{
		teamScoreA = score;
	}
	public int getScoreTeamA()
	{
		return teamScoreA;
	}
	
	public void setScoreTeamB(int score)
	{
		teamScoreB = score;
	}
	public int getScoreTeamB()
	{
		return teamScoreB;
	}
	
	/**
	 * Returns a new EventInfo rather than filling this one. Tags are searched at any depth below
	 * ele, so the first descendant with a matching name wins. Example:
	 * <team_a_score>7</team_a_score> gives 7, while 7a throws NumberFormatException, which is
	 * caught and leaves the score at 0.
	 */
	public EventInfo getEventObject(Element ele)
	{
		EventInfo event = new EventInfo();
    	// Each lookup sits in its own try so one bad tag cannot abort the rest; an exception skips
    	// only that setter call.
    	try {
    		event.setEventId(getTextValue(ele, "id"));
		} catch (Exception e) {
		}
    	
    	try {
    		event.setDateTime(getTextValue(ele, "event_date"));
		} catch (Exception e) {
		}
    	
    	try {
			event.setPlayedAt(getTextValue(ele, "played_at"));
		} catch (Exception e) {
		}
    	
    	try {
			// Example: is_played with TRUE gives true, because parseBoolean ignores case, while 1
			// or yes gives false.
			event.setPlayed(getBooleanValue(ele, "is_played"));
		} catch (Exception e) {
		}
    	
    	try {
			event.setInProgress(getBooleanValue(ele, "in_progress"));
		} catch (Exception e) {
		}
    	
    	try {
			event.setScoreTeamA(getIntValue(ele, "team_a_score"));
		} catch (Exception e) {
		}
    	
    	try {
			event.setScoreTeamB(getIntValue(ele, "team_b_score"));
		} catch (Exception e) {
		}
    	
    	try {
			event.setChenal(getTextValue(ele, "tv_network"));
		} catch (Exception e) {
		}
    	
    	try {
			event.setTeamAId(getIntValue(ele, "team_a_id"));
		} catch (Exception e) {
		}
    	
    	try {
			event.setTeamBId(getIntValue(ele, "team_b_id"));
		} catch (Exception e) {
		}
    	
    	try {
    		event.setNameTeamA(getTextValue(ele, "team_a_name"));
		} catch (Exception e) {
		}
    	
    	try {
			event.setTeamARank(getIntValue(ele, "team_a_rank"));
		} catch (Exception e) {
		}
    	
    	try {
    		event.setNameTeamB(getTextValue(ele, "team_b_name"));
		} catch (Exception e) {
		}
    	
    	try {
			event.setTeamBRank(getIntValue(ele, "team_b_rank"));
		} catch (Exception e) {
		}
    	
    	try {
			event.setTeamAOverAllStandings(getTextValue(ele, "team_a_overallstanding"));
		} catch (Exception e) {
		}
    	
    	try {
			event.setTeamADivisionStandings(getTextValue(ele, "team_a_divisionstanding"));
		} catch (Exception e) {
		}
    	
    	try {
			event.setTeamBOverAllStandings(getTextValue(ele, "team_b_overallstanding"));
		} catch (Exception e) {
		}
    	
    	try {
			event.setTeamBDivisionStandings(getTextValue(ele, "team_b_divisionstanding"));
		} catch (Exception e) {
		}
    	
    	try {
			event.setCommentsCount(getIntValue(ele, "comments_count"));
		} catch (Exception e) {
		}
    	
    	try {
			event.setTittle(getTextValue(ele, "title"));
		} catch (Exception e) {
		}
    	
    	
    	try {
			// A missing remaining_days tag leaves days at 0, which reads the same as a real zero.
			event.setDays(getIntValue(ele, "remaining_days"));
		} catch (Exception e) {
		}
    	
    	try {
			event.setHours(getIntValue(ele, "remaining_hours"));
		} catch (Exception e) {
		}
    	
    	try {
			event.setMinutes(getIntValue(ele, "remaining_minutes"));
		} catch (Exception e) {
		}
    	try {
			event.setSeconds(getIntValue(ele, "remaining_seconds"));
		} catch (Exception e) {
		}
    	
    	try {
			event.setGameCaption(getTextValue(ele, "game_caption"));
		} catch (Exception e) {
		}
    	try {
			event.setHighlight(getTextValue(ele, "hightlight"));
		} catch (Exception e) {
		}
    	try {
			event.setProgressBar_defaultLength(getIntValue(ele, "default_length"));
		} catch (Exception e) {
		}

    	try {
			// The generic name current matches the first element of that name anywhere under ele,
			// not only a direct child.
			event.setProgressBar_currentLength(getIntValue(ele, "current"));
		} catch (Exception e) {
		}
		return event;
		
	}
	   /**
	    * Returns null when no element matches. When the first match has no child node,
	    * getFirstChild returns null and this throws NullPointerException, which the callers catch.
	    * Only the first child node's value is taken, so if that child is an element the result is
	    * null.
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
	    * Integer.parseInt(null) throws NumberFormatException, so a missing tag surfaces here as an
	    * exception rather than as null. Surrounding spaces in the text also make it throw.
	    */
	   private int getIntValue(Element ele, String tagName) {
		   return Integer.parseInt(getTextValue(ele,tagName));
		   }
	   
/**
 * Never throws for a missing tag: parseBoolean returns true only for the text true in any case,
 * and false for null or any other text.
 */
private Boolean getBooleanValue(Element ele, String tagName) {
		   return Boolean.parseBoolean(getTextValue(ele,tagName));
		   }
public String getGameCaption() {
	return gameCaption;
}
public void setGameCaption(String gameCaption) {
	this.gameCaption = gameCaption;
}
public String getHighlight() {
	return highlight;
}
public void setHighlight(String highlight) {
	this.highlight = highlight;
}

public int getProgressBar_defaultLength() {
	return progressBar_default_length;
}
public void setProgressBar_defaultLength(int progressBar_default_length) {
	this.progressBar_default_length = progressBar_default_length;
}
public int getProgressBar_currentLength() {
	return progressBar_current_length;
}
public void setProgressBar_currentLength(int progressBar_current_length) {
	this.progressBar_current_length = progressBar_current_length;
}

}
