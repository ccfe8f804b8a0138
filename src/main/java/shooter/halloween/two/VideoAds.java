/*
 * Wraps a rewarded-video mediation agent stored on CarnivalActivity and reports earned rewards to
 * native code. The constructor must run before canShow or Show. It creates the agent, registers
 * this object as the agent's listener and starts initialization on the UI thread.
 */
package shooter.halloween.two;

import android.provider.Settings;

import com.ilyon.crosspromotion.CrossPromotion;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.RewardedVideoListener;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

public class VideoAds implements RewardedVideoListener
{
	public static native void callBackVideoFinished(String zone, boolean isSkiped);

	public static boolean canShow()
	{
		return CarnivalActivity._activity.mMediationAgent.isRewardedVideoAvailable();
	}

	public static void Show(String zone)
	{
		// Called before the video is shown, just as Buy calls it before a purchase flow.
		CrossPromotion.nativeOpened();

		CarnivalActivity._activity.mMediationAgent.showRewardedVideo(zone);
	}

	public static void Hide()
	{
	}

	/************** RewardedVideoListener interface callbacks **************/

	@Override
	public void onRewardedVideoAdClosed()
	{
	}

	@Override
	public void onRewardedVideoAdOpened()
	{
	}

	@Override
	public void onRewardedVideoAdRewarded(Placement placement)
	{
		// Only the reward event reaches native code, and always with isSkiped false; closing the
		// video or failing to show it sends nothing.
		callBackVideoFinished(placement.getPlacementName(), false);
	}

	@Override
	public void onVideoAvailabilityChanged(boolean available)
	{
	}

	@Override
	public void onVideoEnd()
	{
	}

	@Override
	public void onVideoStart()
	{
	}

	@Override
	public void onRewardedVideoInitFail(SupersonicError error)
	{
	}

	@Override
	public void onRewardedVideoInitSuccess()
	{
	}

	@Override
	public void onRewardedVideoShowFail(SupersonicError error)
	{
	}

	public VideoAds()
	{
		CarnivalActivity._activity.mMediationAgent = SupersonicFactory.getInstance();
		CarnivalActivity._activity.mMediationAgent.setRewardedVideoListener(this);
		CarnivalActivity._activity.runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					// The device's ANDROID_ID serves as the user id for initialization.
					String mUserId = Settings.Secure.getString(CarnivalActivity._activity.getApplicationContext().getContentResolver(),
							Settings.Secure.ANDROID_ID);
					String mAppKey = "YOUR_SUPERSONIC_APP_KEY";

					CarnivalActivity._activity.mMediationAgent.initRewardedVideo(CarnivalActivity._activity, mAppKey, mUserId);

				}
			});

	}

	public void CallBackVideoFinished(final String zone, final boolean isSkiped)
	{
		// Posts the native call to the UI thread instead of calling it directly as the reward
		// callback does.
		CarnivalActivity._activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					callBackVideoFinished(zone, isSkiped);

				}
			});
	}
}
