/*
 * Downloads one ad image described by an ImageTaskInfo into the ads directory and reports the
 * outcome as a TaskResult.
 */
package unnamed;

import android.app.IntentService;

import com.cyvobex.infootball.fetchers.FetchingManager;

import java.io.File;

public class ImageFetchJob {
	protected ImageTaskInfo task;
	protected IntentService service;

	public ImageFetchJob(ImageTaskInfo task, IntentService service) {
		this.task = task;
		this.service = service;
	}

	public TaskResult execute() {
		try {
			String filename = "";
			
			if (task.type == AdType2.CLICK_AD) {
				filename = ".click";
			} else if (task.type == AdType2.SPONSOR_AD) {
				filename = ".sponsor";
			}
			
			// The file name is the URL's hash code plus a suffix set by ad type, empty for other
			// types: a sponsor URL hashing to 12345 becomes "12345.sponsor" under the ads path.
			// Any exception, a null URL included, gives FAILED.
			FetchingManager.downloadToFile(new File(StoragePaths.getAdsPath() +  task.url.hashCode() + filename), task.url);
			return TaskResult.SUCCESS;
		} catch (Exception e) {
			return TaskResult.FAILED;
		}
	}
}
