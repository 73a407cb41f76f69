/*
 * Wraps an object created outside the container and returns it unchanged. Its empty population
 * lists mean DiContext never injects into it or runs its post-construct methods, and init returns
 * the shared empty holder.
 */
package elbero;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class UnmanagedBeanFactory extends AbstractBeanFactory {

	private final Object bean;
	private final List<BeanFactory> factories = emptyList;

	public UnmanagedBeanFactory(Object bean) {
		this.bean = bean;
	}

	public BeanHolder get()
			throws InstantiationException, IllegalAccessException,
			NoSuchMethodException, SecurityException, IllegalArgumentException,
			InvocationTargetException {
		return new BeanHolder(bean, emptyList, factories);
	}

	public BeanHolder init()
			throws InstantiationException, IllegalAccessException,
			NoSuchMethodException, SecurityException, IllegalArgumentException,
			InvocationTargetException {
		return emptyHolder;
	}

}
