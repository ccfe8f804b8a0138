/*
 * Hosts the game and ties it to Play billing: onCreate publishes the activity statically, builds
 * the purchase and video helpers, then binds the billing service, whose connection keeps the
 * service statically and requests all prices.
 */
package shooter.halloween.two;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.supersonic.mediationsdk.sdk.MediationAgent;

public class CarnivalActivity extends Activity
{
	public static CarnivalActivity _activity;
	public static IInAppBillingService mService;
	public MediationAgent mMediationAgent;
	public InAppPurchases mInAppPurchases;
	public VideoAds mVideoAds;

	ServiceConnection mServiceConn = new ServiceConnection()
		{
			@Override
			public void onServiceConnected(ComponentName name, IBinder service)
			{
				mService = IInAppBillingService.Stub.asInterface(service);
				// mInAppPurchases exists by now, because onCreate builds it before binding.
				mInAppPurchases.GetAllPrices();
			}

			@Override
			public void onServiceDisconnected(ComponentName name)
			{
				mService = null;
			}
		};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Set first, so it is already in place before the helpers below are built.
		_activity = this;
		super.onCreate(savedInstanceState);
		mInAppPurchases = new InAppPurchases();
		mVideoAds = new VideoAds();

		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Naming the package makes the intent explicit, which bindService requires from Android
		// 5.0 on.
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (mService != null)
		{
			unbindService(mServiceConn);
		}
	}
}
