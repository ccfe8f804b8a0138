// Stand-in for the game's native engine: records each video callback it receives, beside the purchase ones.
package shooter.halloween.two;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(VideoAds.class)
public class ShadowVideoAds
{
	@Implementation
	protected static void callBackVideoFinished(String zone, boolean isSkiped)
	{
		ShadowInAppPurchases.calls.add("callBackVideoFinished " + zone + " " + isSkiped);
	}
}
