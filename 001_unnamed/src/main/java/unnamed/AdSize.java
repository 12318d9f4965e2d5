package unnamed;

/**
 * Three ints of an ad network entry: the banner width, height and priority.
 */
public class AdSize {

	private int width;
	private int height;
	private int priority;

	public AdSize(int width, int height, int priority) {
		this.width = width;
		this.height = height;
		this.priority = priority;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getPriority() {
		return priority;
	}
}
