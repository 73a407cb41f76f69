/*
 * JUnit tests that each build a fresh DiContext through context(), which registers a prototype
 * "dep" factory next to the factory under test. Together they check lookup by name, singleton and
 * prototype scope, and field and method injection per inheritance level. They also check
 * post-construct order, collection factories, aliases and prePopulate. Results are read from the
 * fields of the nested bean classes, including private ones.
 */
package elbero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class DiContextTest {

	public static class Dep {
		/**
		 * Counts init calls so a test can show post-construct ran exactly once.
		 */
		int initCalls;

		void init() {
			initCalls++;
		}
	}

	public static class Base {
		private Dep baseDep;
		/**
		 * Each init appends its level plus whether its field was already injected, so the list
		 * records both call order and injection-before-init.
		 */
		List<String> calls = new ArrayList<String>();

		private void baseInit() {
			calls.add("base " + (baseDep != null));
		}
	}

	public static class Child extends Base {
		private Dep dep;
		/**
		 * Set by setDeps. Depth 0 addresses Child's own members and depth 1 addresses Base's.
		 */
		Dep first;
		Dep second;

		public void setDeps(Dep first, Dep second) {
			this.first = first;
			this.second = second;
		}

		private void childInit() {
			calls.add("child " + (dep != null));
		}
	}

	/** All instances are equal. */
	public static class Same {
		private Dep dep;
		int initCalls;

		private void init() {
			initCalls++;
		}

		/**
		 * Because every Same equals every other and hashCode is always 1, a Set built from two
		 * distinct Same beans keeps one element.
		 */
		@Override
		public boolean equals(Object other) {
			return other instanceof Same;
		}

		@Override
		public int hashCode() {
			return 1;
		}
	}

	public static class Eager {
		/**
		 * Static, so it counts constructions across the whole test run; the test compares against
		 * a snapshot rather than zero.
		 */
		static int created;

		public Eager() {
			created++;
		}
	}

	/**
	 * Adds a depth-0 field point filled from bean "dep" and the childInit post-construct, and
	 * returns the factory typed as passed so it can wrap a constructor call.
	 */
	private static <T extends BeanFactory> T child(T factory) {
		factory.addInjectionPoint(new FieldInjectionPoint("dep", "dep"), 0);
		factory.addPostConstructMethod(new PostConstructMethod("childInit"), 0);
		return factory;
	}

	private static DiContext context(String name, BeanFactory factory) throws Exception {
		DiContext context = new DiContext();
		// As a prototype, "dep" yields a new Dep for every injection, which
		// prototypeIsNewAndInjectedOnEveryLookup relies on.
		context.addFactory("dep", new PrototypeBeanFactory(Dep.class));
		context.addFactory(name, factory);
		return context;
	}

	@Test
	public void looksUpByNameAndRejectsUnknownNames() throws Exception {
		DiContext context = context("child", new PrototypeBeanFactory(Child.class));
		assertEquals(Child.class, context.getBean("child").getClass());
		try {
			context.getBean("missing");
			fail();
		} catch (BeanNotFoundException e) {
			// The exception carries the name that was looked up.
			assertEquals("missing", e.getBeanName());
		}
	}

	@Test
	public void singletonIsCreatedInjectedAndPostConstructedOnce() throws Exception {
		DiContext context = context("child", child(new SingletonBeanFactory(Child.class)));
		Child first = (Child) context.getBean("child");
		Child second = (Child) context.getBean("child");
		assertSame(first, second);
		assertSame(first.dep, second.dep);
		// One entry after two lookups shows childInit ran once, and "true" shows dep was injected
		// before it.
		assertEquals(Arrays.asList("child true"), second.calls);
	}

	@Test
	public void prototypeIsNewAndInjectedOnEveryLookup() throws Exception {
		DiContext context = context("child", child(new PrototypeBeanFactory(Child.class)));
		Child first = (Child) context.getBean("child");
		Child second = (Child) context.getBean("child");
		assertNotSame(first, second);
		assertNotNull(second.dep);
		assertNotSame(first.dep, second.dep);
	}

	@Test
	public void fieldsAreInjectedPerInheritanceLevel() throws Exception {
		PrototypeBeanFactory factory = new PrototypeBeanFactory(Child.class);
		// Depth 1 names Base, so only baseDep is filled; Child's own dep stays null because no
		// depth-0 point exists.
		factory.addInjectionPoint(new FieldInjectionPoint("baseDep", "dep"), 1);
		Child bean = (Child) context("child", factory).getBean("child");
		assertNotNull(((Base) bean).baseDep);
		assertNull(bean.dep);
	}

	@Test
	public void methodIsCalledWithBeansInNameOrder() throws Exception {
		PrototypeBeanFactory factory = new PrototypeBeanFactory(Child.class);
		factory.addInjectionPoint(new MethodInjectionPoint("setDeps",
				Arrays.asList("a", "b"), Dep.class, Dep.class), 0);
		DiContext context = context("child", factory);
		// "a" and "b" are registered after the factory that names them, so names are resolved at
		// lookup time, not at registration.
		context.addFactory("a", new SingletonBeanFactory(Dep.class));
		context.addFactory("b", new SingletonBeanFactory(Dep.class));
		Child bean = (Child) context.getBean("child");
		assertSame(context.getBean("a"), bean.first);
		assertSame(context.getBean("b"), bean.second);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void collectionsHoldEveryChildInjected() throws Exception {
		PrototypeBeanFactory same = new PrototypeBeanFactory(Same.class);
		same.addInjectionPoint(new FieldInjectionPoint("dep", "dep"), 0);
		same.addPostConstructMethod(new PostConstructMethod("init"), 0);
		// The same prototype factory is listed twice, so each collection receives two new,
		// separately injected and post-constructed beans.
		List<BeanFactory> children = Arrays.asList(new BeanFactory[] { same, same });
		DiContext context = context("list", new ListBeanFactory(children));
		context.addFactory("set", new SetBeanFactory(children));
		context.addFactory("collection", new CollectionBeanFactory(children));

		List<Same> list = (List<Same>) context.getBean("list");
		assertEquals(2, list.size());
		assertNotSame(list.get(0), list.get(1));
		assertNotNull(list.get(1).dep);
		assertEquals(1, list.get(1).initCalls);
		Set<Same> set = (Set<Same>) context.getBean("set");
		// Two equal Same beans collapse to one element in the set, while the list and plain
		// collection keep both.
		assertEquals(1, set.size());
		assertNotNull(set.iterator().next().dep);
		assertEquals(2, ((Collection<Same>) context.getBean("collection")).size());
	}

	@Test
	public void unmanagedObjectIsNeitherInjectedNorPostConstructed() throws Exception {
		Child existing = new Child();
		// The injection point and post-construct added by child() are expected to be ignored for
		// an object supplied ready-made.
		DiContext context = context("child", child(new UnmanagedBeanFactory(existing)));
		assertSame(existing, context.getBean("child"));
		assertNull(existing.dep);
		assertEquals(0, existing.calls.size());
	}

	@Test
	public void postConstructRunsAfterInjectionSubclassFirst() throws Exception {
		PrototypeBeanFactory factory = child(new PrototypeBeanFactory(Child.class));
		factory.addInjectionPoint(new FieldInjectionPoint("baseDep", "dep"), 1);
		factory.addPostConstructMethod(new PostConstructMethod("baseInit"), 1);
		Child bean = (Child) context("child", factory).getBean("child");
		// Child's depth-0 init runs before Base's depth-1 init, and both see their fields set, so
		// all injection precedes any post-construct.
		assertEquals(Arrays.asList("child true", "base true"), bean.calls);
	}

	@Test
	public void aliasSharesTheSingleton() throws Exception {
		DiContext context = context("child", new SingletonBeanFactory(Child.class));
		// The existing name comes first and the new alias second.
		context.createAlias("child", "alias");
		assertSame(context.getBean("child"), context.getBean("alias"));
	}

	@Test
	public void prePopulateStartsSingletonsAndSkipsFailingFactories() throws Exception {
		SingletonBeanFactory eager = new SingletonBeanFactory(Eager.class);
		// Integer has no no-arg constructor, so building "broken" fails; prePopulate is expected
		// to skip it and still return the context.
		DiContext context = context("broken", new SingletonBeanFactory(Integer.class));
		context.addFactory("eager", eager);
		SingletonBeanFactory dep = new SingletonBeanFactory(Dep.class);
		dep.addPostConstructMethod(new PostConstructMethod("init"), 0);
		context.addFactory("singletonDep", dep);
		int before = Eager.created;

		assertSame(context, context.prePopulate());
		assertEquals(before + 1, Eager.created);
		assertEquals(1, ((Dep) context.getBean("singletonDep")).initCalls);
		context.getBean("eager");
		// The count stays unchanged because the lookup reuses the singleton prePopulate already
		// created.
		assertEquals(before + 1, Eager.created);
	}

}
