/*
 * A factory produces beans and records what they need. get returns a holder with the value to
 * inject, any newly created beans that still need population, and their factories.
 * DiContext.prePopulate calls init once per factory. The remaining methods store and return
 * injection points and post-construct methods per inheritance level.
 */
package elbero;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public interface BeanFactory {
	BeanHolder get()
			throws InstantiationException, IllegalAccessException,
			NoSuchMethodException, SecurityException, IllegalArgumentException,
			InvocationTargetException;

	BeanHolder init()
			throws InstantiationException, IllegalAccessException,
			NoSuchMethodException, SecurityException, IllegalArgumentException,
			InvocationTargetException;

	void addInjectionPoint(
			InjectionPoint injectionPoint, int inheritanceLevel);

	void addPostConstructMethod(
			PostConstructMethod method, int inheritanceLevel);

	List<InjectionPoint> getInjectionPoints(int inheritanceLevel);

	List<PostConstructMethod> getPostConstructMethods(
			int inheritanceLevel);

}
