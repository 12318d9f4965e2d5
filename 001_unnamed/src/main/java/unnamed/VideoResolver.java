/*
 * Base for source-specific resolvers: it turns a page link into a direct media URL and downloads
 * that URL to disk with resume support. extractLink fetches the page, following redirects, and
 * asks the link parsing service for start and end markers. It cuts that part out of the page,
 * posts it back to the service and reads the link field from the JSON reply. Failures come back as
 * fixed status strings in place of URLs, which isSuccessStatus recognizes.
 */
package unnamed;

import android.content.Context;

import com.cyvobex.infootball.SportsApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public abstract class VideoResolver {

    public String extractLink(String url_link, VideoSource videoSource) {

        // fetchPage returns null on any failure, which gives the HTML download status.
        String html = fetchPage(url_link);
        String isolatedScriptTag = html;

        if (html == null) {
            return "HTML_DOWNLOAD_FAIL_STATUS";
        } else {
            String[] boundaries = fetchMarkers(videoSource);

            // fetchMarkers returns an array with null entries when the service call fails, and
            // returns null itself in its explicit missing-marker branch.
            if( boundaries == null || boundaries[0] == null || boundaries[1] == null ) {
                return "REGEX_FAIL_STATUS";
            }

            try {
                // Keeps the text from the start marker up to, but not including, the end marker:
                // in abcSTARTxyzEND the result is STARTxyz. A missing marker, or an end marker
                // found before the start, makes substring throw, and then the whole page is sent
                // instead.
                isolatedScriptTag = html.substring(html.indexOf(boundaries[0]), html.indexOf(boundaries[1]));
            } catch( Exception e ) {
                // Keep the whole page when the markers cannot be cut out
            }
        }

        // This status stays as the result if the reply body is not JSON or has no link field.
        String flvUrl = "UNEXCPECTED_SERVER_RESPONSE_STATUS";

        try {
            ParseResponse data = requestParse(isolatedScriptTag, videoSource);

            // A null reply, or any status other than 200, gives the server communication status.
            if (data != null && data.statusCode == 200) {
                JSONObject json = new JSONObject(data.body);
                flvUrl = json.getString("link");
            } else {
                flvUrl = "SERVER_COMMUNICATION_FAIL_STATUS";
            }
        } catch (Exception e) {
            // Keep the unexpected response status
        }

        return flvUrl;
    }

    public abstract String resolveSource(String url_link, int qual);

    public abstract FetchResult fetch(String url_link, String path, String video_name, int type,Context context);

    /**
     * Downloads into path plus .tmp, resuming from that file's current length. A 200 reply means
     * the server ignored the Range header, so the file is rewritten from byte 0, while 206
     * appends. Any other status deletes the partial file and returns Failure. Only a file that
     * passes the size check is renamed to path.
     */
    public FetchResult downloadFile(String path, String downloadUrl, String video_name, Context context) throws IOException {

        try {
            InetAddress.getByName(downloadUrl);
        } catch( UnknownHostException e ) {
        }

        File tempFile = new File( path + ".tmp" );
        long startOffset = 0;

        if( tempFile.exists() ) {
            startOffset = tempFile.length();
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
        connection.setRequestMethod("GET");
        // bytes=N- asks for everything from byte N on; with no temp file N is 0, which requests
        // the whole file.
        connection.setRequestProperty("Range", "bytes=" + startOffset + "-");
        connection.connect();

        if( connection.getResponseCode() != 200 && connection.getResponseCode() != 206 ) {
            tempFile.delete();
            return FetchResult.Failure;
        } else {
            if( connection.getResponseCode() == 200 ) {
                startOffset = 0;
            }
            // This is the size of the finished file: with 300000 bytes already on disk and a 206
            // reply of 700000 bytes it is 1000000. getContentLength gives -1 when the length is
            // unknown, which makes this startOffset minus 1.
            long contentLength = connection.getContentLength() + startOffset;

            // A maximum of -1 turns the storage check off; otherwise StorageUtils decides from the
            // limit and the expected total size.
            if(SportsApplication.getFetchManager().getSettingsHelper().getMaxStorage() != - 1 && !StorageUtils.hasEnoughStorage(SportsApplication.getFetchManager().getSettingsHelper().getMaxStorage(),contentLength,context)){
                return FetchResult.StorageLimitFailure;
            }
            InputStream in = connection.getInputStream();
            // Opens in append mode only when resuming, so a fresh or restarted download truncates
            // the temp file.
            FileOutputStream fileOutputStream = new FileOutputStream(tempFile,startOffset > 0 );

            ReadableByteChannel rbc = Channels.newChannel(in);
            WritableByteChannel wbc = Channels.newChannel(fileOutputStream);

            try {
                this.copyWithProgress(rbc, wbc, contentLength, startOffset);
            } finally {
                // The channels and the connection are closed even when the copy throws; the
                // exception then passes to the caller.
                rbc.close();
                wbc.close();
                connection.disconnect();
            }
            // A file under 102400 bytes is treated as a failed download and deleted, so it never
            // replaces path.
            if (tempFile.length() < 102400) {
                tempFile.delete();
                return FetchResult.Failure;
            }
            tempFile.renameTo(new File(path));
            return FetchResult.Completed;
        }
    }

    /**
     * Copies through one 16384-byte direct buffer. compact keeps any bytes that a partial write
     * left behind, and the drain after the loop writes them out.
     */
    private void copyWithProgress( ReadableByteChannel src, WritableByteChannel dest, long contentLength, long startOffset ) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocateDirect( 16384 );
        int bytesCopied = 0;
        int progress = 1;

        while( (bytesCopied = src.read(buffer)) != -1 ) {
            buffer.flip();
            dest.write(buffer);

            buffer.compact();

            startOffset += (long)bytesCopied;

            // progress holds the highest whole percentage reached: 500000 of 1000000 bytes gives
            // 50. The product is computed in long, so large offsets do not overflow, and a
            // contentLength of 0 or less skips the division.
            if( contentLength > 0 && progress < ( startOffset * 100 / contentLength ) ) {
                progress = (int)( startOffset * 100 / contentLength );
            }
        }

        // Switches the buffer to reading so the bytes kept by compact can be written.
        buffer.flip();

        // Drain
        while( buffer.hasRemaining() ) {
            dest.write(buffer);
        }
    }

    /**
     * Returns false when downloadUrl equals one of the failure status strings, and true for
     * anything else, which is taken to be a URL. downloadUrl must be non-null.
     */
    public boolean isSuccessStatus(String downloadUrl) {
        return !( downloadUrl.equals("EXTRACTING_URL_FAIL_STATUS") || downloadUrl.equals("HTML_DOWNLOAD_FAIL_STATUS") || downloadUrl.equals("REGEX_FAIL_STATUS") ||
                downloadUrl.equals("SERVER_COMMUNICATION_FAIL_STATUS") || downloadUrl.equals("UNEXCPECTED_SERVER_RESPONSE_STATUS"));
    }

    /**
     * The implementations here, other than the Dailymotion one, ignore retry and return false.
     */
    public abstract boolean isUnavailable(String link, int timeout, boolean retry);

    /**
     * Reads the page as UTF-8 after following redirects and joins its lines back with \n. Any
     * failure returns null, including an HTTP error status, which makes getInputStream throw.
     */
    public String fetchPage( String url ) {
        String html = null;

        try {
            try {
                InetAddress.getByName(url);
            } catch( UnknownHostException ignored ) {
            }

            HttpURLConnection connection = this.openConnectionFollowingRedirects(url);
            BufferedReader br = null;

            try {
                br = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                StringBuilder builder = new StringBuilder();
                String line;

                while ((line = br.readLine()) != null) {
                    builder.append(line+"\n");
                }

                br.close();
                html = builder.toString();
            } finally {
                if( br != null ) {
                    br.close();
                }
                connection.disconnect();
            }
        } catch( Exception ex ) {
        }

        return html;
    }

    public String[] fetchMarkers( VideoSource videoSource ) {
        // The type value is se followed by the source's constant name, so dm sends sedm.
        String url = String.format("http://linkparser.example/parse.php?type=%s", "se" + videoSource);
        String[] markers = new String[ 2 ];

        // The POST carries no body; a new client is made for each call and shut down in finally.
        HttpPost postRequest = new HttpPost(url);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpParams connectionParams = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(connectionParams, 10000); // Set connection timeout to 10s
        HttpConnectionParams.setSoTimeout(connectionParams, 10000); // Set socket timeout to 10s

        try {
            ParseResponse response = new ParseResponse();
            HttpResponse httpResponse = httpClient.execute(postRequest);

            response.statusCode = httpResponse.getStatusLine().getStatusCode();
            response.reasonPhrase = httpResponse.getStatusLine().getReasonPhrase();

            HttpEntity entity = httpResponse.getEntity();

            // With no entity, the array is returned with both entries null.
            if (entity != null) {
                InputStream instream = entity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));

                StringBuilder builder = new StringBuilder();

                String line;

                while ((line = reader.readLine()) != null) {
                    builder.append(line+"\n");
                }

                reader.close();
                response.body = builder.toString();
                instream.close();

                JSONObject json = new JSONObject(response.body);

                // getString throws for a missing key, so a missing marker ends in the catch with
                // both entries still null.
                String markerStart = json.getString("start");
                String markerEnd   = json.getString("end");

                if( markerStart != null && markerEnd != null ) {
                    markers[0] = markerStart;
                    markers[1] = markerEnd;
                } else {
                    return null;
                }
            }

        } catch (Exception e) {
            // Markers stay empty
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return markers;
    }

    /**
     * Posts the isolated page text as the UTF-8 form field data, with type set to the source's
     * constant name. Returns the reply whatever its status, or null when there is no entity or the
     * request fails with a protocol or I/O error.
     */
    public ParseResponse requestParse( String isolatedScriptTag, VideoSource videoSource ) {

        String url = String.format("http://linkparser.example/parse.php?type=%s", videoSource);
        HttpPost postRequest = new HttpPost(url);

        ArrayList kvp = new ArrayList();
        kvp.add(new BasicNameValuePair("data", isolatedScriptTag));

        postRequest.setEntity(new UrlEncodedFormEntity(kvp, StandardCharsets.UTF_8));

        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpParams connectionParams = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(connectionParams, 10000); // Set connection timeout to 10s
        HttpConnectionParams.setSoTimeout(connectionParams, 10000); // Set socket timeout to 10s

        try {
            ParseResponse response = new ParseResponse();
            HttpResponse resp = httpClient.execute(postRequest);

            response.statusCode = resp.getStatusLine().getStatusCode();
            response.reasonPhrase = resp.getStatusLine().getReasonPhrase();

            HttpEntity entity = resp.getEntity();

            if (entity != null) {
                InputStream instream = entity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(instream,"UTF-8"));

                StringBuilder builder = new StringBuilder();
                String line;

                while ((line = reader.readLine()) != null) {
                    builder.append(line+"\n");
                }

                reader.close();

                response.body = builder.toString();
                instream.close();

                return response;
            }

        } catch (ClientProtocolException e) {
            // No response available
        } catch (IOException e) {
            // No response available
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        return null;
    }

    /**
     * Starts following redirects with an empty visited set.
     */
    private HttpURLConnection openConnectionFollowingRedirects( String url ) throws IOException {
        return openConnectionFollowingRedirects(url, new HashSet<String>());
    }

    /**
     * Follows any response that carries a Location header itself, since automatic redirects are
     * turned off. The Location is resolved against the current URL, so /watch from a page at /a/b
     * on a host points to /watch on the same host. A URL seen twice in one chain throws
     * IOException instead of looping.
     */
    private HttpURLConnection openConnectionFollowingRedirects( String url, Set<String> visited ) throws IOException {
        if( !visited.add(url) ) {
            throw new IOException("Redirect loop at " + url);
        }

        HttpURLConnection con = (HttpURLConnection)new URL(url).openConnection();

        con.setRequestProperty("Accept-Charset", "UTF-8");
        con.setConnectTimeout(10000); // 10 seconds connection timeout
        con.setReadTimeout(10000); // 10 seconds read timeout
        con.setDoInput(true);

        con.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10.4; en-US; rv:1.9.2.2) Gecko/20100316 Firefox/3.6.2");
        con.setInstanceFollowRedirects(false);
        con.connect();

        String location = con.getHeaderField("Location");

        if( location != null ) {
            return openConnectionFollowingRedirects(new URL(con.getURL(), location).toString(), visited);
        }

        return con;
    }
}
