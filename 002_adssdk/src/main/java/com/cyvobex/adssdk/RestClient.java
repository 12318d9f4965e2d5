/*
 * Performs one blocking HTTP GET against a given endpoint, carrying the payload URL-encoded in a
 * data query parameter. It keeps the status code, reason phrase and body for the caller to read
 * afterwards through the getters. A caller builds an instance with the URL and payload, calls
 * executeRequest, then reads the results. Protocol and IO failures are swallowed, leaving the code
 * at 0 and the response null, so callers that test for 200 see them as failures.
 */
package com.cyvobex.adssdk;

import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class RestClient {
	
	/**
	 * The connection timeout is 300000 ms (five minutes), ten times the 30000 ms read timeout
	 * below.
	 */
	public static final int CONNECTION_TIMEOUT = 300000;
	public static final int SOCKET_TIMEOUT = 30000;
	
	private String mResponse = null;
	private String mMessage = null;
	private int mResponseCode;
	
	private String mUrl;
	private String mEntity;

	public String getResponse() {
		return mResponse;
	}

	public String getErrorMessage() {
		return mMessage;
	}

	public int getResponseCode() {
		return mResponseCode;
	}
	

	public RestClient( String url, String entity) 
	{
		mUrl = url;
		mEntity = entity;
	}

	
	public void executeRequest() throws Exception {
		
		// The data holds the device's ids and location, so only the endpoint is logged.
		Log.e(Settings.SDK_TAG, "request url: " + mUrl);	
		// mUrl is changed in place, so each instance is meant for one executeRequest call; a
		// second call appends the data parameter again.
		mUrl += "?data=" + Uri.encode(mEntity);

    	HttpGet request = new HttpGet(mUrl);
        request.addHeader("Content-Type", "application/json");
        
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpParams httpParameters = httpClient.getParams();
        // Set the timeout in milliseconds until a connection is established.
        HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECTION_TIMEOUT);
        // Set the default socket timeout (SO_TIMEOUT) in milliseconds which is the timeout for waiting for data.
        HttpConnectionParams.setSoTimeout(httpParameters, SOCKET_TIMEOUT);
        
        HttpResponse httpResponse;
        
        try {
              httpResponse = httpClient.execute( request );
              mResponseCode = httpResponse.getStatusLine().getStatusCode();
              mMessage = httpResponse.getStatusLine().getReasonPhrase();
              HttpEntity ent = httpResponse.getEntity();
              
              // With no entity, mResponse stays null while the status code and reason phrase are
              // still set.
              if (ent != null) {
                InputStream inputStream = ent.getContent();
                mResponse = convertStreamToString(inputStream);
        		Log.w(Settings.SDK_TAG, "response code: " + mResponseCode); 
        		Log.w(Settings.SDK_TAG, "response: " + mResponse);
                inputStream.close();
              }
              // The client is created per call, so its connection manager is shut down on success
              // and in both catch branches.
              httpClient.getConnectionManager().shutdown();
        }
        catch( ClientProtocolException e )  {    
        	httpClient.getConnectionManager().shutdown(); 
        }
        catch (IOException e) {
        	httpClient.getConnectionManager().shutdown(); 
          }
    }
	
	/**
	 * Reads line by line and appends a newline after each line, so a body without a trailing
	 * newline gains one. A read error returns whatever was read so far, and the stream is closed
	 * in finally.
	 */
	private static String convertStreamToString(InputStream inputStrem) {
			 
		BufferedReader bir = new BufferedReader(new InputStreamReader(inputStrem));
		String line = null;
		StringBuilder stringBuilder = new StringBuilder();
	 
	 	try {
	           while ((line = bir.readLine()) != null) {
	               stringBuilder.append(line + "\n");
	           }
	       } 
	 	catch (IOException e) { 
	 		}
	 	finally {
	           try {
	        	   inputStrem.close();
	           } catch (IOException e) {}
	       }	 
	 	return stringBuilder.toString();
	 }
}
