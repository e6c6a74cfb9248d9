/*
 * Lets a caller pass a result callback as an anonymous subclass that declares a method named at
 * construction time. invoke finds that method by reflection and calls it with the given arguments.
 * The match uses only the name and the number of arguments, and the first declared method that
 * fits is taken. Exceptions thrown inside the callback come back out of invoke.
 */
package com.rc.mobile.bo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 异步结果的回调：子类声明一个公共方法（名称由构造参数给出），invoke 按参数个数找到并调用它
 */
public class CallbackMethod {
	private String methodName;

	public CallbackMethod(String methodName) {
		this.methodName = methodName;
	}

	public void invoke(Object... args) {
		// getDeclaredMethods on the runtime class sees only methods declared in that subclass
		// itself, not inherited ones.
		for (Method method : getClass().getDeclaredMethods()) {
			// Parameter types are not compared, so the arguments must fit the matched method or
			// Method.invoke throws.
			if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
				try {
					// 匿名子类不是公共类，需要放开访问
					method.setAccessible(true);
					method.invoke(this, args);
				} catch (InvocationTargetException e) {
					if (e.getCause() instanceof RuntimeException) {
						// Runtime exceptions from the callback are rethrown unchanged; checked
						// ones are wrapped.
						throw (RuntimeException) e.getCause();
					}
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
				return;
			}
		}
		// Reached when no declared method has both the name and the argument count.
		throw new IllegalStateException("no method " + methodName + " with " + args.length + " parameters");
	}
}
