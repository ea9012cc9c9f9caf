/*
 * Turns an object's instance fields into a list of name-value pairs by reflection, walking from
 * its runtime class up through each superclass until Object. parameterize is the entry point: it
 * wraps the walk in optional SerializeListener hooks. For each field the walk takes a name from
 * @Parameter or the field name, then a value from one of these, in order: the instance's own
 * ParameterFactory, JSON conversion, the registered list and array factories, or ObjectFactory as
 * the fallback. The JSON converter, pair creator and factory list are static and shared, so the
 * setters affect every later call.
 */
package com.netease.urs.android.http.utils.parameter;

import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.message.BasicNameValuePair;
import com.netease.urs.android.http.utils.parameter.annotation.Parameter;
import com.netease.urs.android.http.utils.parameter.annotation.Skip;
import com.netease.urs.android.http.utils.parameter.impl.ArrayNameValueFactory;
import com.netease.urs.android.http.utils.parameter.impl.ListNameValueFactory;
import com.netease.urs.android.http.utils.parameter.impl.ObjectFactory;
import com.netease.urs.android.http.utils.parameter.library.JsonConverter;
import com.netease.urs.android.http.utils.parameter.library.NameValueCreator;
import com.netease.urs.android.http.utils.parameter.library.Parameterizable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * utils for parameterize
 */
public class ParameterUtils {

	/**
	 * traversal class hierarchy
	 */
	static void traversalClass(Class<?> clazz, Object instance, List<NameValuePair> list, boolean addNull) {
		// Ends the recursion started at the bottom of this method; fields declared on Object
		// itself are never visited.
		if (Object.class.equals(clazz)) {
			return;
		}
		try {
			for (Field f : clazz.getDeclaredFields()) {
				// Made accessible before reading so private fields, such as those of
				// DeviceInfoUploader.Info, can be read by f.get.
				f.setAccessible(true);
				// Static, transient and @Skip fields are left out, so only per-instance state
				// becomes parameters.
				if (Modifier.isStatic(f.getModifiers()) || isSkippable(f)) {
					continue;
				}
				String name = null;
				boolean valueToJson = false;
				Class<?> type = f.getType();
				Object value = f.get(instance);
				String newname = f.getName();

				Parameter pm = f.getAnnotation(Parameter.class);
				if (pm != null) {
					// value wins over paramName; a whitespace-only value falls through to
					// paramName, and if both are blank the field name is kept.
					if (!isEmpty(pm.value())) {
						newname = pm.value();
					} else if (!isEmpty(pm.paramName())) {
						newname = pm.paramName();
					}
					valueToJson = pm.valueToJson();
				}
				name = newname;
				// An instance that implements ParameterFactory can take over any field: a non-null
				// string from work is added as is and no other path runs, even for a null field
				// value when addNull is false.
				if (instance instanceof ParameterFactory) {
					String v = ((ParameterFactory) instance).work(f, name, value);
					if (v != null) {
						//if return null, just serialize self
						addParameter(list, name, v);
						continue;
					}
				}
				// Null values are dropped only when the object said so through addNullValue; with
				// addNull true they go on to the factories below.
				if (!addNull && value == null) {
					continue;
				}
				// use own factory
				boolean processed = false;
				// JSON fields bypass the registered factories; otherwise the first factory whose
				// isMyJob accepts the field handles it, list before array by registration order.
				if (!valueToJson) {
					for (NameValueFactory factory : sFactories) {
						if (factory.isMyJob(f, type)) {
							factory.appendNameValuePair(f, name, value, list);
							processed = true;
							break;
						}
					}
				}

				if (processed) {
					continue;
				}

				if (valueToJson) {
					// A null value becomes an empty string without reaching the converter;
					// sConverter has no default, so setJsonConverter must be called before a
					// non-null valueToJson field is serialized.
					addParameter(list, name, value == null ? "" : sConverter.toJson(value));
				} else {
					new ObjectFactory().appendNameValuePair(f, name, value, list);
				}

			}
		} catch (Exception e) {
			// Any reflection or factory failure is wrapped, so one bad field aborts the whole
			// serialization.
			throw new ParameterSerializeException(e);
		}
		// Superclass fields are appended after the subclass's, so each subclass's pairs come first
		// in the list.
		traversalClass(clazz.getSuperclass(), instance, list, addNull);
	}

	/**
	 * parameterize
	 */
	public static List<NameValuePair> parameterize(Parameterizable object) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		if (object == null) {
			return list;
		}
		// onPreSerialize runs before any field is read, and onSerialized may replace the whole
		// list; a null return keeps the list that was built.
		boolean isListener = object instanceof SerializeListener;
		if (isListener) {
			((SerializeListener) object).onPreSerialize();
		}
		traversalClass(object.getClass(), object, list, object.addNullValue());
		if (isListener) {
			List<NameValuePair> list_r = ((SerializeListener) object).onSerialized(list);
			if (list_r != null) {
				list = list_r;
			}
		}
		return list;
	}

	/**
	 * set json converter
	 */
	public static void setJsonConverter(JsonConverter converter) {
		sConverter = converter;
	}

	public static void setNameValueCreator(NameValueCreator creator) {
		sCreator = creator;
	}

	/**
	 * Goes through the getter, so a creator set to null fails with a clear message here.
	 */
	private static void addParameter(List<NameValuePair> list, String k, String v) {
		NameValuePair n = getNameValueCreator().create(k, v);
		list.add(n);
	}

	private static JsonConverter sConverter;

	/**
	 * Consulted in list order by traversalClass; the static block fills it when the class loads.
	 */
	private static List<NameValueFactory> sFactories = new ArrayList<NameValueFactory>();

	/** creator **/
	private static NameValueCreator sCreator = new NameValueCreator() {

		@Override
		public NameValuePair create(String name, String value) {
			return new BasicNameValuePair(name, value);
		}

	};

	public static NameValueCreator getNameValueCreator() {
		if (sCreator == null) {
			throw new NullPointerException("No NameValueCreator Specified");
		}
		return sCreator;
	}

	private static boolean isSkippable(Field f) {
		if (Modifier.isTransient(f.getModifiers())) {
			return true;
		}
		Skip s = f.getAnnotation(Skip.class);
		return s != null;
	}

	/**
	 * Trims first, so "  " counts as empty here, unlike Strings.isEmpty.
	 */
	static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}

	static {
		sFactories.add(new ListNameValueFactory());
		sFactories.add(new ArrayNameValueFactory());
	}

}
