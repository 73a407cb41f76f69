/*
 * Invokes a no-argument method declared on the given class level of a bean, bypassing access
 * checks; a null parameter-type array means no parameters.
 */
package elbero;

import java.lang.reflect.Method;

public class PostConstructMethod {

    private String methodName;

    public PostConstructMethod(String methodName) {
        this.methodName = methodName;
    }

    public void invoke(Object bean, Class<?> klass) throws Exception {
        Method method = klass.getDeclaredMethod(methodName, (Class<?>[]) null);
        method.setAccessible(true);
        method.invoke(bean, (Object[]) null);
    }

}
