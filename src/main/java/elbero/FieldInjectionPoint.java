/*
 * Sets one named bean into a field declared directly on the class at the given inheritance level,
 * bypassing access checks. parameters[0] is the bean resolved for the single required name.
 */
package elbero;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class FieldInjectionPoint implements InjectionPoint {

	private final String fieldName;
	private final List<String> beanNames;

	public FieldInjectionPoint(String fieldName, String beanName) {
		this.fieldName = fieldName;
		this.beanNames = Arrays.asList(beanName);
	}

	public void inject(Object bean, Class<?> klass, Object[] parameters)
			throws Exception {
		Field field = klass.getDeclaredField(fieldName);
		field.setAccessible(true);
		field.set(bean, parameters[0]);
	}

	public List<String> getRequiredBeansList() {
		return beanNames;
	}

}
