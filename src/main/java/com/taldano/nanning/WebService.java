/*
 * Offers one shared WebService, built lazily through the nested holder class on the first
 * getInstance call; the private constructor stops other instances.
 */
package com.taldano.nanning;

public class WebService {

	private static final String NAME_SPACE = "http://namespace.example/service";
	private static final String ADDRESS = "http://service.example:772/WebService/Account.asmx";

	private WebService() {
	}

	private static class WebServiceHoler {
		private static final WebService INSTANCE = new WebService();
	}
	
	public  final static WebService getInstance() {
		return WebServiceHoler.INSTANCE;
	}
}
