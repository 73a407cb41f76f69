/*
 * Builds a DiContext whose values come from an in-memory properties text, registers a prototype
 * Greeter and a singleton Service, then looks up the service and prints what the wiring produced.
 * The Service is wired by a field, a value, a method and a post-construct call. Every factory is
 * registered before the first getBean. The trailing 0 on each add call targets the bean class's
 * own members, not those of a superclass.
 */
import java.io.ByteArrayInputStream;
import java.util.Arrays;

import elbero.DiContext;
import elbero.FieldInjectionPoint;
import elbero.MethodInjectionPoint;
import elbero.PostConstructMethod;
import elbero.PrototypeBeanFactory;
import elbero.SingletonBeanFactory;
import elbero.ValueInjectionPoint;
import elbero.ValueInjector;

/**
 * A caller's whole path through elbero. Run after mvn compile:
 * java -cp target/classes example/Example.java
 */
public class Example {

	public static class Greeter {
		private String greeting;
	}

	public static class Service {
		private Greeter greeter;
		private Integer port;
		private Greeter first;
		private Greeter second;
		private boolean started;

		public void setGreeters(Greeter first, Greeter second) {
			this.first = first;
			this.second = second;
		}

		private void start() {
			started = true;
		}
	}

	public static void main(String[] args) throws Exception {
		// The keys greeting and port are the names that the ValueInjectionPoints below read.
		DiContext context = new DiContext(new ValueInjector(new ByteArrayInputStream(
				"greeting=Hello\nport=8080\n".getBytes("ISO-8859-1"))));

		PrototypeBeanFactory greeter = new PrototypeBeanFactory(Greeter.class);
		greeter.addInjectionPoint(new ValueInjectionPoint("greeting", "greeting"), 0);
		context.addFactory("greeter", greeter);

		SingletonBeanFactory service = new SingletonBeanFactory(Service.class);
		service.addInjectionPoint(new FieldInjectionPoint("greeter", "greeter"), 0);
		service.addInjectionPoint(new ValueInjectionPoint("port", "port"), 0);
		// Both arguments name the prototype "greeter", so each parameter gets a separate instance.
		// The types Greeter, Greeter select setGreeters(Greeter, Greeter).
		service.addInjectionPoint(new MethodInjectionPoint("setGreeters",
				Arrays.asList("greeter", "greeter"), Greeter.class, Greeter.class), 0);
		// start is private yet is still expected to run, as the printout at 62 checks.
		service.addPostConstructMethod(new PostConstructMethod("start"), 0);
		context.addFactory("service", service);

		Service bean = (Service) context.getBean("service");
		System.out.println("greeter says: " + bean.greeter.greeting);
		System.out.println("port: " + bean.port);
		System.out.println("method-injected greeters are new prototypes: "
				+ (bean.first != bean.second));
		System.out.println("started by post-construct: " + bean.started);
		// A singleton factory hands back the object it built on the first lookup, so this prints
		// true.
		System.out.println("same singleton on next lookup: "
				+ (bean == context.getBean("service")));
	}

}
