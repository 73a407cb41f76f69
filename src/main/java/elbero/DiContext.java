/*
 * Looks up factories by bean name, creates beans through them, injects their dependencies
 * recursively, then runs their post-construct methods. Every bean created while resolving a
 * request is recorded in postConstructFactories. postConstruct then runs those beans' methods and
 * empties the map. Because getBean and prePopulate both end with postConstruct, post-construct
 * methods run only after the whole dependency graph of that call has been injected.
 */
package elbero;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DiContext {

	private Map<String, BeanFactory> factories;
	private final BeanFactories beanFactories;
	private List<BeanFactory> factoriesList = null;
	/**
	 * Beans created since the last postConstruct, mapped to the factory that made them. Keyed by
	 * identity, so equal beans are each post-constructed.
	 */
	private Map<Object, BeanFactory> postConstructFactories = new IdentityHashMap<Object, BeanFactory>();

	/**
	 * Registers the value source under the name that ValueInjectionPoint requires, so value fields
	 * can be resolved.
	 */
	public DiContext(ValueInjector valueInjector)
			throws InstantiationException, IllegalAccessException,
			ClassNotFoundException {
		this();
		factories.put("elbeRoValueInjector", new UnmanagedBeanFactory(
				valueInjector));
	}

	public DiContext()
			throws InstantiationException, IllegalAccessException,
			ClassNotFoundException {

		// Needs a class named elbero.BeanFactoriesGenerated with an accessible no-arg constructor
		// on the classpath; otherwise the reflective exceptions propagate.
		beanFactories = (BeanFactories) Class.forName("elbero.BeanFactoriesGenerated")
				.newInstance();
		factories = beanFactories.getBeanFactories();
	}

	public Object getBean(String beanName) throws Exception {
		Object bean = populateAndGet(beanName);
		postConstruct();
		return bean;
	}

	/**
	 * If beanName is unknown, the alias maps to null, and later lookups of the alias throw
	 * BeanNotFoundException.
	 */
	public void createAlias(String beanName, String alias) {
		factories.put(alias, factories.get(beanName));
	}

	/**
	 * Runs init on a snapshot of all factories. Each init is caught separately, so one failure is
	 * printed and the loop moves on. Singletons are created and populated here; the other
	 * factories return the empty holder.
	 */
	public DiContext prePopulate() throws Exception {
		factoriesList = new ArrayList<BeanFactory>(factories.values());
		for (BeanFactory beanFactory : factoriesList) {
			try {
				BeanHolder holder = beanFactory.init();
				processHolder(holder);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		postConstruct();
		return this;
	}

	public void addFactory(String name, BeanFactory factory) {
		factories.put(name, factory);
	}

	/**
	 * Walks from the bean's runtime class up to Object, using level 0 for the runtime class. For
	 * each injection point it resolves the required beans in order through populateAndGet, which
	 * recurses into their own population, and then injects them.
	 */
	private void populateBean(Object bean, BeanFactory factory) throws Exception {

		Class<?> klass = bean.getClass();
		int inheritanceLevel = 0;
		while (klass != Object.class) {
			List<InjectionPoint> injectionPoints = factory
					.getInjectionPoints(inheritanceLevel);
			for (InjectionPoint injectionPoint : injectionPoints) {
				List<String> requiredBeanNames = injectionPoint
						.getRequiredBeansList();
				Object[] beans = new Object[requiredBeanNames.size()];
				Iterator<String> beansIterator = requiredBeanNames.iterator();
				int i = 0;
				while (beansIterator.hasNext()) {
					beans[i] = populateAndGet(beansIterator.next());
					i++;
				}
				injectionPoint.inject(bean, klass, beans);
			}
			klass = klass.getSuperclass();
			inheritanceLevel++;
		}
	}

	private Object populateAndGet(String beanName) throws Exception {
		BeanFactory beanFactory = factories.get(beanName);
		if (beanFactory == null) {
			throw new BeanNotFoundException(beanName);
		}
		BeanHolder holder = beanFactory.get();
		processHolder(holder);
		return holder.getSingle();
	}

	/**
	 * Pairs beans with factories by position, stopping at the shorter list. A bean is recorded for
	 * post-construct only the first time it is seen.
	 */
	private void processHolder(BeanHolder holder) throws Exception {
		Iterator<Object> beanIterator = holder.getMultiple().iterator();
		Iterator<BeanFactory> factoryIterator = holder.getFactories().iterator();
		while (beanIterator.hasNext() && factoryIterator.hasNext()) {
			Object beanForPopulation = beanIterator.next();
			BeanFactory factoryForPopulation = factoryIterator.next();
			populateBean(beanForPopulation, factoryForPopulation);
			if (!postConstructFactories.containsKey(beanForPopulation)) {
				postConstructFactories.put(beanForPopulation, factoryForPopulation);
			}
		}
	}

	/**
	 * Runs post-construct methods from the runtime class upward, so subclass methods run before
	 * superclass ones, then clears the map for the next request.
	 */
	private void postConstruct() throws Exception {
		for (Object bean : postConstructFactories.keySet()) {

			Class<?> klass = bean.getClass();
			int inheritanceLevel = 0;
			while (klass != Object.class) {
				List<PostConstructMethod> methods = postConstructFactories.get(
						bean).getPostConstructMethods(inheritanceLevel);
				for (PostConstructMethod method : methods) {
					method.invoke(bean, klass);
				}
				klass = klass.getSuperclass();
				inheritanceLevel++;
			}
		}
		postConstructFactories.clear();
	}

}
