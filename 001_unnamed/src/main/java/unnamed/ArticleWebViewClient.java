package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links tapped inside a full article in the article's own WebView.
 */
public class ArticleWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
