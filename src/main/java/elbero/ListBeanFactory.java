/*
 * Builds a List bean. Each member factory's get supplies one element, in member order. The
 * members' beans to populate and their factories are concatenated in matching order, so DiContext
 * pairs them correctly.
 */
package elbero;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class ListBeanFactory extends AbstractBeanFactory implements BeanFactory {

	private final List<BeanFactory> factories;

	public ListBeanFactory(List<BeanFactory> factories) {
		this.factories = factories;
	}

	public BeanHolder get()
			throws InstantiationException, IllegalAccessException,
			NoSuchMethodException, SecurityException, IllegalArgumentException,
			InvocationTargetException {
		List<Object> injectionList = new ArrayList<Object>();
		List<BeanFactory> factoryList = new ArrayList<BeanFactory>();
		List<Object> populationList = new ArrayList<Object>();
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
