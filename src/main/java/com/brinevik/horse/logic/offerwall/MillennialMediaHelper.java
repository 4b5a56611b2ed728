/*
 * Static init hook under AdBaseHelper; its body is empty, so calling it has no effect.
 */
package com.brinevik.horse.logic.offerwall;

public class MillennialMediaHelper extends AdBaseHelper {
	public static void init() {
	}
}
