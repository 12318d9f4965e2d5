/*
 * Runs an image download off the main thread, then reports its outcome by starting the handler
 * service with a task-finished intent carrying the result's name.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.cyvobex.infootball.imageloader.ImageTaskHandler;

public class ImageDownloadTask extends AsyncTask {
	private final ImageDownloader downloader;
	final ImageTaskHandler handler;

	public ImageDownloadTask(ImageTaskHandler handler, ImageDownloader downloader) {
		super();
		this.handler = handler;
		this.downloader = downloader;
	}

	@Override
	protected Object doInBackground(Object... params) {

		return downloadInBackground();

	}

	protected Void downloadInBackground(Void... arg0) {
		ImageDownloadResult result = downloader.download();
		// The handler serves both as the Context and as the intent's target service.
		Intent intent = new Intent(handler, ImageTaskHandler.class);
		intent.setAction("com.cyvobex.infootball.imageloader.ACTION_TASK_FINISHED");
		// The result travels as its enum name, SUCCESS or FAILED.
		intent.putExtra("com.cyvobex.infootball.imageloader.EXTRA_ADDED_TASK_RESULT", result.toString());
		handler.startService(intent);
		return null;
	}

}
