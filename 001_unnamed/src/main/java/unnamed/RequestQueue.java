package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * An ordered list of download requests that is saved to disk with Java serialization. Every method
 * is synchronized on the instance.
 */
public class RequestQueue {
	
	private ArrayList pending = new ArrayList();

	/**
	 * Adds a download request to the queue
	 */
	public synchronized void enqueue(DownloadRequest item) {
		this.pending.add(item);
	}

	/**
	 * Removes a download request from the queue. This function is safe to call
	 * if the request is not in the queue.
	 */
	public synchronized void dequeue(DownloadRequest item) {
		this.pending.remove(item);
	}

	/**
	 * Returns the download request at the head of the queue, without removing
	 * it. Returns null if the queue is empty.
	 */
	public synchronized DownloadRequest peek() {
		// On an empty list get(0) throws, and the exception is caught to return null.
		try {
			return (DownloadRequest)this.pending.get(0);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns true if the given download request is in this queue.
	 */
	public synchronized boolean contains(DownloadRequest item) {
		// Matching uses DownloadRequest.equals, so any request with the same url and type counts,
		// whatever its retries.
		return this.pending.contains(item);
	}

	/**
	 * Returns true if the queue is empty
	 */
	public synchronized Boolean isEmpty() {
		return this.pending.isEmpty();
	}
	
	/**
	 * Deserialize the contents of the queue from the image list file, or from
	 * the temporary list file if the former is missing, replacing anything
	 * currently in the queue
	 */
	public synchronized void load() {
		// Any failure, such as a missing file, a read error or a bad cast, is swallowed, and the
		// current contents stay as they were.
		try {
			File in;

			if (new File(StoragePaths.getImageListPath()).exists()) {
				in = new File(StoragePaths.getImageListPath());

				FileInputStream fis = new FileInputStream(in);
				try {
					ObjectInputStream ois = new ObjectInputStream(fis);

					this.pending = (ArrayList)ois.readObject();
					ois.close();
				} finally {
					fis.close();
				}
			} else {
				in = new File(StoragePaths.getImageListTmpPath());

				FileInputStream fis = new FileInputStream(in);
				try {
					ObjectInputStream ois = new ObjectInputStream(fis);

					this.pending = (ArrayList)ois.readObject();
					ois.close();
				} finally {
					fis.close();
				}

				in.renameTo(new File(StoragePaths.getImageListPath()));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Serialize the contents of the queue to a temporary file, then move it
	 * over the image list file
	 */
	public synchronized void save() {
		// The temp file is written completely before the list file is deleted. If the process
		// stops between the delete and the rename, load falls back to the temp file. Errors are
		// ignored.
		try {
			File out = new File(StoragePaths.getImageListTmpPath());
			FileOutputStream fos = new FileOutputStream(out);
			try {
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(this.pending);
				oos.close();
			} finally {
				fos.close();
			}

			File move = new File(StoragePaths.getImageListPath());

			move.delete();

			out.renameTo(move);
		} catch (Exception e) {
		}
	}
}
