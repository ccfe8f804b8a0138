/*
 * Bridges in-app billing to native game code. Native code uses product numbers, which map to store
 * SKUs, and every purchase or restore outcome goes back through the native callBackPurchaseSuccess
 * with a status code. The constructor must run first: it creates the shared helper, fills items
 * and reverseItems, and starts setup without waiting for it. GetAllPrices then fills prices,
 * skuPrices and the currency read by GetLocalePrice and by purchase analytics. The status codes
 * sent are 1 for a failed request, 2 for a cancelled or rejected purchase or an empty restore, 3
 * for a bought product and 4 for each restored one.
 */
package shooter.halloween.two;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.ilyon.crosspromotion.CrossPromotion;

import in.app.billing.IabHelper;
import in.app.billing.IabResult;
import in.app.billing.Inventory;
import in.app.billing.Purchase;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchases
{
	public static boolean has_currency = false;
	public static String current_currency = "";
	/**
	 * These static fields read the activity's resources when the class is first initialized, so
	 * CarnivalActivity._activity must already be set before any member of this class is touched.
	 */
	public static String starter_pack_discount_id = CarnivalActivity._activity.getResources().getString(
			R.string.starter_pack_discount_id);
	public static Integer starter_pack_coins_amount = CarnivalActivity._activity.getResources().getInteger(
			R.integer.starter_pack_coins_amount);
	public static Integer starter_pack_discount_percentage = CarnivalActivity._activity.getResources().getInteger(
			R.integer.starter_pack_discount_percentage);
	public static Integer starter_pack_timing = CarnivalActivity._activity.getResources().getInteger(
			R.integer.starter_pack_timing);
	// The helper object
	public static IabHelper mHelper;
	/**
	 * Request code passed to launchPurchaseFlow to tag the purchase result.
	 */
	private static final int RC_REQUEST = 10001;
	/**
	 * Product number to SKU, with reverseItems as its inverse, so both must be edited together;
	 * for example 10 maps to "bblhalloween30coins" and that SKU maps back to 10.
	 */
	public static HashMap<Integer, String> items;
	/**
	 * Localized display price per product number, filled by GetAllPrices and read by
	 * GetLocalePrice.
	 */
	public static HashMap<Integer, String> prices;
	public static HashMap<String, Integer> reverseItems;
	// Fired when a purchase is complete
	static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
		{
			@Override
			public void onIabPurchaseFinished(final IabResult result, final Purchase purchase)
			{
				// Each outcome reports back on the UI thread. A successful purchase whose SKU is
				// not in items sends no callback at all.
				if (result.isFailure())
				{
					CarnivalActivity._activity.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								// -1005: the user cancelled the purchase
								if (result.getResponse() == -1005)
								{
									callBackPurchaseSuccess(0, 2);
								}
								else
								{
									callBackPurchaseSuccess(0, 1);
								}
							}
						});
				}
				else if (!verifyDeveloperPayload(purchase))
				{
					CarnivalActivity._activity.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								callBackPurchaseSuccess(0, 2);
							}
						});
				}
				else if (items.containsValue(purchase.getSku()))
				{
					// The purchase is consumed right away so the same coin pack can be bought
					// again, and reverseItems turns the SKU back into the product number native
					// code knows.
					CarnivalActivity._activity.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								mHelper.consumeAsync(purchase, null);
								callBackPurchaseSuccess(reverseItems.get(purchase.getSku()), 3);

								// This needs GetAllPrices to have stored a price for this SKU
								// first, because the Double from skuPrices is unboxed into value.
								double value = skuPrices.get(purchase.getSku());

								Analytics.ecommerceTrans(purchase.getSku(), value, current_currency);
								Analytics.ecommerceItem(purchase.getSku(), purchase.getSku(), "", value, 1, current_currency);
							}
						});
				}
			}
		};
	/**
	 * SKU to price in currency units, used as the analytics value of a purchase.
	 */
	public static HashMap<String, Double> skuPrices;

	/**
	 * A purchase is accepted only if its payload equals the exact string that Buy sends with every
	 * purchase flow.
	 */
	static boolean verifyDeveloperPayload(Purchase p)
	{
		String payload = p.getDeveloperPayload();

		return payload.equals("DEVELOPER_PAYLOAD_PLACEHOLDER");
	}

	public static void Buy(final int item)
	{

		CarnivalActivity._activity.runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{

					String payload = "DEVELOPER_PAYLOAD_PLACEHOLDER";
					// Nothing happens when the helper was never created. An IllegalStateException
					// from launchPurchaseFlow is swallowed, so in that case native code gets no
					// callback.
					if (mHelper != null)
					{

						try
						{
							CrossPromotion.nativeOpened();
							// item must be a key of items; mPurchaseFinishedListener receives the
							// result.
							mHelper.launchPurchaseFlow(CarnivalActivity._activity, items.get(item), RC_REQUEST, mPurchaseFinishedListener,
									payload);
						}
						catch (IllegalStateException e)
						{

						}
					}
				}
			});
	}

	public InAppPurchases()
	{
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		// Each new instance replaces the shared static helper and rebuilds items, reverseItems and
		// prices.
		mHelper = new IabHelper(CarnivalActivity._activity, base64EncodedPublicKey);

		// enable debug logging (for a production application, you should set this to false).
		mHelper.enableDebugLogging(false);

		FillConstDict();

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
			{
				@Override
				public void onIabSetupFinished(IabResult result)
				{
					// On a setup failure the listener only returns. mHelper stays non-null, so
					// later Buy and RestorePurchases calls still reach the helper.
					if (!result.isSuccess())
					{
						return;
					}
				}
			});
	}

	/**
	 * Implemented in native code. The static methods call it directly, while
	 * CallBackPurchaseSuccess and CallBackPurchaseFailed first post the call to the UI thread.
	 */
	public static native void callBackPurchaseSuccess(int prod, int status);

	public static native void callBackPurchaseFailed();

	public static void RestorePurchases()
	{
		CarnivalActivity._activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (mHelper != null)
					{
						mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener()
							{
								@Override
								public void onQueryInventoryFinished(IabResult result, Inventory inv)
								{
									// Every owned SKU from items is consumed and reported with
									// status 4, one callback per product. If none was owned, a
									// single status 2 follows.
									if (result.isFailure())
									{
										callBackPurchaseSuccess(0, 1);
									}
									else
									{
										Boolean checkSuccess = false;

										for (String curr_item : items.values())
										{
											Purchase curr_pur = inv.getPurchase(curr_item);

											boolean hasPur = (curr_pur != null);

											if (hasPur)
											{
												mHelper.consumeAsync(inv.getPurchase(curr_item), null);

												callBackPurchaseSuccess(reverseItems.get(curr_item), 4);
												checkSuccess = true;
											}
										}

										if (!checkSuccess)
											callBackPurchaseSuccess(0, 2);
									}
								}
							});
					}

				}
			});
	}

	public static void SetValuesFirebase()
	{
	}

	public void CallBackPurchaseSuccess(final int prod, final int status)
	{
		CarnivalActivity._activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					callBackPurchaseSuccess(prod, status);
				}
			});
	}

	public void CallBackPurchaseFailed()
	{
		CarnivalActivity._activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					callBackPurchaseFailed();
				}
			});
	}

	public void GetAllPrices()
	{
		// skuPrices is recreated on every call, but prices is only added to, so older entries in
		// prices survive a refresh.
		skuPrices = new HashMap<String, Double>();

		ArrayList<String> skuList = new ArrayList<String>();
		for (Integer i : items.keySet())
		{
			skuList.add(items.get(i));
		}
		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

		try
		{
			// A synchronous call to the billing service, using API version 3, for in-app products.
			// CarnivalActivity.mService must already be available.
			Bundle skuDetails = CarnivalActivity.mService.getSkuDetails(3, CarnivalActivity._activity.getPackageName(), "inapp", querySkus);
			int response = skuDetails.getInt("RESPONSE_CODE");

			if (response == IabHelper.BILLING_RESPONSE_RESULT_OK)
			{
				ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
				for (String thisResponse : responseList)
				{
					try
					{
						JSONObject object = new JSONObject(thisResponse);
						String productId = object.getString("productId");
						String price = object.getString("price");
						Log.d("price " + price + " productId " + productId, "priceCheck");
						prices.put(reverseItems.get(productId), price);
						// Micros are divided by one million; for example 990000 becomes 0.99.
						Double price_d = Long.parseLong(object.getString("price_amount_micros")) / 1000000.0;
						skuPrices.put(productId, price_d);
						// Only the first product in the response sets the currency, and that one
						// currency is then used for all analytics.
						if (!has_currency)
						{
							current_currency = object.getString("price_currency_code");
							has_currency = true;
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public static String GetLocalePrice(int item)
	{
		// Returns an empty string until GetAllPrices has stored a price for this product number.
		if (prices.containsKey(item))
		{
			return prices.get(item);
		}

		return "";
	}

	private void FillConstDict()
	{
		items = new HashMap<Integer, String>();
		reverseItems = new HashMap<String, Integer>();
		items.put(9, "bblhalloween9coins");
		items.put(10, "bblhalloween30coins");
		items.put(11, "bblhalloween95coins");
		items.put(12, "bblhalloween200coins");
		items.put(13, "bblhalloween630coins");

		// The starter pack SKU comes from resources and is registered as product 17 in both maps.
		items.put(17, starter_pack_discount_id);

		reverseItems.put("bblhalloween9coins", 9);
		reverseItems.put("bblhalloween30coins", 10);
		reverseItems.put("bblhalloween95coins", 11);
		reverseItems.put("bblhalloween200coins", 12);
		reverseItems.put("bblhalloween630coins", 13);

		reverseItems.put(starter_pack_discount_id, 17);

		prices = new HashMap<Integer, String>();
	}

	/**
	 * These getters return the starter pack values read from integer resources when the class was
	 * initialized.
	 */
	public static int GetStPackCoinsAmount()
	{

		return starter_pack_coins_amount;
	}

	public static int GetStPackPercentage()
	{

		return starter_pack_discount_percentage;
	}

	public static int GetStPackTiming()
	{

		return starter_pack_timing;
	}
}
