/*
 * Empty abstract base type with no fields or methods.
 */
package com.galvenix.servicepersonnel.network.bean;

public abstract class EntityBase {//实体基类

}
