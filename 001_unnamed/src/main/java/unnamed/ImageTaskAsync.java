/*
 * Runs an ImageFetchJob off the main thread, then reports its result to AdsImageTaskHandler by
 * starting that service with a task-finished action. The result travels as the TaskResult's string
 * form in an extra.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.cyvobex.infootball.phone.ads.imageloader.AdsImageTaskHandler;

public class ImageTaskAsync extends AsyncTask<Void, Void, Void> {
	final AdsImageTaskHandler handler;
	private final ImageFetchJob task;

	public ImageTaskAsync(AdsImageTaskHandler handler,
			ImageFetchJob task) {
		this.handler = handler;
		this.task = task;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return sendFinishedBroadcast(params);
	}

	protected Void sendFinishedBroadcast(Void... params) {

		// Runs synchronously on the background thread; execute() catches its own exceptions, so a
		// result is produced and the broadcast is sent.
		TaskResult result = task.execute();

		Intent i = new Intent(handler, AdsImageTaskHandler.class);

		i.setAction("com.cyvobex.infootball.ads.imageloader.ACTION_TASK_FINISHED");
		i.putExtra("com.cyvobex.infootball.ads.imageloader.EXTRA_ADDED_TASK_RESULT", result.toString());
		handler.startService(i);

		return null;
	}
}
