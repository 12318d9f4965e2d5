/*
 * Runs DailymotionResolver, YouTubeResolver and DirectResolver against StubServer, which records
 * every request so the test can check what was asked. Before each test, setup creates the app,
 * mounts external storage with registered block counts and clears the server's request log. The
 * tests cover turning a page link into a stream URL, the failure status for a page that cannot be
 * fetched, and the YouTube availability lookup. They also cover DirectResolver.fetch resuming a
 * partial file, refusing small files and keeping to the storage quota.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.stubserver.StubServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The video resolvers against the backend stand-in: link parsing, the availability check and the file download. */
@RunWith(RobolectricTestRunner.class)
public class VideoResolverRulesTest {
	/**
	 * Shared by the tests and reset in start, so requests() shows only the running test's calls.
	 */
	private StubServer server;

	@Before
	public void start() throws Exception {
		RuntimeEnvironment.getApplication(); // creates the app
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20); // the card has 4 GB free
		server = StubServer.start();
		server.reset();
	}

	@Test
	public void pageLinkIsCutBetweenTheMarkersAndParsedToAStream() {
		assertEquals("http://media.example/video/519.mp4", new DailymotionResolver().resolveSource("http://www.dailymotion.com/video/x8kq2zv", 0));
		// The Dailymotion link costs two parser calls: type=sedm first, then type=dm with the page
		// posted as form data that no longer holds the closing body tag (%3C%2Fbody%3E when
		// encoded).
		List<Map<String, String>> asked = server.requests("linkparser.example/parse.php");
		assertEquals("type=sedm", asked.get(0).get("query"));
		assertEquals("type=dm", asked.get(1).get("query"));
		assertTrue(asked.get(1).get("body"), asked.get(1).get("body").startsWith("data=") && !asked.get(1).get("body").contains("%3C%2Fbody%3E"));
		assertEquals("http://media.example/video/517.mp4", new YouTubeResolver().resolveSource("http://www.youtube.com/watch?v=Rt7xQ2kLm0A", 0));
		// A link the server cannot serve yields the status string HTML_DOWNLOAD_FAIL_STATUS in
		// place of a URL, and isSuccessStatus rejects that string.
		assertEquals("HTML_DOWNLOAD_FAIL_STATUS", new DailymotionResolver().resolveSource("http://www.dailymotion.com/video/gone", 0));
		assertFalse(new DailymotionResolver().isSuccessStatus("HTML_DOWNLOAD_FAIL_STATUS"));
	}

	@Test
	public void youtubeAvailabilityIsAskedForTheIdInTheLink() {
		// The &t=5 suffix is cut off: the lookup path carries only the id Rt7xQ2kLm0A.
		assertFalse(new YouTubeResolver().isUnavailable("http://www.youtube.com/watch?v=Rt7xQ2kLm0A&t=5", 5000, false));
		assertEquals("/feeds/api/videos/Rt7xQ2kLm0A", server.requests("gdata.youtube.com/feeds/api/videos/Rt7xQ2kLm0A").get(0).get("path"));
		assertTrue(new YouTubeResolver().isUnavailable("http://www.youtube.com/watch?v=gone", 5000, false));
		// DirectResolver reports this missing file as available, so no server answer decides its
		// result here.
		assertFalse(new DirectResolver().isUnavailable("http://media.example/video/gone.mp4", 5000, false));
	}

	@Test
	public void downloadResumesAPartFetchedFileRejectsShortOnesAndKeepsTheQuota() throws Exception {
		String url = "http://media.example/video/521.mp4";
		byte[] whole;
		try (InputStream in = new URL(url).openStream()) {
			whole = in.readAllBytes();
		}
		File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "521.video");
		byte[] kept = new byte[1000]; // a download cut off after 1000 bytes (marked, to tell a resumed file from a new one)
		Arrays.fill(kept, (byte) 'x');
		Files.write(new File(video.getPath() + ".tmp").toPath(), kept);
		// The 1000-byte .tmp beside the target is taken as a partial download: fetch completes it,
		// leaves the result at the target path and removes the .tmp.
		assertEquals(FetchResult.Completed, new DirectResolver().fetch(url, video.getPath(), "", 0, RuntimeEnvironment.getApplication()));
		// The expected file is the server's bytes with the first 1000 replaced by the kept x
		// bytes, which holds only if the fetch asked for the rest and did not start over.
		System.arraycopy(kept, 0, whole, 0, kept.length);
		assertArrayEquals(whole, Files.readAllBytes(video.toPath()));
		assertFalse(new File(video.getPath() + ".tmp").exists());

		File page = new File(video.getParent(), "501.video"); // an article page is no video: under 100 KB
		// The article page is below the 100 KB floor, so fetch returns Failure and leaves neither
		// the target nor its .tmp.
		assertEquals(FetchResult.Failure, new DirectResolver().fetch("http://media.example/news/501.html", page.getPath(), "", 0, RuntimeEnvironment.getApplication()));
		assertFalse(page.exists() || new File(page.getPath() + ".tmp").exists());

		// Setting the quota to 0 through the shared fetch manager's settings means any download
		// exceeds it, so fetch returns StorageLimitFailure and writes no file.
		SportsApplication.getFetchManager().getSettingsHelper().setMaxStorage(0);
		File full = new File(video.getParent(), "523.video");
		assertEquals(FetchResult.StorageLimitFailure,
				new DirectResolver().fetch("http://media.example/video/523.mp4", full.getPath(), "", 0, RuntimeEnvironment.getApplication()));
		assertFalse(full.exists());
	}
}
