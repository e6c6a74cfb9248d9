/*
 * Common base for request, response and table entities, making them Serializable.
 */
package com.rc.mobile.model;

import java.io.Serializable;

/**
 * 所有实体（出入参和本地表）的基类
 */
public class EntityBase implements Serializable {
	/**
	 * Static, so DBBase.getColumns never turns it into a column.
	 */
	private static final long serialVersionUID = 1L;
}
