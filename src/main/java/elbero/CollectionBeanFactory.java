/*
 * Builds a collection bean by calling get on each member factory in order, gathering each member's
 * value into an ArrayList that becomes the injected value.
 */
package elbero;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionBeanFactory extends AbstractBeanFactory implements
		BeanFactory {

	private final List<BeanFactory> factories;

	public CollectionBeanFactory(List<BeanFactory> factories) {
		this.factories = factories;
	}

	public BeanHolder get()
			throws InstantiationException, IllegalAccessException,
			NoSuchMethodException, SecurityException, IllegalArgumentException,
			InvocationTargetException {
		List<Object> populationList = new ArrayList<Object>();
		List<BeanFactory> factoryList = new ArrayList<BeanFactory>();
		Collection<Object> injectionList = new ArrayList<Object>(); 

		// Member beans to populate and their factories are appended in the same order, so
		// DiContext.processHolder still pairs each bean with its own factory.
		for (BeanFactory factory : factories) {
			BeanHolder holder = factory.get();
			populationList.addAll(holder.getMultiple());
			injectionList.add(holder.getSingle());
			factoryList.addAll(holder.getFactories());
		}
		return new BeanHolder(injectionList, populationList,
				factoryList);
	}

	/**
	 * Returns the shared empty holder, so prePopulate creates nothing through this factory.
	 */
	@Override
	public BeanHolder init()
			throws InstantiationException, IllegalAccessException {
		return emptyHolder;
	}

}
