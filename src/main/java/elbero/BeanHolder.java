/*
 * Carries a factory's result: the value to inject, the newly created beans that still need
 * injection, and the factories for those beans, paired by position.
 */
package elbero;

import java.util.List;

public class BeanHolder {

	private final Object singleHolder;
	private final List<Object> multipleHolder;
	private final List<BeanFactory> factoriesHolder;

	public BeanHolder(Object single, List<Object> multiple,
			List<BeanFactory> factories) {
		singleHolder = single;
		multipleHolder = multiple;
		factoriesHolder = factories;
	}

	public Object getSingle() {
		return singleHolder;
	}

	public List<Object> getMultiple() {
		return multipleHolder;
	}

	public List<BeanFactory> getFactories() {
		return factoriesHolder;
	}

}
