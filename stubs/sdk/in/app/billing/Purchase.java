// Stand-in for Google Play in-app billing: one purchased item.
package in.app.billing;

public class Purchase
{
	private final String mSku;
	private final String mDeveloperPayload;

	public Purchase(String sku, String developerPayload)
	{
		mSku = sku;
		mDeveloperPayload = developerPayload;
	}

	public String getSku()
	{
		return mSku;
	}

	public String getDeveloperPayload()
	{
		return mDeveloperPayload;
	}
}
