// Stand-in of the host platform, not the real one: maps @NwDataEnabled objects to BSON documents and back.
package net.sysaza.utilities.data;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bson.Document;

public final class NwDataUtils {

    private NwDataUtils() {
    }

    /** Every @NwDataField of the object's class and superclasses, under its key. */
    public static Document objectToDocumentUnchecked(Object object) {
        Document doc = new Document();
        for (Field field : dataFields(object.getClass())) {
            NwDataField data = field.getAnnotation(NwDataField.class);
            Object value = get(field, object);
            if (value != null || data.persist() == NwDataField.PersistMode.ALWAYS_PERSIST_NULL) {
                doc.put(data.key(), toValue(value));
            }
        }
        return doc;
    }

    /** Builds the class through its no-arg constructor; args are not used by this stand-in. */
    public static <T> T documentToObjectUnchecked(Class<T> type, Map<String, Object> map, Object... args) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Field field : dataFields(type)) {
                String key = field.getAnnotation(NwDataField.class).key();
                if (map.containsKey(key)) {
                    field.set(object, fromValue(field.getGenericType(), map.get(key)));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + type.getName(), e);
        }
    }

    public static <T> T documentToObjectUnchecked(Class<T> type, String json) {
        return documentToObjectUnchecked(type, Document.parse(json));
    }

    private static Object toValue(Object value) {
        if (value instanceof Enum<?> constant) {
            Method from = annotated(constant.getDeclaringClass(), NwDataEnumValueFrom.class);
            return from == null ? constant.name() : invoke(from, constant);
        }
        if (value instanceof List<?> list) {
            List<Object> values = new ArrayList<>();
            list.forEach(element -> values.add(toValue(element)));
            return values;
        }
        if (value != null && value.getClass().isAnnotationPresent(NwDataEnabled.class)) {
            return objectToDocumentUnchecked(value);
        }
        return value;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object fromValue(Type type, Object value) {
        Class<?> raw = type instanceof ParameterizedType p ? (Class<?>) p.getRawType()
                : type instanceof Class<?> c ? c : Object.class;
        if (value == null) {
            return null;
        }
        if (raw.isEnum()) {
            Method of = annotated(raw, NwDataEnumValueOf.class);
            return of == null ? Enum.valueOf((Class) raw, value.toString()) : invoke(of, null, value.toString());
        }
        if (value instanceof List<?> list && List.class.isAssignableFrom(raw)) {
            Type element = type instanceof ParameterizedType p ? p.getActualTypeArguments()[0] : Object.class;
            List<Object> values = new ArrayList<>();
            list.forEach(item -> values.add(fromValue(element, item)));
            return values;
        }
        if (value instanceof Map<?, ?> map && raw.isAnnotationPresent(NwDataEnabled.class)) {
            return documentToObjectUnchecked(raw, (Map<String, Object>) map);
        }
        if (value instanceof Map<?, ?> map && raw == Document.class && !(value instanceof Document)) {
            return new Document((Map<String, Object>) map);
        }
        return raw == String.class ? value.toString() : value;
    }

    /** Data fields of the class, superclass fields first. */
    private static List<Field> dataFields(Class<?> type) {
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(c);
        }
        Collections.reverse(hierarchy);
        List<Field> fields = new ArrayList<>();
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(NwDataField.class) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Method annotated(Class<?> type, Class<? extends Annotation> annotation) {
        for (Method method : type.getDeclaredMethods()) {
            if (method.isAnnotationPresent(annotation)) {
                method.setAccessible(true);
                return method;
            }
        }
        return null;
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object invoke(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
