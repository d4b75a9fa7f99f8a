package com.belnelor.bo;

import com.belnelor.bl.XMLResponseParser;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * One <favorite> team of this device; getLeagueId is the league key.
 */
public class FavoriteInfo implements Serializable {

    private static final long serialVersionUID = -8023561478839215634L;
    private String scoreProId;
    private String teamName;
    private String leagueId;
    private String leagueName;
    private String sportsName;

    public String getScoreProId() {
        return scoreProId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getLeageName() {
        return leagueName;
    }

    public String getSportsName() {
        return sportsName;
    }

    /**
     * Builds a new FavoriteInfo from ele; each tag is read in its own try, so a missing or empty tag
     * leaves only that field null.
     */
    public FavoriteInfo getFavorite(Element ele) {
        FavoriteInfo info = new FavoriteInfo();
        try {
            info.scoreProId = XMLResponseParser.getTextValue(ele, "score_pro_id");
        } catch (Exception e) {
        }
        try {
            info.teamName = XMLResponseParser.getTextValue(ele, "team_name");
        } catch (Exception e) {
        }
        try {
            info.leagueId = XMLResponseParser.getTextValue(ele, "league_id");
        } catch (Exception e) {
        }
        try {
            info.leagueName = XMLResponseParser.getTextValue(ele, "league_name");
        } catch (Exception e) {
        }
        try {
            info.sportsName = XMLResponseParser.getTextValue(ele, "sport_name");
        } catch (Exception e) {
        }
        return info;
    }
}
