package elbero;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry that DiContext loads by name. It starts empty and each instance has its own map;
 * callers register beans with DiContext.addFactory.
 */
public class BeanFactoriesGenerated implements BeanFactories {

	private final Map<String, BeanFactory> beanFactories = new HashMap<String, BeanFactory>();

	public Map<String, BeanFactory> getBeanFactories() {
		return beanFactories;
	}

}
