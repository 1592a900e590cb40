/*
 * Read-only view over a settings map given by the caller; get and getMap both use that same map.
 */
package com.renmeno.qa.lang.annotation.processing;

import java.util.Map;

public class ProcessorEnvironment {
    private Map environmentMap;

    public ProcessorEnvironment(Map environmentMap) {
        this.environmentMap = environmentMap;
    }

    public Object get(Object key) {
        return this.environmentMap.get(key);
    }

    public Map getMap() {
        return this.environmentMap;
    }
}
