package cn.braletor.ott.jni;

/** Gets the answer of an HttpRequest call as JSON text. */
public interface HttpResponseListener {

    void onSuccess(String json);

    void onError(String msg);
}
