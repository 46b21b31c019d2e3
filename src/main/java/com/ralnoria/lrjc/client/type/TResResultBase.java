package com.ralnoria.lrjc.client.type;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of every reply type here. JSON text is parsed into maps and lists, whose values are copied
 * onto the fields named after the JSON keys (or after their @JsonName).
 */
public class TResResultBase implements Serializable
{
    /**
     * Whole numbers come out as Long, so a number read into a String field gives "10", not "10.0".
     */
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public void fromJson(String json)
    {
        fillFields(this, (Map<?, ?>) parseJson(json));
    }

    /**
     * Returns a Map for a JSON object and a List for a JSON array.
     */
    public Object parseJson(String json)
    {
        return GSON.fromJson(json, Object.class);
    }

    /**
     * Copies the map's values onto the fields of target and of its superclasses. Keys that are
     * missing, and values that cannot be converted to the field's type, leave the field as it is.
     * A field typed by a type variable (TResResultSimple.data) is filled only while it is null, so
     * a payload preset by a constructor is kept for fromJson to fill.
     */
    public void fillFields(Object target, Map<?, ?> map)
    {
        for (Class<?> c = target.getClass(); TResResultBase.class.isAssignableFrom(c); c = c.getSuperclass())
        {
            for (Field field : c.getDeclaredFields())
            {
                if (Modifier.isStatic(field.getModifiers()))
                {
                    continue;
                }
                JsonName jsonName = field.getAnnotation(JsonName.class);
                Object value = map.get(jsonName != null ? jsonName.name() : field.getName());
                if (value == null)
                {
                    continue;
                }
                try
                {
                    field.setAccessible(true);
                    if (field.getGenericType() instanceof TypeVariable)
                    {
                        if (field.get(target) == null)
                        {
                            field.set(target, value);
                        }
                    }
                    else
                    {
                        field.set(target, convert(value, field));
                    }
                }
                catch (Exception e)
                {
                    // An unconvertible value, such as "" for an int, leaves the default.
                    ;
                }
            }
        }
    }

    private Object convert(Object value, Field field)
    {
        Class<?> type = field.getType();
        String text = String.valueOf(value);
        if (type == String.class)
        {
            return text;
        }
        if (type == int.class || type == Integer.class)
        {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(text);
        }
        if (type == long.class || type == Long.class)
        {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(text);
        }
        if (type == double.class || type == Double.class)
        {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(text);
        }
        if (type == boolean.class || type == Boolean.class)
        {
            return value instanceof Boolean ? value : Boolean.parseBoolean(text);
        }
        if (type == List.class)
        {
            // A List<XData> field is filled from a nested array of objects.
            Class<?> itemClass = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            return parseObjectList((List<Map<?, ?>>) value, itemClass);
        }
        return value;
    }

    /**
     * Each map becomes one new E, created with its no-arg constructor and filled by fillFields.
     */
    public <E> List<E> parseObjectList(List<Map<?, ?>> list, Class<E> itemClass)
    {
        List<E> result = new ArrayList<E>();
        try
        {
            for (Map<?, ?> map : list)
            {
                E item = itemClass.getDeclaredConstructor().newInstance();
                fillFields(item, map);
                result.add(item);
            }
        }
        catch (ReflectiveOperationException e)
        {
            throw new RuntimeException(e);
        }
        return result;
    }
}
