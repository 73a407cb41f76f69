/*
 * Creates one instance lazily, using double-checked locking on the volatile field, and hands it
 * out on every get. Only the call that actually constructs the instance reports it for population
 * together with this factory. Later calls return empty lists, so DiContext injects and
 * post-constructs the singleton once.
 */
package elbero;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SingletonBeanFactory extends AbstractBeanFactory implements
		BeanFactory {

	private final List<BeanFactory> factories = Arrays.asList((BeanFactory) this);
	private final Class<?> klass;
	private volatile Object instance;

	public SingletonBeanFactory(Class klass) {
		this.klass = klass;
	}

	public BeanHolder get()
			throws InstantiationException, IllegalAccessException,
			NoSuchMethodException, SecurityException, IllegalArgumentException,
			InvocationTargetException {
		Object localInstance = instance;
		List<BeanFactory> localFactories = emptyList;
		List<Object> list = emptyList;
		if (localInstance == null) {
			// Locks on the Class object. The second read inside the lock stops two threads from
			// both constructing an instance.
			synchronized (klass) {
				localInstance = instance;
				if (localInstance == null) {
					Constructor<?> ctor = klass.getConstructor();
					ctor.setAccessible(true);
					instance = localInstance = ctor.newInstance();
					list = new ArrayList<Object>(1);
					list.add(localInstance);
					localFactories = factories;
				}
			}
		}
		return new BeanHolder(localInstance, list, localFactories);
	}

	public BeanHolder init()
			throws InstantiationException, IllegalAccessException,
			NoSuchMethodException, SecurityException, IllegalArgumentException,
			InvocationTargetException {
		// Makes prePopulate create and populate the singleton eagerly.
		return get();
	}
}
