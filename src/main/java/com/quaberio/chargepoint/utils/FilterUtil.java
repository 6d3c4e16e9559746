/*
 * Holds one static map from integer keys to string-keyed maps, shared app-wide.
 */
package com.quaberio.chargepoint.utils;

import java.util.HashMap;
import java.util.Map;

public class FilterUtil {

	public static Map<Integer, Map<String, Object>> sFilter = new HashMap<Integer, Map<String,Object>>();

}
