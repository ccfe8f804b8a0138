// Stand-in for the Supersonic rewarded-video ad network: an error it reports.
package com.supersonic.mediationsdk.logger;

public class SupersonicError
{
}
