/*
 * Shows help and rule pages in a HelpPage, mapping a short key to a bundled asset file or a web
 * address.
 */
package app.presenter;

import android.app.Activity;

import app.gamble.HelpPage;

public class RulePage extends BasePage
{

	private HelpPage helpPage;

	public RulePage(Activity a) {
		super(a);

	}

	@Override
	public void initView() 
	{
		helpPage = new HelpPage(activity);
	}
	
	
	public HelpPage getWebView()
	 {
			return helpPage;
	 }

	@Override
	public void loadData()
	{
		
	}

	public void openPage(String url)
	{
		helpPage.loadUrl(resolveUrl(url));
	}

	/**
	 * Four keys are known; any other key, including null, gives an empty string, which is still
	 * passed to loadUrl.
	 */
	private String resolveUrl(String url)
	{
		String result = "";
		if("user_agreement".equals(url))
		{
			result = "file:///android_asset/html/jyb_agreement.html";
		}
		else if("rule_building".equals(url))
		{
			result = "http://portal.example/prix.html";
		}
		else if("rule_competion".equals(url))
		{
			result = "http://portal.example/rule.html";
		}
		else if("new_award".equals(url))
		{
			result = "http://portal.example/photo.html";
		}
		return result;
	}
	
}
