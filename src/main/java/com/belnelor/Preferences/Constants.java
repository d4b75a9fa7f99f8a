package com.belnelor.Preferences;

import android.location.Location;

import com.belnelor.bo.BannerInfo;
import com.belnelor.bo.CommentInfo;
import com.belnelor.bo.ContestInfo;
import com.belnelor.bo.DevisionListInfo;
import com.belnelor.bo.EventInfo;
import com.belnelor.bo.ExtraFeatureInfo;
import com.belnelor.bo.FavoriteInfo;
import com.belnelor.bo.GalleryInfo;
import com.belnelor.bo.LeagueInfo;
import com.belnelor.bo.NewsInfo;
import com.belnelor.bo.SportsInfo;
import com.belnelor.bo.TeamInfo;
import com.belnelor.bo.UserPhotos;
import com.belnelor.bo.VideoInfo;

import java.util.ArrayList;

/**
 * Shared state of the app: the lists and values that the parser fills and the screens read, plus
 * the device id (set by Splash) and the server settings.
 */
public class Constants {

	public static String DEVICE_ID;

	// Lists filled by XMLResponseParser
	public static ArrayList<LeagueInfo> LeagueList;
	public static ArrayList<SportsInfo> SportsList;
	public static ArrayList<BannerInfo> BannerList;
	public static ArrayList<NewsInfo> NEWSLIST;
	public static ArrayList<TeamInfo> TEAMLIST;
	public static ArrayList<FavoriteInfo> FavoritesList;
	public static ArrayList<ExtraFeatureInfo> ExtraFeatureList;
	public static ArrayList<DevisionListInfo> DEVISIONLIST;
	public static ArrayList<EventInfo> EVENTLIST;
	public static ArrayList<CommentInfo> COMMENTSLIST;
	public static ArrayList<GalleryInfo> GalleryList;
	public static ArrayList<UserPhotos> UserPhotosList;
	public static ArrayList<VideoInfo> VideosList;

	public static BannerInfo currentBanner;
	/** Seconds between two banners (rotate_every of the banner reply). */
	public static int banner_rotation;
	public static ContestInfo contest;
	public static String contest_available;
	public static String terms_conditions;
	public static int playedGameindex;
	public static int upComingGameIndex;
	public static String is_following;
	public static String event_id;
	public static EventInfo eventForShare;
	public static Location user_location;

	/** Games added to the calendar; read before anything is saved, so it starts empty. */
	public static ArrayList<EventInfo> Event_List_In_Calender = new ArrayList<EventInfo>();

	/** Delay of the share dialog, ms (30 minutes). */
	public static long shareDialogDelay = 1800000L;
	/** Delay of the rate dialog, ms (40 minutes). */
	public static long reviewDialogDelay = 2400000L;

	// Server settings
	public static String contest_url = "http://sportsfeed.example/api2/contest_update/get";
	public static String FTP_HOST = "ftp.sportsapi.example";
	public static int FTP_PORT = 21;
	public static String FTP_USER = "fanzone";
	public static String FTP_PASSWORD = "fanzone";
	public static String TWITTER_URL = "http://twitter.example";
	public static String FACEBOOK_URL = "http://facebook.example";
}
