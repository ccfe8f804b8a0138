/*
 * Reports sales only as info lines in the Android log under the Analytics tag, one line per
 * transaction and one per item.
 */
package shooter.halloween.two;

import android.util.Log;

public class Analytics
{
	private static final String TAG = "Analytics";

	public static void ecommerceTrans(String transactionId, double revenue, String currency)
	{
		// Tests compare this exact text, so keep its wording and spacing.
		Log.i(TAG, "transaction " + transactionId + " revenue " + revenue + " " + currency);
	}

	public static void ecommerceItem(String transactionId, String name, String category, double price, long quantity, String currency)
	{
		Log.i(TAG, "item " + transactionId + " name " + name + " category " + category + " price " + price + " " + currency + " quantity "
				+ quantity);
	}
}
