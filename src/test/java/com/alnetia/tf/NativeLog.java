package com.alnetia.tf;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the native engine's stand-in was told, in order.
 */
class NativeLog {
	static List<String> calls() {
		return messages("libtf");
	}

	/**
	 * The messages logged under the native stand-in's tag and the given tags, in order.
	 */
	static List<String> messages(String... tags) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			boolean wanted = item.tag.equals("libtf") || Arrays.asList(tags).contains(item.tag);
			if (wanted) {
				messages.add(item.msg);
			}
		}
		return messages;
	}
}
