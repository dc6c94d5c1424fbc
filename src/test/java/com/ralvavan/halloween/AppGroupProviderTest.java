/*
 * Exercises the app's content provider through ContentResolver.call, which accepts either the
 * provider URI or the bare authority string. Values go in under the extras key VALUE, and a get
 * returns them in a Bundle keyed by the call's argument.
 */
package com.ralvavan.halloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppGroupProviderTest {

	private static final String AUTHORITY = "com.ralvavan.halloween.AppGroupProvider";
	private static final Uri URI = Uri.parse("content://" + AUTHORITY);

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	/**
	 * Builds the extras a Put call reads its value from.
	 */
	private static Bundle value(String value) {
		Bundle extras = new Bundle();
		extras.putString("VALUE", value);
		return extras;
	}

	@Test
	public void putThenGetThroughBothCallForms() {
		// Each value is put with one call form and read back with the other, so both forms must
		// reach the same store.
		resolver.call(URI, "Put_string_preference", "player", value("Ralva"));
		resolver.call(AUTHORITY, "Put_string_preference", "level", value("7"));
		assertEquals("Ralva", resolver.call(AUTHORITY, "Get_string_preference", "player", null).getString("player"));
		assertEquals("7", resolver.call(URI, "Get_string_preference", "level", null).getString("level"));
	}

	@Test
	public void unknownKeyGivesEmptyStringAndUnknownMethodAnEmptyBundle() {
		// A key that was never stored reads back as an empty string, not null.
		assertEquals("", resolver.call(URI, "Get_string_preference", "never_put", null).getString("never_put"));
		assertTrue(resolver.call(URI, "Delete_string_preference", "player", value("x")).isEmpty());
	}
}
