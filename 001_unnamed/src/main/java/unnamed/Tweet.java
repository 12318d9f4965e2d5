/*
 * Holds one tweet's fields, set once by the constructor and read back through getters with no
 * setters. getTitle, getLink and getCreatedAt return the same values as getTweetName, getFeed and
 * getTweetTime.
 */
package unnamed;

import java.util.Date;

/**
 * One tweet of a team's twitter feed, as parsed from the server and stored in TwitterFeeds.
 */
public class Tweet {

	private String feedId;
	private String feed;
	private String imageUrl;
	private String hashTag;
	private String tweetId;
	/**
	 * The constructor stores the caller's Date object itself, and getTweetTime hands out that same
	 * object.
	 */
	private Date tweetTime;
	private String tweetUserName;
	private String tweetName;
	/**
	 * The array is stored and returned as the same object, so a change made to it through getTags
	 * shows in every later call.
	 */
	private String[] tags;

	public Tweet(String feedId, String feed, String imageUrl, String hashTag, String tweetId,
			Date tweetTime, String tweetUserName, String tweetName, String[] tags) {
		this.feedId = feedId;
		this.feed = feed;
		this.imageUrl = imageUrl;
		this.hashTag = hashTag;
		this.tweetId = tweetId;
		this.tweetTime = tweetTime;
		this.tweetUserName = tweetUserName;
		this.tweetName = tweetName;
		this.tags = tags;
	}

	public String getFeedId() {
		return feedId;
	}

	public String getFeed() {
		return feed;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getHashTag() {
		return hashTag;
	}

	public String getTweetId() {
		return tweetId;
	}

	public Date getTweetTime() {
		return tweetTime;
	}

	public String getTweetUserName() {
		return tweetUserName;
	}

	public String getTweetName() {
		return tweetName;
	}

	public String[] getTags() {
		return tags;
	}

	// The names the twitter list reads the same values under.
	public String getTitle() {
		return tweetName;
	}

	public String getLink() {
		return feed;
	}

	public Date getCreatedAt() {
		return tweetTime;
	}
}
