// Stand-in for the Play Store's billing service: answers product details from the catalog handed to it.
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreService extends IInAppBillingService.Stub
{
	private final HashMap<String, String> catalog = new HashMap<String, String>();

	public StoreService add(String productId, String price, long priceMicros, String currencyCode) throws JSONException
	{
		catalog.put(productId, new JSONObject().put("productId", productId).put("price", price).put("price_amount_micros", priceMicros)
				.put("price_currency_code", currencyCode).toString());
		return this;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
	{
		ArrayList<String> details = new ArrayList<String>();
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST"))
		{
			if (catalog.containsKey(sku))
			{
				details.add(catalog.get(sku));
			}
		}
		Bundle result = new Bundle();
		// Always answers OK and ignores apiVersion, packageName and type, unlike the Play Store,
		// which can return error codes.
		result.putInt("RESPONSE_CODE", 0);
		result.putStringArrayList("DETAILS_LIST", details);
		return result;
	}
}
