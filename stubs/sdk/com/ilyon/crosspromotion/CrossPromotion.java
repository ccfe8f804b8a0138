// Stand-in for the cross-promotion service: told when the game opens a store or a video; does nothing.
package com.ilyon.crosspromotion;

public class CrossPromotion
{
	public static void nativeOpened()
	{
	}
}
