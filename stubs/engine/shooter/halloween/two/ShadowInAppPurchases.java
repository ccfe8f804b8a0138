// Stand-in for the game's native engine: records each purchase callback it receives, in order.
package shooter.halloween.two;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(InAppPurchases.class)
public class ShadowInAppPurchases
{
	public static final List<String> calls = new ArrayList<String>();

	@Implementation
	protected static void callBackPurchaseSuccess(int prod, int status)
	{
		calls.add("callBackPurchaseSuccess " + prod + " " + status);
	}

	@Implementation
	protected static void callBackPurchaseFailed()
	{
		calls.add("callBackPurchaseFailed");
	}
}
