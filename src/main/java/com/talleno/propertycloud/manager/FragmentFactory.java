/*
 * Holds one static map, keyed by class, for BaseFragment instances.
 */
package com.talleno.propertycloud.manager;

import com.talleno.propertycloud.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentFactory {

    /**
     * 使用键值对存储实例对象
     */
    private static Map<Class<?>, BaseFragment> mCache = new HashMap<>();

}
