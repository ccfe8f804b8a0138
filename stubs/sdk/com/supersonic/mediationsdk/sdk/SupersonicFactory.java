// Stand-in for the Supersonic rewarded-video ad network: hands out its one agent.
package com.supersonic.mediationsdk.sdk;

public class SupersonicFactory
{
	private static final MediationAgent sInstance = new MediationAgent();

	public static MediationAgent getInstance()
	{
		return sInstance;
	}
}
