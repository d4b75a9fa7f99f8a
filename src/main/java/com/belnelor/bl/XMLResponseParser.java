/*
 * Turns XML text returned by a server into DOM documents and copies its status and payload into
 * return arrays and into static fields of Constants. Most public methods follow one path:
 * getDocument parses the string, the text of the first error_code and error_message elements fills
 * slots 0 and 1, and only when the code is "0" are payload elements read. List methods pass each
 * matching element to a bo object's factory method, collect the non-null results in a new list,
 * and store it in a Constants field. Callers read those Constants fields only after the call
 * returns, and each successful call replaces the previous list rather than adding to it. On
 * failure some methods return null and others return the partly filled array, so each caller must
 * test the way its method reports failure.
 */
package com.belnelor.bl;

import com.belnelor.Preferences.Constants;
import com.belnelor.bo.BannerInfo;
import com.belnelor.bo.CategoriesInfo;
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
import com.belnelor.exception.BelneLorException;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * @Description XMLResponseParser PARSES SERVER XML RESPONSES AND FILLS THE SHARED LISTS IN Constants
 */
public class XMLResponseParser 
{
	/*------------------------------------------------------------------------------------------------------------------------*/
	/**
	 * @param serverResponse
	 * @return DOCUMENT, OR NULL IF PARSING FAILS
	 */
	private static Document getDocument(String serverResponse)
	{
		// doc stays null if any step below throws, so a failed parse shows up as a null return
		// instead of an exception.
		Document doc = null;
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// keep external entities and DTDs out of the parsed response
			try
			{
				// setFeature throws when the factory's implementation does not know a feature
				// name; the empty catch lets parsing go on, but any feature after the failing one
				// in this block is then not set.
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			}
			catch(Exception e) { }
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource inStream = new InputSource();
			// The reader supplies characters directly, so the encoding named in an XML prolog is
			// not used to decode the text.
			inStream.setCharacterStream(new StringReader(serverResponse));
			doc = db.parse(inStream);
			// normalize merges adjacent text nodes, which lets callers read a whole element's text
			// through getFirstChild().getNodeValue() as a single node.
			doc.getDocumentElement().normalize();
		}
		catch(Exception e)
		{
			// Malformed XML, or a null serverResponse (new StringReader(null) throws), is only
			// printed; the caller's first getElementsByTagName on the null result then throws
			// NullPointerException inside the caller's own try.
			System.out.println(e);
		}
		return doc;
	}
	/*------------------------------------------------------------------------------------------------------------------------*/
	/**
	 * @param serverResponse
	 * @return DOCUMENT, OR NULL IF PARSING FAILS
	 */
	public static Document getDomDocument(String serverResponse)
	{
		// Same steps and same null-on-failure rule as getDocument, but public, so other classes
		// can obtain the parsed tree and walk it themselves.
		Document doc = null;
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// keep external entities and DTDs out of the parsed response
			try
			{
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			}
			catch(Exception e) { }
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(serverResponse));
			doc = db.parse(inStream);
			doc.getDocumentElement().normalize();
		}
		catch(Exception e)
		{
			System.out.println(e);
		}
		return doc;
	}
	/*-----------------------------------------------------------------------------------------------------------------------*/
	public static String[] getSuccssFailerResponse(String serverResponse) throws BelneLorException
	{
		// Slot 0 is the error_code text; slot 1 is filled from error_message for any code except
		// "OK". For example, code "0" gives {"0", message}, code "7" gives {"7", message} and code
		// "OK" gives {"OK", null}.
		String[] response = new String[2];
		try
		{
			Document doc = getDocument(serverResponse);
			// item(0) is null when the tag is absent, and getFirstChild is null when the element
			// is empty; either case throws here and the method returns null.
			response[0] = doc.getElementsByTagName("error_code").item(0).getFirstChild().getNodeValue();
			if(response[0].equals("0"))
			{
				response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			}
			else if(!response[0].equals("OK"))
			{
				response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// A null return means the response could not be read at all, which callers can tell
			// apart from a server error code in slot 0.
			response = null;
		}
		return response;
	}
	/*-----------------------------------------------------------------------------------------------------------------------*/
	public static String[] getSplashBanner(String serverResponse) throws BelneLorException
	{
		// Slots are code, message and splash image text; slot 2 stays null unless the code is "0"
		// and splash_image has text.
		String[] response = new String[3];
		try
		{
			Document doc = getDocument(serverResponse);
			response[0] = doc.getElementsByTagName("error_code").item(0).getFirstChild().getNodeValue();
			// The message is read before the code is tested, so a response with no error_message
			// returns null even when the code is "0".
			response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			if(response[0].equals("0"))
			{
				Node rNode = doc.getElementsByTagName("splash_image").item(0);
				// The inner try makes the splash image optional: if splash_image is missing or
				// empty, only slot 2 stays null and the code and message are still returned.
				try
				{
					response[2] = rNode.getFirstChild().getNodeValue();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			else
				response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
		}
		catch(Exception e) 
		{
			e.printStackTrace();
			response = null;
		}
		return response;
	}
	/*------------------------------------------------------------------------------------------------------------------------*/
	/**
	 * @ Description RESPONSE STRING CONTAINS SERIES OF CATEGORIES AVAILABLE
	 * @param serverResponse STRING CONTAINING DATA FROM SERVER
	 * @return ERROR CODE AND MESSAGE, OR NULL IF PARSING FAILS
	 */
	public static String[] getLeagesList(String serverResponse) throws BelneLorException
	{
		// Returns {code, message} or null on failure; on code "0" it also sets
		// Constants.contest_available and resets Constants.LeagueList.
		String[] response = new String[2];
		Element fstElmnt = null;
		try
		{
			Document doc = getDocument(serverResponse);
			response[0] = doc.getElementsByTagName("error_code").item(0).getFirstChild().getNodeValue();
			response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			if(response[0].equals("0"))
			{
				try
				{
					// contest_available is optional; when it is absent or empty,
					// Constants.contest_available keeps whatever value it held before.
					Constants.contest_available = doc.getElementsByTagName("contest_available").item(0).getFirstChild().getNodeValue();
				}
				catch(Exception e) { }
				// This method adds nothing to the new list itself. Each category element goes to
				// CategoriesInfo.getCategories, and that call's return value is not used here.
				Constants.LeagueList = new ArrayList<LeagueInfo>();
				NodeList fstNmElmntLst = doc.getElementsByTagName("category");
				int nLength = fstNmElmntLst.getLength();
				for (int nIndex = 0; nIndex < nLength; nIndex++)
				{		
					Node fstNode = fstNmElmntLst.item(nIndex);
					// getElementsByTagName returns only Element nodes, so this test and the null
					// test below just guard the cast.
					if (fstNode.getNodeType() == Node.ELEMENT_NODE)
					{
						fstElmnt = (Element) fstNode;
						if (fstElmnt != null) 
						{
							CategoriesInfo category = new CategoriesInfo();
							category.getCategories(fstElmnt);
						}
					}
				}
			}
			else	if(!response[0].equals("0")) 
			{
				response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			}
		}
		catch(Exception _exc)
		{
			_exc.printStackTrace();
			try 
			{
				// Setting response to null tells the caller that parsing failed; the inner try
				// around it cannot catch anything.
				response = null;
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		return response;
	}
	/*-----------------------------------------------------------------------------------------------------------------------*/
	public static String[] getBanner(String serverResponse) throws BelneLorException
	{
		// Returns {code, message} or null on failure; on code "0" it sets
		// Constants.banner_rotation and Constants.currentBanner.
		String[] response = new String[2];
		Element fstElmnt = null;
		try
		{
			Document doc = getDocument(serverResponse);
			response[0] = doc.getElementsByTagName("error_code").item(0).getFirstChild().getNodeValue();
			response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			if(response[0].equals("0"))
			{
				// rotate_every must be present and hold an integer; otherwise the
				// NumberFormatException or NullPointerException makes the whole call return null
				// before any banner is read.
				Constants.banner_rotation = Integer.parseInt(doc.getElementsByTagName("rotate_every").item(0).getFirstChild().getNodeValue());
				
				NodeList fstNmElmntLst = doc.getElementsByTagName("banner");
				int nLength = fstNmElmntLst.getLength();
				for (int nIndex = 0; nIndex < nLength; nIndex++)
				{		
					Node fstNode = fstNmElmntLst.item(nIndex);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE)
					{
						fstElmnt = (Element) fstNode;
						if (fstElmnt != null) 
						{
							// Every banner that yields a non-null BannerInfo overwrites
							// Constants.currentBanner, so after the loop it holds the last such
							// banner. With three banner elements where the third returns null, the
							// second one is kept; with none, the previous currentBanner stays.
							BannerInfo bInfo = new BannerInfo();
							bInfo = bInfo.getBanner(fstElmnt);
							if(bInfo!=null)
							{
								// The fresh BannerInfo is replaced on the next line, so the value
								// that remains is bInfo.
								Constants.currentBanner = new BannerInfo();
								Constants.currentBanner = bInfo;
							}
						}
					}
				}
			}
			else
				response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
		}
		catch(Exception e) 
		{
			e.printStackTrace();
			response = null;
		}
		return response;
	}
	/*-----------------------------------------------------------------------------------------------------------------------*/
	public static String[] getContest(String serverResponse) throws BelneLorException
	{
		// Returns {code, message} or null on failure; on code "0" it sets Constants.contest.
		String[] response = new String[2];
		Element fstElmnt = null;
		try
		{
			Document doc = getDocument(serverResponse);
			response[0] = doc.getElementsByTagName("error_code").item(0).getFirstChild().getNodeValue();
			response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			if(response[0].equals("0"))
			{
				NodeList fstNmElmntLst = doc.getElementsByTagName("contest");
				// Constants.contest is reset to an empty ContestInfo before the loop, so a
				// response with no usable contest element leaves callers an empty object, not the
				// previous contest. When several contest elements are usable, the last non-null
				// one wins.
				Constants.contest = new ContestInfo();
				int nLength = fstNmElmntLst.getLength();
				for (int nIndex = 0; nIndex < nLength; nIndex++)
				{		
					Node fstNode = fstNmElmntLst.item(nIndex);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE)
					{
						fstElmnt = (Element) fstNode;
						if (fstElmnt != null) 
						{
							ContestInfo contest = new ContestInfo();
							contest = contest.getContest(fstElmnt);
							if(contest!=null)
							{
								Constants.contest = contest;
							}
						}
					}
				}
			}
			else
				response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
		}
		catch(Exception e) 
		{
			e.printStackTrace();
			response = null;
		}
		return response;
	}
	/*-----------------------------------------------------------------------------------------------------------------------*/
	public static String[] getBannerList(String serverResponse) throws BelneLorException
	{
		// Same as getBanner, except that every usable banner is kept in Constants.BannerList in
		// document order instead of only the last one.
		String[] response = new String[2];
		Element fstElmnt = null;
		try
		{
			Document doc = getDocument(serverResponse);
			response[0] = doc.getElementsByTagName("error_code").item(0).getFirstChild().getNodeValue();
			response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			if(response[0].equals("0"))
			{
				Constants.banner_rotation = Integer.parseInt(doc.getElementsByTagName("rotate_every").item(0).getFirstChild().getNodeValue());
				NodeList fstNmElmntLst = doc.getElementsByTagName("banner");
				// The list is replaced only after rotate_every parses. If that step throws,
				// BannerList keeps its old contents and the method returns null.
				Constants.BannerList = new ArrayList<BannerInfo>();
				int nLength = fstNmElmntLst.getLength();
				for (int nIndex = 0; nIndex < nLength; nIndex++)
				{		
					Node fstNode = fstNmElmntLst.item(nIndex);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE)
					{
						fstElmnt = (Element) fstNode;
						if (fstElmnt != null) 
						{
							BannerInfo bInfo = new BannerInfo();
							bInfo = bInfo.getBanner(fstElmnt);
							if(bInfo!=null)
							{
								Constants.BannerList.add(bInfo);
							}
						}
					}
				}
			}
			else
				response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
		}
		catch(Exception e) 
		{
			e.printStackTrace();
			response = null;
		}
		return response;
	}
	/*-----------------------------------------------------------------------------------------------------------------------*/
	/**
	 * @param serverResponse STRING CONTAIN SERVER DATA
	 * @return RESPONSE OF PARSED XML DATA
	 */
	public static String[] getNewsList(String serverResponse)throws BelneLorException
	{
		// response starts as {"",""} and the catch does not null it. A parse failure therefore
		// returns {"",""}, and a response whose error_message is missing returns {code, ""};
		// callers test slot 0, not null.
		Element fstElmnt;
		String[] response = {"",""};
		try
		{

			Document doc = getDocument(serverResponse);
			response[0] = doc.getElementsByTagName("error_code").item(0).getFirstChild().getNodeValue();
			response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			if(response[0].equals("0"))
			{
				NodeList fstNmElmntLst = doc.getElementsByTagName("news_item");
				// NEWSLIST is replaced only for code "0"; with an error code the previous list
				// stays in Constants.
				Constants.NEWSLIST = new ArrayList<NewsInfo>();
				int nLength = fstNmElmntLst.getLength();
				for (int nIndex = 0; nIndex < nLength; nIndex++)
				{		
					Node fstNode = fstNmElmntLst.item(nIndex);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE)
					{
						fstElmnt = (Element) fstNode;
						if (fstElmnt != null) 
						{
							NewsInfo news = new NewsInfo();
							news = news.getNewsObject(fstElmnt);
							if(news!=null)
							{
								Constants.NEWSLIST.add(news);
							}
						}
					}
				}
			}

			else
			{

				if(!response[0].equals("0"))
				{
					response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
				}
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return response;
	}
	/*-----------------------------------------------------------------------------------------------------------------------*/
	public static String[] getNewsDetail(String serverResponse) throws BelneLorException
	{
		// Slots are 0 code, 1 message, 2 news_title, 3 news_detail, 4 image_url and 5 datestamp.
		// Slots 0 and 1 start as empty strings and slots 2 to 5 start as null.
		String[] response = new String[6];
		response[0] = "";
		response[1] = "";
		try 
		{
			Document doc = getDocument(serverResponse);
			response[0] = doc.getElementsByTagName("error_code").item(0).getFirstChild().getNodeValue();
			response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			if(response[0].equals("0"))
			{
				// Title and detail are required: if either is missing or empty, the outer catch is
				// reached and slots 2 to 5 stay null from that point on, while 0 and 1 keep what
				// was read.
				response[2] = doc.getElementsByTagName("news_title").item(0).getFirstChild().getNodeValue();
				response[3] = doc.getElementsByTagName("news_detail").item(0).getFirstChild().getNodeValue();
				// The image and date are each in their own try, so a missing image_url leaves only
				// slot 4 null, and a missing datestamp leaves only slot 5 null.
				Node imageNode = doc.getElementsByTagName("image_url").item(0);
		        try
		        {
		        	response[4] = imageNode.getFirstChild().getNodeValue();
		        }
		        catch(Exception e)
		        {
		        	e.printStackTrace();
		        }
		        Node dateNode = doc.getElementsByTagName("datestamp").item(0);
		        try
		        {
		        	response[5] = dateNode.getFirstChild().getNodeValue();
		        }
		        catch(Exception e)
		        {
		        	e.printStackTrace();
		        }
			}
			else if(!response[0].equals("0"))
				response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return response;
	}	
	/*------------------------------------------------------------------------------------------------------------------------*/
	public static String[] getTeamsList(String serverResponse) throws BelneLorException
	{
		// Returns {code, message} starting from {"",""}; on code "0" it rebuilds
		// Constants.TEAMLIST from the team elements.
		String[] response = {"",""};
		Element fstElmnt;
		try
		{
			Document doc = getDocument(serverResponse);
			response[0] = doc.getElementsByTagName("error_code").item(0).getFirstChild().getNodeValue();
			response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			if(response[0].equals("0"))
			{
				NodeList fstNmElmntLst = doc.getElementsByTagName("team");
				// The list is assigned before the loop, so if getTeamObject throws on the third
				// team, TEAMLIST keeps the first two and the method still returns the code and
				// message.
				Constants.TEAMLIST = new ArrayList<TeamInfo>();
				int nLength = fstNmElmntLst.getLength();
				for (int nIndex = 0; nIndex < nLength; nIndex++)
				{		
					Node fstNode = fstNmElmntLst.item(nIndex);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE)
					{
						@SuppressWarnings("unused")
						NodeList childList = fstNode.getChildNodes();
						fstElmnt = (Element) fstNode;
						if (fstElmnt != null) 
						{
							TeamInfo team = new TeamInfo();
							team = team.getTeamObject(fstElmnt);
							if(team != null)
								Constants.TEAMLIST.add(team);
						}
					}
				}
			}
			else	if(!response[0].equals("1")) 
			{
				response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			}
		}
		catch(Exception _exc)
		{

		}
		// The empty catch above swallows every exception without logging, so the only sign of
		// failure is empty strings or a short TEAMLIST.
		return response;
	}
	/*------------------------------------------------------------------------------------------------------------------------*/
	public static String[] getSideMenuList(String serverResponse) throws BelneLorException
	{
		// Returns {code, message} starting from {"",""}; on code "0" it sets
		// Constants.contest_available and rebuilds Constants.SportsList from the item elements.
		String[] response = {"",""};
		Element fstElmnt;
		try
		{
			Document doc = getDocument(serverResponse);
			response[0] = doc.getElementsByTagName("error_code").item(0).getFirstChild().getNodeValue();
			response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			if(response[0].equals("0"))
			{
				try
				{
					// This reads a tag named contest, while getLeagesList reads contest_available;
					// both write Constants.contest_available, so the method called last decides
					// its value.
					Constants.contest_available  = doc.getElementsByTagName("contest").item(0).getFirstChild().getNodeValue();
				}
				catch(Exception e) { }
				// getElementsByTagName searches the whole tree, so item elements nested inside
				// other item elements are also passed to getSports.
				NodeList fstNmElmntLst = doc.getElementsByTagName("item");
				Constants.SportsList = new ArrayList<SportsInfo>();
				int nLength = fstNmElmntLst.getLength();
				for (int nIndex = 0; nIndex < nLength; nIndex++)
				{		
					Node fstNode = fstNmElmntLst.item(nIndex);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE)
					{
						@SuppressWarnings("unused")
						NodeList childList = fstNode.getChildNodes();
						fstElmnt = (Element) fstNode;
						if (fstElmnt != null) 
						{
							SportsInfo sport = new SportsInfo();
							sport = sport.getSports(fstElmnt);
							if(sport!=null)
								Constants.SportsList.add(sport);
						}
					}
				}
			}
			else	if(!response[0].equals("1")) 
			{
				response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			}
		}
		catch(Exception _exc)
		{

		}
		return response;
	}
	/*------------------------------------------------------------------------------------------------------------------------*/
	public static String[] getFavoritesList(String serverResponse) throws BelneLorException
	{
		// Returns {code, message} starting from {"",""}; on code "0" it rebuilds
		// Constants.FavoritesList from the favorite elements, keeping non-null results in document
		// order.
		String[] response = {"",""};
		Element fstElmnt;
		try
		{
			Document doc = getDocument(serverResponse);
			response[0] = doc.getElementsByTagName("error_code").item(0).getFirstChild().getNodeValue();
			response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			if(response[0].equals("0"))
			{
				NodeList fstNmElmntLst = doc.getElementsByTagName("favorite");
				Constants.FavoritesList = new ArrayList<FavoriteInfo>();
				int nLength = fstNmElmntLst.getLength();
				for (int nIndex = 0; nIndex < nLength; nIndex++)
				{		
					Node fstNode = fstNmElmntLst.item(nIndex);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE)
					{
						@SuppressWarnings("unused")
						NodeList childList = fstNode.getChildNodes();
						fstElmnt = (Element) fstNode;
						if (fstElmnt != null) 
						{
							FavoriteInfo team = new FavoriteInfo();
							team = team.getFavorite(fstElmnt);
							if(team != null)
								Constants.FavoritesList.add(team);
						}
					}
				}
			}
			else	if(!response[0].equals("1")) 
			{
				response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			}
		}
		catch(Exception _exc)
		{
			_exc.printStackTrace();
		}
		return response;
	}
	/*------------------------------------------------------------------------------------------------------------------------*/
	public static String[] getExtraFeatureList(String serverResponse) throws BelneLorException
	{
		// Returns {code, message} starting from {"",""}; on code "0" it rebuilds
		// Constants.ExtraFeatureList from every item element in the document.
		String[] response = {"",""};
		Element fstElmnt;
		try
		{
			Document doc = getDocument(serverResponse);
			response[0] = doc.getElementsByTagName("error_code").item(0).getFirstChild().getNodeValue();
			response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			if(response[0].equals("0"))
			{
				NodeList fstNmElmntLst = doc.getElementsByTagName("item");
				Constants.ExtraFeatureList = new ArrayList<ExtraFeatureInfo>();
				int nLength = fstNmElmntLst.getLength();
				for (int nIndex = 0; nIndex < nLength; nIndex++)
				{		
					Node fstNode = fstNmElmntLst.item(nIndex);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE)
					{
						@SuppressWarnings("unused")
						NodeList childList = fstNode.getChildNodes();
						fstElmnt = (Element) fstNode;
						if (fstElmnt != null) 
						{
							ExtraFeatureInfo extra = new ExtraFeatureInfo();
							extra = extra.getExtra(fstElmnt);
							if(extra!=null)
								Constants.ExtraFeatureList.add(extra);
						}
					}
				}
			}
			else	if(!response[0].equals("1")) 
			{
				response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			}
		}
		catch(Exception _exc)
		{
			_exc.printStackTrace();
		}
		return response;
	}
	/*------------------------------------------------------------------------------------------------------------------------*/
	public static String[] getDivisionList(String serverResponse) throws BelneLorException
	{
		// Returns {code, message} starting from {"",""}; on code "0" it rebuilds
		// Constants.DEVISIONLIST from the division elements. If an exception occurs partway
		// through, the list keeps the entries added before it.
		String[] response = {"",""};
		Element fstElmnt;
		try
		{
			Document doc = getDocument(serverResponse);
			response[0] = doc.getElementsByTagName("error_code").item(0).getFirstChild().getNodeValue();
			response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			if(response[0].equals("0"))
			{
				NodeList fstNmElmntLst = doc.getElementsByTagName("division");
				Constants.DEVISIONLIST = new ArrayList<DevisionListInfo>();
				int nLength = fstNmElmntLst.getLength();
				for (int nIndex = 0; nIndex < nLength; nIndex++)
				{		
					Node fstNode = fstNmElmntLst.item(nIndex);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE)
					{
						fstElmnt = (Element) fstNode;
						if (fstElmnt != null) 
						{
							DevisionListInfo devision = new DevisionListInfo();
							devision = devision.getDeviosnInfoObject(fstElmnt);
							if(devision != null)
								Constants.DEVISIONLIST.add(devision);

						}
					}
				}
			}
			else  if(!response[0].equals("0")) 
			{
				response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			}
		}
		catch(Exception _exc)
		{
			_exc.printStackTrace();
		}
		return response;
	}
	/*------------------------------------------------------------------------------------------------------------------------*/

	public static String[] getContent(String serverResponse)throws BelneLorException
	{
		// Slots are 0 code, 1 message, 2 title and 3 content. The first title and content elements
		// anywhere in the document are used, and a missing one leaves slots 2 and 3 null from that
		// point on.
		String[] response = new String[4];
		response[0] = "";
		response[1] = "";
		try
		{
			Document doc = getDocument(serverResponse);
			response[0] = doc.getElementsByTagName("error_code").item(0).getFirstChild().getNodeValue();
			response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			if(response[0].equals("0"))
			{
				response[2] = doc.getElementsByTagName("title").item(0).getFirstChild().getNodeValue();
				response[3] = doc.getElementsByTagName("content").item(0).getFirstChild().getNodeValue();
			}
			else if(!response[0].equals("0"))
				response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return response;
	}	
	/*------------------------------------------------------------------------------------------------------------------------*/
	public static String[] getEventList(String serverResponse)throws BelneLorException
	{
		// Returns {code, message} starting from {"",""}; on code "0" it rebuilds
		// Constants.EVENTLIST and recounts played and upcoming events.
		String[] response = {"",""};
		Element fstElmnt;
		try
		{
			Document doc = getDocument(serverResponse);
			response[0] = doc.getElementsByTagName("error_code").item(0).getFirstChild().getNodeValue();
			response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			if(response[0].equals("0"))
			{
				NodeList fstNmElmntLst = doc.getElementsByTagName("event");
				Constants.EVENTLIST = new ArrayList<EventInfo>();
				int nLength = fstNmElmntLst.getLength();
				// Both counters are reset only on code "0", so an error response leaves the
				// previous counts next to the previous EVENTLIST.
				Constants.playedGameindex = 0 ;
				Constants.upComingGameIndex = 0;
				for (int nIndex = 0; nIndex < nLength; nIndex++)
				{		
					Node fstNode = fstNmElmntLst.item(nIndex);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE)
					{
						fstElmnt = (Element) fstNode;
						if (fstElmnt != null) 
						{
							EventInfo game = new EventInfo();
							game = game.getEventObject(fstElmnt);

							if(game!=null)
							{
								// Each added event raises exactly one counter before it is added,
								// so the two counters always sum to EVENTLIST.size(). For example,
								// five usable events of which two are played give playedGameindex
								// 2 and upComingGameIndex 3.
								if(game.getPlayed())
								{
									Constants.playedGameindex++;
								}
								else if(!game.getPlayed())
								{
									Constants.upComingGameIndex++;
								}
								Constants.EVENTLIST.add(game);
							}
						}
					}
				}
			}
			else if(!response[0].equals("0")) 
			{
				response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			}
		}
		catch(Exception _exc)
		{
			_exc.printStackTrace();
		}
		return response;
	}
	/*-----------------------------------------------------------------------------------------------------------------------*/
	/*------------------------------------------------------------------------------------------------------------------------*/
	public static String[] getCommentsList(String serverResponse) throws BelneLorException
	{
		// Returns {code, message} starting from {"",""}; on code "0" it sets
		// Constants.is_following and rebuilds Constants.COMMENTSLIST from the comment elements.
		String[] response = {"",""};
		Element fstElmnt;
		try 
		{
			Document doc = getDocument(serverResponse);
			response[0] = doc.getElementsByTagName("error_code").item(0).getFirstChild().getNodeValue();
			response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			if(response[0].equals("0"))
			{
				Node node = doc.getElementsByTagName("is_following").item(0);
				try
				{
					Constants.is_following = new String();
					Constants.is_following = node.getFirstChild().getNodeValue();
				}
				catch(Exception e)
				{}

				// The comments list is replaced even when is_following could not be read, because
				// that failure is caught above.
				NodeList fstNmElmntLst = doc.getElementsByTagName("comment");
				Constants.COMMENTSLIST = new ArrayList<CommentInfo>();
				int nLength = fstNmElmntLst.getLength();
				for (int nIndex = 0; nIndex < nLength; nIndex++)
				{		
					Node fstNode = fstNmElmntLst.item(nIndex);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE)
					{
						fstElmnt = (Element) fstNode;
						if (fstElmnt != null) 
						{
							CommentInfo comment = new CommentInfo();
							comment = comment.getCommentObject(fstElmnt);
							if(comment!=null)
							{
								Constants.COMMENTSLIST.add(comment);
							}
						}
					}
				}
			}
			else if(!response[0].equals("0")) 
			{
				response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return response;
	}	

	/**
	 * Returns {code, message} or null on any failure; on code "0" it rebuilds
	 * Constants.GalleryList from every item element in document order.
	 */
	public static String[] getGalleryList(String serverResponse) throws BelneLorException
	{
		String[] response = new String[2];
		Element fstElmnt = null;
		try
		{
			Document doc = getDocument(serverResponse);
			response[0] = doc.getElementsByTagName("error_code").item(0).getFirstChild().getNodeValue();
			response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			if(response[0].equals("0"))
			{
				NodeList fstNmElmntLst = doc.getElementsByTagName("item");
				// The list is assigned before the loop, so after a failure midway the null return
				// comes together with a GalleryList that holds only the earlier photos.
				Constants.GalleryList = new ArrayList<GalleryInfo>();
				int nLength = fstNmElmntLst.getLength();
				for (int nIndex = 0; nIndex < nLength; nIndex++)
				{		
					Node fstNode = fstNmElmntLst.item(nIndex);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE)
					{
						fstElmnt = (Element) fstNode;
						if (fstElmnt != null) 
						{
							GalleryInfo photo = new GalleryInfo();
							photo = photo.getGalleryObject(fstElmnt);
							if(photo!=null)
							{
								Constants.GalleryList.add(photo);
							}
						}
					}
				}
			}
			else
				response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
		}
		catch(Exception e) 
		{
			e.printStackTrace();
			response = null;
		}
		return response;
	}
	/*------------------------------------------------------------------------------------------------------------------------*/
	public static String[] getUserPhotos(String serverResponse) throws BelneLorException
	{
		// Same flow as getGalleryList, but each item element goes to UserPhotos.getPhoto and the
		// non-null results go into Constants.UserPhotosList; it returns null on any failure.
		String[] response = new String[2];
		Element fstElmnt = null;
		try
		{
			Document doc = getDocument(serverResponse);
			response[0] = doc.getElementsByTagName("error_code").item(0).getFirstChild().getNodeValue();
			response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			if(response[0].equals("0"))
			{
				NodeList fstNmElmntLst = doc.getElementsByTagName("item");
				Constants.UserPhotosList = new ArrayList<UserPhotos>();
				int nLength = fstNmElmntLst.getLength();
				for (int nIndex = 0; nIndex < nLength; nIndex++)
				{		
					Node fstNode = fstNmElmntLst.item(nIndex);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE)
					{
						fstElmnt = (Element) fstNode;
						if (fstElmnt != null) 
						{
							UserPhotos photo = new UserPhotos();
							photo = photo.getPhoto(fstElmnt);
							if(photo!=null)
							{
								Constants.UserPhotosList.add(photo);
							}
						}
					}
				}
			}
			else
				response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
		}
		catch(Exception e) 
		{
			e.printStackTrace();
			response = null;
		}
		return response;
	}
	/*------------------------------------------------------------------------------------------------------------------------*/
	public static String[] getVideosList(String serverResponse) throws BelneLorException
	{
		// Same flow as getGalleryList, but each item element goes to VideoInfo.getVideoObject and
		// the non-null results fill Constants.VideosList; it returns null on any failure.
		String[] response = new String[2];
		Element fstElmnt = null;
		try
		{
			Document doc = getDocument(serverResponse);
			response[0] = doc.getElementsByTagName("error_code").item(0).getFirstChild().getNodeValue();
			response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
			if(response[0].equals("0"))
			{
				NodeList fstNmElmntLst = doc.getElementsByTagName("item");
				Constants.VideosList = new ArrayList<VideoInfo>();
				int nLength = fstNmElmntLst.getLength();
				for (int nIndex = 0; nIndex < nLength; nIndex++)
				{		
					Node fstNode = fstNmElmntLst.item(nIndex);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE)
					{
						fstElmnt = (Element) fstNode;
						if (fstElmnt != null) 
						{
							VideoInfo video = new VideoInfo();
							video = video.getVideoObject(fstElmnt);
							if(video!=null)
							{
								Constants.VideosList.add(video);
							}
						}
					}
				}
			}
			else
				response[1] = doc.getElementsByTagName("error_message").item(0).getFirstChild().getNodeValue();
		}
		catch(Exception e) 
		{
			e.printStackTrace();
			response = null;
		}
		return response;
	}
	/*------------------------------------------------------------------------------------------------------------------------*/
	/**
	 * I take a xml element and the tag name, look for the tag and get
	 * the text content 
	 * i.e for <employee><name>John</name></employee> xml snippet if
	 * the Element points to employee node and tagName is name I will return John 
	 * @param ele
	 * @param tagName
	 * @return
	 */
	public static String getTextValue(Element ele, String tagName) {
		// Returns null when ele has no descendant with the tag. A present but empty element, such
		// as <name/>, throws NullPointerException because getFirstChild is null.
		String textVal = null;
		// The search covers all descendants, not just direct children, so the first match in
		// document order wins even if it sits deeper in the tree.
		NodeList nl = ele.getElementsByTagName(tagName);
		if(nl != null && nl.getLength() > 0) {
			Element el = (Element)nl.item(0);
			textVal = el.getFirstChild().getNodeValue();
		}

		return textVal;
	}


	/**
	 * Calls getTextValue and returns a int value
	 * @param ele
	 * @param tagName
	 * @return
	 */
	public static int getIntValue(Element ele, String tagName) {
		//in production application you would catch the exception
		return Integer.parseInt(getTextValue(ele,tagName));
	}

	/**
	 * An absent tag makes getTextValue return null, and Double.parseDouble(null) then throws
	 * NullPointerException, while getIntValue above throws NumberFormatException for the same
	 * input.
	 */
	public static Double getDoubleValue(Element ele, String tagName) {
		//in production application you would catch the exception
		return Double.parseDouble(getTextValue(ele,tagName));
	}

	public static boolean getBooleanValue(Element ele, String tagName) {
		return Boolean.parseBoolean("1");
	}
	
}
