/*
 * Keeps pending image requests in a list guarded by the instance lock and persists the whole list
 * by Java serialization. Saving writes a temporary file and then swaps it in, and loading falls
 * back to that temporary file when the main one is absent, so an interrupted save can still be
 * recovered.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class PersistentRequestQueue {
	private ArrayList queue;

	public PersistentRequestQueue() {
		this.queue = new ArrayList();
	}

	public synchronized void enqueue(ImageDownloadRequest item) {

		queue.add(item);

	}

	/**
	 * Removes the first request equal by URL and ad kind; an absent item is ignored.
	 */
	public synchronized void dequeue(ImageDownloadRequest item) {

		queue.remove(item);
	}

	public synchronized ImageDownloadRequest peek() {
		ImageDownloadRequest item = null;
		// An empty list throws here, which is caught so callers get null.
		try {
			item = (ImageDownloadRequest) queue.get(0);
		} catch (Exception e) {
		}
		return item;
	}

	public synchronized boolean contains(ImageDownloadRequest item) {
		return queue.contains(item);
	}

	public synchronized Boolean isEmpty() {
		return queue.isEmpty();
	}

	public synchronized void loadFromFile() {

		try {

			if (new File(StoragePaths.getImageListPath()).exists()) {
				File file = new File(StoragePaths.getImageListPath());
				FileInputStream fileInuts = new FileInputStream(file);
				try {
					ObjectInputStream in = new ObjectInputStream(fileInuts);
					// The field is replaced only after a full read, so any error leaves the
					// current list in place.
					queue = (ArrayList) in.readObject();
					in.close();
				} finally {
					fileInuts.close();
				}

			} else {

				// Fall back to the temporary copy left by an interrupted save
				File tmp = new File(StoragePaths.getImageListTmpPath());
				FileInputStream fileInuts = new FileInputStream(tmp);
				try {
					ObjectInputStream in = new ObjectInputStream(fileInuts);
					queue = (ArrayList) in.readObject();
					in.close();
				} finally {
					fileInuts.close();
				}
				tmp.renameTo(new File(StoragePaths.getImageListPath()));
			}
		} catch (Exception e) {
		}
	}

	public synchronized void saveToFile() {
		try {
			File tmp = new File(StoragePaths.getImageListTmpPath());
			FileOutputStream ostram = new FileOutputStream(tmp);
			try {
				ObjectOutputStream out = new ObjectOutputStream(ostram);
				out.writeObject(queue);
				out.close();
			} finally {
				ostram.close();
			}

			// Deleting the old file before the rename leaves only the temporary copy if the
			// process stops here, which loadFromFile then picks up.
			File serialized = new File(StoragePaths.getImageListPath());

			if (serialized.exists()) {
				serialized.delete();
			}

			tmp.renameTo(serialized);
		} catch (Exception e) {
		}
	}

}
