/*
 * WebView client that replaces a failed page load with a short inline HTML message, hides the
 * activity's loading WebView once a page finishes, and maps the back key to in-page history. The
 * hosting activity is kept so that it can show toasts and find the loading view, whose id is
 * webViewLoading.
 */
package com.taldano.nanning;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class MyWebViewClientNoNewWindow extends WebViewClient {
	private Activity mCurrentActivity;

    public MyWebViewClientNoNewWindow(Activity activity) {
        mCurrentActivity = activity;
    }

    // 设置加载失败页面（只在页面本身失败时，图片等子资源失败不算）
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		if (request.isForMainFrame()) {
			view.loadDataWithBaseURL("", "<p>数据加载失败，请检查手机网络是否畅通。</p>", "text/html", "utf-8", "");
			Toast.makeText(mCurrentActivity, "数据加载失败onReceivedError", Toast.LENGTH_SHORT).show();
		}
    }
	// 设置加载失败页面（只在页面本身失败时）
	@Override
	public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
		// Called for HTTP error statuses, 400 and above, on the main document; it shows a prompt
		// to re-enter the information instead of the server's error page.
		if (request.isForMainFrame()) {
			view.loadDataWithBaseURL("", "<p>请重新输入正确的信息。</p>", "text/html", "utf-8", "");
		}
	}

	// 网页开始加载时
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    // 网页结束加载时
    @Override
    public void onPageFinished(WebView view, String url) {
		// Looked up on every page finish, so the activity's layout must contain a view with this
		// id; if it does not, findViewById returns null and this line throws.
		WebView webViewLoading = (WebView) mCurrentActivity.findViewById(R.id.webViewLoading);
		webViewLoading.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        // 是否响应KEY EVENT
        boolean handledKeyEvent = false;

        // Back steps to the previous page only when the WebView has history; otherwise the default
        // decision lets the key reach the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && view.canGoBack()) {
            view.goBack();
            handledKeyEvent = true;
        } else {
            handledKeyEvent = super.shouldOverrideKeyEvent(view, event);
        }
        return handledKeyEvent;
    }
}
