/*
 * Each create() call builds a new instance whose three methods pass straight to fastjson's static
 * JSON methods.
 */
package com.luojilab.component.componentlib.service;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Stand-in for DDComponent's JSON service (not served by any registry); it hands the work on to
 * fastjson.
 */
public interface JsonService {
    <T> T parseObject(String text, Class<T> clazz);

    <T> List<T> parseArray(String text, Class<T> clazz);

    String toJsonString(Object instance);

    class Factory {
        private static final Factory INSTANCE = new Factory();

        public static Factory getInstance() {
            return INSTANCE;
        }

        public JsonService create() {
            return new JsonService() {
                @Override
                public <T> T parseObject(String text, Class<T> clazz) {
                    return JSON.parseObject(text, clazz);
                }

                @Override
                public <T> List<T> parseArray(String text, Class<T> clazz) {
                    return JSON.parseArray(text, clazz);
                }

                @Override
                public String toJsonString(Object instance) {
                    return JSON.toJSONString(instance);
                }
            };
        }
    }
}
