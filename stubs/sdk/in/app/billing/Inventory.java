// Stand-in for Google Play in-app billing: the items the user owns, none in an unpaid store.
package in.app.billing;

public class Inventory
{
	public Purchase getPurchase(String sku)
	{
		// Always null, unlike the sample helper's Inventory, which returns owned purchases.
		return null;
	}
}
