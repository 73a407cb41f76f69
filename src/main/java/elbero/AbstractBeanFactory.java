/*
 * Keeps, per inheritance level, the injection points and post-construct methods that a concrete
 * factory registers, so that DiContext can read them back while populating and post-constructing
 * beans. Level 0 is the bean's own class, and each higher level is the next superclass, which
 * matches how DiContext walks up the class chain. Both outer lists grow on demand. Any level
 * without entries shares one static empty placeholder list, and the getters also return that
 * placeholder for levels past the end.
 */
package elbero;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class AbstractBeanFactory implements BeanFactory {

	protected static final LinkedList emptyList = new LinkedList();
	protected static final BeanHolder emptyHolder = new BeanHolder(
			new Object(), emptyList, emptyList);
	private List<List<InjectionPoint>> injectionPoints = new ArrayList<List<InjectionPoint>>(
			7);
	private List<List<PostConstructMethod>> postConstructors = new ArrayList<List<PostConstructMethod>>(
			7);

	public void addInjectionPoint(
			InjectionPoint injectionPoint, int inheritanceLevel) {
		// Pads with the placeholder up to the requested level and puts a fresh list at that level.
		// For example, adding at level 2 to an empty list stores placeholder, placeholder, then a
		// new list.
		while (injectionPoints.size() <= inheritanceLevel) {
			injectionPoints.add(injectionPoints.size() == inheritanceLevel ? new LinkedList<InjectionPoint>()
					: emptyList);
		}
		// lower levels hold the shared placeholder, which must not be modified
		if (injectionPoints.get(inheritanceLevel) == emptyList) {
			injectionPoints.set(inheritanceLevel, new LinkedList<InjectionPoint>());
		}
		injectionPoints.get(inheritanceLevel).add(injectionPoint);
	}

	public void addPostConstructMethod(
			PostConstructMethod method, int inheritanceLevel) {
		while (postConstructors.size() <= inheritanceLevel) {
			postConstructors.add(postConstructors.size() == inheritanceLevel ? new LinkedList<PostConstructMethod>()
					: emptyList);
		}
		// lower levels hold the shared placeholder, which must not be modified
		if (postConstructors.get(inheritanceLevel) == emptyList) {
			postConstructors.set(inheritanceLevel, new LinkedList<PostConstructMethod>());
		}
		postConstructors.get(inheritanceLevel).add(method);
	}

	public List<PostConstructMethod> getPostConstructMethods(int inheritanceLevel) {
		if (postConstructors.size() > inheritanceLevel) {
			return postConstructors.get(inheritanceLevel);
		} else {
			return emptyList;
		}
	}

	public List<InjectionPoint> getInjectionPoints(int inheritanceLevel) {
		if (injectionPoints.size() > inheritanceLevel) {
			return injectionPoints.get(inheritanceLevel);
		} else {
			return emptyList;
		}
	}

}
