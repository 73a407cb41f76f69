/*
 * Names the beans a target needs and injects their resolved values, which are given in that same
 * order.
 */
package elbero;

import java.util.List;

public interface InjectionPoint {
	void inject(Object bean, Class<?> klass, Object[] parameters)
			throws Exception;

	List<String> getRequiredBeansList();
}
