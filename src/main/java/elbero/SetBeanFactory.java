/*
 * Builds a HashSet bean from the values of the member factories, so members that are equal by
 * equals collapse into one element.
 */
package elbero;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SetBeanFactory extends AbstractBeanFactory implements BeanFactory {

	private final List<BeanFactory> factories;

	public SetBeanFactory(List<BeanFactory> factories) {
		this.factories = factories;
	}

	public BeanHolder get()
			throws InstantiationException, IllegalAccessException,
			NoSuchMethodException, SecurityException, IllegalArgumentException,
			InvocationTargetException {

		List<Object> populationList = new ArrayList<Object>();
		Set<Object> injectionSet = new HashSet<Object>();
		List<BeanFactory> factoryList = new ArrayList<BeanFactory>();

		// Every created bean and its factory are still passed on for population in matching order,
		// including beans that the set dropped as duplicates.
		for (BeanFactory factory : factories) {
			BeanHolder holder = factory.get();
			populationList.addAll(holder.getMultiple());
			injectionSet.add(holder.getSingle());
			factoryList.addAll(holder.getFactories());
		}
		return new BeanHolder(injectionSet, populationList,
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
