/*
 * Runtime-retained field annotation that carries the layout id BaseActivity.setContentView
 * resolves and assigns to the field.
 */
package com.rc.mobile.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记需要注入的控件：BaseActivity.setContentView 之后按 id 查找并赋值
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
	/**
	 * Android view id passed to findViewById.
	 */
	int id();
}
