/*
 * Serializable payload tagged "VideoNotification" that carries a single DownloadItem and nothing
 * else.
 */
package unnamed;

import java.io.Serializable;

public class VideoNotification extends AppNotification implements
		Serializable {
	private DownloadItem video; 
	
	public VideoNotification(	DownloadItem video) {
		super("VideoNotification");
		this.video = video;
	}
	
	public DownloadItem getVideo()
	{
		return video;
	}

}
