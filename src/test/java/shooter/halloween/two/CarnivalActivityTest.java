/*
 * Runs CarnivalActivity under Robolectric and checks purchases, restores, prices, rewarded video
 * and notifications through the engine callbacks recorded in ShadowInAppPurchases.calls. Before
 * each test, launch clears that record, registers a store service listing bblhalloween30coins and
 * builds the activity, so billing is bound and prices are fetched. Tests that need a sale call
 * paid, which replaces InAppPurchases.mHelper with a PaidHelper whose response code and purchase
 * the test sets; the others keep whatever helper InAppPurchases already holds. assertCalls checks
 * the recorded calls in order and then clears them, so each check sees only what happened since
 * the one before.
 */
package shooter.halloween.two;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.os.Looper;
import android.os.SystemClock;

import com.android.vending.billing.StoreService;

import in.app.billing.IabHelper;
import in.app.billing.IabResult;
import in.app.billing.Inventory;
import in.app.billing.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CarnivalActivityTest
{
	/**
	 * Purchases carrying this payload are accepted; one with any other payload is reported with
	 * status 2 and is not consumed.
	 */
	private static final String PAYLOAD = "DEVELOPER_PAYLOAD_PLACEHOLDER";
	private CarnivalActivity activity;

	/** A paid store, for tests alone: answers with the result and purchase a test sets. */
	static class PaidHelper extends IabHelper
	{
		/**
		 * Used for every answer, so a non-OK value makes both the purchase and the inventory query
		 * fail.
		 */
		int response = BILLING_RESPONSE_RESULT_OK;
		/**
		 * Returned by every purchase and owned in the inventory; null means nothing was bought or
		 * is owned.
		 */
		Purchase purchase;
		/**
		 * consumeAsync never calls its listener, so tests check this list instead.
		 */
		final List<Purchase> consumed = new ArrayList<Purchase>();

		PaidHelper()
		{
			// A null context and key are accepted because the IabHelper constructor shown ignores
			// both.
			super(null, null);
		}

		@Override
		public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData)
		{
			// Calls the listener at once on the caller's thread, so the results are recorded
			// before the test's next line runs.
			listener.onIabPurchaseFinished(new IabResult(response), purchase);
		}

		@Override
		public void queryInventoryAsync(QueryInventoryFinishedListener listener)
		{
			listener.onQueryInventoryFinished(new IabResult(response), new Inventory()
				{
					@Override
					public Purchase getPurchase(String sku)
					{
						// Owned only for the purchase's exact SKU; every other SKU gives null.
						return purchase != null && purchase.getSku().equals(sku) ? purchase : null;
					}
				});
		}

		@Override
		public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener)
		{
			consumed.add(purchase);
		}
	}

	@Before
	public void launch() throws Exception
	{
		ShadowInAppPurchases.calls.clear();
		// Binding to the Play Store package hands back this service, which lists
		// bblhalloween30coins at $1.99 (1990000 micros) in USD.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "StoreService"), new StoreService().add("bblhalloween30coins", "$1.99", 1990000, "USD"));
		// setup drives the activity to resumed; the start test shows the service is connected and
		// prices are loaded by the time it returns.
		activity = Robolectric.buildActivity(CarnivalActivity.class).setup().get();
	}

	private PaidHelper paid()
	{
		PaidHelper helper = new PaidHelper();
		// Called after launch, so it overrides whatever helper the activity set up.
		InAppPurchases.mHelper = helper;
		return helper;
	}

	private void assertCalls(String... calls)
	{
		assertEquals(Arrays.asList(calls), ShadowInAppPurchases.calls);
		ShadowInAppPurchases.calls.clear();
	}

	@Test
	public void start()
	{
		// GetLocalePrice(10) returns the listed $1.99, which shows that product 10 maps to
		// bblhalloween30coins and that prices were fetched on connect.
		assertSame(activity, CarnivalActivity._activity);
		assertNotNull(activity.mMediationAgent);
		assertNotNull(CarnivalActivity.mService);
		assertEquals("$1.99", InAppPurchases.GetLocalePrice(10));
	}

	@Test
	public void buyingAPaidItemRewardsConsumesAndReportsTheSale()
	{
		PaidHelper helper = paid();
		helper.purchase = new Purchase("bblhalloween30coins", PAYLOAD);
		InAppPurchases.Buy(10);
		// Product 10 is reported with status 3 and the purchase is consumed once; after that, one
		// transaction line and one item line are logged.
		assertCalls("callBackPurchaseSuccess 10 3");
		assertEquals(Arrays.asList(helper.purchase), helper.consumed);
		assertEquals("transaction bblhalloween30coins revenue 1.99 USD", ShadowLog.getLogsForTag("Analytics").get(0).msg);
		// The category is empty, hence two spaces before price, and a single buy gives quantity 1.
		assertEquals("item bblhalloween30coins name bblhalloween30coins category  price 1.99 USD quantity 1",
				ShadowLog.getLogsForTag("Analytics").get(1).msg);
	}

	@Test
	public void buyingFailsWhenUnpaidCancelledOrForeign()
	{
		// With InAppPurchases' own helper the result is product 0, status 1.
		InAppPurchases.Buy(10);
		assertCalls("callBackPurchaseSuccess 0 1");
		PaidHelper helper = paid();
		helper.purchase = new Purchase("bblhalloween30coins", "another payload");
		InAppPurchases.Buy(10);
		assertCalls("callBackPurchaseSuccess 0 2");
		// Any non-OK response fails the flow; the expected status is still 2.
		helper.response = -1005;
		InAppPurchases.Buy(10);
		assertCalls("callBackPurchaseSuccess 0 2");
		// None of the three attempts consumes anything.
		assertTrue(helper.consumed.isEmpty());
	}

	@Test
	public void restoringGivesBackAndConsumesOwnedItems()
	{
		PaidHelper helper = paid();
		helper.purchase = new Purchase(activity.getString(R.string.starter_pack_discount_id), PAYLOAD);
		// The starter pack SKU comes back as product 17 with status 4 and is consumed.
		InAppPurchases.RestorePurchases();
		assertCalls("callBackPurchaseSuccess 17 4");
		assertEquals(Arrays.asList(helper.purchase), helper.consumed);
	}

	@Test
	public void restoringReportsNoneOwnedOrAFailedQuery()
	{
		// With nothing owned the result is product 0, status 2; a failed query instead gives
		// status 1.
		InAppPurchases.RestorePurchases();
		assertCalls("callBackPurchaseSuccess 0 2");
		paid().response = 6;
		InAppPurchases.RestorePurchases();
		assertCalls("callBackPurchaseSuccess 0 1");
	}

	@Test
	public void anItemTheStoreDoesNotListHasNoPrice()
	{
		// Product 9's SKU is not in the listing from launch, so no price is known.
		assertEquals("", InAppPurchases.GetLocalePrice(9));
	}

	@Test
	public void starterPackOfferComesFromResources()
	{
		assertEquals(150, InAppPurchases.GetStPackCoinsAmount());
		assertEquals(50, InAppPurchases.GetStPackPercentage());
		assertEquals(24, InAppPurchases.GetStPackTiming());
	}

	@Test
	public void javaCallbacksReachTheEngine()
	{
		// Callbacks called from Java must reach the engine unchanged and in call order.
		activity.mInAppPurchases.CallBackPurchaseSuccess(11, 3);
		activity.mInAppPurchases.CallBackPurchaseFailed();
		activity.mVideoAds.CallBackVideoFinished("zone", true);
		assertCalls("callBackPurchaseSuccess 11 3", "callBackPurchaseFailed", "callBackVideoFinished zone true");
	}

	@Test
	public void rewardedVideoReportsTheZone()
	{
		// A video is expected to be ready right after launch; Show ends with the same zone and
		// false.
		assertTrue(VideoAds.canShow());
		VideoAds.Show("some zone");
		assertCalls("callBackVideoFinished some zone false");
	}

	@Test
	public void scheduledNotificationIsPostedThenCleared()
	{
		Notifications.ScheduleNotification(60, "Pumpkins", "Come back");
		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// 60 seconds becomes 60000 ms past elapsed realtime; Robolectric's clock holds still here,
		// so the sum is exact.
		assertEquals(SystemClock.elapsedRealtime() + 60000, alarm.getTriggerAtMs());
		alarms.fireAlarm(alarm);
		// Firing only sends the broadcast; idling the main looper delivers it, and the
		// notification is then posted under id 1.
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = activity.getSystemService(NotificationManager.class);
		Notification posted = shadowOf(manager).getNotification(1);
		assertEquals("Pumpkins", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Come back", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Notifications.ClearAllNotifications();
		assertNull(shadowOf(manager).getNotification(1));
	}

	@Test
	public void notificationCanBeScheduledMonthsAhead()
	{
		Notifications.ScheduleNotification(30 * 24 * 3600, "Pumpkins", "Come back");
		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		// 30 days is 2592000 s, and times 1000 that overflows an int (2592000000 > 2147483647), so
		// the expected time uses 30L.
		assertEquals(SystemClock.elapsedRealtime() + 30L * 24 * 3600 * 1000, alarms.peekNextScheduledAlarm().getTriggerAtMs());
	}
}
