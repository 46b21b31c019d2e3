/*
 * Base for the presenter pages. The constructor gives each page its activity, an AppHelper store,
 * the shared ApiClient and private preferences, then calls the subclass's initView. Saved objects
 * are wrapped in SaveData with the current time under a string key. getLogin and getUserMessage
 * read back the "login" and "user_message" entries, getUserId reads the id out of the login, and
 * isLoginExpired checks the age of the login entry. The game id is kept in preferences rather than
 * in the store.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralnoria.lrjc.client.app.LRJCApplication;
import com.ralnoria.lrjc.client.type.SaveData;
import com.ralnoria.lrjc.client.type.TResResultLogin;
import com.ralnoria.lrjc.client.type.TResResultUserMessage;
import com.ralnoria.game.client.util.AppHelper;
import com.ralnoria.game.client.util.DateUtils;
import constants.RequestCodes;
import app.api.ApiClient;

public abstract class BasePage implements RequestCodes
{
	public Activity activity;
	public AppHelper cache;
	public ApiClient api;
	public SharedPreferences prefs;
	
	/**
	 * initView runs inside this constructor, before any subclass constructor body, so fields a
	 * subclass sets in its own constructor are still null or default while initView runs.
	 */
	public BasePage(Activity a)
	{
		activity = a;
		cache = AppHelper.getInstance(activity);
		api = LRJCApplication.getApiClient();
		prefs = activity.getSharedPreferences("com.ralnoria.lrjc.client",Context.MODE_PRIVATE);
		initView();
	}
	
	public abstract void initView();

	public abstract void loadData();
	
	public void saveData(Object data, String key)
	{
		SaveData sd = new SaveData();
		sd.setTime(DateUtils.currentTimeMillis());
		sd.setObj(data);
		cache.put(key, sd);
	}
	
	public SaveData getSaveData(String key)
	{
		return (SaveData)cache.getAsObject(key);
	}
	
	/**
	 * Expired unless a login entry exists whose time is nonzero and no more than 3 days old:
	 * 3*24*60*60*1000 = 259,200,000 ms, which still fits in an int. Saving the login again through
	 * saveData restarts this window.
	 */
	public boolean isLoginExpired()
	{
		boolean result = true;
		SaveData sd = getSaveData("login");
		if(sd != null)
		{
			long saveTime = sd.getTime();
			if(saveTime != 0)
			{
				long now = DateUtils.currentTimeMillis();
				if(now - saveTime <= 3 * 24 * 60 * 60 * 1000)
				{
					result = false;
				}
			}
		}
		return result;
	}
	
	public TResResultLogin getLogin()
	{
		TResResultLogin login = null;
		SaveData sd = getSaveData("login");
		if(sd != null)
		{
			login = (TResResultLogin)sd.getObj();
		}
		return login;
	}
	
	public TResResultUserMessage getUserMessage()
	{
		TResResultUserMessage userMessage = null;
		SaveData sd = getSaveData("user_message");
		if(sd != null)
		{
			userMessage = (TResResultUserMessage)sd.getObj();
		}
		return userMessage;
	}
	
	public String getUserId()
	{
		String id = null;
		TResResultLogin login = getLogin();
		if(login != null)
		{
			id = login.getData().getUserid();
		}
		return id;
	}
	
	/**
	 * Defaults to 1 when no game id was stored; setGameId writes synchronously with commit.
	 */
	public int getGameId()
	{
		return prefs.getInt("game_id", 1);
	}
	
	public void setGameId(int id)
	{
		prefs.edit().putInt("game_id", id).commit();
	}

	

}
