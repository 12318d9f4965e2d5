package unnamed;

/**
 * The code and message of a service error.
 */
public class ErrorInfo {

	private int code;
	private String message;

	public ErrorInfo(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
