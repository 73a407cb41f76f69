/*
 * Fills a field from a property looked up by name in the ValueInjector bean. A missing property
 * leaves the field untouched. String, Integer and Long fields are converted, and valueOf throws
 * NumberFormatException on a malformed number.
 */
package elbero;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class ValueInjectionPoint implements InjectionPoint {

	private final String fieldName;
	private final String valueName;

	public ValueInjectionPoint(String fieldName, String valueName) {
		this.fieldName = fieldName;
		this.valueName = valueName;
	}

	public void inject(Object bean, Class<?> klass, Object[] parameters)
			throws Exception {
		Field field = klass.getDeclaredField(fieldName);
		Class<?> fieldClass = field.getType();
		field.setAccessible(true);
		// parameters[0] is the bean registered as elbeRoValueInjector.
		String value = ((ValueInjector) parameters[0]).getValue(valueName);
		// Fields of any other type are left unset even when the property exists.
		if (value != null) {
			if (fieldClass == String.class) {
				field.set(bean, value);
			} else if (fieldClass == Integer.class) {
				field.set(bean, Integer.valueOf(value));
			} else if (fieldClass == Long.class) {
				field.set(bean, Long.valueOf(value));
			}
		}
	}

	public List<String> getRequiredBeansList() {
		return Arrays.asList("elbeRoValueInjector");
	}

}
