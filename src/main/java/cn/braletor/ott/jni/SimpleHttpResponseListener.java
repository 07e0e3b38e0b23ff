package cn.braletor.ott.jni;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Gets the answer of an HttpRequest call parsed into T, the type argument of the subclass.
 */
public abstract class SimpleHttpResponseListener<T> {

    public abstract void onSuccess(Object data);

    public abstract void onError(String msg);

    Object parse(String json) {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return JSON.parseObject(json, type);
    }
}
