/*
 * Supplies the name-to-factory map that DiContext loads once and then adds entries to.
 */
package elbero;

import java.util.Map;

public interface BeanFactories {
	Map<String, BeanFactory> getBeanFactories();
}
