/*
 * Fragment that inflates fragment_web, installs MyWebViewClientNoNewWindow and loads whatever
 * pageUrl returns. A subclass changes the page just by overriding pageUrl.
 */
package com.taldano.nanning.Personal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.taldano.nanning.MyWebViewClientNoNewWindow;
import com.taldano.nanning.R;

/**
 * Shows a page in a WebView: the "url" argument, or else the personal page of the saved account.
 */
public class ShowFragment extends Fragment {

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_web, container, false);
		WebView webView = (WebView) view.findViewById(R.id.webView);
		webView.setWebViewClient(new MyWebViewClientNoNewWindow(getActivity()));
		webView.loadUrl(pageUrl());
		return view;
	}

	protected String pageUrl() {
		// Any arguments bundle wins, and its url value is returned as it is.
		if (getArguments() != null) {
			return getArguments().getString("url");
		}
		// With no arguments, the address carries the saved mobile and PasswordHash values as query
		// parameters, each one empty when never saved. getActivity is attached here because this
		// runs inside onCreateView.
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
		return HttpRequest.URL + "/Mobile/Account/ViewInfos.aspx?Mobile=" + sharedPreferences.getString("mobile", "")
				+ "&Password=" + sharedPreferences.getString("PasswordHash", "");
	}
}
