/*
 * Checked exception carrying an ErrorInfo whose message becomes the exception message. Every
 * constructor funnels into the ErrorInfo-plus-cause one, passing a null cause when none is given.
 */
package unnamed;

public class ServiceException extends Exception {
	ErrorInfo error;
	
	public ServiceException(ErrorInfo error) {
		this(error, null);
	}
	
	public ServiceException(int code, String string) {
		this(new ErrorInfo(code, string));
	}

	public ServiceException(ErrorInfo error,
			Exception e) {
		super(error.getMessage(), e);
		
		this.error = error;
	}

	public ServiceException(int code, String string, Exception e) {
		this(new ErrorInfo(code, string), e);
	}

	public ErrorInfo getError() {
		return error;
	}

}
