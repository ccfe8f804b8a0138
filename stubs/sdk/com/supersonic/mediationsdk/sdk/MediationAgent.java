// Stand-in for the Supersonic rewarded-video ad network: has a video once set up, plays none, rewards each show.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;

public class MediationAgent
{
	private RewardedVideoListener mListener;
	private boolean mAvailable;

	public void setRewardedVideoListener(RewardedVideoListener listener)
	{
		mListener = listener;
	}

	public void initRewardedVideo(Activity activity, String appKey, String userId)
	{
		// Ready at once, ignoring appKey and userId; the real SDK reports only after loading ads.
		mListener.onRewardedVideoInitSuccess();
		mAvailable = true;
		mListener.onVideoAvailabilityChanged(true);
	}

	public boolean isRewardedVideoAvailable()
	{
		return mAvailable;
	}

	public void showRewardedVideo(String placementName)
	{
		if (!mAvailable)
		{
			mListener.onRewardedVideoShowFail(new SupersonicError());
			return;
		}
		mListener.onRewardedVideoAdOpened();
		mListener.onRewardedVideoAdRewarded(new Placement(placementName));
		mListener.onRewardedVideoAdClosed();
	}
}
