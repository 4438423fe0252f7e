/*
 * Opening a URL first checks that its host is registered. It then looks up the URL's path, and
 * only the path, in a table built once from the manifest's activities; when two activities share a
 * path, the later one wins. Query values are converted to the types of the target's @Autowired
 * fields before the activity is started.
 */
package com.luojilab.component.componentlib.router.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for DDComponent's UI router (not served by any registry). "scheme://host/path?k=v" opens
 * the manifest activity whose @RouteNode path is "/path", once a module has registered the host.
 * Each query value goes into the extras with the type of the activity's @Autowired field of that
 * name; a requestCode of 0 or more starts the activity for result (the three-argument form passes
 * none).
 */
public class UIRouter {
    private static final UIRouter INSTANCE = new UIRouter();
    private final Set<String> hosts = new HashSet<>();
    private Map<String, Class<?>> routes;

    public static UIRouter getInstance() {
        return INSTANCE;
    }

    public synchronized void registerUI(String host) {
        hosts.add(host);
    }

    public synchronized void unregisterUI(String host) {
        hosts.remove(host);
    }

    public boolean openUri(Context context, String url, Bundle bundle) {
        return openUri(context, url, bundle, -1);
    }

    public boolean openUri(Context context, String url, Bundle bundle, Integer requestCode) {
        if (context == null || url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Class<?> target;
        synchronized (this) {
            if (!hosts.contains(uri.getHost())) {
                return false;
            }
            target = routes(context).get(uri.getPath());
        }
        if (target == null) {
            return false;
        }
        Intent intent = new Intent(context, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        Map<String, Class<?>> types = fieldTypes(target);
        for (String key : uri.getQueryParameterNames()) {
            putTyped(intent, key, uri.getQueryParameter(key), types.get(key));
        }
        if (requestCode != null && requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return true;
    }

    private Map<String, Class<?>> routes(Context context) {
        if (routes == null) {
            routes = new HashMap<>();
            try {
                ActivityInfo[] activities = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
                    try {
                        Class<?> c = Class.forName(info.name, false, context.getClassLoader());
                        RouteNode node = c.getAnnotation(RouteNode.class);
                        if (node != null) {
                            routes.put(node.path(), c);
                        }
                    } catch (ClassNotFoundException ignored) {
                        // listed in the manifest but not built
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return routes;
    }

    private static Map<String, Class<?>> fieldTypes(Class<?> target) {
        Map<String, Class<?>> types = new HashMap<>();
        for (Class<?> c = target; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Autowired autowired = field.getAnnotation(Autowired.class);
                if (autowired != null) {
                    types.put(autowired.name().isEmpty() ? field.getName() : autowired.name(), field.getType());
                }
            }
        }
        return types;
    }

    private static void putTyped(Intent intent, String key, String value, Class<?> type) {
        try {
            if (type == int.class || type == Integer.class) {
                intent.putExtra(key, Integer.parseInt(value));
            } else if (type == long.class || type == Long.class) {
                intent.putExtra(key, Long.parseLong(value));
            } else if (type == boolean.class || type == Boolean.class) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else if (type == double.class || type == Double.class) {
                intent.putExtra(key, Double.parseDouble(value));
            } else if (type == float.class || type == Float.class) {
                intent.putExtra(key, Float.parseFloat(value));
            } else {
                intent.putExtra(key, value);
            }
        } catch (NumberFormatException e) {
            // a value that is not of the field's type is left out; the field keeps its default
        }
    }
}
