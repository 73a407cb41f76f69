/*
 * Calls a named method with the resolved beans as arguments, in the order of beanNames.
 */
package elbero;

import java.lang.reflect.Method;
import java.util.List;

public class MethodInjectionPoint implements InjectionPoint {

	private final String methodName;
	private final List<String> beanNames;
	private final Class<?>[] classes;

	public MethodInjectionPoint(String methodName,
			List<String> beanNames, Class<?>... classes) {
		this.methodName = methodName;
		this.beanNames = beanNames;
		this.classes = classes;
	}

	public void inject(Object bean, Class<?> klass, Object[] parameters)
			throws Exception {
		// getMethod finds only public methods, inherited ones included, matched by the exact
		// parameter types given to the constructor.
		Method method = klass.getMethod(methodName, classes);
		method.setAccessible(true);
		method.invoke(bean, parameters);

	}

	public List<String> getRequiredBeansList() {
		return beanNames;
	}

}
