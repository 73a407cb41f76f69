/*
 * Checked exception that DiContext throws when no factory is registered under a requested name. It
 * keeps that name so callers can read it back through getBeanName.
 */
package elbero;

public class BeanNotFoundException extends Exception {

	private static final long serialVersionUID = -1622988659456382165L;
	private String beanName;

	public BeanNotFoundException(String beanName) {
		super("Can't find bean with name: " + beanName);
		this.beanName = beanName;
	}

	public BeanNotFoundException(String beanName, String message) {
		super(message);
		this.beanName = beanName;
	}

	public BeanNotFoundException(String beanName, String message,
			Throwable cause) {
		super(message, cause);
		this.beanName = beanName;
	}

	public String getBeanName() {
		return beanName;
	}

}
