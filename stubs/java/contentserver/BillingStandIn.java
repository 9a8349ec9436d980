// Stand-in for the app's billing (order) service, which is not available here. It answers
// unpaid: a number counts as paid only after a test's own call to markPaid(phone).
package contentserver;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class BillingStandIn {
	private static final Set<String> paid = Collections.synchronizedSet(new HashSet<String>());

	private BillingStandIn() {
	}

	public static void markPaid(String phone) {
		paid.add(phone);
	}

	public static void reset() {
		paid.clear();
	}

	// Answers one request <request><action>A</action><phone>P</phone>[<code>C</code>...]</request>
	public static String handle(String xml) {
		String action = tag(xml, "action");
		String phone = tag(xml, "phone");
		boolean isPaid = paid.contains(phone);
		int result;
		if (action.equals("findCode")) {
			result = isPaid ? 0 : 1;
		} else if (action.equals("verify")) {
			result = isPaid && tag(xml, "code").matches("\\d{4}") ? 0 : 1;
		} else if (action.equals("orderStatus")) {
			result = 0;
		} else if (action.equals("participate")) {
			result = phone.matches("\\d{11}") ? 0 : 1;
		} else {
			result = 2;
		}
		return "<response><result>" + result + "</result><orderStatus>" + (isPaid ? 1 : 0)
				+ "</orderStatus></response>";
	}

	static String tag(String xml, String name) {
		int start = xml == null ? -1 : xml.indexOf("<" + name + ">");
		int end = start < 0 ? -1 : xml.indexOf("</" + name + ">", start);
		if (end < 0) {
			return "";
		}
		return xml.substring(start + name.length() + 2, end).trim();
	}
}
