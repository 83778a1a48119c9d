/*
 * Looks up user-interface texts by key in the zentarex.messages bundle, which is loaded once when
 * the class initializes. An unknown key throws MissingResourceException.
 */
package zentarex;

import java.util.ResourceBundle;

/**
 * The texts of the user interface, from zentarex/messages.properties.
 */
public class Messages {

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle("zentarex.messages");

	public static String getString(String key) {
		return RESOURCE_BUNDLE.getString(key);
	}
}
