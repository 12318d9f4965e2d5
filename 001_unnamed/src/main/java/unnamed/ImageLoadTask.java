/*
 * Runs a CacheFileWriter off the main thread, then reports the result back by starting
 * AdsImageTaskHandler with a task-finished intent.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.cyvobex.infootball.ads.imageloader.AdsImageTaskHandler;

public class ImageLoadTask extends AsyncTask<Void, Void, Void> {

	private final CacheFileWriter task;

	final AdsImageTaskHandler handler;
	public ImageLoadTask(AdsImageTaskHandler handler, CacheFileWriter task) {
		this.handler = handler;
		this.task = task;
	}

	@Override
	protected Void doInBackground(Void... params) {
		TaskResult taskResult = this.task.writeCacheFile();
		Intent intent = new Intent(handler, AdsImageTaskHandler.class);
		intent.setAction("com.cyvobex.infootball.ads.imageloader.ACTION_TASK_FINISHED");
		// The result travels as the enum name string, SUCCESS or FAILED.
		intent.putExtra("com.cyvobex.infootball.ads.imageloader.EXTRA_ADDED_TASK_RESULT", taskResult.toString());
		handler.startService(intent);
		return null;
	}
}
