/*
 * Parses an HTTP response body as JSON into the generic type that a concrete subclass binds to T.
 * The constructor resolves T once by walking the runtime class's superclass chain with reflection.
 * It then builds a second parse type in which each Void becomes Object. convertResponse hands that
 * parse type to fastjson on the network thread. A missing body, or one that parses to null, is
 * turned into an exception, which the request layer reports through onError.
 */
package com.talmerex.buz.okgo.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 用 fastjson 把响应体解析成子类声明的类型参数（如 BaseResponse&lt;User&gt;，也可以是原始的
 * BaseResponse），不论业务 code 是多少都交给 onSuccess；解析失败走 onError。
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * T as resolved for the runtime class, e.g. BaseResponse<Void> for a subclass declaring
     * AppCallback<Void>.
     */
    private final Type type;
    /**
     * The same type with every Void replaced by Object; this is what fastjson actually parses
     * into.
     */
    private final Type parseType;

    public JsonCallback() {
        type = resolveTypeArgument(getClass());
        parseType = withoutVoid(type);
    }

    /**
     * The type T stands for in this callback's class; type variables left open become Object.
     */
    protected Type getType() {
        return type;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IllegalStateException("empty response body");
        }
        // Reads the whole body into memory as text. The caller closes the response afterwards.
        String text = body.string();
        T result = JSON.parseObject(text, parseType);
        // A null parse result is reported like a missing body, so onSuccess never receives a null
        // T from this class.
        if (result == null) {
            throw new IllegalStateException("empty response body");
        }
        return result;
    }

    /**
     * Walks from the runtime class up to JsonCallback, recording what each superclass's type
     * variables are bound to, already substituted with the bindings found below. Example: for
     * class A extends AppCallback<User>, the first step binds AppCallback's T to User. The next
     * step binds JsonCallback's T to BaseResponse<T> with that T replaced, giving
     * BaseResponse<User>.
     */
    private static Type resolveTypeArgument(Class<?> clazz) {
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        Class<?> c = clazz;
        while (c != null && c != JsonCallback.class) {
            Type sup = c.getGenericSuperclass();
            Class<?> raw;
            if (sup instanceof ParameterizedType) {
                ParameterizedType pt = (ParameterizedType) sup;
                raw = (Class<?>) pt.getRawType();
                Type[] args = pt.getActualTypeArguments();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                for (int i = 0; i < vars.length && i < args.length; i++) {
                    bindings.put(vars[i], substitute(args[i], bindings));
                }
            } else {
                // A raw superclass binds nothing, so variables above it stay unbound and later
                // resolve to Object.
                raw = (Class<?>) sup;
            }
            c = raw;
        }
        // The loop stops at JsonCallback itself, so its own T is looked up last against everything
        // collected.
        return substitute(JsonCallback.class.getTypeParameters()[0], bindings);
    }

    /**
     * A Void part (e.g. BaseResponse&lt;Void&gt;) is read as Object, so any value the server sends
     * there still parses; AppCallback passes null for it.
     */
    private static Type withoutVoid(Type t) {
        if (t == Void.class) {
            return Object.class;
        }
        // Recursion reaches nested arguments too, so BaseResponse<List<Void>> becomes
        // BaseResponse<List<Object>>.
        if (t instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) t;
            Type[] args = pt.getActualTypeArguments();
            Type[] resolved = new Type[args.length];
            for (int i = 0; i < args.length; i++) {
                resolved[i] = withoutVoid(args[i]);
            }
            return new ParameterizedTypeImpl(resolved, pt.getOwnerType(), pt.getRawType());
        }
        return t;
    }

    private static Type substitute(Type t, Map<TypeVariable<?>, Type> bindings) {
        // An unbound variable falls back to Object; e.g. a plain new AppCallback<User>() with no
        // subclass body resolves to BaseResponse<Object>.
        if (t instanceof TypeVariable) {
            Type bound = bindings.get(t);
            return bound == null ? Object.class : bound;
        }
        if (t instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) t;
            Type[] args = pt.getActualTypeArguments();
            Type[] resolved = new Type[args.length];
            for (int i = 0; i < args.length; i++) {
                resolved[i] = substitute(args[i], bindings);
            }
            return new ParameterizedTypeImpl(resolved, pt.getOwnerType(), pt.getRawType());
        }
        if (t instanceof WildcardType) {
            // A wildcard becomes its first upper bound, so ? extends User gives User and a bare ?
            // gives Object.
            return substitute(((WildcardType) t).getUpperBounds()[0], bindings);
        }
        // A generic array becomes a real array class when its component resolves to a class, e.g.
        // T[] with T bound to User gives User[]. Otherwise it becomes Object[].
        if (t instanceof GenericArrayType) {
            Type component = substitute(((GenericArrayType) t).getGenericComponentType(), bindings);
            if (component instanceof Class) {
                return java.lang.reflect.Array.newInstance((Class<?>) component, 0).getClass();
            }
            return Object[].class;
        }
        return t;
    }
}
