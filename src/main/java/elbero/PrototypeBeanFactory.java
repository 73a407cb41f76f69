/*
 * Creates a new instance through the public no-arg constructor on every get, so each injection
 * receives its own bean, and reports that instance and this factory for population. init returns
 * the shared empty holder, so prePopulate never creates prototypes.
 */
package elbero;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;

public class PrototypeBeanFactory extends AbstractBeanFactory implements
		BeanFactory {

	private final List<BeanFactory> factories = Arrays.asList((BeanFactory) this);

	private final Class klass;

	public PrototypeBeanFactory(Class klass) {
		this.klass = klass;
	}

	public BeanHolder get()
			throws InstantiationException, IllegalAccessException,
			NoSuchMethodException, SecurityException, IllegalArgumentException,
			InvocationTargetException {
		final Constructor<?> ctor = klass.getConstructor();
		ctor.setAccessible(true);
		final Object instance = ctor.newInstance();
		return new BeanHolder(instance, Arrays.asList(instance),
				factories);
	}

	@Override
	public BeanHolder init()
			throws InstantiationException, IllegalAccessException {
		return emptyHolder;
	}

}
