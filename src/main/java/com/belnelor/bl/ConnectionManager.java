/*
 * Sends HTTP requests and returns the response body as text. The URL constructor fills lists of
 * headers and form parameters; sendPostRequest turns them into a POST, and executeRequest reads
 * the body through convertStreamToString. The no-argument constructor instead creates a multipart
 * entity that addMutiPartValue and addImagePartValue fill and sendMultiPart posts. Each mode's
 * methods therefore need the matching constructor, because the other mode's fields stay null. The
 * two static GET helpers need no instance and signal failure differently: sendHttpRequest returns
 * an empty string, while sendRequest returns null.
 */
package com.belnelor.bl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.belnelor.exception.BelneLorException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ConnectionManager {

	private ArrayList<NameValuePair> params;
	private ArrayList<NameValuePair> headers;
	private String url;
	
	/**
	 * Only the no-argument constructor sets this; BROWSER_COMPATIBLE mode writes part headers the
	 * way web browsers do.
	 */
	private MultipartEntity reqEntity;
	
	public static Context context;

	private byte[] byteArray;
	
	
	// constructor to initialization of params and headers arrays list
	public ConnectionManager(String url) {
		super();
		this.url = url;
		params = new ArrayList<NameValuePair>();
		headers = new ArrayList<NameValuePair>();
	}
	
	public ConnectionManager() {
		super();
		reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
	}
	
	
	/**
	 * Adds a part to the multipart entity.
	 * @param name part name
	 * @param contentbody part content
	 */
	public void addMutiPartValue(String name, ContentBody contentbody) {

		// Requires the no-argument constructor, since reqEntity is null otherwise.
		reqEntity.addPart(name, contentbody);
	}
	
	
	public void addImagePartValue(String imageName, Bitmap ImageBitmap) throws BelneLorException {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 90 does not change the bytes produced.
		ImageBitmap.compress(Bitmap.CompressFormat.PNG, 90, baos);
		byte[] ba = baos.toByteArray();
		// Every image part carries the fixed file name "userfile.png"; imageName only becomes the
		// form field name.
		ByteArrayBody bab = new ByteArrayBody(ba, "userfile.png");
		addMutiPartValue(imageName, bab);
	}
		
	// when i add parameters it goes inside params array which is not mandetory
	// as length of params changes dynamically
	public void addParam(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}
	
	// the compressed bytes are not used; an empty "Image" param is added
	public void addImage(String name,Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream(); 
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		byte[] byteArray = stream.toByteArray();
		String image_str = "";
		params.add(new BasicNameValuePair("Image", image_str));
	}

	// same as above used just a header
	public void addHeader(String name, String value) {
		headers.add(new BasicNameValuePair(name, value));
	}

	
	public static String sendHttpRequest(String desiredUrl) {
		
		Log.i("url", desiredUrl);
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		try {

			// Create url
			URL oUrl = null;
			try {
				// A malformed URL yields the same empty string as a failed connection.
				oUrl = new URL(desiredUrl);
			} catch (Exception e2) {
				e2.printStackTrace();
				return "";
			}

			// Open a BufferedReader to receive server response
			HttpURLConnection con;
			try {
				con = (HttpURLConnection) oUrl.openConnection();
				con.setRequestMethod("GET");
				// Only the read wait is bounded, at 15000 ms; connecting uses the default timeout.
				con.setReadTimeout(15000);
				con.connect();

				// For 4xx and 5xx statuses HttpURLConnection's getInputStream throws, so error
				// responses fall into the catch and return an empty string.
				InputStreamReader in = new InputStreamReader(con
						.getInputStream());
				 reader = new BufferedReader(in);
				String line;
				line = "";

				// Each line gains "\n", so a body "a\r\nb" comes back as "a\nb\n".
				while ((line = reader.readLine()) != null)
					sb.append(line + "\n");

				con.disconnect();

			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}

		} finally  {
          // Runs even after the catch's early return, so the reader is released on failure too.
          if (reader != null) {
              try {
                  reader.close();
              } catch (IOException e) {
                  e.printStackTrace();
              }
          }
      }
 
      return sb.toString();
  }
	
	
	// make a HTTP Request
	public static String sendRequest(String url) {

		Log.i("URL", url);
		BufferedReader in = null;
		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet request = new HttpGet();
			request.setURI(new URI(url));
			// The status code is not checked, so the body of an error page is returned as normal
			// text.
			HttpResponse response = client.execute(request);
			in = new BufferedReader
			(new InputStreamReader(response.getEntity().getContent()));
			
			StringBuffer sb = new StringBuffer("");
			String l = "";
			// Lines are joined with the platform separator, unlike the fixed "\n" used by the
			// other readers.
			String nl = System.getProperty("line.separator");
			while ((l = in.readLine()) != null) {
				sb.append(l + nl);
			}
			in.close();
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including bad URI syntax, gives null rather than an empty string.
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	// Connecting to server and sending data
	/**
	 * Executes this connection as a POST request.
	 */
	public String sendPostRequest() throws Exception{
		 
		HttpPost httpPostRequest = new HttpPost(url);
		// Turns off the Expect: 100-continue handshake, so the body is sent with the headers
		// without waiting for an interim reply.
		httpPostRequest.getParams().setParameter(
		"http.protocol.expect-continue", Boolean.FALSE);
		
		// Headers go out in the order they were added, and repeated names are each sent, because
		// addHeader appends.
		for (int i = 0; i < headers.size(); i++) {
			httpPostRequest.addHeader(headers.get(i).getName(), headers.get(i).getValue());
		}

		// Whenever params exist the UTF-8 form body is the entity that is sent.
		if(!(params.isEmpty())){
			HttpEntity httpEntity =  new UrlEncodedFormEntity (params, "UTF-8");
			httpPostRequest.setEntity(httpEntity);
		}
		
		// Executing HTTP request
		return executeRequest(httpPostRequest);
	}

	private String executeRequest(HttpUriRequest uriRequest) throws Exception {
		
		DefaultHttpClient httpClient = new DefaultHttpClient();

		String serverResponse = "";
	

			// Exceptions reach the caller through the throws clause, unlike the static helpers
			// that swallow them.
			HttpResponse httpResponse = httpClient.execute(uriRequest);
			HttpEntity httpEntity = httpResponse.getEntity();
			// Checking response
			if (httpEntity != null) {
				InputStream in = httpEntity.getContent();
				serverResponse = convertStreamToString(in);	
				in.close();
			} 

			return serverResponse;
	
	}

	// Building response from server
	/**
	 * Convert Stream To String
	 * @param is
	 * @return
	 */
	private String convertStreamToString(InputStream is) {
		// No charset is given, so the platform default decodes the bytes, whereas sendMultiPart
		// decodes as UTF-8.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			// A read error partway through still returns the lines read so far.
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}

	/**
	 * Send this connection as Multipart
	 * @param INVOKE_URL
	 * @return response, or an empty string on failure
	 */
	public String sendMultiPart(String INVOKE_URL) {

		StringBuilder sb = new StringBuilder();
		String sResponse = "";
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost;
			httppost = new HttpPost(INVOKE_URL);

	        // The same entity object is attached on every call, so parts added earlier are sent
	        // again.
	        httppost.setEntity(reqEntity);

	        HttpResponse response = httpclient.execute(httppost);
	        BufferedReader reader = new BufferedReader(new InputStreamReader(
                    response.getEntity().getContent(), "UTF-8"));

			while ((sResponse = reader.readLine()) != null) {
				// Lines are concatenated with no separator, so "a\nb" becomes "ab".
				sb = sb.append(sResponse);
			}
			reader.close();
			
		} catch (Exception e) {
			// Any failure, including a null entity, returns an empty string and prints nothing.
			return "";
		}
		return sb.toString();

	}
	
	private void testFunction(String response) {
	}
}
