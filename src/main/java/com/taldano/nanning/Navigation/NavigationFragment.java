package com.taldano.nanning.Navigation;

import com.taldano.nanning.Personal.HttpRequest;
import com.taldano.nanning.Personal.ShowFragment;

/**
 * The court's map and route page, shown the way ShowFragment shows its page.
 */
public class NavigationFragment extends ShowFragment {

	@Override
	protected String pageUrl() {
		return HttpRequest.URL + "/Mobile/Court/Navigation.aspx";
	}
}
