/*
 * Keeps an in-memory list of ImageTaskInfo entries and persists it to disk with Java
 * serialization. Every method is synchronized on the instance, so reads, edits and the swap on
 * load share one lock. Saves write a temporary file first, then delete the main file and rename
 * the temporary one over it. Loads read the main file or, if it is absent, the temporary one,
 * which is then moved to the main path.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class TaskStorage {
	private ArrayList tasks = new ArrayList();

	public synchronized void addTask(ImageTaskInfo task) {
		tasks.add(task);
	}

	/**
	 * Removes only the first entry equal to the task, matched by url and type.
	 */
	public synchronized void removeTask(ImageTaskInfo task) {
		tasks.remove(task);
	}

	/**
	 * Returns the first task without removing it, or null when the list is empty.
	 */
	public synchronized ImageTaskInfo peekTask() {
		try {
			return (ImageTaskInfo)tasks.get(0);
		} catch (Exception e){
			return null;
		}
	}

	public synchronized boolean containsTask(ImageTaskInfo task) {
		return tasks.contains(task);
	}

	public synchronized Boolean isEmpty() {
		return tasks.isEmpty();
	}

	/**
	 * Any failure is swallowed; the list is replaced only once a whole object has been read, so a
	 * failed read keeps the current list.
	 */
	public synchronized void loadTasks() {
		try {
			if (new File(StoragePaths.getImageListPath()).exists()) {
				File fi = new File(StoragePaths.getImageListPath());
				FileInputStream streamIn = new FileInputStream(fi);
				try {
					ObjectInputStream objectinputstream = new ObjectInputStream(streamIn);

					this.tasks = (java.util.ArrayList) objectinputstream.readObject();

					objectinputstream.close();
				} finally {
					streamIn.close();
				}
			} else {
				File fi = new File(StoragePaths.getImageListTmpPath());
				FileInputStream streamIn = new FileInputStream(fi);
				try {
					ObjectInputStream objectinputstream = new ObjectInputStream(streamIn);

					this.tasks = (java.util.ArrayList) objectinputstream.readObject();

					objectinputstream.close();
				} finally {
					streamIn.close();
				}
				
				// Moving the temporary copy to the main path lets the next load read it through
				// the first branch.
				fi.renameTo(new File(StoragePaths.getImageListPath()));
			}
		} catch (Exception e) {

		}
	}

	public synchronized void saveTasks() {
		try {
			File fo = new File(StoragePaths.getImageListTmpPath());
			FileOutputStream streamOut = new FileOutputStream(fo);
			try {
				ObjectOutputStream objectoutputstream = new ObjectOutputStream(streamOut);
				objectoutputstream.writeObject(tasks);
				objectoutputstream.close();
			} finally {
				streamOut.close();
			}

			File fi = new File (StoragePaths.getImageListPath());
			
			// The main file is deleted first so the temporary file can take its name; failures
			// here are ignored like any other.
			fi.delete();
			
			fo.renameTo(fi);
		} catch (Exception e) {

		}
	}
}
