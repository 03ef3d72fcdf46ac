/*
 * Receives attribution callbacks from the AppsFlyer SDK and writes them to the Android debug log
 * under the tag LOG_TAG: data maps go out one key-value pair per line, and failures as a single
 * message.
 */
package app.glide;

import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.fenritro.pixelcolor.application.MainApplication;

import java.util.Map;

public final class ConversionListener implements AppsFlyerConversionListener
{

	public final MainApplication application;

	public ConversionListener(MainApplication application)
	{
		this.application = application;
	}

	@Override
	public final void onConversionDataSuccess(Map<String, Object> map)
	{
		// Each value is looked up again by its key; an empty map writes nothing.
		for (String k : map.keySet())
		{
			Log.d("LOG_TAG", "attribute: " + k + " = " + map.get(k));
		}
	}

	@Override
	public final void onConversionDataFail(String s)
	{
		Log.d("LOG_TAG", "error getting conversion data: " + s);
	}

	@Override
	public final void onAppOpenAttribution(Map<String, String> map)
	{
		for (String k : map.keySet())
		{
			Log.d("LOG_TAG", "attribute: " + k + " = " + map.get(k));
		}
	}

	@Override
	public final void onAttributionFailure(String s)
	{
		Log.d("LOG_TAG", "error onAttributionFailure : " + s);
	}
}
