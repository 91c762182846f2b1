/*
 * Empty class with no fields, methods or base type of its own.
 */
package com.talleno.propertycloud.models.bean;

public class HourCarDetail {
}
