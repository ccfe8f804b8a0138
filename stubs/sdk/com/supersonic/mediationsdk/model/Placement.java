// Stand-in for the Supersonic rewarded-video ad network: where a video was shown.
package com.supersonic.mediationsdk.model;

public class Placement
{
	private final String mPlacementName;

	public Placement(String placementName)
	{
		mPlacementName = placementName;
	}

	public String getPlacementName()
	{
		return mPlacementName;
	}
}
