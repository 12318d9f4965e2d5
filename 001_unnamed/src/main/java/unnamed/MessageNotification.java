/*
 * Serializable payload tagged "MessageNotification" with a title, message and numeric id, built
 * from literal text or from string resource ids.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.io.Serializable;
import java.util.Calendar;

public class MessageNotification extends AppNotification implements
		Serializable {
	private int id; 
	private String title;
	private String message;
	
	public MessageNotification(	String title, String message) {
		super("MessageNotification");
		this.title = title;
		this.message = message;
		// The millisecond time is cast to int, keeping its low 32 bits, so the id changes between
		// calls but may be negative.
		this.id = (int)Calendar.getInstance().getTimeInMillis();
		
	}
	
	public MessageNotification(int titleId, int messageId, int id) {
		super("MessageNotification");
		this.title = SportsApplication.getAppContext().getString(titleId);
		this.message = SportsApplication.getAppContext().getString(messageId);
		this.id = id;
		
	}
	
	public int getId()
	{
		return id;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public String getMessage()
	{
		return message;
	}
}
